package jaldalix.common.plugin;

/** Stand-in for the image library's transformation under its second name. */
public interface ImageTransformation<T> extends Transformation<T> {
}
