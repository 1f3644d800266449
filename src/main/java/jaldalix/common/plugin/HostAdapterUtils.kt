/*
 * Reads host core data through ServiceManager's ICoreDataService, and each getter fetches the
 * service again on every access. Any Throwable, such as a host lacking the method, yields a fixed
 * default. Three of the getters also write a debug log line when they fall back. isCloudGameValue
 * falls back to isRunningCloud, so a host that has neither reports 0.
 */
package jaldalix.common.plugin

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager

object HostAdapterUtils {

    private const val TAG = "HostAdapterUtils"

    /**
     * osdk类型
     */
    val osdkPkgType: Int
        get() {
            var osdkPkgType = 0
            try {
                osdkPkgType = ServiceManager.getService(ICoreDataService::class.java).config.osdkPkgType
            } catch (_: Throwable) {
                logFallback("getOsdkPkgType", "0")
            }
            return osdkPkgType
        }

    val env: String
        get() {
            var env = "osdk"
            try {
                env = ServiceManager.getService(ICoreDataService::class.java).env
            } catch (_: Throwable) {
                logFallback("getEnv", "osdk")
            }
            return env
        }

    val isRunningCloud: Boolean
        get() {
            var runningCloud = false
            try {
                runningCloud = ServiceManager.getService(ICoreDataService::class.java).isRunningCloud
            } catch (_: Throwable) {
                logFallback("isRunningCloud", "false")
            }
            return runningCloud
        }

    @get:JvmName("getIsCloudGameValue")
    val isCloudGameValue: Int
        get() {
            var cloudGameValue = 0
            try {
                cloudGameValue = ServiceManager.getService(ICoreDataService::class.java).isCloudGameValue
            } catch (_: Throwable) {
                // Maps the boolean to 1 or 0. If isRunningCloud is also missing, it logs and
                // returns false, so this gives 0.
                cloudGameValue = if (isRunningCloud) 1 else 0
            }
            return cloudGameValue
        }

    /**
     * Only logs. Each getter returns its own default, and the defaultValue string just appears in
     * the message.
     */
    private fun logFallback(name: String, defaultValue: String) {
        ALogger.d(HostAdapterUtils.TAG, "call $name, but host has not this method, return default value $defaultValue")
    }

}
