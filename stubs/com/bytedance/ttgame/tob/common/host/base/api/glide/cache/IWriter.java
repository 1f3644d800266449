package com.bytedance.ttgame.tob.common.host.base.api.glide.cache;

import java.io.File;

/** Stand-in for the host's cache writer: fills a cache file, telling whether it succeeded. */
public interface IWriter {
    boolean write(File file);
}
