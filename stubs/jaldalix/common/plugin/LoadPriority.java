package jaldalix.common.plugin;

/** Stand-in for the image library's load priority under its second name. */
public class LoadPriority extends Priority {
}
