/*
 * Reports network API SLA events. reportNetworkApiSla splits the URL into host and path, logs
 * them, and passes on only URLs whose host or path contains a whitelisted fragment from
 * NetworkApiSlaConfig. SlaLogReporter then checks the enable switch and samples by outcome. It
 * chooses whether to carry the caller's extra JSON, adds fixed fields, and sends the result
 * through ICoreDataService.sendLog under osdk_network_api_sla. Errors during reporting are logged,
 * not thrown.
 */
package jaldalix.common.plugin

import android.net.Uri
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import java.util.concurrent.ThreadLocalRandom
import org.json.JSONObject

object TTNetMonitorUtils {
    private const val TAG = "TTNetMonitorUtils"
    private const val SLA_EVENT_NAME = "osdk_network_api_sla"
    private const val STATUS_KEY = "status"
    private const val RESULT_KEY = "result"
    private const val URL_KEY = "url"
    private const val URL_HOST_KEY = "url_host"
    private const val URL_PATH_KEY = "url_path"
    private const val DURATION_KEY = "duration"
    private const val KEY_SEND_TIME = "send_time"
    private const val KEY_REMOTE_IP = "remote_ip"
    private const val LOG_ID_KEY = "log_id"
    private const val DOWNLOAD_KEY = "download"
    private const val SUCCESS_VALUE = "success"
    private const val FAIL_VALUE = "fail"

    fun reportNetworkApiSla(
        duration: Long,
        sendTime: Long,
        url: String?,
        remoteIp: String?,
        logId: String?,
        status: Int,
        sdkSpecial: JSONObject?,
        success: Boolean,
        download: Boolean,
    ) {
        var urlHost = ""
        var urlPath = ""
        // A null or unparsable url leaves host and path empty, and these still pass the filter if
        // any whitelist entry is empty.
        try {
            val tempUri = Uri.parse(url)
            urlHost = tempUri?.host ?: ""
            urlPath = tempUri?.path ?: ""
        } catch (_: Throwable) {
        }

        ALogger.d(TAG, "onNetworkApiSla, status = $status, log_id = $logId, success = $success, url = $urlHost $urlPath, download = $download")

        if (!isMonitoredUrl(urlHost, urlPath)) return

        SlaLogReporter.logSla(duration, sendTime, url, urlHost, urlPath, remoteIp, logId, status, sanitizeJson(sdkSpecial), success, download)
    }

    private fun isMonitoredUrl(urlHost: String, urlPath: String): Boolean {
        // This is a substring match, not an exact one: a host fragment "api" also passes
        // "api.foo.com".
        return NetworkApiSlaConfig.getConfig().whiteHost.any { urlHost.contains(it) } || NetworkApiSlaConfig.getConfig().whitePath.any { urlPath.contains(it) }
    }

    /**
     * Copies through a string round trip, so the later puts in logSla do not touch the caller's
     * object. Null input or a failure gives an empty object.
     */
    private fun sanitizeJson(jsonObject: JSONObject?): JSONObject {
        if (jsonObject == null) {
            return JSONObject()
        }
        return try {
            JSONObject(jsonObject.toString())
        } catch (_: Throwable) {
            JSONObject()
        }
    }

    object SlaLogReporter {
        fun logSla(
            duration: Long,
            sendTime: Long,
            url: String?,
            urlHost: String,
            urlPath: String,
            remoteIp: String?,
            logId: String?,
            status: Int,
            extra: JSONObject?,
            success: Boolean,
            download: Boolean,
        ) {
            if (!NetworkApiSlaConfig.getConfig().appLogEnable) return
            try {
                if (!shouldSample(success)) return
                // Extra is kept when appLogExtra is set, or for a failure when appLogExtraFail is
                // set. Otherwise only the fixed fields below are sent.
                val data = if (!NetworkApiSlaConfig.getConfig().appLogExtra && (success || !NetworkApiSlaConfig.getConfig().appLogExtraFail)) {
                    JSONObject()
                } else {
                    extra ?: JSONObject()
                }
                // These keys overwrite any same-named entries carried over from extra.
                data.put(STATUS_KEY, status)
                data.put(RESULT_KEY, if (success) SUCCESS_VALUE else FAIL_VALUE)
                data.put(URL_HOST_KEY, urlHost)
                data.put(URL_PATH_KEY, urlPath)
                data.put(DURATION_KEY, duration)
                data.put(KEY_SEND_TIME, sendTime)
                // With org.json put, a null remoteIp or logId removes that key rather than storing
                // a null.
                data.put(KEY_REMOTE_IP, remoteIp)
                data.put(LOG_ID_KEY, logId)
                data.put(DOWNLOAD_KEY, download)

                ServiceManager.getService(ICoreDataService::class.java).sendLog(SLA_EVENT_NAME, data)
            } catch (error: Throwable) {
                ALogger.w(TAG, "AppLogEvent error", error)
            }
        }

        private fun shouldSample(success: Boolean): Boolean {
            if (success) {
                if (!NetworkApiSlaConfig.getConfig().appLogSuccess) return false
            } else {
                if (!NetworkApiSlaConfig.getConfig().appLogFail) return false
            }
            val rate = if (success) NetworkApiSlaConfig.getConfig().appLogSuccessSample else NetworkApiSlaConfig.getConfig().appLogFailSample
            // A rate of N sends about one event in N, since nextInt(N) returns 0 with chance 1/N;
            // for example, 10 gives 10%. A rate of zero or less sends every event that passed its
            // switch.
            if (rate > 0) {
                return ThreadLocalRandom.current().nextInt(rate) == 0
            }
            return true
        }
    }
}
