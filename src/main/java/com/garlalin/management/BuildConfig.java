package com.garlalin.management;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.order.yallago";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yallago";
  public static final int VERSION_CODE = 59;
  public static final String VERSION_NAME = "1.42.1";
  public static final String FIREBASE_PROJECT_ID = "your-firebase-project-id";
  public static final Boolean CUSTOM_SPLASH_ENABLED = false;
  public static final String MULTISERVER_TYPE = "single";
  public static final Boolean REMOTE_CONFIG_ENABLED = true;
  public static final String REMOTE_CONFIG_PREFIX = "yallago";
  public static final String VENDOR_NAME = "DemoVendor!";
  public static final String VENDOR_URL = "https://vendor.example";
}
