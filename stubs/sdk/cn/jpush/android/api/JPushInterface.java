package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * Stand-in for JPush's client API (push is not rebuilt): it reaches no push server, so nothing is
 * registered and no notification ever arrives.
 */
public class JPushInterface {

    /** The key under which a notification's extra data reaches the screen it opens. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void stopPush(Context context) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, Object callback) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
