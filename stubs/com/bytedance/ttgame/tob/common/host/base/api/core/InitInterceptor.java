package com.bytedance.ttgame.tob.common.host.base.api.core;

import android.app.Activity;

/** Stand-in for the host's init interceptor: a step run before init, which reports once. */
public interface InitInterceptor {
    void intercept(Activity activity, Callback callback);

    interface Callback {
        void onResult(boolean success, String message);
    }
}
