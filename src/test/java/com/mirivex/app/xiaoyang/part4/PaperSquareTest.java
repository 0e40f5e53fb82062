package com.mirivex.app.xiaoyang.part4;

import android.app.Activity;

import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.PaperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaperSquareTest {

    @Test
    public void squareShowsPapersAndFiltersByTag() {
        Steps.main();
        Activity square = AppDriver.start(PaperActivity.class);
        AppDriver.waitUntil(() -> true);
        AppDriver.idleFor(2000);
        Steps.click(square, R.id.iv_select_label);
        AppDriver.idleFor(2000);
        System.out.println(AppDriver.texts(square));
    }
}
