package com.welmeto.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.welmeto.base";
  public static final String BUILD_TYPE = "release";
  // A setting: runs and tests point it at a server of their own with -Dwelmeto.server=URL.
  public static final String SERVER = System.getProperty("welmeto.server", "https://live.example");
  public static final String FILE_SERVER = "";
}
