/*
 * Callback the A/B test service fires when settings are updated.
 */
package com.bytedance.ttgame.tob.common.plugin.api.abtest;

public interface ABSettingUpdateListener {
    void onSettingUpdate();
}
