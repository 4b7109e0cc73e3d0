package com.valrelin.jxen;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valrelin.jxen";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.0.37.2";
  public static final int VERSION_CODE = 10372;
}
