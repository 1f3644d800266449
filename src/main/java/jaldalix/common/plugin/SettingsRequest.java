/*
 * Fetches remote settings synchronously for the cache layer. It builds the settings API from the
 * Retrofit service for BASE_URL, gathers a hashed device id, the host and plugin versions and the
 * app id, calls fetchSettings, and blocks in call.execute(). A successful reply becomes a
 * SettingResponse carrying the settings map, and its vid_info values are also sent to the app log
 * service as a comma-joined string. A failed call, a null body or a message other than success
 * yields SettingResponse(false, "", null).
 */
package jaldalix.common.plugin;

import com.bytedance.retrofit2.Call;
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.common.host.framework.cache.CachedDataUtils;
import com.bytedance.ttgame.tob.common.host.framework.cache.SettingResponse;
import com.bytedance.ttgame.tob.common.host.framework.network.IRetrofitService;
import com.bytedance.ttgame.tob.common.host.framework.util.HashUtil;
import com.bytedance.ttgame.tob.common.plugin.base.impl.abtest.api.UpdateSettingsApi;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.Map;

public class SettingsRequest implements CachedDataUtils.CachedRequest {
    private static final String TAG = "SettingsRequest";

    public static final String BASE_URL = "https://config.example/";

    public SettingsRequest() {
    }

    @Override
    public SettingResponse request() {
        UpdateSettingsApi api = (UpdateSettingsApi) ZeusTransformUtils.preCheckCast(((IRetrofitService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(IRetrofitService.class), IRetrofitService.class, "jaldalix.plugin.common"))
                .getRetrofit(BASE_URL).create(UpdateSettingsApi.class), UpdateSettingsApi.class, "jaldalix.plugin.common");

        // The device id is hashed into a long with HashUtil.longHashCode, so the request sends a
        // number rather than the raw id string.
        long ttWebId = HashUtil.longHashCode(AppLogManager.getAppLogService().getDid());
        // The .second of the host version pair is cast to Integer and widened to long. The plugin
        // version on the next line is read the same way.
        long hostVersion = ((Integer) ZeusTransformUtils.preCheckCast(((ICoreDataService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class), ICoreDataService.class, "jaldalix.plugin.common")).getHostVersion().second, Integer.class, "jaldalix.plugin.common")).intValue();
        long sdkVersion = ((Integer) ZeusTransformUtils.preCheckCast(((ICoreDataService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class), ICoreDataService.class, "jaldalix.plugin.common")).getPluginVersion().second, Integer.class, "jaldalix.plugin.common")).intValue();

        String scheme = "game_tob_sdk";
        String aid = "YOUR_AID";

        // The app id comes from the core data service config, while aid and scheme are the local
        // strings above.
        Call<SettingsApiResponse> call = api.fetchSettings(true, scheme, ttWebId, aid,
                ((ICoreDataService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class), ICoreDataService.class, "jaldalix.plugin.common")).getConfig()
                        .appId, hostVersion, sdkVersion);

        // 同步请求
        SettingsApiResponse response = null;

        try {
            // execute() runs on the calling thread. Any exception, including a failed cast of the
            // body, is logged below and leaves response null.
            response = (SettingsApiResponse) ZeusTransformUtils.preCheckCast(call.execute().body(), SettingsApiResponse.class, "jaldalix.plugin.common");
            ALogger.i(TAG, "[osdk_settings]request settings success.");
        } catch (Exception e) {
            ALogger.w(TAG, "[osdk_settings]request settings fail.!!", e);
        }

        SettingResponse settingResponse;

        // 请求成功
        if (response != null && response.isSuccess()) {
            // The success check has already passed, so the first argument is true. response.data
            // is dereferenced without a null check.
            settingResponse =
                    new SettingResponse(response.isSuccess(), response.message, response.data.settings);
            try {
                // Throwable is caught here so that a failure while reporting vids still returns
                // the settings that were already built.
                AppLogManager.getAppLogService().setExternalAbVersion(joinExposedVids(response.data.vidInfo));
            } catch (Throwable t) {
                // reporting the exposed vids is best effort
            }
        } else {
            settingResponse = new SettingResponse(false, "", null);
        }

        return settingResponse;
    }

    private String joinExposedVids(Map<String, Object> vids) {
        // Each value is expected to be a Double, which is how Gson parses JSON numbers inside a
        // Map<String, Object>. For example, {"a":101.0,"b":202.0} becomes "101,202".
        Map<String, Object> castVids = (Map) ZeusTransformUtils.wrapperContextForParams(vids, Map.class, "jaldalix.plugin.common");
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : castVids.entrySet()) {
                // intValue truncates each value. If any value is not a Double, the exception jumps
                // to the catch, and the text built so far, trailing comma included, such as
                // "101,", is returned.
                builder.append(((Double) ZeusTransformUtils.preCheckCast(((Map.Entry) ZeusTransformUtils.preCheckCast(entry,
                        Map.Entry.class, "jaldalix.plugin.common")).getValue(), Double.class, "jaldalix.plugin.common")).intValue());
                builder.append(",");
            }
            // Removes the trailing comma. An empty map leaves the builder empty, so the result is
            // "".
            if (builder.length() > 0)
                builder.deleteCharAt(builder.length() - 1);
        } catch (Exception e) {
            ALogger.w(TAG, "[osdk_settings]getExposedVids fail.!!", e);
        }

        return builder.toString();
    }
}
