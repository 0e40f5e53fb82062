package cn.sharesdk.douban;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/** Stand-in for ShareSDK's Douban platform (see {@link Platform}). */
public class Douban extends Platform {
    public static final String NAME = "Douban";

    public Douban(Context context) {
        super(context, NAME);
    }
}
