/*
 * A broadcast receiver with a no-argument constructor and an empty onReceive, so delivered
 * broadcasts do nothing.
 */
package com.mirivex.app.xiaoyang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpdateLyricReceiver extends BroadcastReceiver {
    public UpdateLyricReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
