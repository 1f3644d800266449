/*
 * Implements the host's plugin NetUtils mostly by forwarding to CommonParamsUtils.
 * getUrlAfterHandle first writes two SDK entries into the caller's map and then forwards.
 */
package jaldalix.common.plugin

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.base.api.core.IPluginContext
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager

/**
 * Passes plugin network-parameter calls through to CommonParamsUtils.
 */
object PluginNetUtils : IPluginContext.NetUtils {


    override fun addCommonParamsHandler(handler: IPluginContext.NetUtils.ICommonParamsHandler) {
        CommonParamsUtils.registerCommonParamsHandler(handler)
    }

    override fun addCommonParams(url: String, isApi: Boolean, sdkParams: Map<String, String>?): String {
        return CommonParamsUtils.addCommonParams(url, isApi, sdkParams)
    }

    override fun getCustomParams(): String {
        return CommonParamsUtils.getCustomParams()
    }

    override fun setCronetEnableState(enable: Boolean) {
    }

    override fun getUrlAfterHandle(rawUrl: String, isApi: Boolean, sdkParams: HashMap<String, String>): String {
        // Mutates the caller's map, overwriting any existing sdk_version with hostVersion.first.
        sdkParams["sdk_version"] = ServiceManager.getService(ICoreDataService::class.java).hostVersion.first
        sdkParams["sdk_app_id"] = "YOUR_SDK_APP_ID"
        // Unlike addCommonParams, the map here is non-null, and it now carries the two injected
        // keys as well as anything the caller put in.
        return CommonParamsUtils.addCommonParams(rawUrl, isApi, sdkParams)
    }
}
