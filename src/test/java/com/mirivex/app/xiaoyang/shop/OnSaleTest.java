/*
 * Exercises the seller's trade screen. The helper trade builds the scene through the server: a
 * seller, a listed work that a buyer has ordered, and optionally a second work left under review.
 * It then logs the seller in and opens the given tab, and list finds that tab's list view from the
 * pager's position. Tests open a row's detail screen to check cancelling a review, taking down,
 * resubmitting, paging and sale records. They often confirm the outcome with the server as well as
 * on screen.
 */
package com.mirivex.app.xiaoyang.shop;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.ShelvesSongActivity;
import com.mirivex.app.xiaoyang.activity.ShelvesworksActivity;
import com.mirivex.app.xiaoyang.activity.TradeActivity;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.utils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My works on sale, cancelling a review, taking down, resubmitting; my sale records. */
@RunWith(RobolectricTestRunner.class)
public class OnSaleTest {

    /** A seller with one work listed (ordered by a buyer) and one under review, on the trade screen's tab. */
    static TradeActivity trade(String tab, String listed, String review) {
        Accounts.Account seller = Shop.user(true);
        int sold = Shop.sell(seller, 1, 900).get(0);
        Shop.listed(sold);
        Accounts.Account buyer = Shop.user(false);
        Shop.certified(buyer);
        // The buyer places an order for the listed work straight through the server, so the sale
        // record exists before any trade screen opens.
        Shop.check(HttpUtils.post(ReqStoreDao.reqStoreOrderPay(buyer.sid, 2, 1, String.valueOf(sold), 0)).getNetData());
        // The session is switched to the seller before the trade screen opens.
        Accounts.logIn(AppDriver.start(Activity.class), seller);
        // Only whether review is null matters here. A non-null value adds a second work at 950,
        // which is never passed to Shop.listed and so stays under review.
        if (review != null) Shop.sell(seller, 1, 950);
        TradeActivity trade = AppDriver.start(TradeActivity.class);
        AppDriver.tap(trade, tab);
        AppDriver.waitUntil(() -> AppDriver.texts(list(trade)).contains(listed));
        return trade;
    }

    /** The list of the trade screen's current tab. */
    static View list(TradeActivity trade) {
        ViewPager pager = trade.findViewById(R.id.vp_message_tablet);
        // Pager pages map in order to purchase records, sale records and shelf management, so page
        // 2 gives the shelf list.
        return trade.findViewById(new int[]{R.id.Purchase_records_list, R.id.sale_records_list, R.id.Shelf_management_list}[pager.getCurrentItem()]);
    }

    @Test
    public void onSaleTabListsMyWorks() {
        TradeActivity trade = trade("上架管理", "作品900", "作品950");
        // The under-review work may arrive after the listed one, so this waits for it before
        // reading both status labels and prices.
        AppDriver.waitUntil(() -> AppDriver.texts(list(trade)).contains("作品950"));
        assertTrue(AppDriver.texts(list(trade)).containsAll(List.of("已上架", "审核中", "900.00", "950.00")));
    }

    @Test
    public void reviewIsCancelledAndResubmitted() {
        TradeActivity trade = trade("上架管理", "作品900", "作品950");
        AppDriver.waitUntil(() -> AppDriver.texts(list(trade)).contains("作品950"));
        AppDriver.tap(list(trade), "作品950");
        ShelvesSongActivity song = (ShelvesSongActivity) AppDriver.follow(trade);
        assertEquals("950", ((android.widget.EditText) song.findViewById(R.id.et_works_price)).getText().toString());
        AppDriver.tap(song, "取消审核");
        assertTrue(Shop.dialogTexts().contains("您确定要取消审核么？"));
        Shop.confirm();
        AppDriver.waitToast("已取消审核");
        // The trade list behind the detail screen refreshes to show the cancelled status.
        AppDriver.waitUntil(() -> AppDriver.texts(list(trade)).contains("取消审核"));
        AppDriver.tap(song, "重新提交");
        ShelvesworksActivity shelves = (ShelvesworksActivity) AppDriver.follow(song);
        // Resubmitting opens the listing form with myFromFlag 2; the default of 0 makes a missing
        // extra fail.
        assertEquals(2, shelves.getIntent().getIntExtra("myFromFlag", 0));
        AppDriver.waitUntil(() -> AppDriver.texts(shelves).contains("作品950"));
    }

    @Test
    public void reviewThatPassedMeanwhileStaysListed() {
        TradeActivity trade = trade("上架管理", "作品900", "作品950");
        AppDriver.waitUntil(() -> AppDriver.texts(list(trade)).contains("作品950"));
        AppDriver.tap(list(trade), "作品950");
        ShelvesSongActivity song = (ShelvesSongActivity) AppDriver.follow(trade);
        // The work is listed on the server while its detail screen still shows it under review, so
        // the cancel that follows must fail.
        Shop.listed(((com.mirivex.app.xiaoyang.bean.vobean.DealDetailBean) song.getIntent()
                .getSerializableExtra("DealDetailBean")).getWorkStoreBean().getWorksId());
        AppDriver.tap(song, "取消审核");
        Shop.confirm();
        AppDriver.waitToast("取消审核失败");
        // After the failed cancel, the resubmit button stays hidden and the list shows no
        // cancelled status.
        assertTrue(song.findViewById(R.id.btn_submit).getVisibility() != View.VISIBLE);
        assertFalse(AppDriver.texts(list(trade)).contains("取消审核"));
    }

    @Test
    public void listedWorkIsTakenDown() {
        TradeActivity trade = trade("上架管理", "作品900", null);
        AppDriver.tap(list(trade), "作品900");
        ShelvesSongActivity song = (ShelvesSongActivity) AppDriver.follow(trade);
        // For a listed work the cancel-review button is not shown, only the take-down one.
        assertTrue(song.findViewById(R.id.btn_cancel).getVisibility() != View.VISIBLE);
        AppDriver.tap(song, "申请下架");
        Shop.confirm();
        AppDriver.waitToast("作品已下架");
        String price = HttpUtils.post(ReqStoreDao.reqStoreWorksGetPrice(
                String.valueOf(((com.mirivex.app.xiaoyang.bean.vobean.DealDetailBean) song.getIntent()
                        .getSerializableExtra("DealDetailBean")).getWorkStoreBean().getWorksId()))).getNetData();
        // The server's price query for the work now answers that it is not listed. The raw reply
        // is the assert message, so a failure shows it.
        assertTrue(price, price.contains("作品没有上架"));
    }

    @Test
    public void pullUpAddsTheNextPageToTheList() {
        Accounts.Account seller = Shop.user(true);
        Shop.sell(seller, 1, 901, 902, 903, 904, 905, 906, 907, 908, 909, 910, 911);
        Accounts.logIn(AppDriver.start(Activity.class), seller);
        TradeActivity trade = AppDriver.start(TradeActivity.class);
        AppDriver.tap(trade, "上架管理");
        PullToRefreshListView pull = (PullToRefreshListView) list(trade);
        ListView rows = pull.getRefreshableView();
        // The adapter's count includes one row beyond the works; with eleven on sale, the first
        // load shows ten of them.
        AppDriver.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1 + 10);
        // a finger drags the list's end up past the hint and lets go
        rows.setSelection(10);
        AppDriver.layout(rows);
        // The drag starts 20 pixels above the list's bottom edge and ends 300 pixels higher, after
        // a first small 40-pixel move.
        float x = pull.getWidth() / 2f, y = pull.getHeight() - 20;
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y - 40}, {MotionEvent.ACTION_MOVE, y - 300}, {MotionEvent.ACTION_UP, y - 300}}) {
            // Each event is built at time zero and sent to the pull wrapper rather than to the
            // inner ListView, so the wrapper sees the drag.
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) e[0], x, e[1], 0));
        }
        AppDriver.waitUntil(() -> rows.getAdapter().getCount() != 1 + 10);
        // The pull loads the next page: 1 + 11 now counts all eleven works.
        assertEquals(1 + 11, rows.getAdapter().getCount());
    }

    @Test
    public void saleRecordsListMySales() {
        TradeActivity trade = trade("出售记录", "作品900", null);
        assertTrue(AppDriver.texts(list(trade)).containsAll(List.of("待付款", "900.00元")));
        AppDriver.tap(list(trade), "作品900");
        assertTrue(AppDriver.follow(trade) instanceof ShelvesSongActivity);
    }
}
