package com.welmeto.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.welmeto.base";
  public static final String BUILD_TYPE = "release";
  public static final String SERVER = "https://live.example";
  public static final String FILE_SERVER = "";
}
