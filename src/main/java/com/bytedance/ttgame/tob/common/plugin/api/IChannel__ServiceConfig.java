/*
 * Binds IChannel to RealChannel for the service registry. newInstance builds a new RealChannel on
 * each call, the name getters return both fully qualified names, and isLifecycle is false.
 */
package com.bytedance.ttgame.tob.common.plugin.api;

import com.bytedance.ttgame.tob.common.plugin.main.RealChannel;
import com.bytedance.ttgame.tob.framework.service.annotation.IServiceConfig;

public class IChannel__ServiceConfig implements IServiceConfig<IChannel> {
   @Override
   public IChannel newInstance() {
      return new RealChannel();
   }

   public String getApiName() {
      return "com.bytedance.ttgame.tob.common.plugin.api.IChannel";
   }

   public String getImplName() {
      return "com.bytedance.ttgame.tob.common.plugin.main.RealChannel";
   }

   public boolean isLifecycle() {
      return false;
   }
}
