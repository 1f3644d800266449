package com.bytedance.ttgame.tob.common.host.framework.network.ttnet;

/** Stand-in for the host's Retrofit factory: it keeps the app identity its requests carry. */
public final class TTRetrofitFactory {
    private static volatile String packageName;
    private static volatile String versionCode;

    private TTRetrofitFactory() {
    }

    public static void init(String packageName, String versionCode) {
        TTRetrofitFactory.packageName = packageName;
        TTRetrofitFactory.versionCode = versionCode;
    }

    /** The user agent of the host's requests, e.g. "com.example.game/42". */
    public static String getUserAgent() {
        return packageName + "/" + versionCode;
    }
}
