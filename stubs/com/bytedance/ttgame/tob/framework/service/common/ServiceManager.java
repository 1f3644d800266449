package com.bytedance.ttgame.tob.framework.service.common;

import android.content.Context;

import com.bytedance.ttgame.tob.common.host.base.api.service.AbsLifecycleService;
import com.bytedance.ttgame.tob.framework.service.annotation.IService;
import com.bytedance.ttgame.tob.framework.service.annotation.IServiceConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host framework's service registry: it takes module registers, makes one
 * instance per service from its config on first lookup, and dispatches lifecycle events to the
 * lifecycle services in the order they were registered.
 */
public final class ServiceManager {
    private static final Map<Class<? extends IService>, IServiceConfig<? extends IService>> configs = new HashMap<>();
    private static final Map<Class<? extends IService>, IService> instances = new HashMap<>();
    private static final List<Class<? extends IService>> lifecycleServices = new ArrayList<>();

    private ServiceManager() {
    }

    /** Forgets every service, as a new host process would. */
    public static synchronized void clear() {
        configs.clear();
        instances.clear();
        lifecycleServices.clear();
    }

    public static synchronized void registerModule(IModuleRegister register) {
        configs.putAll(register.registerServices());
        for (Class<? extends IService> service : register.getLifecycleServices()) {
            if (!lifecycleServices.contains(service)) {
                lifecycleServices.add(service);
            }
        }
    }

    /** Registers a service the host implements itself. */
    public static synchronized <T extends IService> void registerService(Class<T> api, T instance) {
        instances.put(api, instance);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends IService> T getService(Class<T> api) {
        IService instance = instances.get(api);
        if (instance == null) {
            IServiceConfig<? extends IService> config = configs.get(api);
            if (config == null) {
                return null;
            }
            instance = config.newInstance();
            instances.put(api, instance);
        }
        return (T) instance;
    }

    public static synchronized List<Class<? extends IService>> getLifecycleServices() {
        return new ArrayList<>(lifecycleServices);
    }

    public static void dispatchLifecycle(Context context, String event) {
        dispatchLifecycle(context, event, false);
    }

    /** Only "init" has a handler on the lifecycle services; other events reach nothing here. */
    public static void dispatchLifecycle(Context context, String event, boolean sync) {
        for (Class<? extends IService> service : getLifecycleServices()) {
            IService instance = getService(service);
            if ("init".equals(event) && instance instanceof AbsLifecycleService) {
                ((AbsLifecycleService) instance).onInit(context);
            }
        }
    }
}
