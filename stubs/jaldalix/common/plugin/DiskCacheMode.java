package jaldalix.common.plugin;

/** Stand-in for the image library's disk cache strategy under its second name. */
public class DiskCacheMode extends DiskCacheStrategy {
}
