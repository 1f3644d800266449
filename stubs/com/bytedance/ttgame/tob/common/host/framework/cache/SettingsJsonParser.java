package com.bytedance.ttgame.tob.common.host.framework.cache;

import com.google.gson.Gson;

/** Stand-in for the host's settings parser: one cached settings key read into a class. */
public final class SettingsJsonParser {
    private static final Gson GSON = new Gson();

    private SettingsJsonParser() {
    }

    /** Null when the key is absent or does not fit the class. */
    public static <T> T parse(Class<T> type, String key) {
        Object value = CachedDataUtils.getSetting(key);
        if (value == null) {
            return null;
        }
        try {
            return GSON.fromJson(GSON.toJsonTree(value), type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
