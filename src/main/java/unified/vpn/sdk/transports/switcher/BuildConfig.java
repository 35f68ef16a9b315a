package unified.vpn.sdk.transports.switcher;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "unified.vpn.sdk.transports.switcher";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 50005006;
  public static final String VERSION_NAME = "5.0.5-RC6";
}
