/*
 * Broadcasts SUBSCRIBED_SOMEONE with the change flag under isSubscribed and the user id under
 * userId; nothing is sent when the context is null.
 */
package com.mirivex.app.xiaoyang.constants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 记录最新发送的订阅和取消订阅的状态
 */

public class SubscribeState {
    public final static String SUBSCRIBED_SOMEONE="SUBSCRIBED_SOMEONE";
    public static void sendSubScribeState(Context context, boolean subscribeIsChange, int changeMuscianId) {
        if (context==null){
            return;
        }
        Intent intent=new Intent(SUBSCRIBED_SOMEONE);
        Bundle bundle=new Bundle();
        // Receivers read the boolean flag under the key isSubscribed, not under its parameter
        // name.
        bundle.putBoolean("isSubscribed",subscribeIsChange);
        bundle.putInt("userId",changeMuscianId);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

}
