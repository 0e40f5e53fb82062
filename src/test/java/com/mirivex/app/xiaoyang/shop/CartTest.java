/*
 * Puts two works on sale once, then checks the cart through the store screen: adding from the
 * player's menu, the badge count, refusing a duplicate, removing, and buying from the cart. Each
 * test signs up its own buyer, so its cart starts empty even though the seller and the works are
 * shared.
 */
package com.mirivex.app.xiaoyang.shop;

import android.app.Activity;
import android.view.View;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.ShopActivity;
import com.mirivex.app.xiaoyang.activity.ShoppingCartActivity;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.utils.HttpUtils;
import com.mirivex.app.xiaoyang.works.Works;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Adding from the player's buy dialog, the cart, removing; ordering from it. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    static Accounts.Account seller;
    static List<Integer> works;

    @Before
    public void onSale() {
        // Works.playable runs before every test, while the sale setup below runs only while seller
        // is still null.
        Works.playable();
        if (seller == null) {
            seller = Shop.user(true);
            // Only the first returned work is passed to Shop.listed; the titles used below match
            // the prices, as in "作品300".
            works = Shop.sell(seller, 2, 300, 400);
            Shop.listed(works.get(0));
        }
    }

    static void addFromPlayer(ShopActivity shop, String title) {
        Shop.fromPlayer(shop, title, "加入购物车");
    }

    @Test
    public void addedWorksShowInTheCart() {
        Accounts.signUp();
        ShopActivity shop = AppDriver.start(ShopActivity.class);
        addFromPlayer(shop, "作品300");
        AppDriver.waitToast("已加入购物车");
        addFromPlayer(shop, "作品400");
        AppDriver.waitToast("已加入购物车");
        // A fresh store screen is started so the badge reads the cart count again; with two works
        // added it must show "2".
        shop = AppDriver.start(ShopActivity.class);
        View badge = shop.findViewById(R.id.stick_shop_badgeView);
        AppDriver.waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", ((android.widget.TextView) badge).getText().toString());
        AppDriver.click(shop.findViewById(R.id.LLayout_BuyCar_icon));
        Activity cart = AppDriver.follow(shop);
        assertTrue(cart instanceof ShoppingCartActivity);
        AppDriver.waitUntil(() -> AppDriver.texts(cart).contains("作品400"));
        // The cart row shows the full price with two decimals, so 300 shows as "300.00元", and it
        // also shows a tag name.
        assertTrue(AppDriver.texts(cart).containsAll(List.of("购物车", "作品300", "300.00元", "摇滚")));
    }

    @Test
    public void addingTwiceIsRefused() {
        Accounts.signUp();
        ShopActivity shop = AppDriver.start(ShopActivity.class);
        addFromPlayer(shop, "作品300");
        AppDriver.waitToast("已加入购物车");
        addFromPlayer(shop, "作品300");
        AppDriver.waitToast("作品已在购物车中");
    }

    @Test
    public void orderFromTheCartLeavesIt() {
        Accounts.Account buyer = Shop.user(false);
        Shop.certified(buyer);
        ShopActivity shop = AppDriver.start(ShopActivity.class);
        addFromPlayer(shop, "作品400");
        AppDriver.waitToast("已加入购物车");
        Activity cart = AppDriver.start(ShoppingCartActivity.class);
        AppDriver.waitUntil(() -> AppDriver.texts(cart).contains("作品400"));
        AppDriver.tap(cart, "购买");
        Activity purchase = AppDriver.follow(cart);
        // The purchase page shows the licence price, a tenth of the 400 listing, which gives
        // "40.00元".
        AppDriver.waitUntil(() -> AppDriver.texts(purchase).contains("40.00元"));
        AppDriver.tap(purchase, "购买版权");
        AppDriver.tap(Shop.dialog().getWindow().getDecorView(), "支付宝支付");
        AppDriver.follow(purchase);
        // Success is judged on the server: the cart count is polled until the ordered work is no
        // longer counted.
        AppDriver.waitUntil(() -> HttpUtils.post(ReqStoreDao.reqStoreCartCount(buyer.sid)).getNetData().contains("\"count\":0"));
    }

    @Test
    public void removedWorkLeavesTheCart() {
        Accounts.signUp();
        ShopActivity shop = AppDriver.start(ShopActivity.class);
        addFromPlayer(shop, "作品300");
        AppDriver.waitToast("已加入购物车");
        Activity cart = AppDriver.start(ShoppingCartActivity.class);
        AppDriver.waitUntil(() -> AppDriver.texts(cart).contains("作品300"));
        AppDriver.tap(cart, "删除");
        AppDriver.waitUntil(() -> !AppDriver.texts(cart).contains("作品300"));
        Activity again = AppDriver.start(ShoppingCartActivity.class);
        AppDriver.waitUntil(() -> again.findViewById(R.id.img_Shoppingcart_empty).getVisibility() == View.VISIBLE);
        // After the empty-cart image shows, half a second more passes, so a late list load would
        // have time to bring the work back before the final check.
        AppDriver.idleFor(500);
        assertFalse(AppDriver.texts(again).contains("作品300"));
    }
}
