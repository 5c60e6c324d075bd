// Stand-in for the host SDK, which can't be had here.
package com.bytedance.ttgame.tob.common.host.api.config;

import java.util.HashMap;
import java.util.Map;

public final class CloudGameInfoUtils {
    private CloudGameInfoUtils() {
    }

    /** A new mutable map of the info's non-empty values. */
    public static Map<String, Object> getCloudGameInfoParams(CloudGameInfo info) {
        Map<String, Object> params = new HashMap<>();
        info.values.forEach((name, value) -> {
            if (value != null && !value.isEmpty()) {
                params.put(name, value);
            }
        });
        return params;
    }
}
