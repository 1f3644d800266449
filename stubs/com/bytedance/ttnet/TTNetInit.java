package com.bytedance.ttnet;

import android.app.Application;
import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.ttnet.http.HttpRequestInfo;

/**
 * Stand-in for the network library's set-up: it keeps the depend and the hooks that the stand-in
 * Retrofit (com.bytedance.retrofit2) runs its calls through.
 */
public final class TTNetInit {
    private static volatile ITTNetDepend depend;
    private static volatile NetworkParams.ApiProcessHook<HttpRequestInfo> apiProcessHook;
    private static volatile NetworkParams.MonitorProcessHook<HttpRequestInfo> monitorProcessHook;

    private TTNetInit() {
    }

    public static ITTNetDepend getTTNetDepend() {
        return depend;
    }

    public static void setTTNetDepend(ITTNetDepend ttNetDepend) {
        depend = ttNetDepend;
    }

    /** The fifth argument is the library's optional cronet provider, never given here. */
    public static void tryInitTTNet(Context context, Application application,
                                    NetworkParams.ApiProcessHook<HttpRequestInfo> apiHook,
                                    NetworkParams.MonitorProcessHook<HttpRequestInfo> monitorHook,
                                    Object cronetProvider, boolean mainProcess) {
        apiProcessHook = apiHook;
        monitorProcessHook = monitorHook;
        apiHook.onTryInit();
    }

    public static NetworkParams.ApiProcessHook<HttpRequestInfo> getApiProcessHook() {
        return apiProcessHook;
    }

    public static NetworkParams.MonitorProcessHook<HttpRequestInfo> getMonitorProcessHook() {
        return monitorProcessHook;
    }
}
