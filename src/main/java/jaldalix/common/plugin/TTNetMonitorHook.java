package jaldalix.common.plugin;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.ttnet.http.HttpRequestInfo;

/**
 * Installed as the TTNet monitor hook by NetworkInitializer: every finished request goes to the
 * network API SLA report.
 */
public class TTNetMonitorHook implements NetworkParams.MonitorProcessHook<HttpRequestInfo> {
    /** The context is the one NetworkInitializer sets up with; the report needs none. */
    public TTNetMonitorHook(Context context) {
    }

    @Override
    public void monitorApiOk(long duration, long sendTime, String url, HttpRequestInfo info) {
        report(duration, sendTime, url, info, true);
    }

    @Override
    public void monitorApiError(long duration, long sendTime, String url, HttpRequestInfo info, Throwable tr) {
        report(duration, sendTime, url, info, false);
    }

    private void report(long duration, long sendTime, String url, HttpRequestInfo info, boolean success) {
        TTNetMonitorUtils.INSTANCE.reportNetworkApiSla(duration, sendTime, url, info.remoteIp, info.logId,
                info.httpStatus, info.extraInfo, success, info.downloadFile);
    }
}
