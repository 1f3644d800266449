package com.bytedance.ttgame.tob.common.host.framework.cache;

/** Stand-in for the host cache's listener of updates under one settings key. */
public interface CachedUpdateListener {
    void onUpdate();
}
