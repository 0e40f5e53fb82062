package com.mirivex.app.xiaoyang.part4;

import android.app.Activity;
import android.view.View;

import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.activity.MirivexActivity;

import org.robolectric.shadows.ShadowToast;

/** The taps that Part 4's tests share: the app from its launcher, clicks, toasts. */
class Steps {

    /** The launcher, followed to the main screen. */
    static Activity main() {
        Activity screen = AppDriver.follow(AppDriver.start(MirivexActivity.class));
        AppDriver.waitUntil(() -> true);
        return screen;
    }

    /** Taps the view and starts the screen it opens. */
    static Activity open(Activity from, int viewId) {
        click(from, viewId);
        return AppDriver.follow(from);
    }

    static void click(Activity screen, int viewId) {
        View v = screen.findViewById(viewId);
        if (v == null) throw new AssertionError("no view " + screen.getResources().getResourceEntryName(viewId));
        v.performClick();
    }

    static void waitToast(String text) {
        AppDriver.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static boolean shows(Activity screen, String text) {
        return AppDriver.texts(screen).contains(text);
    }
}
