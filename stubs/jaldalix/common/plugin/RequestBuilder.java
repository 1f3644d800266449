/*
 * The second constructor gives the new builder the other builder's model and a copy of its
 * options, but empty listener and thumbnail lists and the manager's default transition for the new
 * class; asFileRequest relies on this and then applies the download-only options. The single
 * listener and thumbnail setters replace their lists, while the add forms append. Every load
 * method only records the model, and the Object-returning forms also return this builder. Equality
 * compares all held state, but hashCode uses only the transcode class and options, so equal
 * builders still get equal hashes.
 */
package jaldalix.common.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for the image library's request builder: it holds the model, its own options, the
 * listeners, the thumbnails, the transition and the thumbnail size multiplier; nothing is loaded.
 * Every hook returns this builder. The builder starts from a copy of its manager's options, so
 * applying options never changes a shared instance.
 */
public class RequestBuilder<TranscodeType> implements Cloneable {
    protected static final RequestOptions DOWNLOAD_ONLY_OPTIONS =
            RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA).priority(Priority.LOW).skipMemoryCache(true).lock();
    private final Glide glide;
    private final ImageRequestManager requestManager;
    private final Class<TranscodeType> transcodeClass;
    private final Context context;
    protected RequestOptions requestOptions;
    private Object model;
    private List<RequestListener<TranscodeType>> listeners = new ArrayList<>();
    private List<RequestBuilder<TranscodeType>> thumbnails = new ArrayList<>();
    private TransitionOptions<?, ? super TranscodeType> transitionOptions;
    private Float thumbSizeMultiplier;

    protected RequestBuilder(Glide glide, ImageRequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        this.glide = glide;
        this.requestManager = requestManager;
        this.transcodeClass = transcodeClass;
        this.context = context;
        this.requestOptions = requestManager.getDefaultRequestOptions().copy();
        this.transitionOptions = requestManager.getDefaultTransitionOptions(transcodeClass);
    }

    /** The other builder's model and options under a new transcode class. */
    protected RequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        this(other.glide, other.requestManager, transcodeClass, other.context);
        this.model = other.model;
        this.requestOptions = other.requestOptions.copy();
    }

    protected RequestOptions getRequestOptions() {
        return requestOptions;
    }

    public RequestBuilder<TranscodeType> apply(RequestOptions options) {
        return applyRequest(options);
    }

    public RequestBuilder<TranscodeType> applyRequest(RequestOptions options) {
        requestOptions = requestOptions.apply(options);
        return this;
    }

    public RequestBuilder<TranscodeType> transitionRequest(TransitionOptions<?, ? super TranscodeType> options) {
        transitionOptions = options;
        return this;
    }

    public RequestBuilder<TranscodeType> listenerRequest(RequestListener<TranscodeType> listener) {
        listeners.clear();
        listeners.add(listener);
        return this;
    }

    public RequestBuilder<TranscodeType> addListenerRequest(RequestListener<TranscodeType> listener) {
        listeners.add(listener);
        return this;
    }

    public RequestBuilder<TranscodeType> thumbnailRequest(RequestBuilder<TranscodeType> thumbnail) {
        thumbnails.clear();
        thumbnails.add(thumbnail);
        return this;
    }

    public RequestBuilder<TranscodeType> thumbnailRequest(RequestBuilder<TranscodeType>[] thumbnails) {
        this.thumbnails = new ArrayList<>(Arrays.asList(thumbnails));
        return this;
    }

    public RequestBuilder<TranscodeType> addThumbnailRequest(RequestBuilder<TranscodeType> thumbnail) {
        thumbnails.add(thumbnail);
        return this;
    }

    public RequestBuilder<TranscodeType> sizeMultiplierRequest(float sizeMultiplier) {
        thumbSizeMultiplier = sizeMultiplier;
        return this;
    }

    /** A File builder of this model and options, with the download-only options. */
    public RequestBuilder<File> asFileRequest() {
        return new RequestBuilder<>(File.class, this).applyRequest(DOWNLOAD_ONLY_OPTIONS);
    }

    /** A copy owning its options and lists. */
    @SuppressWarnings("unchecked")
    public RequestBuilder<TranscodeType> cloneRequest() {
        try {
            RequestBuilder<TranscodeType> copy = (RequestBuilder<TranscodeType>) super.clone();
            copy.requestOptions = requestOptions.copy();
            copy.listeners = new ArrayList<>(listeners);
            copy.thumbnails = new ArrayList<>(thumbnails);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    private RequestBuilder<TranscodeType> model(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<TranscodeType> loadModel(Object model) {
        return model(model);
    }

    public RequestBuilder<TranscodeType> loadBitmap(Bitmap bitmap) {
        return model(bitmap);
    }

    public RequestBuilder<TranscodeType> loadDrawable(Drawable drawable) {
        return model(drawable);
    }

    public RequestBuilder<TranscodeType> loadString(String string) {
        return model(string);
    }

    public RequestBuilder<TranscodeType> loadUri(Uri uri) {
        return model(uri);
    }

    public RequestBuilder<TranscodeType> loadFile(File file) {
        return model(file);
    }

    public RequestBuilder<TranscodeType> loadInteger(Integer resourceId) {
        return model(resourceId);
    }

    @Deprecated
    public RequestBuilder<TranscodeType> loadUrl(URL url) {
        return model(url);
    }

    public RequestBuilder<TranscodeType> loadBytes(byte[] bytes) {
        return model(bytes);
    }

    public Object loadBitmapModel(Bitmap bitmap) {
        return model(bitmap);
    }

    public Object loadDrawableModel(Drawable drawable) {
        return model(drawable);
    }

    public Object loadStringModel(String string) {
        return model(string);
    }

    public Object loadUriModel(Uri uri) {
        return model(uri);
    }

    public Object loadFileModel(File file) {
        return model(file);
    }

    @Deprecated
    public Object loadUrlModel(URL url) {
        return model(url);
    }

    public Object loadBytesModel(byte[] bytes) {
        return model(bytes);
    }

    public Object loadObject(Object model) {
        return model(model);
    }

    public RequestBuilder<TranscodeType> loadBitmapRequest(Bitmap bitmap) {
        return model(bitmap);
    }

    public RequestBuilder<TranscodeType> loadDrawableRequest(Drawable drawable) {
        return model(drawable);
    }

    public RequestBuilder<TranscodeType> loadStringRequest(String string) {
        return model(string);
    }

    public RequestBuilder<TranscodeType> loadUriRequest(Uri uri) {
        return model(uri);
    }

    public RequestBuilder<TranscodeType> loadFileRequest(File file) {
        return model(file);
    }

    public RequestBuilder<TranscodeType> loadIntegerRequest(Integer resourceId) {
        return model(resourceId);
    }

    @Deprecated
    public RequestBuilder<TranscodeType> loadUrlRequest(URL url) {
        return model(url);
    }

    public RequestBuilder<TranscodeType> loadBytesRequest(byte[] bytes) {
        return model(bytes);
    }

    public RequestBuilder<TranscodeType> loadObjectRequest(Object model) {
        return model(model);
    }

    /** Equal when building the same: transcode class, model, options, listeners, thumbnails, transition, multiplier. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RequestBuilder)) {
            return false;
        }
        RequestBuilder<?> other = (RequestBuilder<?>) o;
        return transcodeClass == other.transcodeClass && Objects.equals(model, other.model)
                && requestOptions.equals(other.requestOptions) && listeners.equals(other.listeners)
                && thumbnails.equals(other.thumbnails) && Objects.equals(transitionOptions, other.transitionOptions)
                && Objects.equals(thumbSizeMultiplier, other.thumbSizeMultiplier);
    }

    @Override
    public int hashCode() {
        return Objects.hash(transcodeClass, requestOptions);
    }
}
