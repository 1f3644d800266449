package com.bytedance.ttgame.tob.common.host.framework.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's app lifecycle watcher: it counts the started activities of the
 * application and tells its listeners each time the app comes to the foreground.
 */
public final class AppLifecycleManager implements Application.ActivityLifecycleCallbacks {
    private static final AppLifecycleManager INSTANCE = new AppLifecycleManager();
    private final List<LifecycleAdapter> listeners = new ArrayList<>();
    private int startedActivities;

    public static AppLifecycleManager getInstance() {
        return INSTANCE;
    }

    public abstract static class LifecycleAdapter {
        public void enterForeground() {
        }
    }

    /** Called by the host once its application exists. */
    public void attach(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public synchronized void registerLifecycleListener(LifecycleAdapter listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        List<LifecycleAdapter> told;
        synchronized (this) {
            if (startedActivities++ > 0) {
                return;
            }
            told = new ArrayList<>(listeners);
        }
        for (LifecycleAdapter listener : told) {
            listener.enterForeground();
        }
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    /** Forgets listeners and counts, as a new host process would. */
    public synchronized void clear() {
        listeners.clear();
        startedActivities = 0;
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

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
