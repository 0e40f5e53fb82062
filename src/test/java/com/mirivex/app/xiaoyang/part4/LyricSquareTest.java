package com.mirivex.app.xiaoyang.part4;

import android.app.Activity;
import android.view.View;

import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.LyricSquareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LyricSquareTest {

    @Test
    public void squareOpensFromTheFindTab() {
        Steps.main();
        Activity square = AppDriver.start(LyricSquareActivity.class);
        AppDriver.waitUntil(() -> square.findViewById(R.id.img_empty).getVisibility() == View.VISIBLE);
    }
}
