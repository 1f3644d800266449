package com.bytedance.ttgame.tob.common.plugin.base.impl.glide;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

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
 * gives the one request manager of that context. An activity's manager follows the activity: it
 * resumes its requests on start, pauses them on stop, and is destroyed and dropped with it. Other
 * contexts keep theirs for the life of the service.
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
            Lifecycle lifecycle = new Lifecycle();
            manager = new ImageRequestManager(Glide.get(context), lifecycle, Collections::emptySet, context);
            managers.put(context, manager);
            if (context instanceof Activity) {
                ((Activity) context).getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycle((Activity) context, lifecycle));
            }
        }
        return manager;
    }

    /** Tells one activity's start, stop and destroy to the lifecycle of its manager. */
    private class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
        private final Activity activity;
        private final Lifecycle lifecycle;

        ActivityLifecycle(Activity activity, Lifecycle lifecycle) {
            this.activity = activity;
            this.lifecycle = lifecycle;
        }

        @Override
        public void onActivityStarted(Activity started) {
            if (started == activity) {
                lifecycle.onStart();
            }
        }

        @Override
        public void onActivityStopped(Activity stopped) {
            if (stopped == activity) {
                lifecycle.onStop();
            }
        }

        @Override
        public void onActivityDestroyed(Activity destroyed) {
            if (destroyed == activity) {
                synchronized (GlideImageLoaderService.this) {
                    managers.remove(activity);
                }
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                lifecycle.onDestroy();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
