/*
 * Checks the A/B settings flow against the local settings server that HostRule sets up: what the
 * request carries, where the answer is stored, and when nothing is fetched. rule.start gives the
 * server's answer and the device id. The tests then start a fetch in one of three ways: the init
 * lifecycle dispatch, a direct updateSettings call, or activities coming to the foreground. They
 * read the server's logged queries and the host's external A/B version.
 */
package com.bytedance.ttgame.tob.common.plugin.base.impl.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.net.Uri;

import com.bytedance.ttgame.tob.common.host.framework.cache.CachedDataUtils;
import com.bytedance.ttgame.tob.common.host.framework.cache.SettingResponse;
import com.bytedance.ttgame.tob.common.host.framework.util.HashUtil;
import com.bytedance.ttgame.tob.common.plugin.api.IChannel;
import com.bytedance.ttgame.tob.common.plugin.api.abtest.IABTestService;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

import jaldalix.common.plugin.SettingsRequest;
import kotlin.Unit;
import standin.HostRule;

@RunWith(RobolectricTestRunner.class)
public class ABTestServiceTest {
    /**
     * The vid_info values 101 and 202 are joined into the host's external A/B version, giving
     * 101,202.
     */
    private static final String SETTINGS = "{\"message\":\"success\",\"data\":{\"settings\":{\"game_tob_sdk\":{\"on\":true}},"
            + "\"vid_info\":{\"a\":101,\"b\":202}}}";

    @Rule
    public HostRule rule = new HostRule();

    @Test
    public void initFetchesSettingsWithCommonParamsIntoTheHostCache() throws Exception {
        rule.start(SETTINGS, "1234567");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Pre-init comes before the init dispatch, as in a real start, and its result is ignored
        // here.
        ServiceManager.getService(IChannel.class).preInit(activity, (ok, msg) -> Unit.INSTANCE);
        ServiceManager.dispatchLifecycle(rule.app, "init");

        Uri query = rule.query(0);
        assertEquals("game_tob_sdk", query.getQueryParameter("caller_name"));
        // The device id is sent hashed with HashUtil.longHashCode, not as given.
        assertEquals(String.valueOf(HashUtil.longHashCode("1234567")), query.getQueryParameter("device_id"));
        // There is a single aid value, so the common params leave the request's own aid in place
        // instead of adding a second one.
        assertEquals(1, query.getQueryParameters("aid").size());
        assertEquals("YOUR_AID", query.getQueryParameter("aid"));
        assertEquals("1001", query.getQueryParameter("host_aid"));
        assertEquals("100", query.getQueryParameter("host_version_code"));
        assertEquals("24400", query.getQueryParameter("plugin_version_code"));
        assertEquals("24400", query.getQueryParameter("update_version_code"));
        assertEquals("1781", query.getQueryParameter("sdk_app_id"));
        assertEquals("1001", query.getQueryParameter("app_id"));
        // The fetched settings land in the host's cache under their key.
        assertNotNull(CachedDataUtils.getSetting("game_tob_sdk"));
        assertEquals("101,202", rule.host.getExternalAbVersion());
    }

    @Test
    public void emptyDeviceIdFetchesNothing() throws Exception {
        // With an empty device id, the init dispatch sends no request and sets no A/B version.
        rule.start(SETTINGS, "");
        ServiceManager.dispatchLifecycle(rule.app, "init");
        assertEquals(0, rule.server.queries().size());
        assertNull(rule.host.getExternalAbVersion());
    }

    @Test
    public void unsuccessfulOrFailedAnswerGivesFailedResponse() throws Exception {
        // The message is error rather than success, so the settings in the body are not taken even
        // though they are present.
        rule.start("{\"message\":\"error\",\"data\":{\"settings\":{\"game_tob_sdk\":{}}}}", "42");
        SettingResponse unsuccessful = new SettingsRequest().request();
        // Closing the server makes the second request fail at the transport, which is the other
        // failure case.
        rule.server.close();
        SettingResponse failed = new SettingsRequest().request();
        // Both kinds of failure give the same result: not successful, an empty message and null
        // settings.
        for (SettingResponse response : new SettingResponse[]{unsuccessful, failed}) {
            assertFalse(response.success);
            assertEquals("", response.message);
            assertNull(response.settings);
        }
        assertNull(rule.host.getExternalAbVersion());
    }

    @Test
    public void nonNumberVidStopsTheJoinAfterTheEarlierOnes() throws Exception {
        // b becomes a non-number and c comes after it. The join stops at b, giving 101 with a
        // trailing comma, and c's 303 is never reached.
        rule.start(SETTINGS.replace("\"b\":202", "\"b\":\"x\",\"c\":303"), "42");
        ServiceManager.getService(IABTestService.class).updateSettings();
        assertEquals("101,", rule.host.getExternalAbVersion());
    }

    @Test
    public void listenerIsToldOnceAndALaterOneReplacesIt() throws Exception {
        rule.start(SETTINGS, "42");
        IABTestService service = ServiceManager.getService(IABTestService.class);
        AtomicInteger first = new AtomicInteger();
        AtomicInteger second = new AtomicInteger();
        // The second registration replaces the first. The listener is told only once, so two
        // updates give second a count of one and first none.
        service.registerListener(first::incrementAndGet);
        service.registerListener(second::incrementAndGet);
        service.updateSettings();
        service.updateSettings();
        assertEquals(0, first.get());
        assertEquals(1, second.get());
    }

    @Test
    public void foregroundRefreshesOnlyAfterTheFirstAndWhenNoRecentFetch() throws Exception {
        // Starts with no device id, so the init dispatch fetches nothing; the id is set only
        // afterwards.
        rule.start(SETTINGS, "");
        ServiceManager.dispatchLifecycle(rule.app, "init");
        System.setProperty("host.did", "42");
        // The first foreground after init does not refresh and the second does. The third comes
        // right after that fetch and does not.
        foregroundAndBack();
        assertEquals(0, rule.server.queries().size());
        foregroundAndBack();
        assertEquals(1, rule.server.queries().size());
        foregroundAndBack();
        assertEquals(1, rule.server.queries().size());
    }

    /**
     * Builds an activity up to resumed, then pauses, stops and destroys it: one trip to the
     * foreground and back.
     */
    private static void foregroundAndBack() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.pause().stop().destroy();
    }
}
