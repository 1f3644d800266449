/*
 * Binds IABTestService to ABTestService for the service registry and creates a new instance on
 * each newInstance call. isLifecycle returns true, which matches the module register listing this
 * interface in getLifecycleServices.
 */
package com.bytedance.ttgame.tob.common.plugin.api.abtest;

import com.bytedance.ttgame.tob.common.plugin.base.impl.abtest.ABTestService;
import com.bytedance.ttgame.tob.framework.service.annotation.IServiceConfig;

public class IABTestService__ServiceConfig implements IServiceConfig<IABTestService> {
   @Override
   public IABTestService newInstance() {
      return new ABTestService();
   }

   public String getApiName() {
      return "com.bytedance.ttgame.tob.common.plugin.api.abtest.IABTestService";
   }

   public String getImplName() {
      return "com.bytedance.ttgame.tob.common.plugin.base.impl.abtest.ABTestService";
   }

   public boolean isLifecycle() {
      return true;
   }
}
