/*
 * Adds three things to the superclass share panel: a share-to-friends button, a slide-up entrance
 * and a teardown that clears its callbacks.
 */
package com.mirivex.app.xiaoyang.widget;

import android.content.Context;
import android.view.View;

import com.mirivex.app.xiaoyang.R;

/**
 * 作品/歌词/个人名片/直播的分享面板：在VideoShareDialog的基础上增加“分享给好友”按钮
 * (回调onClickShareToFriends)与弹出动画
 */
public class AudioShareDialog extends VideoShareDialog {

    public AudioShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The listener is fetched from the superclass at click time, so one set after construction
        // is used.
        findViewById(R.id.ll_share_myfriends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnClickAlertDialogListener().onClickShareToFriends();
            }
        });
    }

    /** 面板从底部滑入，在show()之后调用 */
    public void initAnim() {
        View content = findViewById(android.R.id.content);
        // Starts the content a full display height down, below the bottom edge, then slides it to
        // 0 over 400 ms.
        content.setTranslationY(getContext().getResources().getDisplayMetrics().heightPixels);
        content.animate().translationY(0).setDuration(400).start();
    }

    /** 页面销毁时释放回调与页面引用 */
    public void onDestory() {
        setOnClickAlertDialogListener(null);
        setOnDismissListener(null);
        setmContext(null);
    }
}
