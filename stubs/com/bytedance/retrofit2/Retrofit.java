package com.bytedance.retrofit2;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.frameworks.baselib.network.queryfilter.QueryFilterEngine;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.ttgame.tob.common.host.framework.network.ttnet.TTRetrofitFactory;
import com.bytedance.ttnet.TTNetInit;
import com.bytedance.ttnet.http.HttpRequestInfo;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the network library's Retrofit: create(Class) makes a real HTTP GET for each
 * annotated interface method, runs @AddCommonParam urls through the installed ApiProcessHook and
 * the query filter, parses the JSON body with Gson into the call's type, and reports each call to
 * the installed hooks.
 */
public class Retrofit {
    private static final Gson GSON = new Gson();
    private final String baseUrl;

    public Retrofit(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? method.invoke(this, args) : newCall(method, args));
    }

    private Call<Object> newCall(Method method, Object[] args) throws IOException {
        StringBuilder url = new StringBuilder(baseUrl.replaceAll("/+$", ""))
                .append(method.getAnnotation(GET.class).value());
        boolean addCommonParams = false;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Query) {
                    url.append(url.indexOf("?") < 0 ? '?' : '&')
                            .append(URLEncoder.encode(((Query) annotation).value(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(args[i]), "UTF-8"));
                } else if (annotation instanceof AddCommonParam) {
                    addCommonParams = Boolean.TRUE.equals(args[i]);
                }
            }
        }
        NetworkParams.ApiProcessHook<HttpRequestInfo> apiHook = TTNetInit.getApiProcessHook();
        String finalUrl = addCommonParams && apiHook != null ? apiHook.addCommonParams(url.toString(), false) : url.toString();
        String requestUrl = QueryFilterEngine.inst().filterUrl(finalUrl);
        Type bodyType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        // Each Call this stub returns can run execute any number of times, sending a new request
        // each time, unlike Retrofit, whose Call throws IllegalStateException on a second execute.
        return () -> execute(requestUrl, bodyType);
    }

    private Response<Object> execute(String url, Type bodyType) throws IOException {
        long sendTime = System.currentTimeMillis();
        HttpRequestInfo info = new HttpRequestInfo();
        NetworkParams.ApiProcessHook<HttpRequestInfo> apiHook = TTNetInit.getApiProcessHook();
        NetworkParams.MonitorProcessHook<HttpRequestInfo> monitorHook = TTNetInit.getMonitorProcessHook();
        try {
            URL target = new URL(url);
            info.remoteIp = InetAddress.getByName(target.getHost()).getHostAddress();
            HttpURLConnection connection = (HttpURLConnection) target.openConnection();
            connection.setRequestProperty("User-Agent", TTRetrofitFactory.getUserAgent());
            info.httpStatus = connection.getResponseCode();
            info.logId = connection.getHeaderField("x-tt-logid");
            if (info.httpStatus / 100 != 2) {
                connection.disconnect();
                throw new IOException("HTTP " + info.httpStatus + " for " + url);
            }
            Object body;
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                body = GSON.fromJson(reader, bodyType);
            }
            long duration = System.currentTimeMillis() - sendTime;
            if (apiHook != null) {
                apiHook.handleApiOk(url, duration, info);
            }
            if (monitorHook != null) {
                monitorHook.monitorApiOk(duration, sendTime, url, info);
            }
            return new Response<>(body);
        } catch (IOException | RuntimeException e) {
            long duration = System.currentTimeMillis() - sendTime;
            if (apiHook != null) {
                apiHook.handleApiError(url, e, duration, info);
            }
            if (monitorHook != null) {
                monitorHook.monitorApiError(duration, sendTime, url, info, e);
            }
            throw e;
        }
    }
}
