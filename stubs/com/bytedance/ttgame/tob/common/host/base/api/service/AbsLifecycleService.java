package com.bytedance.ttgame.tob.common.host.base.api.service;

import android.content.Context;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

/** Stand-in for the host's base of lifecycle services: the registry calls onInit on "init". */
public abstract class AbsLifecycleService implements IService {
    public abstract void onInit(Context context);
}
