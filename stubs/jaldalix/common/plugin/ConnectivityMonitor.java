package jaldalix.common.plugin;

/** Stand-in for the image library's connectivity monitor: it follows its manager's lifecycle. */
public interface ConnectivityMonitor extends LifecycleListener {
    interface ConnectivityListener {
        void onConnectivityChanged(boolean isConnected);
    }
}
