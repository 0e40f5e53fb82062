package com.mirivex.app.xiaoyang.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.activity.WebViewActivity;
import com.mirivex.app.xiaoyang.activity.MirivexActivity;
import com.mirivex.app.xiaoyang.activity.ShareSongPosterActivity;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserSignStateBean;
import com.mirivex.app.xiaoyang.bean.vobean.BannerDiscoveryBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.URLConstants;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.utils.HttpUtils;
import com.mirivex.app.xiaoyang.wxapi.WXEntryActivity;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static org.junit.Assert.*;

/** A banner's web page and its JS bridge; sharing it (platforms, Douban text, WeChat). */
@RunWith(RobolectricTestRunner.class)
public class WebShareTest {

    /** The page loads; it asks the app who is logged in, before and after a login. */
    @Test
    public void webPageBridge() throws Exception {
        MainActivity main = Ui.main();
        BannerDiscoveryBean banner = banner(main, "原创音乐人招募");
        WebViewActivity page = open(banner);
        ShadowWebView web = Shadows.shadowOf((WebView) page.findViewById(R.id.webView));
        assertEquals(banner.getData(), web.getLastLoadedUrl());
        Object bridge = web.getJavascriptInterface("demo");
        bridge.getClass().getMethod("getUserInfo", String.class).invoke(bridge, "onUser");
        AppDriver.waitUntil(() -> web.getLastLoadedUrl().startsWith("javascript:onUser"));
        assertEquals("javascript:onUser('{\"sid\":\"\",\"userId\":0,\"code\":false}')", web.getLastLoadedUrl());
        Accounts.Account account = Accounts.signUp(page);
        bridge.getClass().getMethod("getUserInfo", String.class).invoke(bridge, "onUser");
        AppDriver.waitUntil(() -> web.getLastLoadedUrl().contains(account.sid));
        assertTrue(web.getLastLoadedUrl().contains("\"userId\":" + account.userId));
    }

    /** A link from outside opens its page; only a page of the app's own H5 host gets the bridge. */
    @Test
    public void pageFromALink() {
        String news = "https://www.share-site.example/news/1.html";
        WebViewActivity page = AppDriver.start(WebViewActivity.class, new Intent().setData(Uri.parse("web|" + news)));
        ShadowWebView web = Shadows.shadowOf((WebView) page.findViewById(R.id.webView));
        assertEquals(news, web.getLastLoadedUrl());
        assertNull(web.getJavascriptInterface("demo"));
        WebViewActivity own = AppDriver.start(WebViewActivity.class, new Intent().setData(Uri.parse("web|" + URLConstants.h5 + "/privacy/argument.do")));
        assertNotNull(Shadows.shadowOf((WebView) own.findViewById(R.id.webView)).getJavascriptInterface("demo"));
    }

    /** The page shared to QQ, then to Douban with edited text, which the server counts; to Douban from its script's sheet, with the page's picture. */
    @Test
    public void sharePage() throws Exception {
        Accounts.Account account = Accounts.signUp();
        MainActivity main = Ui.main();
        BannerDiscoveryBean banner = banner(main, "新歌首发");
        WebViewActivity page = open(banner);
        WebView webView = page.findViewById(R.id.webView);
        ShadowWebView web = Shadows.shadowOf(webView);
        // the page finishes loading; the app asks its script's getDemoShareContent() for what it
        // shares, and the page's answer (the object that function returns) shows the share button
        assertFalse(page.findViewById(R.id.img_share).isShown());
        web.getWebViewClient().onPageFinished(webView, banner.getData());
        assertEquals("getDemoShareContent()", web.getLastEvaluatedJavascript());
        web.getLastEvaluatedJavascriptCallback().onReceiveValue(new org.json.JSONObject().put("title", banner.getTitle())
                .put("content", "新歌上线").put("pic", banner.getPic()).put("link", banner.getData()).toString());
        // the page asks the app to share it (its script calls the bridge)
        Object bridge = web.getJavascriptInterface("demo");
        Method shareH5 = bridge.getClass().getMethod("shareH5", String.class, String.class, String.class, String.class);
        shareH5.invoke(bridge, banner.getTitle(), "新歌上线", banner.getPic(), banner.getData());
        AppDriver.waitUntil(() -> true);
        AppDriver.click(AppDriver.dialog().findViewById(R.id.ll_share_QQ));
        assertEquals(banner.getTitle(), ShareSDK.shared.get(QQ.NAME).get("title"));
        assertEquals(banner.getData(), ShareSDK.shared.get(QQ.NAME).get("url"));
        AppDriver.click(page, R.id.img_share);
        AppDriver.click(AppDriver.dialog().findViewById(R.id.ll_share_douban));
        Activity douban = AppDriver.follow(page);
        Ui.type(douban, R.id.et_share_content, "好听！");
        assertEquals("137", AppDriver.text(douban, R.id.tv_count));
        AppDriver.click(douban, R.id.tv_share);
        AppDriver.waitToast("分享成功");
        assertTrue(douban.isFinishing());
        assertEquals("好听！", ShareSDK.shared.get(Douban.NAME).get("comment"));
        AppDriver.waitUntil(() -> xp(account) == 30);
        shareH5.invoke(bridge, banner.getTitle(), "新歌上线", banner.getPic(), banner.getData());
        AppDriver.waitUntil(() -> true);
        AppDriver.click(AppDriver.dialog().findViewById(R.id.ll_share_douban));
        Activity scriptDouban = AppDriver.follow(page);
        assertTrue(AppDriver.text(scriptDouban, R.id.et_share_content).startsWith(banner.getTitle()));
        AppDriver.click(scriptDouban, R.id.tv_share);
        AppDriver.waitUntil(scriptDouban::isFinishing);
        assertEquals(banner.getPic(), ShareSDK.shared.get(Douban.NAME).get("imageUrl"));
        // the page's script shares an image; its calls come on the WebView's bridge thread
        ShareSDK.shared.remove(QQ.NAME);
        Thread script = new Thread(() -> {
            try {
                bridge.getClass().getMethod("shareImage", String.class, String.class).invoke(bridge, banner.getTitle(), banner.getPic());
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        script.start();
        script.join();
        AppDriver.waitUntil(() -> true);
        AppDriver.click(AppDriver.dialog().findViewById(R.id.ll_share_QQ));
        assertEquals(banner.getPic(), ShareSDK.shared.get(QQ.NAME).get("imageUrl"));
        // the picture shares carry no item: the server counted the first Douban share alone
        Accounts.settle();
        assertEquals(30, xp(account));
    }

    /** A work's poster is uploaded, then shared; a work that is gone closes the poster. */
    @Test
    public void posterOfAWork() {
        Accounts.Account account = Accounts.signUp();
        int worksId = com.mirivex.app.xiaoyang.works.Works.publish(account, "夏夜", 2, 2);
        Ui.main();
        Activity poster = AppDriver.start(ShareSongPosterActivity.class, new Intent().putExtra("share_item", work(worksId)));
        AppDriver.waitUntil(() -> "夏夜".equals(AppDriver.text(poster, R.id.tv_info_title)));
        assertEquals(account.nickName, AppDriver.text(poster, R.id.tv_info_name));
        AppDriver.click(poster, R.id.tv_share);
        // the poster goes up first (a loading dialog), then the share panel shows
        AppDriver.waitUntil(() -> AppDriver.dialog() != null && AppDriver.dialog().isShowing() && AppDriver.dialog().findViewById(R.id.ll_share_sinawb) != null);
        AppDriver.click(AppDriver.dialog().findViewById(R.id.ll_share_sinawb));
        String image = (String) ShareSDK.shared.get(SinaWeibo.NAME).get("imageUrl");
        assertTrue(image, image.contains("/files/"));
        Activity gone = AppDriver.start(ShareSongPosterActivity.class, new Intent().putExtra("share_item", work(999999)));
        AppDriver.waitToast("作品不存在");
        AppDriver.waitUntil(gone::isFinishing);
    }

    private static WorksDto work(int worksId) {
        WorksDto work = new WorksDto();
        work.setWorksId(worksId);
        return work;
    }

    /** WeChat's callbacks: its message shows, and "open the app" starts it from its launcher. */
    @Test
    public void weChatCallbacks() {
        WXEntryActivity entry = AppDriver.start(WXEntryActivity.class);
        WXMediaMessage message = new WXMediaMessage();
        WXAppExtendObject extend = new WXAppExtendObject();
        extend.extInfo = "来自微信的小样";
        message.mediaObject = extend;
        entry.onShowMessageFromWXReq(message);
        assertEquals("来自微信的小样", AppDriver.toast());
        assertTrue(entry.isFinishing());
        WXEntryActivity open = AppDriver.start(WXEntryActivity.class);
        open.onGetMessageFromWXReq(new WXMediaMessage());
        assertTrue(AppDriver.follow(open) instanceof MirivexActivity);
    }

    private static int xp(Accounts.Account account) {
        RspParamsBean rsp = RspUserDao.rspUserSignState(HttpUtils.post(ReqUserDao.reqUserSignState(account.sid)).getNetData());
        return ((RspUserSignStateBean) rsp.getData()).getUserXp();
    }

    /** The start's web banner of that title (other parts' banners may stand beside it). */
    private static BannerDiscoveryBean banner(MainActivity main, String title) {
        for (BannerDiscoveryBean banner : main.getDiscoveryBanner()) if (title.equals(banner.getTitle())) return banner;
        throw new AssertionError("no banner " + title);
    }

    private static WebViewActivity open(BannerDiscoveryBean banner) {
        Bundle extras = new Bundle();
        extras.putInt("type", 1);
        extras.putString("data", banner.getData());
        extras.putString("id", banner.getId());
        extras.putString("pic", banner.getPic());
        extras.putString("title", banner.getTitle());
        extras.putString("method", banner.getMethod());
        return AppDriver.start(WebViewActivity.class, new Intent().putExtras(extras));
    }
}
