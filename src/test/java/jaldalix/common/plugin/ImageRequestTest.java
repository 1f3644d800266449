/*
 * Tests ImageRequestManager, the per-context manager that IImageLoaderService.with returns,
 * together with the GlideRequest builders it creates. Most builder checks compare a manager call
 * against plain(type), a RequestBuilder built directly from the manager's glide, context and type,
 * using assertBuilds, which also requires the result to be a GlideRequest. Request tracking is
 * observed through FakeRequest and FakeTarget, whose logs record calls in order, so each
 * log-string assertion checks an exact sequence. Lifecycle and connectivity events are driven by
 * hand, through a Robolectric activity controller, the manager's lifecycle field or a captured
 * connectivity listener.
 */
package jaldalix.common.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bytedance.ttgame.tob.common.host.base.api.glide.IImageLoaderService;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import standin.host.StandInHost;

/** ImageRequestManager and GlideRequest, from the manager the image loader service gives. */
@RunWith(RobolectricTestRunner.class)
public class ImageRequestTest {
    /**
     * The options asFile and downloadOnlyFor are expected to add: data-only disk caching, low
     * priority and no memory cache. downloadOnly() is expected to add only skipMemoryCache, not
     * this set.
     */
    private static final RequestOptions DOWNLOAD_ONLY =
            RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA).priority(Priority.LOW).skipMemoryCache(true);
    /**
     * The same application is passed to StandInHost.start and to with, so with(app) in any test
     * returns this test's manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The application-level manager; activity stop and start events must not pause it.
     */
    private ImageRequestManager manager;

    @Before
    public void setUp() {
        StandInHost.start(app);
        manager = ServiceManager.getService(IImageLoaderService.class).with(app);
    }

    /** Records what is done to it. */
    static class FakeRequest implements Request {
        /**
         * Each call appends its name and a space, so the order of begin, pause and clear can be
         * compared as one string such as "begin pause begin clear ".
         */
        final StringBuilder log = new StringBuilder();
        boolean running;

        public void begin() {
            log.append("begin ");
            running = true;
        }

        public void pause() {
            log.append("pause ");
            running = false;
        }

        public void clear() {
            log.append("clear ");
            running = false;
        }

        public boolean isRunning() {
            return running;
        }

        public boolean isComplete() {
            return false;
        }
    }

    /**
     * setRequest in the constructor binds the request before tracking starts, so getRequest shows
     * whether a later clear detached it.
     */
    static class FakeTarget extends ViewTarget<View, Object> {
        final StringBuilder log = new StringBuilder();

        FakeTarget(View view, Request request) {
            super(view);
            setRequest(request);
        }

        public void onResourceReady(Object resource, Transition<? super Object> transition) {
        }

        /**
         * These callbacks only log, recording the order in which the manager forwards stop, start
         * and destroy to its targets.
         */
        public void onStart() {
            log.append("start ");
        }

        public void onStop() {
            log.append("stop ");
        }

        public void onDestroy() {
            log.append("destroy ");
        }
    }

    /**
     * Every log in this class starts with "begin", because trackRequest begins the request as soon
     * as it is tracked.
     */
    private FakeTarget tracked(ImageRequestManager owner, FakeRequest request) {
        FakeTarget target = new FakeTarget(new View(app), request);
        owner.trackRequest(target, request);
        return target;
    }

    /** A plain builder with the manager's defaults, to compare with. */
    private <T> RequestBuilder<T> plain(Class<T> type) {
        // Reads the manager's package-visible glide and context fields and applies no default
        // options, giving the baseline that each manager call is compared against.
        return new RequestBuilder<>(manager.glide, manager, type, manager.context);
    }

    /**
     * The instanceof check runs first, so a builder of the wrong class fails before its contents
     * are compared with equals.
     */
    private static void assertBuilds(RequestBuilder<?> expected, RequestBuilder<?> actual) {
        assertTrue(actual instanceof GlideRequest);
        assertEquals(expected, actual);
    }

    @Test
    public void serviceGivesOneManagerPerContext() {
        IImageLoaderService service = ServiceManager.getService(IImageLoaderService.class);
        // The same context returns the same manager, while a ContextWrapper around app counts as a
        // different context and gets a manager of its own.
        assertSame(manager, service.with(app));
        assertNotSame(manager, service.with(new ContextWrapper(app)));
        assertBuilds(plain(Drawable.class).loadModel("u"), manager.loadStringRequest("u"));
    }

    @Test
    public void anActivitysManagerFollowsItsStopStartAndDestroy() {
        IImageLoaderService service = ServiceManager.getService(IImageLoaderService.class);
        // setup() carries the activity through create, start and resume, so the request tracked
        // next begins immediately.
        ActivityController<Activity> controller =
                Robolectric.buildActivity(Activity.class).setup();
        ImageRequestManager activityManager = service.with(controller.get());
        FakeRequest request = new FakeRequest();
        tracked(activityManager, request);

        // Stopping the activity pauses only its own manager; the application manager stays
        // running.
        controller.pause().stop();
        assertTrue(activityManager.isPaused());
        assertFalse(manager.isPaused());
        controller.restart().start();
        assertFalse(activityManager.isPaused());
        controller.pause().stop().destroy();
        // Trace: tracking gives begin, the first stop gives pause, restart gives begin, the second
        // stop gives pause, and destroy gives clear.
        assertEquals("begin pause begin pause clear ", request.log.toString());
        // Once the activity is destroyed, with returns a new manager for it, so the destroyed one
        // is no longer handed out.
        assertNotSame(activityManager, service.with(controller.get()));
    }

    @Test
    public void asAndLoadBuildersCarryTypeModelAndOptions() throws Exception {
        // asBitmap and asGif add a decode type, asDrawable adds nothing, and asFile adds
        // DOWNLOAD_ONLY. downloadOnly() differs from asFile and adds only skipMemoryCache(true).
        assertBuilds(plain(Bitmap.class).apply(RequestOptions.decodeTypeOf(Bitmap.class)), manager.asBitmap());
        assertBuilds(plain(GifDrawable.class).apply(RequestOptions.decodeTypeOf(GifDrawable.class)), manager.asGif());
        assertBuilds(plain(Drawable.class), manager.asDrawable());
        assertBuilds(plain(File.class).apply(DOWNLOAD_ONLY), manager.asFile());
        assertBuilds(plain(File.class).apply(DOWNLOAD_ONLY).loadModel("m"), manager.downloadOnlyFor("m"));
        assertBuilds(plain(File.class).apply(RequestOptions.skipMemoryCacheOf(true)), manager.downloadOnly());

        // Each load* method builds a Drawable request with its argument as the model unchanged;
        // the int 7 is compared as the boxed model.
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Drawable drawable = new ColorDrawable();
        Uri uri = Uri.parse("content://a/b");
        File file = new File("a.png");
        URL url = new URL("http://a/b.png");
        byte[] bytes = {1};
        Object object = new Object();
        assertBuilds(plain(Drawable.class).loadModel(bitmap), manager.loadBitmapRequest(bitmap));
        assertBuilds(plain(Drawable.class).loadModel(drawable), manager.loadDrawableRequest(drawable));
        assertBuilds(plain(Drawable.class).loadModel(uri), manager.loadUriRequest(uri));
        assertBuilds(plain(Drawable.class).loadModel(file), manager.loadFileRequest(file));
        assertBuilds(plain(Drawable.class).loadModel(7), manager.loadIntegerRequest(7));
        assertBuilds(plain(Drawable.class).loadModel(url), manager.loadUrlRequest(url));
        assertBuilds(plain(Drawable.class).loadModel(bytes), manager.loadBytesRequest(bytes));
        assertBuilds(plain(Drawable.class).loadModel(object), manager.loadObjectRequest(object));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void buildersNeverChangeSharedOptions() {
        ((GlideRequest<Bitmap>) manager.asBitmap()).apply(RequestOptions.skipMemoryCacheOf(true)).timeout(5);
        ((GlideRequest<File>) manager.asFile()).apply(RequestOptions.decodeTypeOf(File.class)).asFile().apply(RequestOptions.skipMemoryCacheOf(false));
        manager.asDrawable().apply(RequestOptions.decodeTypeOf(Drawable.class));

        assertEquals(RequestOptions.decodeTypeOf(Bitmap.class), manager.asBitmap().getRequestOptions());
        assertEquals(DOWNLOAD_ONLY, manager.asFile().getRequestOptions());
        // Switching a plain drawable builder to a file builder adds exactly DOWNLOAD_ONLY.
        assertEquals(DOWNLOAD_ONLY, ((GlideRequest<Drawable>) manager.asDrawable()).asFile().getRequestOptions());
        assertEquals(new RequestOptions(), manager.getDefaultRequestOptions());
    }

    @Test
    public void addApplyOptionsMergesAndReplaceOptionsReplaces() {
        // Captured before the merges; it is later checked to be still empty, so an options object
        // already handed out must not change when the defaults change.
        RequestOptions before = manager.getDefaultRequestOptions();
        // addApplyOptions returns the manager so calls can be chained. Repeated calls accumulate:
        // skipMemoryCache(true) followed by priority LOW gives both.
        assertSame(manager, manager.addApplyOptions(RequestOptions.skipMemoryCacheOf(true)));
        manager.addApplyOptions(new RequestOptions().priority(Priority.LOW));

        assertEquals(RequestOptions.skipMemoryCacheOf(true).priority(Priority.LOW), manager.asDrawable().getRequestOptions());
        assertEquals(new RequestOptions(), before);

        RequestOptions replacement = RequestOptions.decodeTypeOf(Bitmap.class);
        assertSame(manager, manager.replaceOptions(replacement));
        // Changing the replacement after handing it to replaceOptions must not reach the manager,
        // so the manager's defaults keep only the decode type.
        replacement.skipMemoryCache(true);
        assertEquals(RequestOptions.decodeTypeOf(Bitmap.class), manager.getDefaultRequestOptions());
    }

    @Test
    public void pauseResumeAndClearActOnTheTrackerOnTheMainThreadOnly() throws InterruptedException {
        FakeRequest request = new FakeRequest();
        tracked(manager, request);

        manager.pauseRequests();
        assertTrue(manager.isPaused());
        manager.resumeRequests();
        assertFalse(manager.isPaused());
        manager.clearRequests();
        assertTrue(manager.isPaused());
        // Trace: track gives begin, pauseRequests gives pause, resumeRequests gives begin, and
        // clearRequests gives clear. After clearRequests the manager also reports itself paused.
        assertEquals("begin pause begin clear ", request.log.toString());

        AtomicReference<Throwable> thrown = new AtomicReference<>();
        // Resuming from a thread other than the main thread must throw IllegalArgumentException
        // and leave the manager paused.
        Thread thread = new Thread(() -> {
            try {
                manager.resumeRequests();
            } catch (Throwable t) {
                thrown.set(t);
            }
        });
        thread.start();
        thread.join();
        assertTrue(thrown.get() instanceof IllegalArgumentException);
        assertTrue(manager.isPaused());
    }

    @Test
    public void pauseAllAndResumeAllReachTheDescendants() {
        // The third argument supplies a manager's descendants. Collections::emptySet makes the
        // child a leaf, and the parent's supplier returns only the child.
        ImageRequestManager child = new ImageRequestManager(manager.glide, new Lifecycle(), Collections::emptySet, app);
        ImageRequestManager parent = new ImageRequestManager(manager.glide, new Lifecycle(), () -> Collections.singleton(child), app);
        FakeRequest childRequest = new FakeRequest();
        tracked(child, childRequest);

        // Pausing the parent must also pause the child, which is reached through the supplier, and
        // resuming undoes both. The child's request logs pause, then begin.
        parent.pauseAllRequests();
        assertTrue(parent.isPaused() && child.isPaused());
        parent.resumeAllRequests();
        assertFalse(parent.isPaused() || child.isPaused());
        assertEquals("begin pause begin ", childRequest.log.toString());
    }

    @Test
    public void lifecycleStopStartAndDestroy() {
        FakeRequest request = new FakeRequest();
        FakeTarget target = tracked(manager, request);

        // The lifecycle field is driven directly, so no activity is involved.
        manager.lifecycle.onStop();
        assertTrue(manager.isPaused());
        manager.lifecycle.onStart();
        assertFalse(manager.isPaused());
        manager.lifecycle.onDestroy();
        // Destroy must clear the request, forward destroy to the target, and leave the target with
        // no request.
        assertEquals("begin pause begin clear ", request.log.toString());
        assertEquals("stop start destroy ", target.log.toString());
        assertNull(target.getRequest());

        // A manual pause holds across a later onStart; only resumeRequests undoes it.
        manager.pauseRequests();
        manager.lifecycle.onStart();
        assertTrue(manager.isPaused());
    }

    @Test
    public void onlyAReconnectRestartsRequests() {
        // The factory records the listener the manager registers and then delegates to glide.ef(),
        // whose monitors never report a change themselves, so only the calls below drive
        // connectivity.
        AtomicReference<ConnectivityMonitor.ConnectivityListener> listener = new AtomicReference<>();
        ImageRequestManager watched = new ImageRequestManager(manager.glide, new Lifecycle(), Collections::emptySet, new RequestTracker(),
                (context, l) -> {
                    listener.set(l);
                    return manager.glide.ef().build(context, l);
                }, app);
        FakeRequest request = new FakeRequest();
        tracked(watched, request);

        // Across the disconnect and the reconnect, the log grows by "clear begin", a single
        // restart of the request, which is expected after the reconnect only.
        listener.get().onConnectivityChanged(false);
        listener.get().onConnectivityChanged(true);
        assertEquals("begin clear begin ", request.log.toString());
    }

    @Test
    public void trackUntrackAndClearViewClearATargetsRequest() throws InterruptedException {
        View view = new View(app);
        FakeRequest request = new FakeRequest();
        FakeTarget target = new FakeTarget(view, request);
        manager.trackRequest(target, request);
        // Clearing by the view reaches the target built on that view, detaches its request and
        // clears it.
        manager.clear(view);
        assertNull(target.getRequest());
        assertEquals("begin clear ", request.log.toString());

        ImageRequestManager owner = new ImageRequestManager(manager.glide, new Lifecycle(), Collections::emptySet, app);
        FakeRequest owned = new FakeRequest();
        FakeTarget ownedTarget = tracked(owner, owned);
        // untrack on a manager that does not own the target returns false and leaves the request
        // attached. clear(target) must still clear it afterwards.
        assertFalse(manager.untrack(ownedTarget));
        assertSame(owned, ownedTarget.getRequest());
        manager.clear(ownedTarget);
        assertNull(ownedTarget.getRequest());
        assertEquals("begin clear ", owned.log.toString());

        FakeRequest loose = new FakeRequest();
        FakeTarget looseTarget = new FakeTarget(new View(app), loose);
        // A clear from a background thread is deferred: the request stays attached until the main
        // looper runs. The log holds only "clear " because this request was never tracked.
        Thread thread = new Thread(() -> manager.clear(looseTarget));
        thread.start();
        thread.join();
        assertSame(loose, looseTarget.getRequest());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(looseTarget.getRequest());
        assertEquals("clear ", loose.log.toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void optionSettersWriteGlideOptionsBackAndKeepEarlierOptions() {
        GlideRequest<Drawable> request = (GlideRequest<Drawable>) manager.asDrawable();
        // This option is applied before any GlideOptions setter; its skipMemoryCache must survive
        // the conversion shown next.
        request.apply(RequestOptions.skipMemoryCacheOf(true));
        assertSame(request, request.timeout(5));
        // After timeout, the builder holds GlideOptions. The next setters change that same object
        // in place and return the request.
        RequestOptions converted = request.getRequestOptions();
        assertSame(request, request.override(4).centerCrop().apply(Priority.LOW));

        assertSame(converted, request.getRequestOptions());
        assertEquals(new GlideOptions().timeout(5).override(4).centerCrop().apply(Priority.LOW).skipMemoryCache(true), converted);

        // autoClone makes the next setter act on a copy: converted keeps centerCrop, while the
        // request's new options have fitCenter in its place.
        request.autoClone().fitCenter();
        assertNotSame(converted, request.getRequestOptions());
        assertEquals(new GlideOptions().timeout(5).override(4).centerCrop().apply(Priority.LOW).skipMemoryCache(true), converted);
        assertEquals(new GlideOptions().timeout(5).override(4).fitCenter().apply(Priority.LOW).skipMemoryCache(true), request.getRequestOptions());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void builderCallsReturnTheGlideRequest() {
        GlideRequest<Drawable> request = (GlideRequest<Drawable>) manager.asDrawable();
        RequestListener<Drawable> first = new RequestListener<Drawable>() { };
        RequestListener<Drawable> second = new RequestListener<Drawable>() { };
        RequestBuilder<Drawable> thumb = manager.loadStringRequest("t");
        TransitionOptions<?, Drawable> transition = new TransitionOptions<>();
        // Every builder setter, including loadString and apply, must return the same GlideRequest
        // rather than a new builder.
        assertSame(request, request.listener(first).addListener(second).thumbnail(thumb).addThumbnail(thumb)
                .transition(transition).sizeMultiplierOf(0.5f).loadString("m").apply(RequestOptions.skipMemoryCacheOf(true)));
        // Each GlideRequest setter corresponds to a RequestBuilder *Request method, and loadString
        // corresponds to loadModel.
        RequestBuilder<Drawable> expected = plain(Drawable.class).listenerRequest(first).addListenerRequest(second)
                .thumbnailRequest(thumb).addThumbnailRequest(thumb).transitionRequest(transition).sizeMultiplierRequest(0.5f)
                .loadModel("m").apply(RequestOptions.skipMemoryCacheOf(true));
        assertEquals(expected, request);

        // copy is equal but distinct. Changing its timeout and model must leave the original equal
        // to expected.
        GlideRequest<Drawable> copy = request.copy();
        assertNotSame(request, copy);
        assertEquals(request, copy);
        assertTrue(request.clone() instanceof GlideRequest);
        copy.timeout(1).loadString("other");
        // asFile keeps the model and options already set and then adds DOWNLOAD_ONLY.
        GlideRequest<File> file = request.asFile();
        assertEquals(plain(File.class).loadModel("m").apply(RequestOptions.skipMemoryCacheOf(true)).apply(DOWNLOAD_ONLY), file);
        assertEquals(expected, request);

        // Calling through the RequestBuilder type checks that the hook methods also return the
        // GlideRequest.
        RequestBuilder<Drawable> hooks = request;
        Object model = new Object();
        assertSame(request, hooks.loadInteger(3));
        assertSame(request, hooks.loadObject(model));
        // loadObject replaces the model and leaves everything else as it was.
        assertEquals(expected.loadModel(model), request);
        // listenerRequest replaces earlier listeners and the array form of thumbnailRequest
        // replaces both thumbnails, while transition and size multiplier stay, as the next
        // expectation spells out.
        assertSame(request, hooks.listenerRequest(first).thumbnailRequest(new RequestBuilder[] {thumb}).loadIntegerRequest(3));
        assertEquals(plain(Drawable.class).listenerRequest(first).thumbnailRequest(thumb).transitionRequest(transition)
                .sizeMultiplierRequest(0.5f).loadModel(3).apply(RequestOptions.skipMemoryCacheOf(true)), request);
        assertTrue(hooks.cloneRequest() instanceof GlideRequest && hooks.asFileRequest() instanceof GlideRequest);
    }
}
