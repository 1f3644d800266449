/*
 * Checks that the network API SLA config is read from the settings a fetch stores. Keys present in
 * the answer take its values, and keys it leaves out take defaults. Here white_host and two flags
 * come from the server. The extra-fail flag (true), the success sample of 1 and the empty white
 * path are defaults.
 */
package com.bytedance.ttgame.tob.common.plugin.base.impl.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.tob.common.plugin.api.abtest.IABTestService;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import jaldalix.common.plugin.NetworkApiSlaConfig;
import standin.HostRule;

@RunWith(RobolectricTestRunner.class)
public class NetworkApiSlaConfigTest {
    @Rule
    public HostRule rule = new HostRule();

    @Test
    public void configIsReadFromFetchedSettingsWithDefaultsForTheRest() throws Exception {
        rule.start("{\"message\":\"success\",\"data\":{\"settings\":{\"network_api_sla_config\":"
                + "{\"white_host\":[\"127.0.0.1\"],\"app_log_extra\":true,\"app_log_fail\":false}}}}", "42");
        // The config is read from fetched settings, so this fetch must come before getConfig.
        ServiceManager.getService(IABTestService.class).updateSettings();

        NetworkApiSlaConfig config = NetworkApiSlaConfig.Companion.getConfig();
        assertEquals(Collections.singletonList("127.0.0.1"), config.getWhiteHost());
        assertTrue(config.getAppLogExtra());
        assertFalse(config.getAppLogFail());
        assertTrue(config.getAppLogExtraFail());
        assertEquals(1, config.getAppLogSuccessSample());
        assertEquals(Collections.emptyList(), config.getWhitePath());
    }
}
