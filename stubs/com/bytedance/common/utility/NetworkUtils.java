package com.bytedance.common.utility;

import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/** Stand-in for the network library's url helpers. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** "k1=v1&k2=v2", each key and value url-encoded in the given charset. */
    public static String format(List<Pair<String, String>> params, String encoding) {
        StringBuilder builder = new StringBuilder();
        try {
            for (Pair<String, String> param : params) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(param.first, encoding)).append('=')
                        .append(param.second == null ? "" : URLEncoder.encode(param.second, encoding));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        return builder.toString();
    }
}
