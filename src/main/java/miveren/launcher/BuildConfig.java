package miveren.launcher;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.vnapps.dashboard_launcher";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "apk";
  public static final int VERSION_CODE = 22;
  public static final String VERSION_NAME = "1.1.22";
  public static final String BUILD_FLAVOR = "apk";
  public static final String APPID = "null";
  public static final String NAMESPACE = "null";
}
