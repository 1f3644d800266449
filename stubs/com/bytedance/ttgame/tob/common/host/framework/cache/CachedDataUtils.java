package com.bytedance.ttgame.tob.common.host.framework.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the host's settings cache: it runs a request, keeps the settings of the last
 * successful one, and tells the listeners registered under each key that the new settings hold.
 */
public final class CachedDataUtils {
    private static final Map<String, Set<CachedUpdateListener>> listeners = new HashMap<>();
    private static Map<String, Object> settings = new HashMap<>();

    private CachedDataUtils() {
    }

    public interface CachedRequest {
        SettingResponse request();
    }

    /** Runs the request on the calling thread; a failed answer keeps the cached settings. */
    public static void updateCached(CachedRequest request) {
        SettingResponse response = request.request();
        if (response == null || !response.success || response.settings == null) {
            return;
        }
        List<CachedUpdateListener> told = new ArrayList<>();
        synchronized (CachedDataUtils.class) {
            settings = new HashMap<>(response.settings);
            for (Map.Entry<String, Set<CachedUpdateListener>> entry : listeners.entrySet()) {
                if (settings.containsKey(entry.getKey())) {
                    told.addAll(entry.getValue());
                }
            }
        }
        for (CachedUpdateListener listener : told) {
            listener.onUpdate();
        }
    }

    /**
     * A listener added twice under one key is told once. Only updates after the call are told,
     * whatever the caller's flag says.
     */
    public static synchronized void addRemoteUpdateListener(String key, CachedUpdateListener listener, boolean flag) {
        Set<CachedUpdateListener> set = listeners.get(key);
        if (set == null) {
            set = new LinkedHashSet<>();
            listeners.put(key, set);
        }
        set.add(listener);
    }

    public static synchronized Object getSetting(String key) {
        return settings.get(key);
    }

    /** Forgets the cached settings and listeners, as a new host process would. */
    public static synchronized void clear() {
        listeners.clear();
        settings = new HashMap<>();
    }
}
