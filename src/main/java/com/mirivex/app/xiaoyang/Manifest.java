/*
 * Holds permission names as constants: one under the app's own package and one platform
 * permission.
 */
package com.mirivex.app.xiaoyang;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.mirivex.app.xiaoyang.permission.JPUSH_MESSAGE";
    public static final String MEDIA_CONTENT_CONTROL = "android.permission.MEDIA_CONTENT_CONTROL";
  }
}
