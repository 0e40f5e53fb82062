/*
 * Reacts to connectivity broadcasts by reading mobile and Wi-Fi state from ConnectivityManager,
 * then showing a toast for mobile-data use, reconnection or disconnection. The externally set
 * webFlag controls whether the reconnect toast appears and whether message 11 goes to the handler
 * passed to the two-argument constructor.
 */
package com.mirivex.app.xiaoyang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.Toast;

/**
 * 获取手机上网状态
 */

public class NetChangeBroadcastReceiver extends BroadcastReceiver {

    private Context context;
    private Handler handler;
    /**
     * Defaults to false, so there is no reconnect toast or handler message until setWebFlag(true)
     * is called.
     */
    private boolean webFlag;

    public NetChangeBroadcastReceiver(Context context, Handler handler) {
        super();
        this.context = context;
        this.handler = handler;
    }

    public NetChangeBroadcastReceiver() {
    }

    public boolean isWebFlag() {
        return webFlag;
    }

    public void setWebFlag(boolean webFlag) {
        this.webFlag = webFlag;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetWorkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // The mobile info is null-checked because a device may lack that network type. The
        // connected branch runs when either network is connected.
        if ((mobileNetWorkInfo != null && mobileNetWorkInfo.isConnected()) || wifiNetworkInfo.isConnected()) {
            // Warns about mobile data only when the device is connected but Wi-Fi is not.
            if (!wifiNetworkInfo.isConnected()) {
                Toast.makeText(context, "目前正在使用手机流量", Toast.LENGTH_SHORT).show();

            }
            if (webFlag) {
                Toast.makeText(context, "网络已连接", Toast.LENGTH_SHORT).show();
                // The handler must be non-null here, so webFlag should only be true on instances
                // built with the two-argument constructor.
                handler.sendEmptyMessage(11);
            }
        } else {
            Toast.makeText(context, "网络已断开", Toast.LENGTH_SHORT).show();
        }
    }
}
