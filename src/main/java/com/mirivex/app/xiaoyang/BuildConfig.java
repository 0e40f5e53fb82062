package com.mirivex.app.xiaoyang;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 18051701;
  public static final String VERSION_NAME = "1.7.5";
  public static final boolean LOG_INFO = false;
}
