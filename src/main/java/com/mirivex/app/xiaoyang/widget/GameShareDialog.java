/*
 * Shows a full-screen sheet of share choices plus cancel, and hands each tap to one
 * onClickGameShareListener method. All setup happens in the constructor: the window is sized and
 * styled first, then the layout is inflated and the click listeners are bound. No tap closes the
 * dialog itself; the listener decides that. The listener must be set before any choice is tapped,
 * since onClick calls it without a null check.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

public class GameShareDialog extends Dialog implements View.OnClickListener {


    private Activity mContext;
    private View mRootView;
    private LinearLayout mSina;
    private LinearLayout mQq;
    private LinearLayout mWechat;
    private LinearLayout mFriends;
    private LinearLayout mDouban;
    private TextView mCancle;
    /**
     * Public, so it can also be assigned directly instead of through the setter.
     */
    public onClickGameShareListener mOnClickGameShareListener;

    public GameShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The context must be an Activity; it supplies the screen size and is used for inflating.
        mContext = (Activity) context;
        initView();
    }

    private void initView() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ScreenUtils.getScreenWidth(mContext);
            // Sized to the full screen, with FILL gravity and the game_share window animation.
            attributes.height = ScreenUtils.getScreenHeight(mContext);
            attributes.gravity = Gravity.FILL;
            attributes.windowAnimations = R.style.game_share;
            // These flags let the content be laid out behind the status and navigation bars,
            // keeping the layout stable when the bars show or hide.
            attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.setAttributes(attributes);
        }

        // inflate attaches the layout to the new LinearLayout and returns that LinearLayout, which
        // becomes the content view.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_game_share, new LinearLayout(mContext));
        setContentView(mRootView);
        mSina = (LinearLayout) mRootView.findViewById(R.id.linear_sina_game_share);
        mQq = (LinearLayout) mRootView.findViewById(R.id.linear_QQ_game_share);
        mWechat = (LinearLayout) mRootView.findViewById(R.id.linear_wechat_game_share);
        mFriends = (LinearLayout) mRootView.findViewById(R.id.linear_friends_game_share);
        mDouban = (LinearLayout) mRootView.findViewById(R.id.linear_douban_game_share);
        mCancle = (TextView) mRootView.findViewById(R.id.tv_cancle_game_share);

        initListener();

    }

    private void initListener() {
        mSina.setOnClickListener(this);
        mQq.setOnClickListener(this);
        mWechat.setOnClickListener(this);
        mFriends.setOnClickListener(this);
        mDouban.setOnClickListener(this);
        mCancle.setOnClickListener(this);
    }


    public void setOnClickGameShareListener(onClickGameShareListener onClickGameShareListener) {
        this.mOnClickGameShareListener = onClickGameShareListener;
    }

    @Override
    public void onClick(View view) {
        // Each view maps to exactly one listener method; ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.linear_sina_game_share:
                mOnClickGameShareListener.onClickSina();
                break;
            case R.id.linear_QQ_game_share:
                mOnClickGameShareListener.onClickQq();
                break;
            case R.id.linear_wechat_game_share:
                mOnClickGameShareListener.onClickWechat();
                break;
            case R.id.linear_friends_game_share:
                mOnClickGameShareListener.onClickFriends();
                break;
            case R.id.linear_douban_game_share:
                mOnClickGameShareListener.onClickDouban();
                break;
            case R.id.tv_cancle_game_share:
                mOnClickGameShareListener.onClickCancle();
                break;

        }
    }


    public interface onClickGameShareListener {
        void onClickSina();

        void onClickQq();

        void onClickWechat();

        void onClickFriends();

        void onClickDouban();

        void onClickCancle();
    }


    public Activity getmContext() {
        return mContext;
    }

    /**
     * mContext is only read during construction, so replacing it afterwards does not change the
     * window size or layout already built.
     */
    public void setmContext(Activity mContext) {
        this.mContext = mContext;
    }
}
