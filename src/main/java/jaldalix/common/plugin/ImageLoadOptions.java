/*
 * Builds image-loading options for the plugin as a typed, chainable layer over BaseImageOptions.
 * The overridden apply* methods call a final method with the same purpose, and that method calls
 * the base apply* through super and passes the result through ZeusTransformUtils.preCheckCast to
 * ImageLoadOptions, so chained calls keep the subclass type. Transformation and DecodeSetting
 * arguments go through ZeusTransformUtils.wrapperContextForParams with the plugin tag before they
 * reach the base. The static *Of factories start from a new instance on every call. The *Options
 * factories build one locked instance per kind on their first call and return that same instance
 * afterwards.
 */
package jaldalix.common.plugin;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.volcengine.zeus.transform.ZeusTransformUtils;

public final class ImageLoadOptions extends BaseImageOptions implements Cloneable {

    // Shared, locked instances that are created on first use.
    private static ImageLoadOptions centerCropOptions;

    /**
     * Stays null until fitCenterOptions() first runs, and holds that call's locked result from
     * then on.
     */
    private static ImageLoadOptions fitCenterOptions;

    /**
     * Filled only by centerInsideOptions(), which builds it with autoCloneCenterInside.
     */
    private static ImageLoadOptions centerInsideOptions;

    /**
     * Filled only by circleCropOptions() and returned unchanged by every later call.
     */
    private static ImageLoadOptions circleCropOptions;


    /**
     * Filled only by dontAnimateOptions() on its first call.
     */
    private static ImageLoadOptions dontAnimateOptions;

    /**
     * Filled only by dontTransformOptions() on its first call.
     */
    private static ImageLoadOptions dontTransformOptions;

    // Overrides of the base builder methods, each handing over to the variant that returns ImageLoadOptions.
    @Override
    public BaseImageOptions applyTheme(Resources.Theme theme) {
        // The chain is applyTheme, then theme, then super.applyTheme. The typed method must reach
        // the base through super: calling applyTheme directly would re-enter this override and
        // recurse without end.
        return theme(theme);
    }

    @Override
    public BaseImageOptions applyTransformFor(Class resourceClass, Transformation transformation) {
        // The raw Class and Transformation parameters are passed into the generic transformByClass
        // unchecked, so nothing at compile time ties the resource class to the transformation type
        // here.
        return transformByClass(resourceClass, (Transformation) ZeusTransformUtils.wrapperContextForParams(transformation, Transformation.class, "jaldalix.plugin.common"));
    }

    @Override
    public BaseImageOptions applyTransforms(Transformation[] transformations) {
        // The array is handed to the varargs multiTransform as it stands, so an empty array
        // reaches the base as an empty array.
        return multiTransform(transformations);
    }

    @Override
    public BaseImageOptions applyMemoryCacheable(boolean flag) {
        // Routes to isMemoryCacheable, which returns the same flag result typed as
        // ImageLoadOptions.
        return isMemoryCacheable(flag);
    }

    @Override
    public BaseImageOptions applyOnlyRetrieveFromCache(boolean flag) {
        // Same delegation pattern: the flag reaches super.applyOnlyRetrieveFromCache through
        // onlyRetrieveFromCache.
        return onlyRetrieveFromCache(flag);
    }

    @Override
    public BaseImageOptions applyUseAnimationPool(boolean flag) {
        // The flag reaches super.applyUseAnimationPool through useAnimationPool.
        return useAnimationPool(flag);
    }

    @Override
    public BaseImageOptions applySkipMemoryCache(boolean flag) {
        // The flag reaches super.applySkipMemoryCache through skipMemoryCache.
        return skipMemoryCache(flag);
    }

    @Override
    public BaseImageOptions applyPlaceholderResource(int id) {
        // The resource id reaches super.applyPlaceholderResource unchanged.
        return placeholderResource(id);
    }

    @Override
    public BaseImageOptions applyErrorResourceId(int id) {
        // applyErrorResourceId and applyErrorResource are separate entry points. This one ends at
        // super.applyErrorResourceId, and the next ends at super.applyErrorResource, so changing
        // one leaves the other untouched.
        return errorResourceId(id);
    }

    @Override
    public BaseImageOptions applyErrorResource(int id) {
        // Ends at super.applyErrorResource by way of errorResource.
        return errorResource(id);
    }

    @Override
    public BaseImageOptions applyTimeout(int duration) {
        // The duration is passed to the base as given, with no range check at this layer.
        return timeout(duration);
    }

    @Override
    public BaseImageOptions applyFallbackResource(int id) {
        // fallbackResource(int) and fallback(int) reach different base methods,
        // applyFallbackResource and applyFallback.
        return fallbackResource(id);
    }

    @Override
    public BaseImageOptions applyFallback(int id) {
        // Integer overload of applyFallback. The Drawable overload further down routes separately,
        // to fallback(Drawable).
        return fallback(id);
    }

    @Override
    public BaseImageOptions applyEncodeFormat(Bitmap.CompressFormat format) {
        // The compress format reaches super.applyEncodeFormat through encodeFormat.
        return encodeFormat(format);
    }

    @Override
    public BaseImageOptions applyDiskCacheStrategy(DiskCacheStrategy strategy) {
        // The strategy reaches super.applyDiskCacheStrategy through diskCacheStrategy.
        return diskCacheStrategy(strategy);
    }

    @Override
    public BaseImageOptions applyBitmapTransform(Transformation transformation) {
        // The transformation is wrapped with the plugin tag here and then handed to
        // bitmapTransform, which applies its own wrap before calling super.
        return bitmapTransform((Transformation) ZeusTransformUtils.wrapperContextForParams(transformation, Transformation.class, "jaldalix.plugin.common"));
    }

    @Override
    public BaseImageOptions applySignature(Key key) {
        // The key reaches super.applySignature through signature.
        return signature(key);
    }

    @Override
    public BaseImageOptions applyDownsample(DownsampleStrategy strategy) {
        // The strategy reaches super.applyDownsample through downsample.
        return downsample(strategy);
    }

    @Override
    public BaseImageOptions applyAddTransformFor(Class resourceClass, Transformation transformation) {
        // Same shape as applyTransformFor, but it ends at super.applyAddTransformFor by way of
        // addTransformByClass.
        return addTransformByClass(resourceClass, (Transformation) ZeusTransformUtils.wrapperContextForParams(transformation, Transformation.class, "jaldalix.plugin.common"));
    }

    @Override
    public BaseImageOptions applyPriority(Priority priority) {
        // The priority reaches super.applyPriority through priority.
        return priority(priority);
    }

    @Override
    public BaseImageOptions applyAddTransform(Transformation transformation) {
        // Wraps the transformation and passes it to addTransform, which reaches
        // super.applyAddTransform.
        return addTransform((Transformation) ZeusTransformUtils.wrapperContextForParams(transformation, Transformation.class, "jaldalix.plugin.common"));
    }

    @Override
    public BaseImageOptions applyOption(Option key, Object value) {
        // Raw Option and Object value: the generic option method is called with its type parameter
        // left unchecked, so the key and value types are not matched at compile time.
        return option(key, value);
    }

    @Override
    public Object clone() {
        // Returns copy() instead of Object.clone, so the result comes from super.cloneOptions and
        // is already cast to ImageLoadOptions.
        return copy();
    }

    @Override
    public BaseImageOptions mergeOptions(BaseImageOptions options) {
        // The chain is mergeOptions, then applyOptions, then super.mergeOptions, so the base merge
        // logic runs exactly once per call.
        return applyOptions(options);
    }

    @Override
    public BaseImageOptions applyPlaceholder(Drawable drawable) {
        // The Drawable reaches super.applyPlaceholder through placeholder.
        return placeholder(drawable);
    }

    @Override
    public BaseImageOptions applySizeMultiplier(float sizeMultiplier) {
        // The multiplier is passed to the base as given, with no range check at this layer.
        return sizeMultiplier(sizeMultiplier);
    }

    @Override
    public BaseImageOptions applyFallback(Drawable drawable) {
        // Drawable overload of applyFallback, routed to fallback(Drawable).
        return fallback(drawable);
    }

    @Override
    public BaseImageOptions applyTransform(DecodeSetting setting) {
        // The DecodeSetting is wrapped here and handed to transform, which wraps its argument
        // again before calling super.applyTransform.
        return transform((DecodeSetting) ZeusTransformUtils.wrapperContextForParams(setting, DecodeSetting.class, "jaldalix.plugin.common"));
    }

    @Override
    public BaseImageOptions cloneOptions() {
        // Same path as clone(): both end at super.cloneOptions by way of copy().
        return copy();
    }

    @Override
    public BaseImageOptions applyAutoCloneFitCenter() {
        // The autoClone* overrides each route to the typed autoClone* method of the same name.
        return autoCloneFitCenter();
    }

    @Override
    public BaseImageOptions applyAutoCloneCenterCrop() {
        return autoCloneCenterCrop();
    }

    @Override
    public BaseImageOptions applyAutoCloneCenterInside() {
        return autoCloneCenterInside();
    }

    @Override
    public BaseImageOptions applyAutoCloneCircleCrop() {
        return autoCloneCircleCrop();
    }

    @Override
    public BaseImageOptions applyCenterCropTransform() {
        // centerCropOptions() calls the typed centerCropTransform before locking when it builds
        // its shared instance.
        return centerCropTransform();
    }

    @Override
    public BaseImageOptions applyAutoCloneDontAnimate() {
        return autoCloneDontAnimate();
    }

    @Override
    public BaseImageOptions applyFitCenterTransform() {
        // Used by fitCenterOptions() when it builds its shared instance.
        return fitCenterTransform();
    }

    @Override
    public BaseImageOptions applyAutoCloneNoTransform() {
        return autoCloneNoTransform();
    }

    @Override
    public BaseImageOptions applyCircleCropTransform() {
        // Used by circleCropOptions() when it builds its shared instance.
        return circleCropTransform();
    }

    @Override
    public BaseImageOptions applyDontAnimateTransform() {
        // Used by dontAnimateOptions() when it builds its shared instance.
        return dontAnimateTransform();
    }

    @Override
    public BaseImageOptions applyDontTransformTransform() {
        // Used by dontTransformOptions() when it builds its shared instance.
        return dontTransformTransform();
    }

    @Override
    public BaseImageOptions applyAutoCloneDecode() {
        return autoCloneDecode();
    }

    @Override
    public BaseImageOptions applyLockOptions() {
        // Every cached *Options factory ends with the typed lockOptions that this override
        // delegates to.
        return lockOptions();
    }

    @Override
    public BaseImageOptions applyError(Drawable drawable) {
        return error(drawable);
    }

    @Override
    public BaseImageOptions applyOverride(int width, int height) {
        // Width comes first and height second, in the same order as the base applyOverride.
        return override(width, height);
    }

    @Override
    public BaseImageOptions applyDecodeType(Class decodeClass) {
        return decodeType(decodeClass);
    }

    @Override
    public BaseImageOptions applyFrameTime(long frameTimeMicros) {
        // The time is in microseconds, as the parameter name states, and is passed through
        // unchanged.
        return frameTime(frameTimeMicros);
    }

    public static ImageLoadOptions sizeMultiplierOf(float f) {
        // Each *Of factory starts from a new instance. The result is therefore never one of the
        // shared cached objects and is not locked by the factory, so the caller may keep chaining
        // on it.
        return (new ImageLoadOptions()).sizeMultiplier(f);
    }

    public static ImageLoadOptions diskCacheStrategyOf(DiskCacheStrategy diskCacheStrategy) {
        return (new ImageLoadOptions()).diskCacheStrategy(diskCacheStrategy);
    }

    public static ImageLoadOptions priorityOf(Priority priority) {
        return (new ImageLoadOptions()).priority(priority);
    }

    public static ImageLoadOptions placeholderOf(Drawable drawable) {
        return (new ImageLoadOptions()).placeholder(drawable);
    }

    public static ImageLoadOptions placeholderResourceOf(int id) {
        return (new ImageLoadOptions()).placeholderResource(id);
    }

    public static ImageLoadOptions errorOf(Drawable drawable) {
        return (new ImageLoadOptions()).error(drawable);
    }

    public static ImageLoadOptions errorResourceOf(int id) {
        return (new ImageLoadOptions()).errorResource(id);
    }

    public static ImageLoadOptions skipMemoryCacheOf(boolean last) {
        // The single argument is the skip flag, passed straight to skipMemoryCache.
        return (new ImageLoadOptions()).skipMemoryCache(last);
    }

    public static ImageLoadOptions overrideSizeOf(int first, int last) {
        // first is the width and last is the height, following the order of override(width,
        // height).
        return (new ImageLoadOptions()).override(first, last);
    }

    public static ImageLoadOptions timeoutOf(int duration) {
        return (new ImageLoadOptions()).timeout(duration);
    }

    public static ImageLoadOptions transformOf(DecodeSetting setting) {
        // The setting is wrapped before transform is called, and transform wraps its argument
        // again before reaching the base.
        DecodeSetting wrappedSetting = (DecodeSetting) ZeusTransformUtils.wrapperContextForParams(setting, DecodeSetting.class, "jaldalix.plugin.common");
        return (new ImageLoadOptions()).transform(wrappedSetting);
    }

    public static ImageLoadOptions centerCropOptions() {
        // Null-check, build, lock, store: the first call pays the construction cost, and later
        // calls return the stored object without rebuilding it.
        if (centerCropOptions == null) {
            centerCropOptions = (new ImageLoadOptions()).centerCropTransform().lockOptions();
        }
        return centerCropOptions;
    }

    public static ImageLoadOptions fitCenterOptions() {
        if (fitCenterOptions == null) {
            fitCenterOptions = (new ImageLoadOptions()).fitCenterTransform().lockOptions();
        }
        return fitCenterOptions;
    }

    public static ImageLoadOptions centerInsideOptions() {
        if (centerInsideOptions == null) {
            // Built with autoCloneCenterInside, while the other cached factories use the matching
            // *Transform methods.
            centerInsideOptions = (new ImageLoadOptions()).autoCloneCenterInside().lockOptions();
        }
        return centerInsideOptions;
    }

    public static ImageLoadOptions circleCropOptions() {
        if (circleCropOptions == null) {
            circleCropOptions = (new ImageLoadOptions()).circleCropTransform().lockOptions();
        }
        return circleCropOptions;
    }

    public static ImageLoadOptions bitmapTransformOf(Transformation<Bitmap> transformation) {
        // The generic Transformation<Bitmap> is wrapped into a raw Transformation and then passed
        // to bitmapTransform.
        Transformation wrappedTransformation = (Transformation) ZeusTransformUtils.wrapperContextForParams(transformation, Transformation.class, "jaldalix.plugin.common");
        return (new ImageLoadOptions()).bitmapTransform(wrappedTransformation);
    }

    public static ImageLoadOptions dontAnimateOptions() {
        // Same lazy pattern: built and locked once, then the same instance is returned on every
        // later call.
        if (dontAnimateOptions == null) {
            dontAnimateOptions = (new ImageLoadOptions()).dontAnimateTransform().lockOptions();
        }
        return dontAnimateOptions;
    }

    public static <T> ImageLoadOptions optionOf(Option<T> option, T value) {
        // The type parameter T ties the value to the option's declared type, unlike the raw
        // applyOption override.
        return (new ImageLoadOptions()).option(option, value);
    }

    public static ImageLoadOptions decodeTypeOf(Class<?> clazz) {
        // The decode class is passed straight to decodeType on a new instance.
        return (new ImageLoadOptions()).decodeType(clazz);
    }

    public static ImageLoadOptions signatureOf(Key signature) {
        return (new ImageLoadOptions()).signature(signature);
    }

    public static ImageLoadOptions frameTimeOf(long frameTimeMicros) {
        // frameTimeMicros is forwarded in microseconds without conversion.
        return (new ImageLoadOptions()).frameTime(frameTimeMicros);
    }

    public static ImageLoadOptions downsampleOf(DownsampleStrategy strategy) {
        return (new ImageLoadOptions()).downsample(strategy);
    }

    public static ImageLoadOptions fallbackOf(int id) {
        return (new ImageLoadOptions()).fallback(id);
    }

    public static ImageLoadOptions fallbackResourceOf(int id) {
        // Reaches super.applyFallbackResource, which is a different base method from the one
        // fallbackOf reaches.
        return (new ImageLoadOptions()).fallbackResource(id);
    }

    public static ImageLoadOptions encodeFormatOf(Bitmap.CompressFormat format) {
        return (new ImageLoadOptions()).encodeFormat(format);
    }

    public static ImageLoadOptions dontTransformOptions() {
        // Last of the lazily cached instances; built from dontTransformTransform and then locked.
        if (dontTransformOptions == null) {
            dontTransformOptions = (new ImageLoadOptions()).dontTransformTransform().lockOptions();
        }
        return dontTransformOptions;
    }

    public final ImageLoadOptions useAnimationPool(boolean flag) {
        // Pattern shared by every typed method below: call the base apply* through super, then run
        // the returned BaseImageOptions through preCheckCast with the plugin tag, so the return
        // type is ImageLoadOptions and chains keep the subclass methods.
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyUseAnimationPool(flag), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions onlyRetrieveFromCache(boolean flag) {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyOnlyRetrieveFromCache(flag), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions sizeMultiplier(float sizeMultiplier) {
        // The float is passed to super.applySizeMultiplier unchanged, and the result is cast back
        // to ImageLoadOptions.
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applySizeMultiplier(sizeMultiplier), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions isMemoryCacheable(boolean flag) {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyMemoryCacheable(flag), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyDiskCacheStrategy(strategy), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions priority(Priority priority) {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyPriority(priority), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions placeholder(Drawable drawable) {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyPlaceholder(drawable), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions placeholderResource(int id) {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyPlaceholderResource(id), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions fallback(Drawable drawable) {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyFallback(drawable), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions errorResourceId(int id) {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyErrorResourceId(id), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions error(Drawable drawable) {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyError(drawable), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions errorResource(int id) {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyErrorResource(id), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions theme(Resources.Theme theme) {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyTheme(theme), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions skipMemoryCache(boolean flag) {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applySkipMemoryCache(flag), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions override(int width, int height) {
        // Called by both applyOverride and overrideSizeOf, so its width-then-height order holds on
        // both paths.
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyOverride(width, height), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions timeout(int duration) {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyTimeout(duration), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions transform(DecodeSetting setting) {
        // This method does the wrapping itself, so a DecodeSetting that arrives through
        // applyTransform or transformOf has been wrapped before it gets here.
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyTransform((DecodeSetting) ZeusTransformUtils.wrapperContextForParams(setting,
                DecodeSetting.class, "jaldalix.plugin.common")), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions copy() {
        // Both clone() and cloneOptions() route here, so any change to the copy behaviour affects
        // both.
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.cloneOptions(), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final <T> ImageLoadOptions option(Option<T> option, T value) {
        // Passes the typed option and value to super.applyOption and casts the result back.
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyOption(option, value), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions decodeType(Class<?> decodeClass) {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyDecodeType(decodeClass), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions encodeFormat(Bitmap.CompressFormat format) {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyEncodeFormat(format), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions fallbackResource(int id) {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyFallbackResource(id), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions frameTime(long frameTimeMicros) {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyFrameTime(frameTimeMicros), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions signature(Key key) {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applySignature(key), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions autoCloneFitCenter() {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyAutoCloneFitCenter(), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions downsample(DownsampleStrategy strategy) {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyDownsample(strategy), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions fallback(int id) {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyFallback(id), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions autoCloneCenterCrop() {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyAutoCloneCenterCrop(), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions autoCloneCenterInside() {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyAutoCloneCenterInside(), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions autoCloneCircleCrop() {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyAutoCloneCircleCrop(), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions centerCropTransform() {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyCenterCropTransform(), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions autoCloneDontAnimate() {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyAutoCloneDontAnimate(), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions fitCenterTransform() {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyFitCenterTransform(), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions autoCloneNoTransform() {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyAutoCloneNoTransform(), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions circleCropTransform() {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyCircleCropTransform(), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions dontAnimateTransform() {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyDontAnimateTransform(), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions dontTransformTransform() {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyDontTransformTransform(), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions bitmapTransform(Transformation<Bitmap> transformation) {
        // Wraps the Transformation<Bitmap> before super.applyBitmapTransform, so the wrap happens
        // on every path into the base, including callers that use this method directly.
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyBitmapTransform((Transformation) ZeusTransformUtils.wrapperContextForParams(transformation,
                Transformation.class, "jaldalix.plugin.common")), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    @SafeVarargs
    public final ImageLoadOptions multiTransform(Transformation<Bitmap> ... transformations) {
        // Unlike bitmapTransform and addTransform, this passes the array to super.applyTransforms
        // as it stands, without a wrap call.
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyTransforms(transformations), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions addTransform(Transformation<Bitmap> transformation) {
        // Wraps the transformation before super.applyAddTransform and casts the result back.
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyAddTransform((Transformation) ZeusTransformUtils.wrapperContextForParams(transformation,
                Transformation.class, "jaldalix.plugin.common")), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    /**
     * The type parameter ties the resource class to the transformation type, e.g. Bitmap.class
     * with Transformation<Bitmap>. The transformation is wrapped before the base call.
     */
    public final <T> ImageLoadOptions transformByClass(Class<T> resourceClass, Transformation<T> transformation) {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyTransformFor(resourceClass,
                (Transformation) ZeusTransformUtils.wrapperContextForParams(transformation, Transformation.class, "jaldalix.plugin.common")),
                ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final <T> ImageLoadOptions addTransformByClass(Class<T> resourceClass, Transformation<T> transformation) {
        // Same steps as transformByClass, but calls super.applyAddTransformFor.
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyAddTransformFor(resourceClass,
                (Transformation) ZeusTransformUtils.wrapperContextForParams(transformation, Transformation.class, "jaldalix.plugin.common")),
                ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions applyOptions(BaseImageOptions options) {
        // Receives any BaseImageOptions to merge, and super.mergeOptions decides how that merge is
        // done.
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.mergeOptions(options), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions autoCloneDecode() {
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyAutoCloneDecode(), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

    public final ImageLoadOptions lockOptions() {
        // Last call in every cached *Options factory, so each shared instance is stored only after
        // the base lock step has returned.
        return (ImageLoadOptions) ZeusTransformUtils.preCheckCast(super.applyLockOptions(), ImageLoadOptions.class, "jaldalix.plugin.common");
    }

}
