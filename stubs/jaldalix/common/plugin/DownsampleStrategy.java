package jaldalix.common.plugin;

/** Stand-in for the image library's downsample strategy; only passed along and held. */
public interface DownsampleStrategy {
}
