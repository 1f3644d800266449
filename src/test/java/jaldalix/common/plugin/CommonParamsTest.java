/*
 * Checks how the channel's net utils add common parameters to a URL. The parameters depend on the
 * URL's path: settings, plugin config and domain URLs each get their own keys. It also checks that
 * registered handlers run before the fixed keys are written. Finally, it checks that SDK params
 * reach both a caller's map and the network API hook. Each test starts the host with device id 42.
 */
package jaldalix.common.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.bytedance.ttgame.tob.common.host.base.api.core.IPluginContext;
import com.bytedance.ttgame.tob.common.host.framework.util.HashUtil;
import com.bytedance.ttgame.tob.common.plugin.api.IChannel;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import standin.HostRule;

@RunWith(RobolectricTestRunner.class)
public class CommonParamsTest {
    @Rule
    public HostRule rule = new HostRule();
    private IPluginContext.NetUtils netUtils;

    @Before
    public void setUp() throws Exception {
        rule.start("{}", "42");
        netUtils = ServiceManager.getService(IChannel.class).getNetUtils();
    }

    @Test
    public void settingsUrlKeepsItsAidAndGetsThePluginAndHostVersions() {
        // A settings URL that already carries aid 777 and version_code 1.
        Uri url = Uri.parse(netUtils.addCommonParams(
                "https://s.example.invalid/service/settings/v3/?aid=777&caller_name=game_tob_sdk&version_code=1", true, null));
        // aid stays 777 and no second value is added.
        assertEquals(Arrays.asList("777"), url.getQueryParameters("aid"));
        assertEquals(Arrays.asList("24400"), url.getQueryParameters("update_version_code"));
        // version_code 1 is replaced by the host's 100, while update_version_code gets the
        // plug-in's 24400.
        assertEquals(Arrays.asList("100"), url.getQueryParameters("version_code"));
        assertEquals("1001", url.getQueryParameter("app_id"));
        assertEquals("bsdk", url.getQueryParameter("channel_op"));
    }

    @Test
    public void handlersRunBeforeTheFixedKeysAndMayOverrideCustomParams() throws Exception {
        netUtils.addCommonParamsHandler(new IPluginContext.NetUtils.ICommonParamsHandler() {
            @Override
            public void handleCommonParams(String url, Map<String, String> params) {
                // The handler sets app_id, which the fixed keys then write back to 1001. extra
                // survives because no fixed key shares its name.
                params.put("app_id", "from-handler");
                params.put("extra", "e");
            }

            @Override
            public void handleCustomParams(JSONObject custom) throws org.json.JSONException {
                // This custom param does win, unlike app_id above.
                custom.put("channel_op", "mine");
            }
        });
        Uri url = Uri.parse(netUtils.addCommonParams("https://a.example.invalid/x", true, null));
        assertEquals("1001", url.getQueryParameter("app_id"));
        assertEquals("e", url.getQueryParameter("extra"));
        JSONObject custom = new JSONObject(netUtils.getCustomParams());
        assertEquals("mine", custom.getString("channel_op"));
        // device_platform is still in the custom params alongside the handler's key.
        assertEquals("android", custom.getString("device_platform"));
    }

    @Test
    public void pluginConfigAndDomainUrlsGetTheirOwnParams() {
        Uri config = Uri.parse(netUtils.addCommonParams("https://api1.plugin-config.example/api/plugin/config/", true, null));
        // device_id appears at least twice on this URL, and the second value is the hashed id.
        assertEquals(String.valueOf(HashUtil.longHashCode("42")), config.getQueryParameters("device_id").get(1));
        assertEquals("jaldalix_release", config.getQueryParameter("channel"));
        // aid carries more than one value, one of them 3176, so contains is used.
        assertTrue(config.getQueryParameters("aid").contains("3176"));
        assertEquals("1001", config.getQueryParameter("game_plugin_aid"));

        Uri domains = Uri.parse(netUtils.addCommonParams("https://d.example.invalid/get_domains/v5/", true, null));
        assertEquals("3176", domains.getQueryParameter("sdk_app_id"));
        // On the domains URL the device id is added unhashed, as 42.
        assertTrue(domains.getQueryParameters("device_id").contains("42"));
    }

    @Test
    public void sdkParamsReachTheCallerAndTheNetworkHook() {
        HashMap<String, String> sdkParams = new HashMap<>();
        // getUrlAfterHandle also fills the given map with the SDK params.
        netUtils.getUrlAfterHandle("https://a.example.invalid/x", true, sdkParams);
        assertEquals("1.0.0", sdkParams.get("sdk_version"));
        // The caller's map gets YOUR_SDK_APP_ID, while the hook's URL below gets 1781, so the two
        // sources differ.
        assertEquals("YOUR_SDK_APP_ID", sdkParams.get("sdk_app_id"));

        ApiProcessHookImpl hook = new ApiProcessHookImpl();
        Uri url = Uri.parse(hook.addCommonParams("https://a.example.invalid/x", false));
        assertEquals("1.0.0", url.getQueryParameter("sdk_version"));
        assertEquals("1781", url.getQueryParameter("sdk_app_id"));
        Map<String, String> map = new HashMap<>();
        // putCommonParams fills the map in place, adding the SDK app id and the host's aid.
        hook.putCommonParams(map, false);
        assertEquals("1781", map.get("sdk_app_id"));
        assertEquals("1001", map.get("aid"));
    }
}
