package com.bytedance.ttgame.tob.common.plugin.base.impl.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bytedance.ttgame.tob.common.host.base.api.glide.IImageLoaderService;
import com.bytedance.ttgame.tob.common.host.base.api.glide.cache.IWriter;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jaldalix.common.plugin.DiskCacheManager;
import jaldalix.common.plugin.ImageRequestManager;
import jaldalix.common.plugin.Lifecycle;

/**
 * The host's image loader service: the disk cache calls go to DiskCacheManager, and with(context)
 * gives the one request manager of that context, kept for the life of the service.
 */
public class GlideImageLoaderService implements IImageLoaderService {
    private final Map<Context, ImageRequestManager> managers = new HashMap<>();

    @Override
    public File getFile(String key) {
        return DiskCacheManager.INSTANCE.getFile(key);
    }

    @Override
    public void putFile(String key, File file) {
        DiskCacheManager.INSTANCE.putFile(key, file);
    }

    @Override
    public void putBytes(String key, byte[] data) {
        DiskCacheManager.INSTANCE.putBytes(key, data);
    }

    @Override
    public void putWriter(String key, IWriter writer) {
        DiskCacheManager.INSTANCE.putWriter(key, writer);
    }

    @Override
    public void delete(String key) {
        DiskCacheManager.INSTANCE.delete(key);
    }

    /** The manager has its own lifecycle and no managers below it. */
    @Override
    public synchronized ImageRequestManager with(Context context) {
        ImageRequestManager manager = managers.get(context);
        if (manager == null) {
            manager = new ImageRequestManager(Glide.get(context), new Lifecycle(), Collections::emptySet, context);
            managers.put(context, manager);
        }
        return manager;
    }
}
