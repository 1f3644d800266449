package jaldalix.common.plugin;

import java.io.File;

/** Stand-in for the image library's disk cache factory. */
public final class DiskCacheFactory {
    private DiskCacheFactory() {
    }

    /** A cache in the directory holding at most maxSize bytes. */
    public static DiskCache create(File directory, long maxSize) {
        return new DiskCache(directory, maxSize);
    }
}
