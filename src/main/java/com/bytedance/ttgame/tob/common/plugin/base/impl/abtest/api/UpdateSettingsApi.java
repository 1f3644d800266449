/*
 * Declares one HTTP GET to /service/settings/v3/ that returns a Call of SettingsApiResponse. Every
 * parameter except the first becomes a query value, while addCommonParams goes through the
 * AddCommonParam annotation instead of the query.
 */
package com.bytedance.ttgame.tob.common.plugin.base.impl.abtest.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;

import jaldalix.common.plugin.SettingsApiResponse;

public interface UpdateSettingsApi {
   @GET("/service/settings/v3/")
   Call<SettingsApiResponse> fetchSettings(@AddCommonParam boolean addCommonParams, @Query("caller_name") String callerName, @Query("device_id") long deviceId, @Query("aid") String aid, @Query("host_aid") String hostAid, @Query("host_version_code") long hostVersionCode, @Query("plugin_version_code") long pluginVersionCode);
}
