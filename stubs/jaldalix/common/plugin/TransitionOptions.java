package jaldalix.common.plugin;

/** Stand-in for the image library's transition options; only passed along and held. */
public class TransitionOptions<CHILD, TranscodeType> {
}
