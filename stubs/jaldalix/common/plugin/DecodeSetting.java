package jaldalix.common.plugin;

/** Stand-in for the image library's decode setting; only passed along and held. */
public interface DecodeSetting {
}
