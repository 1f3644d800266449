/*
 * Service config that binds IImageLoaderService to GlideImageLoaderService. newInstance creates a
 * new implementation on every call, the two name methods return both fully qualified class names
 * as strings, and isLifecycle returns false.
 */
package com.bytedance.ttgame.tob.common.host.base.api.glide;

import com.bytedance.ttgame.tob.common.plugin.base.impl.glide.GlideImageLoaderService;
import com.bytedance.ttgame.tob.framework.service.annotation.IServiceConfig;

public class IImageLoaderService__ServiceConfig implements IServiceConfig<IImageLoaderService> {
   @Override
   public IImageLoaderService newInstance() {
      return new GlideImageLoaderService();
   }

   public String getApiName() {
      return "com.bytedance.ttgame.tob.common.host.base.api.glide.IImageLoaderService";
   }

   public String getImplName() {
      return "com.bytedance.ttgame.tob.common.plugin.base.impl.glide.GlideImageLoaderService";
   }

   public boolean isLifecycle() {
      return false;
   }
}
