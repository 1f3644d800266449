/*
 * Manages the image requests of one lifecycle scope on top of Glide. Builders come from asType,
 * which every as*, load* and download method reaches, and each builder is given this manager and
 * the wrapped context. trackRequest records each target in TargetTracker and runs its request in
 * RequestTracker. The Lifecycle this manager joins drives onStart, onStop and onDestroy, which
 * resume, pause and tear down both trackers. A connectivity monitor restarts requests when the
 * network returns. The pause, resume and query methods assert the main thread, and clear reposts
 * itself there.
 */
package jaldalix.common.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.io.File;
import java.net.URL;

public class ImageRequestManager implements ModelTypes, LifecycleListener {
    /**
     * Shared by all instances: asBitmap and asGif apply these two so that decoding produces a
     * Bitmap or a GifDrawable.
     */
    private static final RequestOptions BITMAP_OPTIONS = RequestOptions.decodeTypeOf(Bitmap.class).lock();
    private static final RequestOptions GIF_OPTIONS = RequestOptions.decodeTypeOf(GifDrawable.class).lock();
    /**
     * Used by asFile, and so by downloadOnlyFor: DATA disk caching, LOW priority and no memory
     * cache. downloadOnly applies only the memory-cache skip.
     */
    private static final RequestOptions DOWNLOAD_ONLY_OPTIONS = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA).priority(Priority.LOW).skipMemoryCache(true);
    /**
     * Kept in a field so onDestroy can cancel the registration if it was posted from a background
     * thread and has not run yet.
     */
    private final Runnable addSelfRunnable;
    private final ConnectivityMonitor connectivityMonitor;
    protected final Context context;
    protected final Glide glide;
    final Lifecycle lifecycle;
    private final Handler mainHandler;
    /**
     * Current base options. setDefaultOptions and replaceOptions overwrite them, addApplyOptions
     * merges into them, and getDefaultRequestOptions returns them.
     */
    private RequestOptions requestOptions;
    private final RequestTracker requestTracker;
    private final TargetTracker targetTracker;
    private final RequestTreeNode treeNode;

    /**
     * Restarts the tracker's requests only when connectivity comes back; a change to disconnected
     * does nothing.
     */
    static class ConnectivityListenerImpl implements ConnectivityMonitor.ConnectivityListener {
        private final RequestTracker requestTracker;

        ConnectivityListenerImpl(RequestTracker requestTracker) {
            this.requestTracker = requestTracker;
        }

        @Override
        public void onConnectivityChanged(boolean isConnected) {
            if (isConnected) {
                this.requestTracker.restartRequests();
            }
        }
    }

    /**
     * Lets clear(View) go through clear(Target) by giving the view a Target.
     */
    static class ViewTargetWrapper extends ViewTarget<View, Object> {
        ViewTargetWrapper(View view) {
            super(view);
        }

        @Override
        public void onResourceReady(Object resource, Transition<? super Object> transition) {
            transition = (Transition) ZeusTransformUtils.wrapperContextForParams(transition, Transition.class, "jaldalix.plugin.common");
        }
    }

    /**
     * Delegates to the package constructor with a new RequestTracker and the
     * ConnectivityMonitorFactory returned by glide.ef().
     */
    public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestTreeNode treeNode, Context context) {
        this(glide, (Lifecycle) ZeusTransformUtils.wrapperContextForParams(lifecycle, Lifecycle.class, "jaldalix.plugin.common"), (RequestTreeNode) ZeusTransformUtils.wrapperContextForParams(treeNode, RequestTreeNode.class, "jaldalix.plugin.common"), new RequestTracker(), glide.ef(), (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.common"));
    }

    /**
     * The trackers, handler and fields are all set before this manager registers with the
     * lifecycle, so any lifecycle callback after registration finds them set. The connectivity
     * monitor is built on the application context and joins the lifecycle whatever the thread. The
     * default options come from the registry returned by glide.eg(). Last, this manager is passed
     * to glide.a.
     */
    ImageRequestManager(final Glide glide, Lifecycle lifecycle, RequestTreeNode treeNode, RequestTracker requestTracker, ConnectivityMonitorFactory connectivityMonitorFactory, final Context context) {
        Context wrappedContext = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.common");
        this.targetTracker = new TargetTracker();
        this.addSelfRunnable = new Runnable() {
            public void run() {
                ImageRequestManager.this.lifecycle.addListener(ImageRequestManager.this);
            }
        };
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.glide = glide;
        this.lifecycle = (Lifecycle) ZeusTransformUtils.wrapperContextForParams(lifecycle, Lifecycle.class, "jaldalix.plugin.common");
        this.treeNode = (RequestTreeNode) ZeusTransformUtils.wrapperContextForParams(treeNode, RequestTreeNode.class, "jaldalix.plugin.common");
        this.requestTracker = requestTracker;
        this.context = ZeusTransformUtils.wrapperContext(wrappedContext, "jaldalix.plugin.common");
        this.connectivityMonitor = ((ConnectivityMonitorFactory) ZeusTransformUtils.wrapperContextForParams(connectivityMonitorFactory, ConnectivityMonitorFactory.class, "jaldalix.plugin.common")).build((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(wrappedContext.getApplicationContext(), "jaldalix.plugin.common"), Context.class, "jaldalix.plugin.common"), new ConnectivityListenerImpl(requestTracker));
        // Registration with the lifecycle has to happen on the main thread.
        if (Util.isOnBackgroundThread()) {
            // Until the posted runnable runs, this manager gets no lifecycle callbacks, although
            // the connectivity monitor below is added at once.
            this.mainHandler.post(this.addSelfRunnable);
        } else {
            this.lifecycle.addListener(this);
        }
        this.lifecycle.addListener(this.connectivityMonitor);
        setDefaultOptions(((GlideRegistry) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(glide.eg(), "jaldalix.plugin.common"), GlideRegistry.class, "jaldalix.plugin.common")).getDefaultRequestOptions());
        glide.a(this);
    }

    /**
     * Stores requestOptions.copy().autoCopy() in place of the current options; replaceOptions is
     * the chaining form of this method.
     */
    public void setDefaultOptions(RequestOptions requestOptions) {
        this.requestOptions = requestOptions.copy().autoCopy();
    }

    private void applyOptions(RequestOptions options) {
        this.requestOptions = this.requestOptions.apply(options);
    }

    /**
     * Merges options into the current ones through apply instead of replacing them, and returns
     * this for chaining. For example, addApplyOptions(a).addApplyOptions(b) applies a first and
     * then b.
     */
    public ImageRequestManager addApplyOptions(RequestOptions options) {
        applyOptions(options);
        return this;
    }

    public ImageRequestManager replaceOptions(RequestOptions options) {
        setDefaultOptions(options);
        return this;
    }

    /**
     * Each of these methods asserts the main thread before it touches requestTracker.
     */
    public boolean isPaused() {
        Util.assertMainThread();
        return this.requestTracker.isPaused();
    }

    public void pauseRequests() {
        Util.assertMainThread();
        this.requestTracker.pauseRequests();
    }

    /**
     * Calls requestTracker.pauseAllRequests; the tracker's clearRequests is called only by
     * onDestroy.
     */
    public void clearRequests() {
        Util.assertMainThread();
        this.requestTracker.pauseAllRequests();
    }

    public void pauseAllRequests() {
        Util.assertMainThread();
        // Pauses this manager first, then calls pauseRequests, not pauseAllRequests, on each
        // descendant from treeNode. No recursion happens here, so how deep the pause reaches
        // depends on what getDescendants returns.
        pauseRequests();
        for (Object descendant : this.treeNode.getDescendants()) {
            ((ImageRequestManager) ZeusTransformUtils.preCheckCast(descendant, ImageRequestManager.class, "jaldalix.plugin.common")).pauseRequests();
        }
    }

    public void resumeRequests() {
        Util.assertMainThread();
        this.requestTracker.resumeRequests();
    }

    public void resumeAllRequests() {
        Util.assertMainThread();
        // Same walk as pauseAllRequests, but resuming instead of pausing.
        resumeRequests();
        for (Object descendant : this.treeNode.getDescendants()) {
            ((ImageRequestManager) ZeusTransformUtils.preCheckCast(descendant, ImageRequestManager.class, "jaldalix.plugin.common")).resumeRequests();
        }
    }

    @Override
    public void onStart() {
        // Requests resume before the targets receive onStart, and onStop pauses requests before
        // the targets receive onStop.
        resumeRequests();
        this.targetTracker.onStart();
    }

    @Override
    public void onStop() {
        pauseRequests();
        this.targetTracker.onStop();
    }

    /**
     * Order matters. Each tracked target is cleared through clear() before both trackers are
     * emptied. The listeners are removed next, then the pending self-registration, then
     * glide.b(this).
     */
    @Override
    public void onDestroy() {
        this.targetTracker.onDestroy();
        // Runs after targetTracker.onDestroy. Each target goes through clear, which on a
        // background thread is reposted instead of run at once.
        for (Object trackedTarget : this.targetTracker.getAll()) {
            clear((Target) ZeusTransformUtils.preCheckCast(trackedTarget, Target.class, "jaldalix.plugin.common"));
        }
        this.targetTracker.clear();
        this.requestTracker.clearRequests();
        this.lifecycle.removeListener(this);
        this.lifecycle.removeListener(this.connectivityMonitor);
        // Without this step, a self-registration still queued from a background-thread
        // construction could add the destroyed manager back to the lifecycle.
        this.mainHandler.removeCallbacks(this.addSelfRunnable);
        this.glide.b(this);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        // Both methods build on asType and apply the shared options; asDrawable adds no options.
        return asType(Bitmap.class).apply(BITMAP_OPTIONS);
    }

    public RequestBuilder<GifDrawable> asGif() {
        return asType(GifDrawable.class).apply(GIF_OPTIONS);
    }

    public RequestBuilder<Drawable> asDrawable() {
        return asType(Drawable.class);
    }

    @Override
    public RequestBuilder<Drawable> loadBitmapRequest(Bitmap bitmap) {
        // Every load*Request method below builds a Drawable request through asDrawable and passes
        // the model to the matching load method. loadObjectRequest accepts any model through
        // loadModel.
        return asDrawable().loadBitmap(bitmap);
    }

    @Override
    public RequestBuilder<Drawable> loadDrawableRequest(Drawable drawable) {
        return asDrawable().loadDrawable(drawable);
    }

    @Override
    public RequestBuilder<Drawable> loadStringRequest(String str) {
        return asDrawable().loadString(str);
    }

    @Override
    public RequestBuilder<Drawable> loadUriRequest(Uri uri) {
        return asDrawable().loadUri(uri);
    }

    @Override
    public RequestBuilder<Drawable> loadFileRequest(File file) {
        return asDrawable().loadFile(file);
    }

    @Override
    public RequestBuilder<Drawable> loadIntegerRequest(Integer num) {
        return asDrawable().loadInteger(num);
    }

    @Override
    @Deprecated
    public RequestBuilder<Drawable> loadUrlRequest(URL url) {
        return asDrawable().loadUrl(url);
    }

    @Override
    public RequestBuilder<Drawable> loadBytesRequest(byte[] bytes) {
        return asDrawable().loadBytes(bytes);
    }

    @Override
    public RequestBuilder<Drawable> loadObjectRequest(Object obj) {
        return asDrawable().loadModel(obj);
    }

    public RequestBuilder<File> asFile() {
        return asType(File.class).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    public RequestBuilder<File> downloadOnlyFor(Object model) {
        return asFile().loadModel(model);
    }

    public RequestBuilder<File> downloadOnly() {
        // Unlike asFile, only the memory cache is skipped; disk strategy and priority are left as
        // they are.
        return asType(File.class).apply(RequestOptions.skipMemoryCacheOf(true));
    }

    public <ResourceType> RequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // Every builder in this class is created here, each as a new GlideRequest bound to glide,
        // this manager, the resource class and the wrapped context.
        return new GlideRequest<>(this.glide, this, resourceClass, this.context);
    }

    public void clear(View view) {
        clear(new ViewTargetWrapper(view));
    }

    /**
     * Clears the target. A null target is ignored. Off the main thread the
     * call is reposted to mainHandler and runs again there.
     */
    public void clear(Target<?> target) {
        Target wrappedTarget = (Target) ZeusTransformUtils.wrapperContextForParams(target, Target.class, "jaldalix.plugin.common");
        if (wrappedTarget != null) {
            if (Util.isOnMainThread()) {
                clearTarget(wrappedTarget);
            } else {
                // The reposted call runs clear again, which on the main thread reaches
                // clearTarget.
                final Target postedTarget = (Target) ZeusTransformUtils.wrapperContextForParams(wrappedTarget, Target.class, "jaldalix.plugin.common");
                this.mainHandler.post(new Runnable() {
                    public void run() {
                        ImageRequestManager.this.clear(postedTarget);
                    }
                });
            }
        }
    }

    /**
     * If untrack returns true, nothing more is done. Otherwise the method returns when
     * glide.a(target) is true or the target has no request. In every remaining case the request is
     * detached from the target and cleared, so a request that requestTracker does not hold is
     * still cleared.
     */
    private void clearTarget(Target<?> target) {
        Target wrappedTarget = (Target) ZeusTransformUtils.wrapperContextForParams(target, Target.class, "jaldalix.plugin.common");
        if (!untrack(wrappedTarget)) {
            if (this.glide.a(wrappedTarget) || wrappedTarget.getRequest() == null) {
                return;
            }
            Request request = wrappedTarget.getRequest();
            wrappedTarget.setRequest(null);
            request.clear();
        }
    }

    /**
     * Returns true when the target has no request, or when requestTracker.clearAndRemove removes
     * it; in that second case the target also leaves targetTracker and loses its request. Returns
     * false and changes nothing when the tracker does not remove the request. getRequest is called
     * on the wrapped target without a null check.
     */
    public boolean untrack(Target<?> target) {
        Target wrappedTarget = (Target) ZeusTransformUtils.wrapperContextForParams(target, Target.class, "jaldalix.plugin.common");
        Request request = wrappedTarget.getRequest();
        if (request == null) {
            return true;
        }
        if (!this.requestTracker.clearAndRemove(request)) {
            return false;
        }
        this.targetTracker.untrack(wrappedTarget);
        wrappedTarget.setRequest(null);
        return true;
    }

    /**
     * After this call the target receives onStart, onStop and onDestroy through targetTracker, and
     * untrack later removes both the target and its request.
     */
    void trackRequest(Target<?> target, Request request) {
        target = (Target) ZeusTransformUtils.wrapperContextForParams(target, Target.class, "jaldalix.plugin.common");
        request = (Request) ZeusTransformUtils.wrapperContextForParams(request, Request.class, "jaldalix.plugin.common");
        this.targetTracker.track(target);
        this.requestTracker.runRequest(request);
    }

    /**
     * Returns the field itself, so the caller sees the options as merged by addApplyOptions up to
     * this point.
     */
    RequestOptions getDefaultRequestOptions() {
        return this.requestOptions;
    }

    @Override
    public String toString() {
        return super.toString() + "{tracker=" + this.requestTracker + ", treeNode=" + this.treeNode + "}";
    }

    <T> TransitionOptions<?, T> getDefaultTransitionOptions(Class<T> tClass) {
        // Looked up from the registry returned by glide.eg() on every call; nothing is cached
        // here.
        return ((GlideRegistry) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(this.glide.eg(), "jaldalix.plugin.common"), GlideRegistry.class, "jaldalix.plugin.common")).getTransitionOptions(tClass);
    }
}
