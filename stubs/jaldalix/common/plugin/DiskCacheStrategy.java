package jaldalix.common.plugin;

/** Stand-in for the image library's disk cache strategy; only passed along and held. */
public class DiskCacheStrategy {
    /** Caches only the source data. */
    public static final DiskCacheStrategy DATA = new DiskCacheStrategy();
}
