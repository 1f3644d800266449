package jaldalix.common.plugin;

/** Stand-in for the image library's target: it holds its request and follows the lifecycle. */
public interface Target<R> extends LifecycleListener {
    void onResourceReady(R resource, Transition<? super R> transition);

    void setRequest(Request request);

    Request getRequest();
}
