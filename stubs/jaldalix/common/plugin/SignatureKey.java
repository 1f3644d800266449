package jaldalix.common.plugin;

/** Stand-in for the image library's signature key, a second name of DigestKey. */
public interface SignatureKey extends DigestKey {
}
