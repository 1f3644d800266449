package jaldalix.common.plugin;

/** Stand-in for the image library's option key under its second name. */
public interface ImageOption<T> extends Option<T> {
}
