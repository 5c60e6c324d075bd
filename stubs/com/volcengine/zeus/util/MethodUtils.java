// Stand-in for the plug-in framework, which can't be had here: hands reflective calls on to
// commons-lang3.
package com.volcengine.zeus.util;

import java.lang.reflect.InvocationTargetException;

public final class MethodUtils {
    private MethodUtils() {
    }

    public static Object invokeMethod(Object obj, String name, Object[] args, Class<?>[] types)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        return org.apache.commons.lang3.reflect.MethodUtils.invokeMethod(obj, name, args, types);
    }
}
