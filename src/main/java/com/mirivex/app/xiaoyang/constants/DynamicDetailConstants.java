/*
 * Broadcasts a DATA_CHANGE intent carrying the comment id, comment count and page position;
 * nothing is sent when the context is null.
 */
package com.mirivex.app.xiaoyang.constants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 *动态详情界面发送对应的状态
 */
public class DynamicDetailConstants {
    public static final String DATA_CHANGE="DATA_CHANGE";
    public static void sendDATASTATE(Context context, int commentId, int commentCount, int paperPosition){
        if (context==null){
            return;
        }
       Intent intent=new Intent(DATA_CHANGE);
        Bundle bundle=new Bundle();
        // Receivers must read the count under the key comment_Count, with its capital C.
        bundle.putInt("comment_Count",commentCount);
        bundle.putInt("commentId",commentId);
        bundle.putInt("position",paperPosition);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }


}
