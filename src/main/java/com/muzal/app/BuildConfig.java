package com.muzal.app;

/** Build constants, as the Android build would generate them for package com.muzal.app. */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.muzal.app";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 22;
  public static final String VERSION_NAME = "1.0";
}
