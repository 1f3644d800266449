/*
 * Main-thread checks comparing the current and main loopers.
 */
package jaldalix.common.plugin;

import android.os.Looper;

/** Stand-in for the image library's thread checks. */
public final class Util {
    private Util() {
    }

    public static void assertMainThread() {
        if (!isOnMainThread()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isOnBackgroundThread() {
        return !isOnMainThread();
    }
}
