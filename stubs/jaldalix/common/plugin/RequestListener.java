package jaldalix.common.plugin;

/** Stand-in for the image library's request listener; builders hold it, nothing loads to call it. */
public interface RequestListener<R> {
}
