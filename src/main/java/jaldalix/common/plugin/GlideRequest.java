/*
 * Extends the request builder with chainable calls for loading and configuring an image request,
 * and each call returns a GlideRequest of the same transcode type. Two groups of methods work as
 * pairs. The overrides of the superclass hooks (the ...Model and ...Request names) forward to the
 * typed public methods, and those typed methods call the hook with an explicit super, so control
 * ends in the parent instead of coming back. Option setters check the shared requestOptions field,
 * store a GlideOptions result in it and return this, so chained calls change one request in place.
 * Listeners, encoders, single transformations and the constructor's context go through
 * ZeusTransformUtils.wrapperContextForParams before use, and each GlideRequest or GlideOptions
 * cast is preceded by preCheckCast.
 */
package jaldalix.common.plugin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.io.File;
import java.net.URL;

/**
 * Typed request builder. Option setters work on a GlideOptions copy of the current
 * request options and store the result back before returning this request.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Returns the builder produced by loadFile, not the File, even though the declared type is
     * Object; the other ...Model overrides below also return a GlideRequest, so a caller wanting
     * the model object gets the request instead.
     */
    @Override
    public Object loadFileModel(File file) {
        return loadFile(file);
    }

    /**
     * Forwards to loadFile, which calls super.loadFileRequest; if loadFile called loadFileRequest
     * without super it would land back here and recurse until a StackOverflowError, and the same
     * holds for every hook/typed pair in this class.
     */
    @Override
    public RequestBuilder loadFileRequest(File file) {
        return loadFile(file);
    }

    /**
     * Resolves to the single-builder thumbnail overload, which ends in
     * super.thumbnailRequest(RequestBuilder).
     */
    @Override
    public RequestBuilder thumbnailRequest(RequestBuilder builder) {
        return thumbnail(builder);
    }

    @Override
    public RequestBuilder transitionRequest(TransitionOptions options) {
        return transition(options);
    }

    /**
     * The listener is wrapped with the common tag here before it reaches listener, which is the
     * typed method that in turn calls super.listenerRequest.
     */
    @Override
    public RequestBuilder listenerRequest(RequestListener requestListener) {
        return listener((RequestListener) ZeusTransformUtils.wrapperContextForParams(requestListener, RequestListener.class, "jaldalix.plugin.common"));
    }

    /**
     * A RequestBuilder[] binds to the varargs thumbnail as its array parameter, so the caller's
     * array is passed on as it is rather than being packed into a new one-element array.
     */
    @Override
    public RequestBuilder thumbnailRequest(RequestBuilder[] builders) {
        return thumbnail(builders);
    }

    @Override
    public Object loadBitmapModel(Bitmap bitmap) {
        return loadBitmap(bitmap);
    }

    @Override
    public Object loadDrawableModel(Drawable drawable) {
        return loadDrawable(drawable);
    }

    /**
     * An Integer model is treated as a resource id here, the same as in loadIntegerRequest below;
     * both end in super.loadIntegerRequest.
     */
    @Override
    public RequestBuilder loadInteger(Integer integer) {
        return loadResourceId(integer);
    }

    /**
     * Kept deprecated to match loadUrl, which it forwards to.
     */
    @Override
    @Deprecated
    public Object loadUrlModel(URL url) {
        return loadUrl(url);
    }

    @Override
    public Object loadStringModel(String string) {
        return loadString(string);
    }

    @Override
    public RequestBuilder loadStringRequest(String string) {
        return loadString(string);
    }

    @Override
    public RequestBuilder loadBitmapRequest(Bitmap bitmap) {
        return loadBitmap(bitmap);
    }

    @Override
    public RequestBuilder loadDrawableRequest(Drawable drawable) {
        return loadDrawable(drawable);
    }

    @Override
    public RequestBuilder addThumbnailRequest(RequestBuilder builder) {
        return addThumbnail(builder);
    }

    @Override
    public RequestBuilder addListenerRequest(RequestListener requestListener) {
        return addListener((RequestListener) ZeusTransformUtils.wrapperContextForParams(requestListener, RequestListener.class, "jaldalix.plugin.common"));
    }

    /**
     * The static type RequestOptions selects apply(RequestOptions), not the DiskCacheStrategy or
     * Priority overloads, so this reaches super.applyRequest rather than the option-setter branch
     * used by those two.
     */
    @Override
    public RequestBuilder applyRequest(RequestOptions options) {
        return apply(options);
    }

    @Override
    public RequestBuilder loadIntegerRequest(Integer resourceId) {
        return loadResourceId(resourceId);
    }

    @Override
    @Deprecated
    public RequestBuilder loadUrlRequest(URL url) {
        return loadUrl(url);
    }

    @Override
    public Object loadUriModel(Uri uri) {
        return loadUri(uri);
    }

    @Override
    public RequestBuilder sizeMultiplierRequest(float sizeMultiplier) {
        return sizeMultiplierOf(sizeMultiplier);
    }

    @Override
    public RequestBuilder loadUriRequest(Uri uri) {
        return loadUri(uri);
    }

    /**
     * Widens Object.clone from protected to public and routes it through copy, so clone,
     * cloneRequest and copy all end in super.cloneRequest and return a separate builder instead of
     * this.
     */
    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public RequestBuilder cloneRequest() {
        return copy();
    }

    /**
     * Unlike the option setters, asFile returns a new request typed to File, so the builder this
     * is called on keeps its transcode type.
     */
    @Override
    public RequestBuilder asFileRequest() {
        return asFile();
    }

    @Override
    public Object loadBytesModel(byte[] bytes) {
        return loadBytes(bytes);
    }

    @Override
    public RequestBuilder loadBytesRequest(byte[] bytes) {
        return loadBytes(bytes);
    }

    /**
     * Accepts a model of any type and hands it to loadAny; loadObjectRequest below does the same
     * with a RequestBuilder return type.
     */
    @Override
    public Object loadObject(Object obj) {
        return loadAny(obj);
    }

    @Override
    public RequestBuilder loadObjectRequest(Object obj) {
        return loadAny(obj);
    }

    /**
     * Copy-style constructor that passes other to the superclass with a new transcode class;
     * asFile uses it to switch the type to File while starting from this request.
     */
    GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * The context goes through wrapperContextForParams before the superclass sees it. Every wrap
     * and preCheckCast in this class uses the same "jaldalix.plugin.common" tag, and a new call
     * should use it too.
     */
    GlideRequest(Glide glide, ImageRequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass,
                (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.common"));
    }

    /**
     * Builds a File-typed request from this one, then applies DOWNLOAD_ONLY_OPTIONS through
     * apply(RequestOptions); the constant is not defined in this class and is reached through the
     * superclass.
     */
    public GlideRequest<File> asFile() {
        return new GlideRequest<>(File.class, this)
                .apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * Stores the multiplier in the request options, unlike sizeMultiplierOf further down, which
     * passes it to the superclass hook sizeMultiplierRequest instead.
     */
    public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // Branch taken when the current options already pass the GlideOptions check: the setter is
        // called on them directly and whatever it returns replaces the field.
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).sizeMultiplier(sizeMultiplier);
        } else {
            // Otherwise a fresh GlideOptions is built, the old requestOptions applied to it, and
            // the new value set last; for example, plain options carrying a placeholder followed
            // by sizeMultiplier(0.5f) give a GlideOptions built from those options with 0.5 set
            // after them.
            requestOptions = new GlideOptions().apply(requestOptions).sizeMultiplier(sizeMultiplier);
        }
        // Returns the same instance, so two references to one request both see the change; call
        // copy first when a variant is needed that leaves the original untouched.
        return this;
    }

    /**
     * Same check-then-store pattern; the boolean goes unchanged to the matching GlideOptions
     * setter in both branches.
     */
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean useUnlimitedSourceGeneratorsPool) {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).useUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorsPool);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).useUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorsPool);
        }
        return this;
    }

    /**
     * Same pattern; the flag reaches GlideOptions.onlyRetrieveFromCache whichever branch runs.
     */
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).onlyRetrieveFromCache(onlyRetrieveFromCache);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).onlyRetrieveFromCache(onlyRetrieveFromCache);
        }
        return this;
    }

    /**
     * Same pattern; the flag is stored in the options through setCancelled on GlideOptions, and
     * nothing else happens to this request here.
     */
    public GlideRequest<TranscodeType> setCancelled(boolean isCancelled) {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).setCancelled(isCancelled);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).setCancelled(isCancelled);
        }
        return this;
    }

    /**
     * Overload of apply chosen by argument type; diskCacheStrategy(int) further down is a separate
     * setter taking an int.
     */
    public GlideRequest<TranscodeType> apply(DiskCacheStrategy diskCacheStrategy) {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).apply(diskCacheStrategy);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).apply(diskCacheStrategy);
        }
        return this;
    }

    /**
     * Priority overload of apply; it follows the option-setter pattern and never reaches
     * super.applyRequest.
     */
    public GlideRequest<TranscodeType> apply(Priority priority) {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).apply(priority);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).apply(priority);
        }
        return this;
    }

    /**
     * Drawable form of the placeholder setter; placeholder(int) below takes a resource id, and the
     * two go to different GlideOptions methods.
     */
    public GlideRequest<TranscodeType> placeholderDrawable(Drawable drawable) {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).placeholderDrawable(drawable);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).placeholderDrawable(drawable);
        }
        return this;
    }

    /**
     * Resource-id form of the placeholder; the int is passed on unchecked, so a zero or invalid id
     * is left to GlideOptions.
     */
    public GlideRequest<TranscodeType> placeholder(int resourceId) {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).placeholder(resourceId);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).placeholder(resourceId);
        }
        return this;
    }

    /**
     * Drawable form; fallback(int) below is the resource-id form.
     */
    public GlideRequest<TranscodeType> fallbackDrawable(Drawable drawable) {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).fallbackDrawable(drawable);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).fallbackDrawable(drawable);
        }
        return this;
    }

    /**
     * Resource-id form; errorDrawable below takes a Drawable instead.
     */
    public GlideRequest<TranscodeType> error(int resourceId) {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).error(resourceId);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).error(resourceId);
        }
        return this;
    }

    /**
     * Drawable form of the error setter, same check-then-store pattern.
     */
    public GlideRequest<TranscodeType> errorDrawable(Drawable drawable) {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).errorDrawable(drawable);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).errorDrawable(drawable);
        }
        return this;
    }

    /**
     * Resource-id counterpart of fallbackDrawable.
     */
    public GlideRequest<TranscodeType> fallback(int resourceId) {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).fallback(resourceId);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).fallback(resourceId);
        }
        return this;
    }

    /**
     * Passes the theme to GlideOptions.theme in both branches; a null theme is not checked here.
     */
    public GlideRequest<TranscodeType> theme(Resources.Theme theme) {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).theme(theme);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).theme(theme);
        }
        return this;
    }

    /**
     * Same pattern; the flag goes straight to GlideOptions.skipMemoryCache.
     */
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).skipMemoryCache(skipMemoryCache);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).skipMemoryCache(skipMemoryCache);
        }
        return this;
    }

    /**
     * Width and height are passed as separate ints in that order and are not range-checked here.
     */
    public GlideRequest<TranscodeType> override(int width, int height) {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).override(width, height);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).override(width, height);
        }
        return this;
    }

    /**
     * Single-size overload; one int goes to GlideOptions.override(int), distinct from the
     * width-and-height form above.
     */
    public GlideRequest<TranscodeType> override(int size) {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).override(size);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).override(size);
        }
        return this;
    }

    /**
     * The encoder is wrapped before the branch, so both branches receive the wrapped instance.
     */
    public GlideRequest<TranscodeType> encodeWith(Encoder encoder) {
        // Reassigns the parameter, so the original unwrapped encoder is not used after this point.
        encoder = (Encoder) ZeusTransformUtils.wrapperContextForParams(encoder, Encoder.class, "jaldalix.plugin.common");
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).encodeWith(encoder);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).encodeWith(encoder);
        }
        return this;
    }

    /**
     * The shared type parameter T ties value to option at compile time, so a value of the wrong
     * type does not compile.
     */
    public <T> GlideRequest<TranscodeType> set(Option<T> option, T value) {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).set(option, value);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).set(option, value);
        }
        return this;
    }

    /**
     * Any Class is accepted; the wildcard puts no bound on the resource class.
     */
    public GlideRequest<TranscodeType> setResourceClass(Class<?> resourceClass) {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).setResourceClass(resourceClass);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).setResourceClass(resourceClass);
        }
        return this;
    }

    /**
     * Passes the Bitmap.CompressFormat to GlideOptions.encodeFormat in either branch.
     */
    public GlideRequest<TranscodeType> encodeFormat(Bitmap.CompressFormat format) {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).encodeFormat(format);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).encodeFormat(format);
        }
        return this;
    }

    /**
     * The int is forwarded as given, with no unit conversion or range check in this method.
     */
    public GlideRequest<TranscodeType> timeout(int timeout) {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).timeout(timeout);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).timeout(timeout);
        }
        return this;
    }

    /**
     * Takes a long, as the Micros name and the parameter type suggest, and forwards it to
     * GlideOptions.setFrameTimeMicros unchanged.
     */
    public GlideRequest<TranscodeType> setFrameTimeMicros(long frameTimeMicros) {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).setFrameTimeMicros(frameTimeMicros);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).setFrameTimeMicros(frameTimeMicros);
        }
        return this;
    }

    /**
     * Forwards the Key to GlideOptions.signature; the key is not wrapped, unlike encoders and
     * transformations.
     */
    public GlideRequest<TranscodeType> signature(Key signature) {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).signature(signature);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).signature(signature);
        }
        return this;
    }

    /**
     * Parameterless setter; same branch logic, with nothing to wrap.
     */
    public GlideRequest<TranscodeType> dontTransform() {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).dontTransform();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).dontTransform();
        }
        return this;
    }

    /**
     * Forwards the DownsampleStrategy to GlideOptions.downsample in both branches.
     */
    public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).downsample(strategy);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).downsample(strategy);
        }
        return this;
    }

    /**
     * Int-based counterpart of apply(DiskCacheStrategy); the two call different GlideOptions
     * methods.
     */
    public GlideRequest<TranscodeType> diskCacheStrategy(int strategy) {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).diskCacheStrategy(strategy);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).diskCacheStrategy(strategy);
        }
        return this;
    }

    /**
     * First of four parameterless crop and fit setters (centerCrop, centerInside, fitCenter,
     * circleCrop) that differ only in the GlideOptions method they call.
     */
    public GlideRequest<TranscodeType> centerCrop() {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).centerCrop();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).centerCrop();
        }
        return this;
    }

    public GlideRequest<TranscodeType> centerInside() {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).centerInside();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).centerInside();
        }
        return this;
    }

    public GlideRequest<TranscodeType> fitCenter() {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).fitCenter();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).fitCenter();
        }
        return this;
    }

    public GlideRequest<TranscodeType> circleCrop() {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).circleCrop();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).circleCrop();
        }
        return this;
    }

    /**
     * The optional... group repeats the four setters above against the matching optional
     * GlideOptions methods, with the same check-then-store logic.
     */
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).optionalCenterCrop();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).optionalCenterCrop();
        }
        return this;
    }

    public GlideRequest<TranscodeType> optionalCenterInside() {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).optionalCenterInside();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).optionalCenterInside();
        }
        return this;
    }

    public GlideRequest<TranscodeType> optionalFitCenter() {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).optionalFitCenter();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).optionalFitCenter();
        }
        return this;
    }

    public GlideRequest<TranscodeType> optionalCircleCrop() {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).optionalCircleCrop();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).optionalCircleCrop();
        }
        return this;
    }

    /**
     * Single-transformation form: the transformation is wrapped with the common tag before either
     * branch uses it.
     */
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        // The raw Transformation.class gives the wrapper its type, and the cast back to
        // Transformation<Bitmap> is unchecked at runtime because of erasure.
        transformation = (Transformation<Bitmap>) ZeusTransformUtils.wrapperContextForParams(transformation, Transformation.class, "jaldalix.plugin.common");
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).transform(transformation);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).transform(transformation);
        }
        return this;
    }

    /**
     * Varargs form: the whole array goes to GlideOptions.transform in one call, and its elements
     * are not passed through wrapperContextForParams here.
     */
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap>... transformations) {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).transform(transformations);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).transform(transformations);
        }
        return this;
    }

    /**
     * Wrapped the same way as the single transform before reaching GlideOptions.optionalTransform.
     */
    public GlideRequest<TranscodeType> optionalTransform(Transformation<Bitmap> transformation) {
        transformation = (Transformation<Bitmap>) ZeusTransformUtils.wrapperContextForParams(transformation, Transformation.class, "jaldalix.plugin.common");
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).optionalTransform(transformation);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).optionalTransform(transformation);
        }
        return this;
    }

    /**
     * T links resourceClass to the transformation's type, so a Transformation<Bitmap> cannot be
     * paired with an unrelated class at compile time.
     */
    public <T> GlideRequest<TranscodeType> transform(Class<T> resourceClass,
                                                     Transformation<T> transformation) {
        transformation = (Transformation<T>) ZeusTransformUtils.wrapperContextForParams(transformation, Transformation.class, "jaldalix.plugin.common");
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).transform(resourceClass, transformation);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).transform(resourceClass, transformation);
        }
        return this;
    }

    /**
     * Same wrapping and typing as the transform above, but it calls GlideOptions.addTransform.
     */
    public <T> GlideRequest<TranscodeType> addTransform(Class<T> resourceClass,
                                                        Transformation<T> transformation) {
        transformation = (Transformation<T>) ZeusTransformUtils.wrapperContextForParams(transformation, Transformation.class, "jaldalix.plugin.common");
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).addTransform(resourceClass, transformation);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).addTransform(resourceClass, transformation);
        }
        return this;
    }

    /**
     * Parameterless setter; it changes the options only and does not go through transition.
     */
    public GlideRequest<TranscodeType> dontAnimate() {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).dontAnimate();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).dontAnimate();
        }
        return this;
    }

    /**
     * Same pattern; whatever GlideOptions.autoClone returns is what gets stored in requestOptions.
     */
    public GlideRequest<TranscodeType> autoClone() {
        if (ZeusTransformUtils.instanceOf(getRequestOptions(), GlideOptions.class)) {
            requestOptions = ((GlideOptions) ZeusTransformUtils.preCheckCast(getRequestOptions(), GlideOptions.class, "jaldalix.plugin.common")).autoClone();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).autoClone();
        }
        return this;
    }

    /**
     * Unlike the other apply overloads, this delegates to super.applyRequest and returns the
     * superclass result after preCheckCast, instead of writing requestOptions itself.
     */
    public GlideRequest<TranscodeType> apply(RequestOptions options) {
        // The Java cast after preCheckCast throws ClassCastException if the value is not a
        // GlideRequest; the TranscodeType part is not checked at runtime.
        return (GlideRequest<TranscodeType>) ZeusTransformUtils.preCheckCast(super.applyRequest(options), GlideRequest.class, "jaldalix.plugin.common");
    }

    /**
     * The wildcard ? super TranscodeType lets a transition written for a supertype of the result
     * be used.
     */
    public GlideRequest<TranscodeType> transition(
            TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) ZeusTransformUtils.preCheckCast(super.transitionRequest(transitionOptions), GlideRequest.class, "jaldalix.plugin.common");
    }

    /**
     * Wraps the listener, passes it to super.listenerRequest, then checks and casts the result
     * back to GlideRequest.
     */
    public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) ZeusTransformUtils.preCheckCast(super.listenerRequest((RequestListener) ZeusTransformUtils.wrapperContextForParams(requestListener,
                RequestListener.class, "jaldalix.plugin.common")), GlideRequest.class, "jaldalix.plugin.common");
    }

    /**
     * Same wrapping as listener but through super.addListenerRequest.
     */
    public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) ZeusTransformUtils.preCheckCast(super.addListenerRequest((RequestListener) ZeusTransformUtils.wrapperContextForParams(requestListener,
                RequestListener.class, "jaldalix.plugin.common")), GlideRequest.class, "jaldalix.plugin.common");
    }

    /**
     * Typed entry for one thumbnail builder; it goes straight to super.thumbnailRequest.
     */
    public GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType> requestBuilder) {
        return (GlideRequest<TranscodeType>) ZeusTransformUtils.preCheckCast(super.thumbnailRequest(requestBuilder), GlideRequest.class, "jaldalix.plugin.common");
    }

    /**
     * Goes through super.addThumbnailRequest rather than thumbnailRequest, so it is a separate
     * superclass path from thumbnail.
     */
    public GlideRequest<TranscodeType> addThumbnail(RequestBuilder<TranscodeType> requestBuilder) {
        return (GlideRequest<TranscodeType>) ZeusTransformUtils.preCheckCast(super.addThumbnailRequest(requestBuilder), GlideRequest.class, "jaldalix.plugin.common");
    }

    @SafeVarargs
    public final GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType>... requestBuilders) {
        return (GlideRequest<TranscodeType>) ZeusTransformUtils.preCheckCast(super.thumbnailRequest(requestBuilders), GlideRequest.class, "jaldalix.plugin.common");
    }

    /**
     * Routes the multiplier to the superclass hook, whereas sizeMultiplier above stores it in the
     * request options.
     */
    public GlideRequest<TranscodeType> sizeMultiplierOf(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) ZeusTransformUtils.preCheckCast(super.sizeMultiplierRequest(sizeMultiplier), GlideRequest.class, "jaldalix.plugin.common");
    }

    /**
     * Takes any model type and hands it to super.loadObjectRequest without checking its type.
     */
    public GlideRequest<TranscodeType> loadAny(Object model) {
        return (GlideRequest<TranscodeType>) ZeusTransformUtils.preCheckCast(super.loadObjectRequest(model), GlideRequest.class, "jaldalix.plugin.common");
    }

    /**
     * Each load method passes its model to the matching superclass hook and checks the result with
     * preCheckCast before casting it back.
     */
    public GlideRequest<TranscodeType> loadBitmap(Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) ZeusTransformUtils.preCheckCast(super.loadBitmapRequest(bitmap), GlideRequest.class, "jaldalix.plugin.common");
    }

    public GlideRequest<TranscodeType> loadDrawable(Drawable drawable) {
        return (GlideRequest<TranscodeType>) ZeusTransformUtils.preCheckCast(super.loadDrawableRequest(drawable), GlideRequest.class, "jaldalix.plugin.common");
    }

    public GlideRequest<TranscodeType> loadString(String string) {
        return (GlideRequest<TranscodeType>) ZeusTransformUtils.preCheckCast(super.loadStringRequest(string), GlideRequest.class, "jaldalix.plugin.common");
    }

    public GlideRequest<TranscodeType> loadUri(Uri uri) {
        return (GlideRequest<TranscodeType>) ZeusTransformUtils.preCheckCast(super.loadUriRequest(uri), GlideRequest.class, "jaldalix.plugin.common");
    }

    public GlideRequest<TranscodeType> loadFile(File file) {
        return (GlideRequest<TranscodeType>) ZeusTransformUtils.preCheckCast(super.loadFileRequest(file), GlideRequest.class, "jaldalix.plugin.common");
    }

    /**
     * Takes a boxed Integer, so null reaches super.loadIntegerRequest unchanged.
     */
    public GlideRequest<TranscodeType> loadResourceId(Integer resourceId) {
        return (GlideRequest<TranscodeType>) ZeusTransformUtils.preCheckCast(super.loadIntegerRequest(resourceId), GlideRequest.class, "jaldalix.plugin.common");
    }

    /**
     * Deprecated like its two hook overrides; it still forwards to super.loadUrlRequest.
     */
    @Deprecated
    public GlideRequest<TranscodeType> loadUrl(URL url) {
        return (GlideRequest<TranscodeType>) ZeusTransformUtils.preCheckCast(super.loadUrlRequest(url), GlideRequest.class, "jaldalix.plugin.common");
    }

    /**
     * The byte array is passed on as given; this method makes no copy of it.
     */
    public GlideRequest<TranscodeType> loadBytes(byte[] model) {
        return (GlideRequest<TranscodeType>) ZeusTransformUtils.preCheckCast(super.loadBytesRequest(model), GlideRequest.class, "jaldalix.plugin.common");
    }

    /**
     * Every clone path in this class ends here, in super.cloneRequest, and preCheckCast is applied
     * before the cast back to GlideRequest.
     */
    public GlideRequest<TranscodeType> copy() {
        return (GlideRequest<TranscodeType>) ZeusTransformUtils.preCheckCast(super.cloneRequest(), GlideRequest.class, "jaldalix.plugin.common");
    }
}
