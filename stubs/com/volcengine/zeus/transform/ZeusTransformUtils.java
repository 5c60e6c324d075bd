// Stand-in for the plug-in framework, which can't be had here: no plug-in wrapping of objects, and
// activity stubs kept under their plug-in's tag.
package com.volcengine.zeus.transform;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ZeusTransformUtils {
    private static final Map<String, List<String>> ACTIVITY_STUBS = new ConcurrentHashMap<>();

    private ZeusTransformUtils() {
    }

    public static Object wrapperContextForParams(Object obj, Class<?> type, String pluginTag) {
        return obj;
    }

    public static void registerZeusActivityStub(String stubClass, String[] extras, String pluginTag) {
        ACTIVITY_STUBS.computeIfAbsent(pluginTag, tag -> new CopyOnWriteArrayList<>()).add(stubClass);
    }

    /** The stub class names registered under the tag, in their order. */
    public static List<String> getActivityStubs(String pluginTag) {
        return ACTIVITY_STUBS.getOrDefault(pluginTag, List.of());
    }
}
