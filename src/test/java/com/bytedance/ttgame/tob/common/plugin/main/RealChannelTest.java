/*
 * Checks the real channel's entry points against a host started with an empty settings answer and
 * no device id. It covers network preparation with its host delegate, pre-init's network set-up,
 * init's header and error reporting, and the version pair. Each test gets the channel from the
 * registry after HostRule starts.
 */
package com.bytedance.ttgame.tob.common.plugin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.bytedance.common.utility.NetworkClient;
import com.bytedance.frameworks.baselib.network.queryfilter.QueryFilterEngine;
import com.bytedance.ttgame.tob.common.host.delegate.api.HostService;
import com.bytedance.ttgame.tob.common.host.framework.network.ttnet.TTRetrofitFactory;
import com.bytedance.ttgame.tob.common.plugin.api.IChannel;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttnet.TTNetInit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import jaldalix.common.plugin.ApiProcessHookImpl;
import jaldalix.common.plugin.NetworkClientDefault;
import jaldalix.common.plugin.TTNetMonitorHook;
import jaldalix.common.plugin.TtNetDependImpl;
import kotlin.Unit;
import standin.HostRule;

@RunWith(RobolectricTestRunner.class)
public class RealChannelTest {
    @Rule
    public HostRule rule = new HostRule();
    private IChannel channel;

    @Before
    public void setUp() throws Exception {
        rule.start("{}", "");
        channel = ServiceManager.getService(IChannel.class);
    }

    @Test
    public void prepareInitsRetrofitAndRunsTheHostDelegateUnlessNullOrThrowing() {
        List<String> calls = new ArrayList<>();
        // Records each prepare call; its init-network answer is null.
        HostService.TTNetDelegate recording = new HostService.TTNetDelegate() {
            @Override
            public void callOutterHostPrepareNetwork() {
                calls.add("prepare");
            }

            @Override
            public Boolean callOutterHostInitNetwork() {
                return null;
            }
        };
        ServiceManager.registerService(HostService.class, () -> recording);
        channel.onPrepareSuccess(rule.app);
        // The user agent becomes the package name followed by /0, which shows the retrofit factory
        // was set up.
        assertEquals(rule.app.getPackageName() + "/0", TTRetrofitFactory.getUserAgent());
        // One prepare call, so the delegate was reached once.
        assertEquals(1, calls.size());

        // The next two factories give null and throw. onPrepareSuccess must finish without an
        // exception in both cases, which is all these calls check.
        ServiceManager.registerService(HostService.class, () -> null);
        channel.onPrepareSuccess(rule.app);
        ServiceManager.registerService(HostService.class, () -> {
            throw new IllegalStateException("no host delegate");
        });
        channel.onPrepareSuccess(rule.app);
    }

    @Test
    public void preInitSetsUpTheNetworkOnceAndAnEmptyChainSucceeds() throws Exception {
        // The carrier code set on the telephony shadow is expected back as carrier_region inside
        // intl_info.
        shadowOf(rule.app.getSystemService(TelephonyManager.class)).setNetworkOperator("46001");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        channel.preInit(activity, (ok, msg) -> {
            results.add(ok + ":" + msg);
            return Unit.INSTANCE;
        });

        // No interceptors are registered, so the chain succeeds at once with a null message.
        assertEquals("[true:null]", results.toString());
        // Without the host's network claim, pre-init installs the plug-in's own depend, hooks and
        // default network client.
        assertTrue(TTNetInit.getTTNetDepend() instanceof TtNetDependImpl);
        assertTrue(TTNetInit.getApiProcessHook() instanceof ApiProcessHookImpl);
        assertTrue(TTNetInit.getMonitorProcessHook() instanceof TTNetMonitorHook);
        assertTrue(NetworkClient.getDefault() instanceof NetworkClientDefault);
        // The query filter removes mac_address and keeps the other parameters.
        assertEquals("https://a.example.invalid/x?k=2",
                QueryFilterEngine.inst().filterUrl("https://a.example.invalid/x?mac_address=1&k=2"));
        String url = channel.getNetUtils().addCommonParams("https://a.example.invalid/x", true, null);
        // intl_info is a JSON object carried as a single query value.
        JSONObject intlInfo = new JSONObject(Uri.parse(url).getQueryParameter("intl_info"));
        assertEquals("46001", intlInfo.getString("carrier_region"));
    }

    @Test
    public void initSetsTheHeaderDispatchesAndReportsFailures() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        channel.init(activity, () -> {
            results.add("ok");
            return Unit.INSTANCE;
        }, (code, msg) -> Unit.INSTANCE);
        // With no device id, the header's device_id is an empty string rather than absent.
        assertEquals("", rule.host.getHeaderInfo().get("device_id"));

        // One failure has a message and one has none. Both reach onError with code -1, and the
        // missing message arrives as an empty string, not null.
        for (RuntimeException failure : new RuntimeException[]{new RuntimeException("boom"), new RuntimeException()}) {
            // An exception thrown from onSuccess is caught by init and sent to onError instead of
            // propagating.
            channel.init(activity, () -> {
                throw failure;
            }, (code, msg) -> {
                results.add(code + ":" + msg);
                return Unit.INSTANCE;
            });
        }
        assertEquals("[ok, -1:boom, -1:]", results.toString());
    }

    @Test
    public void channelVersionIsThePluginVersion() {
        // The version pair holds the plug-in's version name and version number.
        assertEquals("2.4.4.0-gsdk-alpha307", channel.getChannelVersion().first);
        assertEquals(Integer.valueOf(24400), channel.getChannelVersion().second);
    }
}
