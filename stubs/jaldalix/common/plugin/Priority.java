package jaldalix.common.plugin;

/** Stand-in for the image library's load priority; only passed along and held. */
public class Priority {
    public static final Priority LOW = new Priority();
}
