package com.solvidex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.rhk.ebook";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "worldbook";
  public static final int VERSION_CODE = 124;
  public static final String VERSION_NAME = "1.3.5";
  public static final String GCM_PROJECT_ID = "YOUR_GCM_PROJECT_ID";
  public static final String SUB_MALL_ID = "";
  public static final String TARGET_SERVER = "product";
  public static final boolean USE_LOGCAT = false;
}
