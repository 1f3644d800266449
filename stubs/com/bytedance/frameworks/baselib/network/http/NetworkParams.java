package com.bytedance.frameworks.baselib.network.http;

import java.util.Map;

/** Stand-in for the network library's hook types that the app installs. */
public final class NetworkParams {
    private NetworkParams() {
    }

    /** Adds the app's common params to a request and hears how API calls end. */
    public interface ApiProcessHook<T> {
        String addCommonParams(String url, boolean retry);

        void putCommonParams(Map<String, String> map, boolean retry);

        String addRequestVertifyParams(String url, boolean retry, Object... args);

        Map<String, String> getCommonParamsByLevel(int level);

        void onTryInit();

        void handleApiOk(String url, long duration, T info);

        void handleApiError(String url, Throwable tr, long duration, T info);
    }

    /** Hears every finished request, for monitoring. */
    public interface MonitorProcessHook<T> {
        void monitorApiOk(long duration, long sendTime, String url, T info);

        void monitorApiError(long duration, long sendTime, String url, T info, Throwable tr);
    }
}
