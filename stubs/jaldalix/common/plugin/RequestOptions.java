package jaldalix.common.plugin;

/**
 * Stand-in for the image library's request options. A copy is unlocked and without auto-copy;
 * apply copies over the values set on the other options.
 */
public class RequestOptions extends BaseImageOptions {
    public static RequestOptions decodeTypeOf(Class<?> resourceClass) {
        return (RequestOptions) new RequestOptions().applyDecodeType(resourceClass);
    }

    public static RequestOptions diskCacheStrategyOf(DiskCacheStrategy strategy) {
        return (RequestOptions) new RequestOptions().put("diskCacheStrategy", strategy);
    }

    public static RequestOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        return new RequestOptions().skipMemoryCache(skipMemoryCache);
    }

    public RequestOptions priority(Priority priority) {
        return (RequestOptions) put("priority", priority);
    }

    public RequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (RequestOptions) applySkipMemoryCache(skipMemoryCache);
    }

    public RequestOptions apply(RequestOptions options) {
        return (RequestOptions) mergeOptions(options);
    }

    public RequestOptions copy() {
        return (RequestOptions) cloneOptions();
    }

    public RequestOptions lock() {
        return (RequestOptions) applyLockOptions();
    }

    /** From now on a change works on a copy and leaves this instance as it is. */
    public RequestOptions autoCopy() {
        autoClone = true;
        return this;
    }
}
