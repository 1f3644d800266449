package jaldalix.common.plugin;

/** Stand-in for the image library's key type, a second name of DigestKey. */
public interface Key extends DigestKey {
}
