// Stand-in for the host SDK, which can't be had here.
package com.bytedance.ttgame.tob.common.host.base.api.core;

import android.content.Context;

import org.json.JSONObject;

public interface ICoreDataService {
    void sendLog(String eventName, JSONObject params);

    void sendLog(boolean isCustom, String eventName, JSONObject params);

    void setUserUniqueId(String uniqueId);

    int getIsCloudGameValue();

    Config getConfig();

    Context getAppContext();

    /** The host's settings that the plug-in reads. */
    class Config {
        public boolean debugMode;
    }
}
