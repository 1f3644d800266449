package com.bytedance.ttgame.tob.common;

import android.content.Context;

import com.volcengine.zeus.ZeusApplication;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class PluginApplication extends ZeusApplication {

    private static void stub(String key, String... args) {
        throw new RuntimeException("stub");
    }

    @Override
    public void attachBaseContext(Context base) {
        // The base context is wrapped for the "jaldalix.plugin.common" plugin before the superclass
        // ever sees it.
        super.attachBaseContext((Context)ZeusTransformUtils.wrapperContextForParams(base, Context.class, "jaldalix.plugin.common"));
    }
}
