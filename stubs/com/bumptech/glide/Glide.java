package com.bumptech.glide;

import android.content.Context;

import jaldalix.common.plugin.ConnectivityMonitor;
import jaldalix.common.plugin.ConnectivityMonitorFactory;
import jaldalix.common.plugin.GlideRegistry;
import jaldalix.common.plugin.ImageRequestManager;
import jaldalix.common.plugin.Target;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the image library the host bundles: one instance per process, holding the registry,
 * the connectivity monitor factory and the registered request managers. The one-letter members
 * keep the host build's obfuscated names.
 */
public class Glide {
    private static Glide glide;
    private final GlideRegistry registry = new GlideRegistry();
    private final List<ImageRequestManager> managers = new CopyOnWriteArrayList<>();
    /** Nothing watches the network here, so the monitors it builds never report a change. */
    private final ConnectivityMonitorFactory connectivityMonitorFactory = (context, listener) -> new ConnectivityMonitor() {
    };

    public static synchronized Glide get(Context context) {
        if (glide == null) {
            glide = new Glide();
        }
        return glide;
    }

    /** The connectivity monitor factory. */
    public ConnectivityMonitorFactory ef() {
        return connectivityMonitorFactory;
    }

    /** The registry. */
    public GlideRegistry eg() {
        return registry;
    }

    /** Registers a request manager. */
    public void a(ImageRequestManager manager) {
        managers.add(manager);
    }

    /** Unregisters a request manager. */
    public void b(ImageRequestManager manager) {
        managers.remove(manager);
    }

    /** Whether a registered manager untracked the target. */
    public boolean a(Target<?> target) {
        for (ImageRequestManager manager : managers) {
            if (manager.untrack(target)) {
                return true;
            }
        }
        return false;
    }
}
