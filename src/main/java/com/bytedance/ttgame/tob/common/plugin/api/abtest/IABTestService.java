package com.bytedance.ttgame.tob.common.plugin.api.abtest;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

/**
 * A/B settings: fetch them now, and hear of the next update.
 */
public interface IABTestService extends IService {
    void updateSettings();

    void registerListener(ABSettingUpdateListener listener);
}
