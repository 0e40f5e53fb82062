package cn.sharesdk.wechat.utils;

/** Stand-in for the WeChat app-extension payload of a {@link WXMediaMessage}. */
public class WXAppExtendObject {
    public String extInfo;
}
