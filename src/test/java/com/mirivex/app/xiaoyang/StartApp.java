package com.mirivex.app.xiaoyang;

import android.app.Activity;

import com.mirivex.app.xiaoyang.activity.MirivexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: plays the host's part for one run of the app. It starts the
 * launcher screen, follows the app to the screen it settles on, and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() {
        Activity screen = AppDriver.start(MirivexActivity.class);
        screen = AppDriver.follow(screen);
        AppDriver.waitUntil(() -> true);
        System.out.println("== " + screen.getClass().getSimpleName() + " shows:");
        for (String text : AppDriver.texts(screen)) System.out.println("  " + text);
    }
}
