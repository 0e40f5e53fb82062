package com.mirivex.app.xiaoyang.part4;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.DynamicDetailActivity;
import com.mirivex.app.xiaoyang.activity.LyricDetailsActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMomentListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MomentDetailTest {

    /** The moments tab of the main screen, loaded. */
    static ListView feed(Activity main) {
        Steps.click(main, R.id.tv_main_dynamic);
        Steps.settle();
        return ((PullToRefreshListView) main.findViewById(R.id.pull_lv_dynamic_fragment)).getRefreshableView();
    }

    /** Taps the feed row whose entry's text (content or title) is this, on its content. */
    static Activity open(Activity main, ListView feed, String text) {
        AppDriver.waitUntil(() -> Steps.mentions(main, text));
        int row = Steps.rowOf(feed, o -> text.equals(((RspMomentListBean.DataList) o).getEntity().getContent())
                || text.equals(((RspMomentListBean.DataList) o).getEntity().getTitle()));
        View item = feed.getChildAt(row - feed.getFirstVisiblePosition());
        View content = item.findViewById(R.id.lin_item2_dynamicitem2);
        (content != null ? content : item.findViewById(R.id.lin_content_click)).performClick();
        return AppDriver.follow(main);
    }

    @Test
    public void feedShowsMomentsAndLyrics() {
        Activity main = Steps.main();
        Accounts.signUp(main);
        MyMomentsTest.post(main, "清晨跑步");
        Steps.writeLyric("风起", "风起的时候", false);
        Accounts.signUp(main);
        ListView feed = feed(main);
        AppDriver.waitUntil(() -> Steps.mentions(main, "清晨跑步") && Steps.mentions(main, "风起的时候"));
        Activity detail = open(main, feed, "清晨跑步");
        assertTrue(detail instanceof DynamicDetailActivity);
        AppDriver.waitUntil(() -> Steps.shows(detail, "清晨跑步"));
        assertTrue(open(main, feed, "风起") instanceof LyricDetailsActivity);
    }
}
