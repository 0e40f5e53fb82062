package org.cocos2dx.lib;

import android.app.Activity;

/** Stand-in for cocos2d-x's helper: hands out the game activity that was started last. */
public class Cocos2dxHelper {

    private static Activity activity;

    static void init(Activity activity) {
        Cocos2dxHelper.activity = activity;
    }

    public static Activity getActivity() {
        return activity;
    }
}
