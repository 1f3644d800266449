package com.bytedance.frameworks.baselib.network.queryfilter;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the network library's query filter: it keeps the app's local config and applies
 * its "rm" actions (query keys removed for matching hosts and path prefixes) to request urls.
 * Other actions, such as body encryption, are kept but not carried out here.
 */
public final class QueryFilterEngine {
    private static final QueryFilterEngine INSTANCE = new QueryFilterEngine();
    private volatile JSONObject config = new JSONObject();

    public static QueryFilterEngine inst() {
        return INSTANCE;
    }

    public void setLocalCommonParamsConfig(String json) throws JSONException {
        config = new JSONObject(json);
    }

    public String filterUrl(String url) {
        JSONObject data = config.optJSONObject("data");
        if (data == null || data.optInt("query_filter_enabled") != 1) {
            return url;
        }
        JSONArray actions = data.optJSONArray("query_filter_actions");
        Uri uri = Uri.parse(url);
        for (int i = 0; actions != null && i < actions.length(); i++) {
            JSONObject action = actions.optJSONObject(i);
            JSONObject param = action == null ? null : action.optJSONObject("param");
            if (param == null || !"rm".equals(action.optString("action"))
                    || !matches(param.optJSONArray("host_group"), uri.getHost(), false)
                    || !matches(param.optJSONArray("prefix_group"), uri.getPath(), true)) {
                continue;
            }
            JSONArray removed = param.optJSONArray("remove_list");
            Uri.Builder builder = uri.buildUpon().clearQuery();
            for (String name : uri.getQueryParameterNames()) {
                if (!contains(removed, name)) {
                    for (String value : uri.getQueryParameters(name)) {
                        builder.appendQueryParameter(name, value);
                    }
                }
            }
            uri = builder.build();
        }
        return uri.toString();
    }

    private static boolean matches(JSONArray group, String value, boolean prefix) {
        for (int i = 0; group != null && value != null && i < group.length(); i++) {
            String entry = group.optString(i);
            if ("*".equals(entry) || (prefix ? value.startsWith(entry) : value.equals(entry))) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(JSONArray list, String value) {
        for (int i = 0; list != null && i < list.length(); i++) {
            if (value.equals(list.optString(i))) {
                return true;
            }
        }
        return false;
    }
}
