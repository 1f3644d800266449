package com.bytedance.ttgame.tob.common.host.base.api.core;

/** Stand-in for the host's app configuration, read through ICoreDataService.getConfig(). */
public class SdkConfig {
    public String appId;
    public int osdkPkgType;
}
