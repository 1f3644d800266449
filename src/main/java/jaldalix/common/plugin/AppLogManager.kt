/*
 * Fetches the app log service lazily on first use. init sends a header map holding that service's
 * device id, or an empty string when the id is null.
 */
package jaldalix.common.plugin

import com.bytedance.ttgame.tob.common.host.base.api.applog.IAppLogService
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager

object AppLogManager {
    @JvmStatic
    val appLogService: IAppLogService by lazy {
        ServiceManager.getService(IAppLogService::class.java)
    }

    fun init() {
        val expandHeader = HashMap<String, Any>()
        expandHeader["device_id"] = appLogService.did ?: ""
        appLogService.setHeaderInfo(expandHeader)
    }

    @JvmStatic
    fun noOp() {
        // Do nothing
    }
}
