/*
 * One instance serves the whole process, and each start resets its config and recorded values,
 * clears ServiceManager, CachedDataUtils and AppLifecycleManager, attaches AppLifecycleManager to
 * the application context, then registers the instance under four service interfaces ahead of the
 * plug-in's module register. Most settings are read from system properties on every call, so a
 * changed property shows at once, while the app id and package type are read only at start. Logs,
 * header info and the external AB version are recorded under the instance lock, and their getters
 * return copies.
 */
package standin.host;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.bytedance.retrofit2.Retrofit;
import com.bytedance.ttgame.tob.common.host.base.api.applog.IAppLogService;
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.common.host.base.api.core.SdkConfig;
import com.bytedance.ttgame.tob.common.host.delegate.api.HostService;
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.common.host.framework.cache.CachedDataUtils;
import com.bytedance.ttgame.tob.common.host.framework.lifecycle.AppLifecycleManager;
import com.bytedance.ttgame.tob.common.host.framework.network.IRetrofitService;
import com.bytedance.ttgame.tob.framework.service.common.ModuleRegister__zeus_common_plugin;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host app that loads the plug-in: it implements the host services the plug-in
 * looks up from settings (system properties "host.*" with plain defaults), records what the
 * plug-in sends to it, and registers those services beside the plug-in's module register.
 */
public final class StandInHost implements ICoreDataService, IAppLogService, HostService, IRetrofitService,
        HostService.TTNetDelegate {
    private static final String TAG = "StandInHost";
    private static StandInHost instance;
    private Context appContext;
    private final SdkConfig config = new SdkConfig();
    private final List<Pair<String, JSONObject>> sentLogs = new ArrayList<>();
    private final Map<String, Object> headerInfo = new HashMap<>();
    private String externalAbVersion;

    /**
     * Starts the host: an empty registry, then the host and the plug-in. There is one host per
     * process, as the plug-in keeps the services it looked up; a restart forgets what it recorded.
     */
    public static synchronized StandInHost start(Context context) {
        if (instance == null) {
            instance = new StandInHost();
        }
        StandInHost host = instance;
        host.restart(context.getApplicationContext());
        ServiceManager.clear();
        CachedDataUtils.clear();
        AppLifecycleManager.getInstance().clear();
        AppLifecycleManager.getInstance().attach((Application) host.appContext);
        ServiceManager.registerService(ICoreDataService.class, host);
        ServiceManager.registerService(IAppLogService.class, host);
        ServiceManager.registerService(HostService.class, host);
        ServiceManager.registerService(IRetrofitService.class, host);
        ServiceManager.registerModule(new ModuleRegister__zeus_common_plugin());
        return host;
    }

    private synchronized void restart(Context appContext) {
        this.appContext = appContext;
        config.appId = setting("host.app.id", "1001");
        config.osdkPkgType = Integer.parseInt(setting("host.osdk.pkg.type", "0"));
        sentLogs.clear();
        headerInfo.clear();
        externalAbVersion = null;
    }

    private static String setting(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }

    public synchronized List<Pair<String, JSONObject>> getSentLogs() {
        return new ArrayList<>(sentLogs);
    }

    public synchronized String getExternalAbVersion() {
        return externalAbVersion;
    }

    public synchronized Map<String, Object> getHeaderInfo() {
        return new HashMap<>(headerInfo);
    }

    // ICoreDataService

    @Override
    public synchronized Context getAppContext() {
        return appContext;
    }

    @Override
    public SdkConfig getConfig() {
        return config;
    }

    @Override
    public String getEnv() {
        return setting("host.env", "osdk");
    }

    @Override
    public boolean isRunningCloud() {
        return Boolean.parseBoolean(setting("host.running.cloud", "false"));
    }

    @Override
    public int getIsCloudGameValue() {
        return isRunningCloud() ? 1 : 0;
    }

    @Override
    public Pair<String, Integer> getHostVersion() {
        return new Pair<>(setting("host.version", "1.0.0"), Integer.valueOf(setting("host.version.code", "100")));
    }

    @Override
    public Pair<String, Integer> getPluginVersion() {
        return new Pair<>(setting("host.plugin.version", "2.4.4.0"), Integer.valueOf(setting("host.plugin.version.code", "24400")));
    }

    @Override
    public String getPackageChannel() {
        return setting("host.package.channel", "default");
    }

    @Override
    public String getTicketId() {
        return setting("host.ticket.id", "");
    }

    @Override
    public String getUserId() {
        return setting("host.user.id", "");
    }

    @Override
    public synchronized void sendLog(String event, JSONObject params) {
        ALogger.i(TAG, "sendLog " + event + " " + params);
        sentLogs.add(new Pair<>(event, params));
    }

    // IAppLogService

    @Override
    public String getDid() {
        return setting("host.did", "");
    }

    @Override
    public String getSsid() {
        return setting("host.ssid", "");
    }

    @Override
    public String getOpenUdid() {
        return setting("host.open.udid", "");
    }

    @Override
    public String getUdid() {
        return setting("host.udid", "");
    }

    @Override
    public synchronized void setHeaderInfo(Map<String, Object> header) {
        headerInfo.putAll(header);
    }

    @Override
    public synchronized void setExternalAbVersion(String version) {
        ALogger.i(TAG, "setExternalAbVersion " + version);
        externalAbVersion = version;
    }

    /** The host's own params: the app id as aid, and the device id once there is one. */
    @Override
    public String addCommonParams(String url, boolean retry) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        Map<String, String> params = new HashMap<>();
        putCommonParams(params, retry);
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    @Override
    public void putCommonParams(Map<String, String> params, boolean retry) {
        params.put("aid", config.appId);
        if (!getDid().isEmpty()) {
            params.put("device_id", getDid());
        }
    }

    // HostService

    @Override
    public TTNetDelegate getTtNetDelegate() {
        return this;
    }

    @Override
    public void callOutterHostPrepareNetwork() {
        ALogger.i(TAG, "host network prepared");
    }

    @Override
    public Boolean callOutterHostInitNetwork() {
        return Boolean.parseBoolean(setting("host.init.network", "false"));
    }

    // IRetrofitService

    /** Every base url goes to the "host.settings.url" setting when it is given. */
    @Override
    public Retrofit getRetrofit(String baseUrl) {
        return new Retrofit(setting("host.settings.url", baseUrl));
    }
}
