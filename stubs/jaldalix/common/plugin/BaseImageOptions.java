/*
 * Every setter runs through put, which first asks changeable for the instance to write to, so
 * callers must keep the returned options and not the receiver, since with auto-clone on that is a
 * fresh copy. The plain transformation setters replace the whole "transform" list, while
 * applyAddTransform and applyAddTransformFor append to a copy of the current list; for example,
 * applyCenterCropTransform then applyAddTransform(t) holds ["centerCrop", t]. Because add copies
 * before appending, a list made by Arrays.asList or singletonList, or one shared with a clone, is
 * never changed in place.
 */
package jaldalix.common.plugin;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the image library's options base. Each setter holds its value under its own name
 * ("transform" holds the list of transformations, a resource class those for that class); nothing
 * is decoded. A locked instance refuses changes, unless auto-clone is on: then every change works
 * on an unlocked copy, which is returned.
 */
public abstract class BaseImageOptions implements Cloneable {
    private Map<Object, Object> values = new LinkedHashMap<>();
    boolean locked;
    boolean autoClone;

    private BaseImageOptions changeable() {
        if (autoClone) {
            return cloneOptions();
        }
        if (locked) {
            throw new IllegalStateException("Locked options cannot be changed; change a copy");
        }
        return this;
    }

    /** Sets a value; returns the instance changed. */
    BaseImageOptions put(Object name, Object value) {
        BaseImageOptions target = changeable();
        target.values.put(name, value);
        return target;
    }

    /** Appends a value to the list held under the name. */
    BaseImageOptions add(Object name, Object value) {
        List<Object> list = new ArrayList<>((List<?>) values.getOrDefault(name, Collections.emptyList()));
        list.add(value);
        return put(name, list);
    }

    BaseImageOptions transforms(Object... transformations) {
        return put("transform", Arrays.asList(transformations));
    }

    /** Copies over the values set on the other options. */
    public BaseImageOptions mergeOptions(BaseImageOptions options) {
        BaseImageOptions target = changeable();
        target.values.putAll(options.values);
        return target;
    }

    /** An unlocked copy without auto-clone. */
    public BaseImageOptions cloneOptions() {
        try {
            BaseImageOptions copy = (BaseImageOptions) super.clone();
            copy.values = new LinkedHashMap<>(values);
            copy.locked = false;
            copy.autoClone = false;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public BaseImageOptions applyLockOptions() {
        locked = true;
        return this;
    }

    public BaseImageOptions applyTheme(Resources.Theme theme) {
        return put("theme", theme);
    }

    public BaseImageOptions applyTransformFor(Class<?> resourceClass, Transformation<?> transformation) {
        return put(resourceClass, Collections.singletonList(transformation));
    }

    public BaseImageOptions applyAddTransformFor(Class<?> resourceClass, Transformation<?> transformation) {
        return add(resourceClass, transformation);
    }

    public BaseImageOptions applyTransforms(Transformation<?>[] transformations) {
        return transforms((Object[]) transformations);
    }

    public BaseImageOptions applyBitmapTransform(Transformation<?> transformation) {
        return transforms(transformation);
    }

    public BaseImageOptions applyAddTransform(Transformation<?> transformation) {
        return add("transform", transformation);
    }

    public BaseImageOptions applyMemoryCacheable(boolean flag) {
        return put("memoryCacheable", flag);
    }

    public BaseImageOptions applyOnlyRetrieveFromCache(boolean flag) {
        return put("onlyRetrieveFromCache", flag);
    }

    public BaseImageOptions applyUseAnimationPool(boolean flag) {
        return put("useAnimationPool", flag);
    }

    public BaseImageOptions applySkipMemoryCache(boolean flag) {
        return put("skipMemoryCache", flag);
    }

    public BaseImageOptions applyPlaceholder(Drawable drawable) {
        return put("placeholder", drawable);
    }

    public BaseImageOptions applyPlaceholderResource(int id) {
        return put("placeholderId", id);
    }

    public BaseImageOptions applyError(Drawable drawable) {
        return put("error", drawable);
    }

    public BaseImageOptions applyErrorResourceId(int id) {
        return put("errorId", id);
    }

    public BaseImageOptions applyErrorResource(int id) {
        return put("errorResource", id);
    }

    public BaseImageOptions applyFallback(Drawable drawable) {
        return put("fallback", drawable);
    }

    public BaseImageOptions applyFallback(int id) {
        return put("fallbackId", id);
    }

    public BaseImageOptions applyFallbackResource(int id) {
        return put("fallbackResource", id);
    }

    public BaseImageOptions applyTimeout(int duration) {
        return put("timeout", duration);
    }

    public BaseImageOptions applyEncodeFormat(Bitmap.CompressFormat format) {
        return put("encodeFormat", format);
    }

    public BaseImageOptions applyDiskCacheStrategy(DiskCacheStrategy strategy) {
        return put("diskCacheStrategy", strategy);
    }

    public BaseImageOptions applySignature(Key key) {
        return put("signature", key);
    }

    public BaseImageOptions applyDownsample(DownsampleStrategy strategy) {
        return put("downsample", strategy);
    }

    public BaseImageOptions applyPriority(Priority priority) {
        return put("priority", priority);
    }

    public BaseImageOptions applyOption(Option<?> option, Object value) {
        return put(option, value);
    }

    public BaseImageOptions applySizeMultiplier(float sizeMultiplier) {
        return put("sizeMultiplier", sizeMultiplier);
    }

    public BaseImageOptions applyTransform(DecodeSetting setting) {
        return put("decodeSetting", setting);
    }

    public BaseImageOptions applyOverride(int width, int height) {
        return put("override", Arrays.asList(width, height));
    }

    public BaseImageOptions applyDecodeType(Class<?> decodeClass) {
        return put("decodeType", decodeClass);
    }

    public BaseImageOptions applyFrameTime(long frameTimeMicros) {
        return put("frameTime", frameTimeMicros);
    }

    public BaseImageOptions applyCenterCropTransform() {
        return transforms("centerCrop");
    }

    public BaseImageOptions applyAutoCloneCenterCrop() {
        return transforms("centerCrop");
    }

    public BaseImageOptions applyFitCenterTransform() {
        return transforms("fitCenter");
    }

    public BaseImageOptions applyAutoCloneFitCenter() {
        return transforms("fitCenter");
    }

    public BaseImageOptions applyAutoCloneCenterInside() {
        return transforms("centerInside");
    }

    public BaseImageOptions applyCircleCropTransform() {
        return transforms("circleCrop");
    }

    public BaseImageOptions applyAutoCloneCircleCrop() {
        return transforms("circleCrop");
    }

    public BaseImageOptions applyDontTransformTransform() {
        return transforms();
    }

    public BaseImageOptions applyAutoCloneNoTransform() {
        return transforms();
    }

    public BaseImageOptions applyDontAnimateTransform() {
        return put("dontAnimate", true);
    }

    public BaseImageOptions applyAutoCloneDontAnimate() {
        return put("dontAnimate", true);
    }

    public BaseImageOptions applyAutoCloneDecode() {
        return put("decode", true);
    }

    /** Equal when of one class holding the same values; lock and auto-clone do not count. */
    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && values.equals(((BaseImageOptions) o).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + values;
    }
}
