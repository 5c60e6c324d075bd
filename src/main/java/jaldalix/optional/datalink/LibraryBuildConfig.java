/*
 * Compile-time constants for the library module's release build, carrying the same flavor, version
 * code and version name as the host, with debugging switched off.
 */
package jaldalix.optional.datalink;

public final class LibraryBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.ttgame.tob.optional.datalink.impl";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "tob";
    public static final int VERSION_CODE = 25000;
    public static final String VERSION_NAME = "2.5.0.0-rc6";
}
