package jaldalix.common.plugin;

/** Stand-in for the image library's resource transformation; only passed along and held. */
public interface Transformation<T> {
}
