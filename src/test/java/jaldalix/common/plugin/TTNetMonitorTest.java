/*
 * Checks the reports TTNetMonitorHook sends to the host for finished and failed HTTP requests,
 * read back through rule.host.getSentLogs. setUp starts the host through HostRule with empty
 * settings and an empty device id. It then builds one HttpRequestInfo carrying a status, remote
 * ip, log id and extra JSON. Finally it configures the NetworkApiSlaConfig from the companion
 * getter: one white-listed path, extras left out of successes, and failures logged. Those setters
 * run before every test, undoing what an earlier test changed.
 */
package jaldalix.common.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.bytedance.ttnet.http.HttpRequestInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import standin.HostRule;

@RunWith(RobolectricTestRunner.class)
public class TTNetMonitorTest {
    @Rule
    public HostRule rule = new HostRule();
    private final NetworkApiSlaConfig config = NetworkApiSlaConfig.Companion.getConfig();
    private TTNetMonitorHook hook;
    private HttpRequestInfo info;

    @Before
    public void setUp() throws Exception {
        rule.start("{}", "");
        hook = new TTNetMonitorHook(rule.app);
        info = new HttpRequestInfo();
        info.httpStatus = 200;
        info.remoteIp = "10.0.0.8";
        info.logId = "log-1";
        info.extraInfo = new JSONObject().put("trace", "t1").put("status", -5);
        config.setWhitePath(Collections.singletonList("/monitored"));
        config.setAppLogExtra(false);
        config.setAppLogFail(true);
    }

    @Test
    public void finishedRequestOnAWhiteListedHostIsReportedToTheHost() throws Exception {
        // Worked example: the URL splits into url_host and url_path, the duration 12 and send time
        // 1000 pass through as numbers, and status and result come from the request info and the
        // success call.
        hook.monitorApiOk(12, 1000, "https://api.internal-gateway.example/v1/login", info);
        List<Pair<String, JSONObject>> logs = rule.host.getSentLogs();
        assertEquals(1, logs.size());
        assertEquals("osdk_network_api_sla", logs.get(0).first);
        JSONObject data = logs.get(0).second;
        assertEquals(200, data.getInt("status"));
        assertEquals("success", data.getString("result"));
        assertEquals("api.internal-gateway.example", data.getString("url_host"));
        assertEquals("/v1/login", data.getString("url_path"));
        assertEquals(12, data.getLong("duration"));
        assertEquals(1000, data.getLong("send_time"));
        assertEquals("10.0.0.8", data.getString("remote_ip"));
        assertEquals("log-1", data.getString("log_id"));
        assertFalse(data.getBoolean("download"));
        // trace stays out because setUp turns appLogExtra off.
        assertFalse(data.has("trace"));
    }

    @Test
    public void onlyWhiteListedHostsOrPathsAreReported() {
        // The same path on another host is dropped, while a path under the white-listed /monitored
        // is reported whatever the host.
        hook.monitorApiOk(1, 1, "https://other.example.invalid/v1/login", info);
        assertEquals(0, rule.host.getSentLogs().size());
        hook.monitorApiOk(1, 1, "https://other.example.invalid/monitored/a", info);
        assertEquals(1, rule.host.getSentLogs().size());
    }

    @Test
    public void failuresKeepTheirExtrasUnlessFailuresAreNotLogged() throws Exception {
        // A failure report merges the extras, so trace is t1. The status field still comes from
        // httpStatus, so it is 200 and not the extra's -5. The check after shows the caller's
        // extraInfo left unchanged.
        hook.monitorApiError(5, 2, "https://other.example.invalid/monitored/a", info, new RuntimeException());
        JSONObject data = rule.host.getSentLogs().get(0).second;
        assertEquals("fail", data.getString("result"));
        assertEquals("t1", data.getString("trace"));
        assertEquals(200, data.getInt("status"));
        assertTrue(info.extraInfo.has("trace") && info.extraInfo.getInt("status") == -5);

        // With failure logging off, a second failure adds no report, and the count stays at one.
        config.setAppLogFail(false);
        hook.monitorApiError(5, 2, "https://other.example.invalid/monitored/a", info, new RuntimeException());
        assertEquals(1, rule.host.getSentLogs().size());
    }
}
