package jaldalix.common.plugin;

/** Stand-in for the image library's lifecycle listener. */
public interface LifecycleListener {
    default void onStart() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }
}
