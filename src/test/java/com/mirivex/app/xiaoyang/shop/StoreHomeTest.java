/*
 * Robolectric tests of the store home: what it lists, the cart's login check, the banner, playing
 * a work from its cover and a genre's "more" list. A @Before step publishes and lists works once
 * for the whole class and keeps the seller and the first genre's work ids in static fields. Each
 * test then reaches the store either through the main screen's search entry or by starting
 * ShopActivity directly. The tests wait on visible texts, because the store loads over the
 * network.
 */
package com.mirivex.app.xiaoyang.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.activity.MoreWorksActivity;
import com.mirivex.app.xiaoyang.activity.ShopActivity;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.works.Works;
import com.mirivex.app.xiaoyang.utils.HttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The store home, its banner, playing from it, a genre's works. */
@RunWith(RobolectricTestRunner.class)
public class StoreHomeTest {

    /**
     * Left null until the first test runs setup, then reused, so the works are published once and
     * not once per test.
     */
    static Accounts.Account seller;
    /**
     * Ids of the tag-1 works priced 100 and 200, in that order.
     */
    static List<Integer> pop;

    @Before
    public void onSale() {
        // Runs before every test, outside the once-only guard below.
        Works.playable();
        if (seller == null) {
            seller = Shop.user(true);
            // Shop.sell titles each work "作品" plus its price, giving "作品100" and "作品200" in the
            // genre that moreListsTheGenre later shows under "流行".
            pop = Shop.sell(seller, 1, 100, 200);
            // A single tag-4 work, "作品50", which must not appear in that genre's list.
            Shop.sell(seller, 4, 50);
            // Polls the price request until it answers with code 0 for the first of them.
            Shop.listed(pop.get(0));
        }
    }

    @Test
    public void storeHomeShowsLatestAndGenres() {
        Accounts.signUp();
        MainActivity main = Works.startApp();
        AppDriver.waitUntil(() -> main.findViewById(R.id.ll_findf_search) != null);
        AppDriver.click(main.findViewById(R.id.ll_findf_search));
        Activity shop = AppDriver.follow(main);
        assertTrue(shop instanceof ShopActivity);
        // This genre heading appearing marks the home as loaded before the texts are read.
        AppDriver.waitUntil(() -> AppDriver.texts(shop).contains("民谣"));
        List<String> texts = AppDriver.texts(shop);
        assertEquals("商店", texts.get(0));
        // Prices are shown with two decimals and a "元" suffix: 200 becomes "200.00元".
        assertTrue(texts.containsAll(List.of("最新上架", "作品200", "200.00元", "流行", "作品50", "50.00元")));
        // A new user's cart badge stays hidden.
        assertEquals(View.INVISIBLE, shop.findViewById(R.id.stick_shop_badgeView).getVisibility());
    }

    @Test
    public void cartNeedsLogin() {
        // Removing the stored user leaves the app logged out.
        UserInfoDao.removeUserInfoBean();
        Activity shop = AppDriver.start(ShopActivity.class);
        View banner = shop.findViewById(R.id.fragment_shop_banner);
        // A clickable banner page marks the screen as loaded before the cart icon is tried.
        AppDriver.waitUntil(() -> Shop.clickable(banner) != null);
        AppDriver.click(shop.findViewById(R.id.LLayout_BuyCar_icon));
        assertEquals("请先登录哦~", AppDriver.toast());
        // The login toast replaces navigation: no activity is started.
        assertTrue(Shadows.shadowOf(shop).getNextStartedActivity() == null);
    }

    @Test
    public void bannerOpensTheListedWork() {
        Accounts.signUp();
        ShopActivity shop = AppDriver.start(ShopActivity.class);
        ViewGroup banner = shop.findViewById(R.id.fragment_shop_banner);
        AppDriver.waitUntil(() -> Shop.clickable(banner) != null);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        Intent next = null;
        // Walks the banner pages until one of them opens the audio player; the other pages start
        // other screens, whose intents are taken and skipped.
        for (int page = 0; next == null && page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            AppDriver.waitUntil(() -> true);
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Only the child whose left edge equals the pager's scroll offset is the page on
                // screen; the others are neighbours the pager keeps laid out.
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) AppDriver.click(pager.getChildAt(i));
            }
            AppDriver.waitUntil(() -> true);
            Intent started = Shadows.shadowOf(shop).getNextStartedActivity();
            if (started == null) {
                // The click may start its activity after a delay, so this waits for an intent to
                // be queued.
                AppDriver.waitUntil(() -> Shadows.shadowOf(shop).peekNextStartedActivity() != null);
                started = Shadows.shadowOf(shop).getNextStartedActivity();
            }
            if (started.getComponent().getClassName().equals(AudioPlayerActivity.class.getName())) next = started;
        }
        WorksDto work = (WorksDto) ((List<?>) next.getSerializableExtra("AudioList")).get(0);
        String price = HttpUtils.post(ReqStoreDao.reqStoreWorksGetPrice(String.valueOf(work.getWorksId()))).getNetData();
        // The banner hands the price over as the "audiovalue" extra, and it has to match the
        // server's price string for the same work.
        assertTrue(price, price.contains("\"price\":\"" + next.getStringExtra("audiovalue") + "\""));
    }

    @Test
    public void coverPlaysTheWork() {
        Accounts.signUp();
        Activity shop = AppDriver.start(ShopActivity.class);
        AppDriver.waitUntil(() -> AppDriver.texts(shop).contains("作品100"));
        AppDriver.tap(shop, "作品100");
        Activity player = AppDriver.follow(shop);
        assertTrue(player instanceof AudioPlayerActivity);
        AppDriver.waitUntil(() -> AppDriver.texts(player).contains("作品100"));
    }

    @Test
    public void moreListsTheGenre() {
        Accounts.signUp();
        Activity shop = AppDriver.start(ShopActivity.class);
        AppDriver.waitUntil(() -> AppDriver.texts(shop).contains("流行"));
        // The label's parent is the genre's row, so "更多" is tapped within that row rather than in
        // the first row that has one.
        ViewGroup row = (ViewGroup) AppDriver.find(shop.getWindow().getDecorView(), "流行").getParent();
        AppDriver.tap(row, "更多");
        Activity more = AppDriver.follow(shop);
        assertTrue(more instanceof MoreWorksActivity);
        AppDriver.waitUntil(() -> AppDriver.texts(more).contains("作品200"));
        assertTrue(AppDriver.texts(more).contains("作品100"));
        // The tag-4 work stays out of the tag-1 list.
        assertTrue(!AppDriver.texts(more).contains("作品50"));
    }
}
