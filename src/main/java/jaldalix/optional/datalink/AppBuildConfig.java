/*
 * Compile-time constants describing the host application's release build: its identifier, flavor
 * and version, with debugging switched off.
 */
package jaldalix.optional.datalink;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bytedance.ttgame.tob.zeus.datalink.host";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tob";
  /**
   * Integer version, kept beside the readable version name below.
   */
  public static final int VERSION_CODE = 25000;
  public static final String VERSION_NAME = "2.5.0.0-rc6";
}
