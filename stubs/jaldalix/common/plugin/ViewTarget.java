package jaldalix.common.plugin;

import android.view.View;

/**
 * Stand-in for the image library's view target. The request is kept as the view's tag, so any
 * target made for the same view finds it.
 */
public abstract class ViewTarget<T extends View, Z> implements Target<Z> {
    private final T view;

    public ViewTarget(T view) {
        this.view = view;
    }

    @Override
    public void setRequest(Request request) {
        view.setTag(request);
    }

    @Override
    public Request getRequest() {
        return (Request) view.getTag();
    }
}
