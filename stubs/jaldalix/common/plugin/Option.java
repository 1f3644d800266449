package jaldalix.common.plugin;

/** Stand-in for the image library's typed option key; only passed along and held. */
public interface Option<T> {
}
