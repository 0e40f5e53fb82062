/*
 * A broadcast receiver whose onReceive is empty, so any delivered broadcast has no effect.
 */
package com.mirivex.app.xiaoyang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DeleteLyricReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
