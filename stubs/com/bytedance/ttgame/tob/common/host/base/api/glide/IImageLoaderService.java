package com.bytedance.ttgame.tob.common.host.base.api.glide;

import android.content.Context;

import com.bytedance.ttgame.tob.common.host.base.api.glide.cache.IWriter;
import com.bytedance.ttgame.tob.framework.service.annotation.IService;

import java.io.File;

import jaldalix.common.plugin.ImageRequestManager;

/** Stand-in for the host's image loader API: a disk cache by string key, and request managers. */
public interface IImageLoaderService extends IService {
    File getFile(String key);

    void putFile(String key, File file);

    void putBytes(String key, byte[] data);

    void putWriter(String key, IWriter writer);

    void delete(String key);

    ImageRequestManager with(Context context);
}
