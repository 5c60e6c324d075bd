// Stand-in for the host SDK, which can't be had here: the cloud-game values for the analytics
// header, by name.
package com.bytedance.ttgame.tob.common.host.api.config;

import java.util.LinkedHashMap;
import java.util.Map;

public class CloudGameInfo {
    final Map<String, String> values = new LinkedHashMap<>();

    public CloudGameInfo put(String name, String value) {
        values.put(name, value);
        return this;
    }
}
