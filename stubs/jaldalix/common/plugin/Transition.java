package jaldalix.common.plugin;

/** Stand-in for the image library's transition onto a target; only passed along. */
public interface Transition<R> {
}
