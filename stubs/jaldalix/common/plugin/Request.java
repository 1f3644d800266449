package jaldalix.common.plugin;

/** Stand-in for the image library's request: the states the trackers act on. */
public interface Request {
    void begin();

    void pause();

    void clear();

    boolean isRunning();

    boolean isComplete();
}
