/*
 * Process-wide singleton that forwards common-param and device-id calls to the app-log service
 * that AppLogManager returns, looking it up again on each call. getAid is the one method that
 * reads elsewhere, from the core data service's config.
 */
package jaldalix.common.plugin;

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;

import java.util.Map;

/**
 * Hands the plug-in's network calls to the host's app-log service; the aid is the host's app id.
 */
public class HostNetworkProxy {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final HostNetworkProxy INSTANCE = new HostNetworkProxy();

    public static HostNetworkProxy getInstance() {
        return INSTANCE;
    }

    /**
     * The retry flag is passed on unchanged; what it does is up to the app-log service.
     */
    public String addCommonParams(String url, boolean retry) {
        return AppLogManager.getAppLogService().addCommonParams(url, retry);
    }

    public void putCommonParams(Map<String, String> map, boolean retry) {
        AppLogManager.getAppLogService().putCommonParams(map, retry);
    }

    public String getDid() {
        return AppLogManager.getAppLogService().getDid();
    }

    public String getSsid() {
        return AppLogManager.getAppLogService().getSsid();
    }

    public String getOpenUdid() {
        return AppLogManager.getAppLogService().getOpenUdid();
    }

    public String getUdid() {
        return AppLogManager.getAppLogService().getUdid();
    }

    public String getAid() {
        return ServiceManager.getService(ICoreDataService.class).getConfig().appId;
    }
}
