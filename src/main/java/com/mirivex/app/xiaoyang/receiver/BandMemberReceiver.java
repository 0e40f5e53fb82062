/*
 * A broadcast receiver whose onReceive is empty, so every delivered broadcast is ignored.
 */
package com.mirivex.app.xiaoyang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BandMemberReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
