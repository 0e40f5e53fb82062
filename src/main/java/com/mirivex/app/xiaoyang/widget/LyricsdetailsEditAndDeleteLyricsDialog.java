/*
 * A full-screen action dialog that forwards edit, delete, cancel and background taps to one
 * OnClickAlertDialogListener. The constructor sets up the window before inflating the layout, then
 * binds the four views, and onClick routes each tap by view id. Taps never close the dialog here,
 * so closing is up to the listener. The back key is the exception: the superclass handles it first
 * and cancel is reported afterwards. Every path calls the listener directly, so it must be set
 * before the dialog is shown.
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

public class LyricsdetailsEditAndDeleteLyricsDialog extends Dialog implements View.OnClickListener{

    private Activity mContext;
    private TextView dialog_addtocar;
    private TextView dialog_direct_purchase;
    private TextView dialog_cancle;
    private View v_collectionview;
    private View rootView;
    private OnClickAlertDialogListener onClickAlertDialogListener;

    public LyricsdetailsEditAndDeleteLyricsDialog(Context context, int theme) {
        super(context, theme);
        // The cast requires an Activity; passing any other Context throws ClassCastException here.
        this.mContext = (Activity) context;
        initView();
    }

    private void initView() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(mContext);
                        lp.height = ScreenUtils.getScreenHeight(mContext);
            // FILL gravity with screen-sized width and height makes the dialog cover the entire
            // screen.
            lp.gravity = Gravity.FILL;
            lp.windowAnimations = R.style.userinfo_pw_anim;
            // lay out behind the status and navigation bars
            lp.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                        window.setAttributes(lp);
        }
        // With a non-null parent this inflate overload attaches the layout to the new LinearLayout
        // and returns that wrapper, so rootView is the LinearLayout; findViewById still reaches
        // the children inside it.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit_delete_lyrics, new LinearLayout(mContext));
        setContentView(rootView);
        dialog_addtocar = (TextView) rootView.findViewById(R.id.dialog_edit_lyrics_lyricsdetails);
        dialog_direct_purchase = (TextView) rootView.findViewById(R.id.dialog_delete_lyrics_lyricsdetails);
        dialog_cancle = (TextView) rootView.findViewById(R.id.dialog_cancle_lyricsdetails);
        v_collectionview = rootView.findViewById(R.id.v_collectionview_lyricsdetails);
        initListener();
    }

    private void initListener() {
        dialog_addtocar.setOnClickListener(this);
        dialog_direct_purchase.setOnClickListener(this);
        dialog_cancle.setOnClickListener(this);
        v_collectionview.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Routing goes by id: dialog_addtocar holds the edit id and dialog_direct_purchase the
        // delete id.
        int id = v.getId();
        if (id == R.id.dialog_edit_lyrics_lyricsdetails) {
            //编辑歌词
            onClickAlertDialogListener.onEditLyrics();

        } else if (id == R.id.dialog_delete_lyrics_lyricsdetails) {
            //移除当前歌词
            onClickAlertDialogListener.onDeleteLyrics();

        } else if (id == R.id.dialog_cancle_lyricsdetails) {
            onClickAlertDialogListener.onClickCancleButton();

        } else if (id == R.id.v_collectionview_lyricsdetails) {
            // The background view has its own callback, separate from cancel, so the listener can
            // treat taps outside the buttons differently.
            onClickAlertDialogListener.onClickTopView();

        }
    }

    public OnClickAlertDialogListener getOnClickAlertDialogListener() {
        return onClickAlertDialogListener;
    }

    public void setOnClickAlertDialogListener(OnClickAlertDialogListener onClickAlertDialogListener) {
        this.onClickAlertDialogListener = onClickAlertDialogListener;
    }

    public interface OnClickAlertDialogListener {
        public void onEditLyrics();
        public void onDeleteLyrics();
        public void onClickTopView();
        public void onClickCancleButton();
    }

    /**
     * 监听返回按钮事件的处理
     */
    @Override
    public void onBackPressed() {
        // When the dialog is cancelable, super cancels it first; the cancel callback is reported
        // either way.
        super.onBackPressed();
        onClickAlertDialogListener.onClickCancleButton();
    }

}
