package com.bytedance.ttgame.tob.common.plugin.api

import android.app.Activity
import android.content.Context
import com.bytedance.ttgame.tob.common.host.base.api.core.IPluginContext
import com.bytedance.ttgame.tob.common.host.base.api.core.InitInterceptor
import com.bytedance.ttgame.tob.framework.service.annotation.IService

/**
 * The channel the host drives: network preparation, pre-init with its interceptors, init, and
 * the net utils the host hands on.
 */
interface IChannel : IService {
    fun onPrepareSuccess(context: Context)

    fun preInit(activity: Activity, callback: (Boolean, String?) -> Unit)

    fun init(activity: Activity, onSuccess: () -> Unit, onError: (Int, String?) -> Unit)

    fun getChannelVersion(): android.util.Pair<String, Int>

    fun getNetUtils(): IPluginContext.NetUtils

    fun registerInitInterceptor(interceptor: InitInterceptor)
}
