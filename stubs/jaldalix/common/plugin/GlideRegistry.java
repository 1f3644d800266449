package jaldalix.common.plugin;

/** Stand-in for the image library's registry: the defaults every request manager starts from. */
public class GlideRegistry {
    private final RequestOptions defaultRequestOptions = new RequestOptions().lock();
    private final TransitionOptions<?, ?> defaultTransitionOptions = new TransitionOptions<>();

    public RequestOptions getDefaultRequestOptions() {
        return defaultRequestOptions;
    }

    /** No transition is registered for a type here, so every type gets the default one. */
    @SuppressWarnings("unchecked")
    public <T> TransitionOptions<?, T> getTransitionOptions(Class<T> transcodeClass) {
        return (TransitionOptions<?, T>) defaultTransitionOptions;
    }
}
