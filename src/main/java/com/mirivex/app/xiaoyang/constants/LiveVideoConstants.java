/*
 * Sends three kinds of broadcast about a live room, each under its own action string with the room
 * code stored as slug_code. Nothing is sent when the context is null.
 */
package com.mirivex.app.xiaoyang.constants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class LiveVideoConstants {
    /**
     * Only the room code travels with this action; receivers must match it against slug_code.
     */
    public static void sendRemoveLiveListItem(Context context, String roomCode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent("REMOVE_LIVE_LIST_ITEM");
        Bundle bundle = new Bundle();
        bundle.putString("slug_code", roomCode);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    public static void sendChangeWatchNum(Context context, String roomCode, int watchNum) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent("CHANGE_LIVE_LIST_WATCHNUM");
        Bundle bundle = new Bundle();
        bundle.putString("slug_code", roomCode);
        // watch_num travels as an int extra next to slug_code, so receivers need both keys to
        // update the right room.
        bundle.putInt("watch_num", watchNum);

        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    /**
     * Same shape as sendChangeWatchNum, but with the int under video_status and a different action
     * string.
     */
    public static void sendChangeVideoStatus(Context context, String roomCode, int videoStatus) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent("CHANGE_LIVE_LIST_VIDEOSTATUS");
        Bundle bundle = new Bundle();
        bundle.putString("slug_code", roomCode);
        bundle.putInt("video_status", videoStatus);

        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }
}
