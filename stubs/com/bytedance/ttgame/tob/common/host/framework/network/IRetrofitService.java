package com.bytedance.ttgame.tob.common.host.framework.network;

import com.bytedance.retrofit2.Retrofit;
import com.bytedance.ttgame.tob.framework.service.annotation.IService;

/** Stand-in for the host's network service: a Retrofit for a base url. */
public interface IRetrofitService extends IService {
    Retrofit getRetrofit(String baseUrl);
}
