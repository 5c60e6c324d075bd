// Stand-in for the host SDK's analytics, which can't be had here.
package com.bytedance.ttgame.tob.common.host.base.api.applog;

import java.util.Map;

public interface IAppLogService {
    void setUserUniqueID(String uniqueId);

    void setHeaderInfo(Map<String, Object> header);

    void flush();

    void onEventLogin(String method, boolean success);

    void onEventRegister(String method, boolean success);
}
