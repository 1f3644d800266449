/*
 * Keeps remote settings fresh. onInit registers a foreground listener and requests settings at
 * once, and later foreground events request them again through CachedDataUtils once more than an
 * hour has passed. updateSettings and the lifecycle listener share isFirstUpdate and
 * lastUpdateTime. registerListener stores one ABSettingUpdateListener and adds a cached-data
 * update callback under "game_tob_sdk". That callback notifies the stored listener once and then
 * drops it.
 */
package com.bytedance.ttgame.tob.common.plugin.base.impl.abtest;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.tob.common.host.base.api.service.AbsLifecycleService;
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.common.host.framework.cache.CachedDataUtils;
import com.bytedance.ttgame.tob.common.host.framework.cache.CachedUpdateListener;
import com.bytedance.ttgame.tob.common.host.framework.lifecycle.AppLifecycleManager;
import com.bytedance.ttgame.tob.common.plugin.api.abtest.ABSettingUpdateListener;
import com.bytedance.ttgame.tob.common.plugin.api.abtest.IABTestService;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.common.plugin.AppLogManager;
import jaldalix.common.plugin.SettingsRequest;

public class ABTestService extends AbsLifecycleService implements IABTestService {
    private static final String TAG = "ABTestService";
    private final SettingsRequest settingsRequest;
    private ABSettingUpdateListener mABSettingUpdateListener;
    private final CachedUpdateListener mSettingsUpdateListener;
    /**
     * True from construction until the first enterForeground call, which clears it whatever that
     * call decides.
     */
    private boolean isFirstUpdate;
    /**
     * Wall-clock milliseconds of the last updateCached call. While it is 0, no call has been made
     * yet, so the one-hour check passes.
     */
    private long lastUpdateTime;

    class SettingsLifecycleListener extends AppLifecycleManager.LifecycleAdapter {
        final long refreshIntervalMs;

        private SettingsLifecycleListener() {
            // 3600000 ms is 60 × 60 × 1000, which is one hour. If the last update was at time t, a
            // foreground event at t + 59 min skips the refresh and one at t + 61 min triggers it.
            this.refreshIntervalMs = 3600000L;
        }

        // Refreshes the settings on return to foreground when the last update is older than an hour.
        public void enterForeground() {
            // The first foreground event after construction never refreshes, because onInit has
            // already called updateSettings. While did is empty, lastUpdateTime stays 0, so every
            // later foreground event retries.
            if (!ABTestService.this.isFirstUpdate && System.currentTimeMillis() - ABTestService.this.lastUpdateTime > this.refreshIntervalMs) {
                ABTestService.this.updateSettings();
            }
            ABTestService.this.isFirstUpdate = false;
        }
    }

    public ABTestService() {
        this.settingsRequest = new SettingsRequest();
        this.mABSettingUpdateListener = null;
        // One-shot: the field is cleared after the call, so later updates notify nobody until
        // registerListener is called again.
        this.mSettingsUpdateListener = new CachedUpdateListener() {
            public void onUpdate() {
                if (ABTestService.this.mABSettingUpdateListener != null) {
                    ABTestService.this.mABSettingUpdateListener.onSettingUpdate();
                    ABTestService.this.mABSettingUpdateListener = null;
                }
            }
        };
        this.isFirstUpdate = true;
        this.lastUpdateTime = 0;
    }

    public void onInit(final Context context) {
        Context wrappedContext = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.common");
        AppLifecycleManager.getInstance().registerLifecycleListener(new SettingsLifecycleListener());
        this.updateSettings();
    }

    public void updateSettings() {
        // Nothing is requested until the app-log device id is non-empty. In that case
        // lastUpdateTime does not advance.
        if (TextUtils.isEmpty(AppLogManager.getAppLogService().getDid())) {
            ALogger.d(TAG, "prepare update Settings, but did is empty, ignore.");
        } else {
            CachedDataUtils.updateCached(this.settingsRequest);
            this.lastUpdateTime = System.currentTimeMillis();
        }
    }

    public void registerListener(ABSettingUpdateListener listener) {
        listener = (ABSettingUpdateListener)ZeusTransformUtils.wrapperContextForParams(listener, ABSettingUpdateListener.class, "jaldalix.plugin.common");
        // Replaces any earlier listener, so only the latest one is notified. The update callback
        // is added again on each call.
        this.mABSettingUpdateListener = listener;
        CachedDataUtils.addRemoteUpdateListener("game_tob_sdk", this.mSettingsUpdateListener, false);
    }
}
