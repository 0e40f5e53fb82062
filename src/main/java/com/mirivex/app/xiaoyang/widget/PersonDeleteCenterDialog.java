/*
 * A full-screen dialog for a person entry that offers report, delete-friend and cancel actions and
 * passes each tap to one caller-supplied OnClickAlertDialogListener. The constructor casts the
 * context to Activity and sizes the window to the whole screen. It then inflates the layout and
 * routes all four clickable views back into this dialog's onClick. onClick and onBackPressed call
 * the listener directly, so setOnClickAlertDialogListener must run before the user can tap or
 * press back.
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

/**
 * 弹出删除好友更多操作界面的dilalog
 *
 */
public class PersonDeleteCenterDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    private View rootView;
    private TextView tv_ck_tahp;
    private TextView tv_delete_friend;
    private TextView tv_delete_cancel;
    private View v_collectionview;

    public PersonDeleteCenterDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The cast requires an Activity, so any other Context throws ClassCastException here,
        // before initView runs.
        mContext= (Activity) context;
        initView();

    }

    private void initView() {
        //        获取当前window
        Window window = super.getWindow();
        //获取当前窗口对象的参数
        if (window != null) {
            // The attributes are edited in place and only take effect when setAttributes is called
            // below.
            WindowManager.LayoutParams attributes = window.getAttributes();
            //返回整个屏幕的宽高
            attributes.width = ScreenUtils.getScreenWidth(mContext);
            // Width and height are both the full screen size in pixels, so the clear area above
            // the buttons fills the rest of the screen.
            attributes.height = ScreenUtils.getScreenHeight(mContext);
            attributes.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL | Gravity.FILL;
            // Plain assignment replaces whatever flags the theme had set, rather than adding
            // FLAG_FULLSCREEN to them.
            attributes.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attributes.windowAnimations = R.style.bugGold;
            // These layout flags let the content extend under the status and navigation bars while
            // keeping insets stable.
            attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            //将参数设置会window窗口
            window.setAttributes(attributes);
        }
        //加载布局
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_deletepc_more, new LinearLayout(mContext));

        // With a non-null root, inflate attaches the layout to the new LinearLayout and returns
        // that wrapper, so rootView is the wrapper and the lookups below search its children.
        setContentView(rootView);
        tv_ck_tahp = (TextView) rootView.findViewById(R.id.tv_ck_tahp);
        tv_delete_friend = (TextView) rootView.findViewById(R.id.tv_delete_friend);

        tv_delete_cancel = (TextView) rootView.findViewById(R.id.tv_delete_cancel);
        v_collectionview = rootView.findViewById(R.id.v_collectionview);
//        设置监听事件
        initListener();
    }

    private void initListener() {
        tv_ck_tahp.setOnClickListener(this);
        tv_delete_friend.setOnClickListener(this);
        tv_delete_cancel.setOnClickListener(this);

        v_collectionview.setOnClickListener(this);

    }

    /**
     * Each case calls exactly one listener method and never dismisses the dialog itself, so
     * closing it is up to the listener.
     */
    @Override public void onClick(View view) {

        switch (view.getId()) {

            //点击举报
            case R.id.tv_ck_tahp:
                onClickAlertDialogListener.onClickInformAgainst();
                break;
            //点击删除好友
            case R.id.tv_delete_friend:
                onClickAlertDialogListener.onClicDeleFriends();
                break;
            //点击取消
            case R.id.tv_delete_cancel:

                onClickAlertDialogListener.onClickCancleButton();

                break;
            //点击上面透明的区域
            case R.id.v_collectionview:
                onClickAlertDialogListener.onClickTopView();
                break;

            // Taps from any other view id are ignored.
            default:
                break;

        }

    }

    /**
     * Stays null until setOnClickAlertDialogListener is called.
     */
    private OnClickAlertDialogListener onClickAlertDialogListener;

    public OnClickAlertDialogListener getOnClickAlertDialogListener() {
        return onClickAlertDialogListener;
    }

    public void setOnClickAlertDialogListener(OnClickAlertDialogListener onClickAlertDialogListener) {
        this.onClickAlertDialogListener = onClickAlertDialogListener;
    }

    public interface OnClickAlertDialogListener {
//点击举报按钮的事件
        void onClickInformAgainst();

        //删除好友
        void onClicDeleFriends();
        //点击取消按钮的事件
        void onClickCancleButton();
        //点击上面透明标题的事件
        void onClickTopView();

    }

    /**
     * super.onBackPressed cancels the dialog first, then the same callback as the cancel button
     * fires, so the listener handles back and cancel alike.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        //点击取消按钮的事件
        onClickAlertDialogListener.onClickCancleButton();

    }
}
