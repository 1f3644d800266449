package jaldalix.common.plugin;

/** Stand-in for the image library's resource encoder; only passed along and held. */
public interface Encoder {
}
