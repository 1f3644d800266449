/*
 * Supplies the network library's API hook so each request gets two extra common parameters:
 * sdk_version, taken from the first element of the host version pair, and a fixed sdk_app_id. For
 * URLs, the hook hands a fresh map of these parameters to CommonParamsUtils, which appends them.
 * For maps, it puts them into the caller's map and then passes that map to HostNetworkProxy. The
 * verify, level, init and result callbacks do nothing or return their input unchanged.
 */
package jaldalix.common.plugin;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttnet.http.HttpRequestInfo;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiProcessHookImpl implements NetworkParams.ApiProcessHook<HttpRequestInfo> {

    @Override
    public String addCommonParams(String url, boolean retry) {
        // Each call passes a fresh map from buildCommonParams as postArgs. CommonParamsUtils
        // writes all its own keys into that same map, so no map is shared between requests.
        return CommonParamsUtils.addCommonParams(url, retry, buildCommonParams());
    }

    @Override
    public void putCommonParams(Map<String, String> map, boolean retry) {
        map = (Map<String, String>) ZeusTransformUtils.wrapperContextForParams(map, Map.class, "jaldalix.plugin.common");
        // The two keys are put before HostNetworkProxy receives the same map, so the proxy sees
        // them already present.
        map.putAll(buildCommonParams());
        HostNetworkProxy.getInstance().putCommonParams(map, retry);
    }

    private HashMap<String, String> buildCommonParams() {
        HashMap<String, String> params = new HashMap<>();
        // The second element of the host version pair is used elsewhere as a version code, while
        // the first is used here as the version text.
        params.put("sdk_version", ((String) ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class).getHostVersion().first, String.class, "jaldalix.plugin.common")));
        params.put("sdk_app_id", "1781");
        return params;
    }

    @Override
    public String addRequestVertifyParams(String url, boolean retry, Object... args) {
        return url;
    }

    @Override
    public Map<String, String> getCommonParamsByLevel(int level) {
        // Returns null for every level, so no level-specific parameters are offered.
        return null;
    }

    @Override
    public void onTryInit() {

    }

    @Override
    public void handleApiOk(String url, long duration, HttpRequestInfo info) {

    }

    @Override
    public void handleApiError(String url, Throwable tr, long duration, HttpRequestInfo info) {
    }
}
