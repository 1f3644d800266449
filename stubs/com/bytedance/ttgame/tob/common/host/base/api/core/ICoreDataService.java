package com.bytedance.ttgame.tob.common.host.base.api.core;

import android.content.Context;
import android.util.Pair;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

import org.json.JSONObject;

/** Stand-in for the host's core data service: what the host knows of the app and its own build. */
public interface ICoreDataService extends IService {
    Context getAppContext();

    SdkConfig getConfig();

    String getEnv();

    boolean isRunningCloud();

    int getIsCloudGameValue();

    Pair<String, Integer> getHostVersion();

    Pair<String, Integer> getPluginVersion();

    String getPackageChannel();

    String getTicketId();

    String getUserId();

    void sendLog(String event, JSONObject params);
}
