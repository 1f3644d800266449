package com.bytedance.common.utility;

/**
 * Stand-in for the network library's pluggable client: the app installs its default. The
 * stand-in library makes no call through it, so it declares no request members.
 */
public abstract class NetworkClient {
    private static volatile NetworkClient defaultClient;

    public static NetworkClient getDefault() {
        return defaultClient;
    }

    public static void setDefault(NetworkClient client) {
        defaultClient = client;
    }
}
