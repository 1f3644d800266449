/*
 * Each setter but apply(RequestOptions) goes through change or the inherited transforms and add,
 * then casts back to GlideOptions; this works because the instance changed is either the receiver
 * or a cloneOptions copy made by Object.clone, which keeps the runtime class. Several setters
 * share keys with the base setters, so placeholder(5) and applyPlaceholderResource(5) leave equal
 * options. The optional transforms sit under their own key and leave the transform list alone.
 */
package jaldalix.common.plugin;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.Arrays;
import java.util.Collections;

/**
 * Stand-in for the image library's generated options class: the request options with the setters
 * a typed request calls. Each holds its value like the other options.
 */
public class GlideOptions extends RequestOptions {
    private GlideOptions change(Object name, Object value) {
        return (GlideOptions) put(name, value);
    }

    @Override
    public GlideOptions apply(RequestOptions options) {
        return (GlideOptions) super.apply(options);
    }

    public GlideOptions apply(DiskCacheStrategy diskCacheStrategy) {
        return change("diskCacheStrategy", diskCacheStrategy);
    }

    public GlideOptions apply(Priority priority) {
        return change("priority", priority);
    }

    public GlideOptions diskCacheStrategy(int strategy) {
        return change("diskCacheStrategy", strategy);
    }

    public GlideOptions sizeMultiplier(float sizeMultiplier) {
        return change("sizeMultiplier", sizeMultiplier);
    }

    public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return change("useUnlimitedSourceGeneratorsPool", flag);
    }

    public GlideOptions onlyRetrieveFromCache(boolean flag) {
        return change("onlyRetrieveFromCache", flag);
    }

    public GlideOptions setCancelled(boolean isCancelled) {
        return change("cancelled", isCancelled);
    }

    public GlideOptions placeholderDrawable(Drawable drawable) {
        return change("placeholder", drawable);
    }

    public GlideOptions placeholder(int resourceId) {
        return change("placeholderId", resourceId);
    }

    public GlideOptions errorDrawable(Drawable drawable) {
        return change("error", drawable);
    }

    public GlideOptions error(int resourceId) {
        return change("errorId", resourceId);
    }

    public GlideOptions fallbackDrawable(Drawable drawable) {
        return change("fallback", drawable);
    }

    public GlideOptions fallback(int resourceId) {
        return change("fallbackId", resourceId);
    }

    public GlideOptions theme(Resources.Theme theme) {
        return change("theme", theme);
    }

    public GlideOptions override(int width, int height) {
        return change("override", Arrays.asList(width, height));
    }

    public GlideOptions override(int size) {
        return override(size, size);
    }

    public GlideOptions encodeWith(Encoder encoder) {
        return change("encoder", encoder);
    }

    public <T> GlideOptions set(Option<T> option, T value) {
        return change(option, value);
    }

    public GlideOptions setResourceClass(Class<?> resourceClass) {
        return change("resourceClass", resourceClass);
    }

    public GlideOptions encodeFormat(Bitmap.CompressFormat format) {
        return change("encodeFormat", format);
    }

    public GlideOptions timeout(int timeout) {
        return change("timeout", timeout);
    }

    public GlideOptions setFrameTimeMicros(long frameTimeMicros) {
        return change("frameTime", frameTimeMicros);
    }

    public GlideOptions signature(Key signature) {
        return change("signature", signature);
    }

    public GlideOptions downsample(DownsampleStrategy strategy) {
        return change("downsample", strategy);
    }

    public GlideOptions dontAnimate() {
        return change("dontAnimate", true);
    }

    public GlideOptions dontTransform() {
        return (GlideOptions) transforms();
    }

    public GlideOptions centerCrop() {
        return (GlideOptions) transforms("centerCrop");
    }

    public GlideOptions centerInside() {
        return (GlideOptions) transforms("centerInside");
    }

    public GlideOptions fitCenter() {
        return (GlideOptions) transforms("fitCenter");
    }

    public GlideOptions circleCrop() {
        return (GlideOptions) transforms("circleCrop");
    }

    public GlideOptions transform(Transformation<Bitmap> transformation) {
        return (GlideOptions) transforms(transformation);
    }

    @SafeVarargs
    public final GlideOptions transform(Transformation<Bitmap>... transformations) {
        return (GlideOptions) transforms((Object[]) transformations);
    }

    public <T> GlideOptions transform(Class<T> resourceClass, Transformation<T> transformation) {
        return change(resourceClass, Collections.singletonList(transformation));
    }

    public <T> GlideOptions addTransform(Class<T> resourceClass, Transformation<T> transformation) {
        return (GlideOptions) add(resourceClass, transformation);
    }

    public GlideOptions optionalCenterCrop() {
        return change("optionalTransform", "centerCrop");
    }

    public GlideOptions optionalCenterInside() {
        return change("optionalTransform", "centerInside");
    }

    public GlideOptions optionalFitCenter() {
        return change("optionalTransform", "fitCenter");
    }

    public GlideOptions optionalCircleCrop() {
        return change("optionalTransform", "circleCrop");
    }

    public GlideOptions optionalTransform(Transformation<Bitmap> transformation) {
        return change("optionalTransform", transformation);
    }

    /** From now on a change works on a copy. */
    public GlideOptions autoClone() {
        return (GlideOptions) autoCopy();
    }
}
