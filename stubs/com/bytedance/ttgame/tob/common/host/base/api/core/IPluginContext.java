package com.bytedance.ttgame.tob.common.host.base.api.core;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the host's plug-in context API: the net utils a plug-in hands to the host. */
public interface IPluginContext {
    interface NetUtils {
        void addCommonParamsHandler(ICommonParamsHandler handler);

        String addCommonParams(String url, boolean isApi, Map<String, String> sdkParams);

        String getCustomParams();

        void setCronetEnableState(boolean enable);

        String getUrlAfterHandle(String rawUrl, boolean isApi, HashMap<String, String> sdkParams);

        interface ICommonParamsHandler {
            void handleCommonParams(String url, Map<String, String> params);

            void handleCustomParams(JSONObject custom) throws JSONException;
        }
    }
}
