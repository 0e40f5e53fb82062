/*
 * Shows a full-screen, bottom-anchored share dialog that turns taps on its share targets into
 * calls on one OnClickAlertDialogListener. The constructor rejects any context that is not an
 * Activity. initView then inflates the layout, sizes the window, finds each view and registers
 * this dialog as its click handler. A tap never closes the dialog or shares anything by itself;
 * each listener method decides what happens. A listener must therefore be set before the first tap
 * or back press.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

public class VideoShareDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    private View rootView;
    private View v_share;
    private LinearLayout ll_share_sinawb;
    private LinearLayout ll_share_QQ;
    private LinearLayout ll_share_wechat;
    private LinearLayout ll_share_friends;
    private LinearLayout ll_share_douban;
    private LinearLayout ll_share_email;
    private TextView tv_share_copylink;
    private TextView tv_share_cancle;
    private OnClickAlertDialogListener onClickAlertDialogListener;
    public VideoShareDialog(Context context) {
        // Theme 0 makes Dialog fall back to the default dialog theme.
        this(context, 0);
    }

    public VideoShareDialog(Context context, int themeResId) {
        super(context, themeResId);

        // The cast below needs an Activity, so a null or any other context throws a
        // RuntimeException here.
        if (context == null) {
            throw new RuntimeException("传给CollectionListDialog的上下文为空");
        } else if (!(context instanceof Activity)) {
            throw new RuntimeException("传给CollectionListDialog的上下文格式不正确");
        } else {
            this.mContext = (Activity) context;
        }
        initView();
    }

    private void initView() {
        // Inflating into a new LinearLayout gives the layout's root params a parent to resolve
        // against. Because a non-null root is attached by default, the returned view is that
        // LinearLayout holding the layout.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_video, new LinearLayout(mContext));
        setContentView(rootView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window takes the full screen width and height from ScreenUtils and is anchored
        // bottom-center with the userinfo_pw_anim animation style.
        lp.width = ScreenUtils.getScreenWidth(mContext);  //宽度
        lp.height = ScreenUtils.getScreenHeight(mContext);   //高度
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        lp.windowAnimations = R.style.userinfo_pw_anim;
        dialogWindow.setAttributes(lp);
        v_share = rootView.findViewById(R.id.v_share);
        ll_share_sinawb = (LinearLayout) rootView.findViewById(R.id.ll_share_sinawb);
        ll_share_QQ = (LinearLayout) rootView.findViewById(R.id.ll_share_QQ);
        ll_share_wechat = (LinearLayout) rootView.findViewById(R.id.ll_share_wechat);
        ll_share_friends = (LinearLayout) rootView.findViewById(R.id.ll_share_friends);
        ll_share_douban = (LinearLayout) rootView.findViewById(R.id.ll_share_douban);
        ll_share_email = (LinearLayout) rootView.findViewById(R.id.ll_share_email);
        tv_share_copylink = (TextView) rootView.findViewById(R.id.tv_share_copylink);
        tv_share_cancle = (TextView) rootView.findViewById(R.id.tv_share_cancle);
        initListener();
    }


    private void initListener() {
        // This dialog handles clicks for all nine views, and onClick tells them apart by id.
        v_share.setOnClickListener(this);
        ll_share_sinawb.setOnClickListener(this);
        ll_share_QQ.setOnClickListener(this);
        ll_share_wechat.setOnClickListener(this);
        ll_share_friends.setOnClickListener(this);
        ll_share_douban.setOnClickListener(this);
        ll_share_email.setOnClickListener(this);
        tv_share_copylink.setOnClickListener(this);
        tv_share_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tapped id maps to exactly one listener method, and ids not listed are ignored.
        switch (v.getId()) {
            case R.id.v_share:
                // The v_share view reports as onClickTopView.
                onClickAlertDialogListener.onClickTopView();
                break;
            case R.id.ll_share_sinawb://新浪微博
                onClickAlertDialogListener.onClickSinaWeiBo();
            break;
            case R.id.ll_share_QQ://QQ
                onClickAlertDialogListener.onClickQQ();
            break;
            case R.id.ll_share_wechat://微信好友
                onClickAlertDialogListener.onClickWeChat();
            break;
            case R.id.ll_share_friends://微信朋友圈
                onClickAlertDialogListener.onClickWeChatFriends();
            break;
            case R.id.ll_share_douban://豆瓣
                onClickAlertDialogListener.onClickDouBan();
            break;
            case R.id.ll_share_email://邮箱
                onClickAlertDialogListener.onClickEmail();
            break;
            case R.id.tv_share_copylink://复制链接
                onClickAlertDialogListener.onClicCopyLink();
            break;
            case R.id.tv_share_cancle://取消分享
                onClickAlertDialogListener.onClickCancel();
            break;
        }
    }

    public interface OnClickAlertDialogListener {
        void onClickTopView();

        void onClickSinaWeiBo();

        void onClickQQ();

        void onClickWeChat();

        void onClickWeChatFriends();

        void onClickShareToFriends();

        void onClickDouBan();

        void onClickEmail();

        void onClicCopyLink();

        void onClickCancel();
    }

    public void setTitle(@NonNull String info) {

    }

    public OnClickAlertDialogListener getOnClickAlertDialogListener() {
        return onClickAlertDialogListener;
    }

    public void setmContext(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Must be called before any tap or back press reaches onClick or onBackPressed.
     */
    public void setOnClickAlertDialogListener(OnClickAlertDialogListener onClickAlertDialogListener) {
        this.onClickAlertDialogListener = onClickAlertDialogListener;
    }

    @Override
    public void onBackPressed() {
        // super cancels and closes the dialog first, and then onClickCancel fires, so the listener
        // hears a cancel from both back and the cancel button.
        super.onBackPressed();
        onClickAlertDialogListener.onClickCancel();
    }
}
