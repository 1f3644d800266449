/*
 * Implements the channel lifecycle on top of ServiceManager. onPrepareSuccess prepares networking
 * and then dispatches the "application_create" and "prepare" lifecycle events. preInit initialises
 * networking, falling back to the plugin's own setup when the host has not done it. It then runs
 * the registered init interceptors one after another, each finishing asynchronously. init sets up
 * the app log header and dispatches "init", reporting the outcome through the two callbacks.
 */
package com.bytedance.ttgame.tob.common.plugin.main

import android.app.Activity
import android.content.Context
import com.bytedance.ttgame.tob.common.host.base.api.core.IPluginContext
import com.bytedance.ttgame.tob.common.host.base.api.core.InitInterceptor
import com.bytedance.ttgame.tob.common.host.delegate.api.HostService
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.plugin.api.IChannel
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import jaldalix.common.plugin.AppLogManager
import jaldalix.common.plugin.InitInterceptorWrapper
import jaldalix.common.plugin.PluginBuildConfig
import jaldalix.common.plugin.PluginNetUtils
import jaldalix.common.plugin.NetworkInitializer

class RealChannel : IChannel {
    companion object {
        private const val TAG = "RealChannel"
    }

    /**
     * Network preparation runs before either lifecycle event is dispatched. Only the
     * "application_create" dispatch passes the extra true argument.
     */
    override fun onPrepareSuccess(context: Context) {
        ALogger.i(TAG, "[initSwitch]dispatchLifecycle Prepare")
        networkPrepareCompCall(context)
        ServiceManager.dispatchLifecycle(context, "application_create", true)
        ServiceManager.dispatchLifecycle(context, "prepare")
    }

    /**
     * The plugin's own preparation runs first, and the host hook runs only when the host service
     * exposes a delegate. Any throwable from the service lookup or the hook is logged and
     * swallowed, so onPrepareSuccess still dispatches its events.
     */
    private fun networkPrepareCompCall(context: Context) {
        NetworkInitializer.prepare(context)

        try {
            val ttnetDelegate =
                ServiceManager.getService(HostService::class.java).ttNetDelegate
            ttnetDelegate?.callOutterHostPrepareNetwork()
            ALogger.i(TAG, "networkPrepareCompCall call")
        } catch (t: Throwable) {
            ALogger.e(TAG, "networkPrepareCompCall catch throwable=${t.message}")
        }
    }

    /**
     * Network init completes synchronously before the first interceptor starts. The callback gets
     * (true, null) when every interceptor succeeds, or (false, msg) from the first failure, and no
     * later interceptor runs after a failure.
     */
    override fun preInit(activity: Activity, callback: (Boolean, String?) -> Unit) {
        ALogger.i(TAG, "[osdk_init]preInit $activity")
        networkInitCompCall(activity)

        iterateInitInterceptor(InitInterceptorWrapper.getWrapperIterator(), activity, callback)
    }

    private fun networkInitCompCall(activity: Activity) {
        // Falls back to the plugin's own network init when the host did not initialise it
        var hasHostInitNetwork = false
        try {
            val ttnetDelegate =
                ServiceManager.getService(HostService::class.java).ttNetDelegate
            // A null delegate or a false result leaves the flag false, and so does a throwable,
            // because the assignment never happens. In each of these cases the plugin's own init
            // runs.
            hasHostInitNetwork = ttnetDelegate?.callOutterHostInitNetwork() == true
            ALogger.i(TAG, "hasHostInitNetwork=$hasHostInitNetwork")
        } catch (t: Throwable) {
            ALogger.e(TAG, "hasHostInitNetwork catch throwable=${t.message}")
        }
        if (!hasHostInitNetwork) {
            NetworkInitializer.init(activity)
        }
    }

    /**
     * onSuccess runs inside the try block, so an Exception thrown by onSuccess itself also reaches
     * onError. The error code is always -1, and a null message becomes an empty string.
     */
    override fun init(activity: Activity, onSuccess: () -> Unit, onError: (Int, String?) -> Unit) {
        try {
            ALogger.i(TAG, "[osdk_init]init $activity")
            AppLogManager.init()
            ServiceManager.dispatchLifecycle(activity, "init")
            onSuccess.invoke()
        } catch (e: Exception) {
            ALogger.e(TAG, "[osdk_init]init failed", e)
            onError.invoke(-1, e.message ?: "")
        }
    }

    override fun getChannelVersion(): android.util.Pair<String, Int> {
        return android.util.Pair(PluginBuildConfig.VERSION_NAME, PluginBuildConfig.VERSION_CODE)
    }

    override fun getNetUtils(): IPluginContext.NetUtils {
        return PluginNetUtils
    }

    override fun registerInitInterceptor(interceptor: InitInterceptor) {
        // Interceptors registered without an explicit priority get 50.
        registerInitInterceptorWithPriority(interceptor, 50)
    }

    fun registerInitInterceptorWithPriority(interceptor: InitInterceptor, priority: Int) {
        InitInterceptorWrapper.registerInitInterceptorWithPriority(interceptor, priority)
    }

    /**
     * Every step shares one iterator and advances only from inside the previous interceptor's
     * completion block. For example, with two interceptors where the second reports (false, "x"),
     * the callback receives (false, "x"). With no interceptors it receives (true, null) at once.
     * Interceptors that complete synchronously nest these calls deeper on the stack.
     */
    private fun iterateInitInterceptor(
        iterator: Iterator<InitInterceptorWrapper>,
        activity: Activity,
        callback: (Boolean, String?) -> Unit
    ) {
        if (iterator.hasNext()) {
            val entry = iterator.next()
            ALogger.d(TAG, "[osdk_init]iterateInitInterceptor ${entry.interceptor}")
            entry.interceptor.intercept(activity) { success, msg ->
                if (success) {
                    iterateInitInterceptor(iterator, activity, callback)
                } else {
                    callback(false, msg)
                }
            }
        } else {
            callback(true, null)
        }
    }

}
