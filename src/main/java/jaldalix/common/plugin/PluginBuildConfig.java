/*
 * Holds compile-time constants for a non-debug release build of the tob flavor. As static final
 * primitives and strings, they are inlined into any reading class, so those readers must be
 * recompiled after a change.
 */
package jaldalix.common.plugin;

/**
 * Build configuration constants.
 */
public final class PluginBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.ttgame.tob.common.plugin.main";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "tob";

    public static final int VERSION_CODE = 24400;
    public static final String VERSION_NAME = "2.4.4.0-gsdk-alpha307";
}
