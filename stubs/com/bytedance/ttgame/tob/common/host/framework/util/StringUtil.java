package com.bytedance.ttgame.tob.common.host.framework.util;

/** Stand-in for the host's string helpers. */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isNotNullOrEmpty(String value) {
        return value != null && !value.isEmpty();
    }
}
