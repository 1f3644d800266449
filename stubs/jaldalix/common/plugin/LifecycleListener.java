package jaldalix.common.plugin;

/** Stand-in for the image library's lifecycle listener. */
public interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroy();
}
