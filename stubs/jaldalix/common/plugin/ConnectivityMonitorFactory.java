package jaldalix.common.plugin;

import android.content.Context;

/** Stand-in for the image library's factory of connectivity monitors. */
public interface ConnectivityMonitorFactory {
    ConnectivityMonitor build(Context context, ConnectivityMonitor.ConnectivityListener listener);
}
