package com.lannolix.app.picasa;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lannolix.app.picasa";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  @Deprecated
  public static final String PACKAGE_NAME = "com.lannolix.app.picasa";
  public static final int VERSION_CODE = 59;
  public static final String VERSION_NAME = "1.59.1";
}
