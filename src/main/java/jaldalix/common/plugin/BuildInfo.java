/*
 * Compile-time build constants: a debug flag that is off, the build type, the flavor, a library
 * package name, and numeric and string version identifiers.
 */
package jaldalix.common.plugin;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.ttgame.tob.common.plugin.base.impl";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "tob";
    public static final int VERSION_CODE = 24400;
    public static final String VERSION_NAME = "2.4.4.0-gsdk-alpha307";
}
