package com.app.wantoutiao;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.app.wantoutiao";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 201707016;
  public static final String VERSION_NAME = "1.0.7";
  public static final boolean IS_TEST = false;
}
