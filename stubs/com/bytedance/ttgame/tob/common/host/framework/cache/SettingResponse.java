package com.bytedance.ttgame.tob.common.host.framework.cache;

import java.util.Map;

/** Stand-in for the host cache's result of one settings fetch. */
public class SettingResponse {
    public final boolean success;
    public final String message;
    public final Map<String, Object> settings;

    public SettingResponse(boolean success, String message, Map<String, Object> settings) {
        this.success = success;
        this.message = message;
        this.settings = settings;
    }
}
