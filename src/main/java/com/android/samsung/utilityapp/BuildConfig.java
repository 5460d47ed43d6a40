package com.android.samsung.utilityapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.android.samsung.utilityapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "basic";
  public static final int VERSION_CODE = 400400100;
  public static final String VERSION_NAME = "4.0.04";
}
