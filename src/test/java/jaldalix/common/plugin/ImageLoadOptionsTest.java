/*
 * Checks ImageLoadOptions value behaviour. Static factories return fresh instances equal to the
 * same setter called on a new instance. Preset accessors share one locked instance that must be
 * copied before it is changed. Chained setters return the receiver through both the typed API and
 * the base API, and merge, copy and clone each give the expected result. Equality compares the
 * settings held, so objects built by different routes can be compared.
 */
package jaldalix.common.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadOptionsTest {
    @Test
    public void factoriesGiveNewInstancesHoldingTheirValue() {
        // The same factory gives separate objects, so changing first leaves second at 5.
        ImageLoadOptions first = ImageLoadOptions.timeoutOf(5);
        ImageLoadOptions second = ImageLoadOptions.timeoutOf(5);
        assertNotSame(first, second);
        first.timeout(6);
        assertEquals(new ImageLoadOptions().timeout(5), second);

        ColorDrawable drawable = new ColorDrawable();
        // Empty anonymous subclasses are enough, since only identity and equality are compared.
        DecodeSetting setting = new DecodeSetting() { };
        Transformation<Bitmap> transformation = new Transformation<Bitmap>() { };
        Option<Integer> option = new Option<Integer>() { };
        assertEquals(new ImageLoadOptions().override(200, 100), ImageLoadOptions.overrideSizeOf(200, 100));
        // Argument order counts: 200, 100 and 100, 200 give options that are not equal.
        assertNotEquals(ImageLoadOptions.overrideSizeOf(100, 200), ImageLoadOptions.overrideSizeOf(200, 100));
        assertEquals(new ImageLoadOptions().error(drawable), ImageLoadOptions.errorOf(drawable));
        assertEquals(new ImageLoadOptions().transform(setting), ImageLoadOptions.transformOf(setting));
        assertEquals(new ImageLoadOptions().bitmapTransform(transformation), ImageLoadOptions.bitmapTransformOf(transformation));
        assertEquals(new ImageLoadOptions().option(option, 3), ImageLoadOptions.optionOf(option, 3));
        // In this pair and the next, both sides use the number 1 but the options are not equal, so
        // each pair's members set different things.
        assertNotEquals(ImageLoadOptions.fallbackOf(1), ImageLoadOptions.fallbackResourceOf(1));
        assertNotEquals(ImageLoadOptions.errorResourceOf(1), new ImageLoadOptions().errorResourceId(1));
    }

    @Test
    public void cachedAccessorsShareOneLockedInstance() {
        // Every preset accessor is checked the same way.
        for (Supplier<ImageLoadOptions> accessor : Arrays.<Supplier<ImageLoadOptions>>asList(ImageLoadOptions::centerCropOptions,
                ImageLoadOptions::fitCenterOptions, ImageLoadOptions::centerInsideOptions, ImageLoadOptions::circleCropOptions,
                ImageLoadOptions::dontAnimateOptions, ImageLoadOptions::dontTransformOptions)) {
            ImageLoadOptions shared = accessor.get();
            // Each call returns the same object, cached rather than built anew.
            assertSame(shared, accessor.get());
            // A shared preset throws IllegalStateException when changed, whether by a setter or a
            // merge; copy gives a changeable one.
            assertThrows(IllegalStateException.class, () -> shared.timeout(1));
            assertThrows(IllegalStateException.class, () -> shared.applyOptions(ImageLoadOptions.timeoutOf(1)));
            ImageLoadOptions copy = shared.copy();
            assertEquals(shared, copy);
            copy.timeout(1);
            // The copy is independent, and changing it leaves the shared preset as it was.
            assertNotEquals(shared, copy);
        }
        // centerCropOptions equals a new instance with centerCropTransform applied.
        assertEquals(new ImageLoadOptions().centerCropTransform(), ImageLoadOptions.centerCropOptions());
        assertNotEquals(ImageLoadOptions.centerCropOptions(), ImageLoadOptions.fitCenterOptions());
    }

    @Test
    public void chainKeepsTheTypeThroughTypedAndBaseCalls() {
        Priority priority = new Priority();
        DiskCacheStrategy strategy = new DiskCacheStrategy();
        ImageLoadOptions typed = new ImageLoadOptions();
        // Each typed setter returns this, so the chain ends on the object it started from.
        assertSame(typed, typed.timeout(3).skipMemoryCache(true).priority(priority).diskCacheStrategy(strategy).circleCropTransform());

        BaseImageOptions base = new ImageLoadOptions();
        // The base API's apply methods also chain on the same object and give options equal to the
        // typed chain.
        BaseImageOptions viaBase = base.applyTimeout(3).applySkipMemoryCache(true).applyPriority(priority)
                .applyDiskCacheStrategy(strategy).applyCircleCropTransform();
        assertSame(base, viaBase);
        assertEquals(typed, viaBase);
    }

    @Test
    public void applyOptionsMergesAndCopyAndCloneCopy() {
        ImageLoadOptions options = ImageLoadOptions.timeoutOf(3).skipMemoryCache(false);
        // applyOptions merges into the receiver and returns it. The argument's skipMemoryCache
        // true overrides the earlier false, and timeout 3 stays because the argument does not set
        // it.
        assertSame(options, options.applyOptions(ImageLoadOptions.skipMemoryCacheOf(true).fallback(2)));
        BaseImageOptions viaBase = options;
        // mergeOptions through the base type does the same merge in place.
        assertSame(options, viaBase.mergeOptions(ImageLoadOptions.frameTimeOf(7)));
        ImageLoadOptions expected = new ImageLoadOptions().timeout(3).skipMemoryCache(true).fallback(2).frameTime(7);
        assertEquals(expected, options);

        ImageLoadOptions copy = options.copy();
        Object clone = options.clone();
        BaseImageOptions cloned = viaBase.cloneOptions();
        assertNotSame(options, copy);
        assertNotSame(options, clone);
        assertNotSame(options, cloned);
        // clone and cloneOptions keep the runtime type ImageLoadOptions.
        assertTrue(clone instanceof ImageLoadOptions && cloned instanceof ImageLoadOptions);
        assertEquals(expected, copy);
        assertEquals(expected, clone);
        assertEquals(expected, cloned);
        copy.timeout(9);
        ((ImageLoadOptions) clone).timeout(9);
        cloned.applyTimeout(9);
        // Setting timeout 9 on all three copies leaves the source at timeout 3, so none of them
        // share state with it.
        assertEquals(expected, options);
    }
}
