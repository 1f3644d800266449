package com.volcengine.zeus;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the plug-in framework's application base class: the host program that loads
 * plug-ins is not here, so this is a plain Application.
 */
public class ZeusApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
