/*
 * Builds the service registry for this plugin. registerServices maps each of three service
 * interfaces to its __ServiceConfig, which names the implementation and creates it through
 * newInstance. getLifecycleServices lists the interfaces that need lifecycle handling.
 */
package com.bytedance.ttgame.tob.framework.service.common;

import com.bytedance.ttgame.tob.common.host.base.api.glide.IImageLoaderService;
import com.bytedance.ttgame.tob.common.host.base.api.glide.IImageLoaderService__ServiceConfig;
import com.bytedance.ttgame.tob.common.plugin.api.IChannel;
import com.bytedance.ttgame.tob.common.plugin.api.IChannel__ServiceConfig;
import com.bytedance.ttgame.tob.common.plugin.api.abtest.IABTestService;
import com.bytedance.ttgame.tob.common.plugin.api.abtest.IABTestService__ServiceConfig;
import com.bytedance.ttgame.tob.framework.service.annotation.IService;
import com.bytedance.ttgame.tob.framework.service.annotation.IServiceConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleRegister__zeus_common_plugin implements IModuleRegister {
   public Map<Class<? extends IService>, IServiceConfig<? extends IService>> registerServices() {
      HashMap configMap = new HashMap();

      // Each put has its own try, so a Throwable while creating one config skips only that entry.
      // The returned map can therefore hold fewer than three entries.
      try {
         configMap.put(IImageLoaderService.class, new IImageLoaderService__ServiceConfig());
      } catch (Throwable ignored) {
      }

      try {
         configMap.put(IABTestService.class, new IABTestService__ServiceConfig());
      } catch (Throwable ignored) {
      }

      try {
         configMap.put(IChannel.class, new IChannel__ServiceConfig());
      } catch (Throwable ignored) {
      }

      return configMap;
   }

   public List<Class<? extends IService>> getLifecycleServices() {
      // Lists only IABTestService, the one config above whose isLifecycle returns true.
      ArrayList list = new ArrayList();

      try {
         list.add(IABTestService.class);
      } catch (Throwable ignored) {
      }

      return list;
   }
}
