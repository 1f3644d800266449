package com.volcengine.zeus.transform;

/**
 * Stand-in for the plug-in framework's class-loader bridge. Here the plug-in and the host share
 * one class loader, so objects are handed back as they are and casts are only checked.
 */
public final class ZeusTransformUtils {
    private ZeusTransformUtils() {
    }

    public static Object wrapperContextForParams(Object obj, Class<?> type, String pluginPackage) {
        return obj;
    }

    public static <T> T wrapperContext(T obj, String pluginPackage) {
        return obj;
    }

    public static Object preCheckCast(Object obj, Class<?> type, String pluginPackage) {
        if (obj != null && !type.isInstance(obj)) {
            throw new ClassCastException(obj.getClass().getName() + " cannot be cast to " + type.getName());
        }
        return obj;
    }

    public static boolean instanceOf(Object obj, Class<?> type) {
        return type.isInstance(obj);
    }
}
