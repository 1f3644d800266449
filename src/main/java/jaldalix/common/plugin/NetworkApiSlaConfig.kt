/*
 * Holds the settings for network API SLA reporting. They are parsed once from the settings entry
 * named by SETTINGS_NAME and shared through getConfig. The field defaults apply when parsing
 * returns null, and the chosen instance is logged on first access.
 */
package jaldalix.common.plugin

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.cache.SettingsJsonParser
import com.google.gson.annotations.SerializedName

class NetworkApiSlaConfig {

    companion object {

        private const val TAG = "NetworkApiSlaConfig"

        private const val SETTINGS_NAME = "network_api_sla_config"

        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls parse only once.
         * Later changes to the settings are not read again, because the value stays cached.
         */
        private val lazyInstance = lazy {
            val cache = SettingsJsonParser.parse(
                NetworkApiSlaConfig::class.java,
                SETTINGS_NAME
            ) ?: NetworkApiSlaConfig()
            ALogger.i(TAG, cache.toString())
            cache
        }

        fun getConfig(): NetworkApiSlaConfig = lazyInstance.value
    }

    @SerializedName("white_host")
    var whiteHost: List<String> = listOf(
        ".internal-gateway.example",
        ".douyin.com"
    )

    @SerializedName("white_path")
    var whitePath: List<String> = listOf()

    @SerializedName("app_log_enable")
    var appLogEnable: Boolean = true

    @SerializedName("app_log_success")
    var appLogSuccess: Boolean = true

    @SerializedName("app_log_fail")
    var appLogFail: Boolean = true

    @SerializedName("app_log_success_sample")
    var appLogSuccessSample: Int = 1

    @SerializedName("app_log_fail_sample")
    var appLogFailSample: Int = 1

    @SerializedName("app_log_extra")
    var appLogExtra: Boolean = false

    @SerializedName("app_log_extra_fail")
    var appLogExtraFail: Boolean = true

    /**
     * Printed once, when the shared instance is first created.
     */
    override fun toString(): String {
        return "NetworkApiSlaConfig(whiteHost = $whiteHost, whitePath = $whitePath, appLogEnable = $appLogEnable" +
                ", appLogSuccess = $appLogSuccess, appLogFail = $appLogFail, appLogSuccessSample = $appLogSuccessSample" +
                ", appLogFailSample = $appLogFailSample, appLogExtra = $appLogExtra, appLogExtraFail = $appLogExtraFail)"
    }
}
