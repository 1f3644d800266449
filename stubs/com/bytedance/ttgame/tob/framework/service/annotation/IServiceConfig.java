package com.bytedance.ttgame.tob.framework.service.annotation;

/** Stand-in for the host framework's binding of a service interface to its implementation. */
public interface IServiceConfig<T extends IService> {
    T newInstance();

    String getApiName();

    String getImplName();

    boolean isLifecycle();
}
