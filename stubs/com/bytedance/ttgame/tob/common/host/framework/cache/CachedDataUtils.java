// Stand-in for the host SDK's key-value store, which can't be had here: kept in memory.
package com.bytedance.ttgame.tob.common.host.framework.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values sit in one static map, so they last only while the process runs.
 */
public final class CachedDataUtils {
    private static final Map<String, Object> VALUES = new ConcurrentHashMap<>();

    private CachedDataUtils() {
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return (Boolean) VALUES.getOrDefault(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        VALUES.put(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return (String) VALUES.getOrDefault(key, defaultValue);
    }

    public static void putString(String key, String value) {
        VALUES.put(key, value);
    }
}
