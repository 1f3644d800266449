package com.bytedance.ttgame.tob.common.host.delegate.api;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

/** Stand-in for the host's delegate service: what the outer host app does for the network. */
public interface HostService extends IService {
    TTNetDelegate getTtNetDelegate();

    interface TTNetDelegate {
        void callOutterHostPrepareNetwork();

        /** True when the outer host has set up the network itself. */
        Boolean callOutterHostInitNetwork();
    }
}
