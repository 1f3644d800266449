package com.bytedance.ttgame.tob.common.host.base.api.applog;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

import java.util.Map;

/** Stand-in for the host's app-log service: device ids, the log header and its common params. */
public interface IAppLogService extends IService {
    String getDid();

    String getSsid();

    String getOpenUdid();

    String getUdid();

    void setHeaderInfo(Map<String, Object> header);

    void setExternalAbVersion(String version);

    String addCommonParams(String url, boolean retry);

    void putCommonParams(Map<String, String> params, boolean retry);
}
