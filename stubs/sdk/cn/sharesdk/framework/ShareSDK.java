package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Stand-in for ShareSDK's entry point (sharing and third-party sign-in are not rebuilt): it hands
 * out the platforms by name. The sign-in account that the stand-in device holds is the one that
 * {@link Platform#showUser} reports; a test may set another with {@link #setDeviceAccount}.
 */
public class ShareSDK {

    static String deviceUserId = "device-user";
    static String deviceUserName = "Device User";
    static String deviceUserIcon = "";

    /** What the stand-in device last shared on each platform. */
    public static final java.util.Map<String, Platform.ShareParams> shared = new java.util.HashMap<String, Platform.ShareParams>();

    /** Sets the account that sign-in on any platform completes with. */
    public static void setDeviceAccount(String userId, String userName, String userIcon) {
        deviceUserId = userId;
        deviceUserName = userName;
        deviceUserIcon = userIcon;
    }

    public static void initSDK(Context context) {
    }

    public static void removeCookieOnAuthorize(boolean remove) {
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }

    public static Platform getPlatform(String name) {
        if (SinaWeibo.NAME.equals(name)) return new SinaWeibo(null);
        if (QQ.NAME.equals(name)) return new QQ(null);
        if (Wechat.NAME.equals(name)) return new Wechat(null);
        if (WechatMoments.NAME.equals(name)) return new WechatMoments(null);
        if (Douban.NAME.equals(name)) return new Douban(null);
        if (Email.NAME.equals(name)) return new Email(null);
        return null;
    }
}
