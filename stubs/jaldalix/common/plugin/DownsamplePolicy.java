package jaldalix.common.plugin;

/** Stand-in for the image library's downsample strategy under its second name. */
public interface DownsamplePolicy extends DownsampleStrategy {
}
