/*
 * Shows a full-screen confirmation dialog for deleting music, built from delete_music_dialog with
 * the layout's own title text. Clicks on cancel, confirm and the four views around the panel are
 * passed to an OnClickAlertDialogListener. The dialog never dismisses itself, so closing is the
 * listener's job. onDestory clears every reference this class holds, after which any click or back
 * key would dereference a null listener. Call it only once the dialog is dismissed and will take
 * no more input.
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
import android.widget.Button;
import android.widget.LinearLayout;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

public class DeleteMusicDialog extends Dialog implements View.OnClickListener{

    private Activity mContext;
    private View rootView;
    private OnClickAlertDialogListener onClickAlertDialogListener;
    private Button bt_dm_cancel;
    private Button bt_dm_sure;
    private View v_title;
    private View v_bottom;
    private View v_left;
    private View v_right;

    public DeleteMusicDialog(Context context, int themeResId){
        super(context, themeResId);
        // The context must be an Activity, or this cast throws ClassCastException.
        this.mContext = (Activity) context;
        initView();
    }

    private void initView(){
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Sizes the window to the screen with FILL gravity, and lets content extend under the
            // status and navigation bars.
            params.width = ScreenUtils.getScreenWidth(mContext);
            params.height = ScreenUtils.getScreenHeight(mContext);
            params.gravity = Gravity.FILL;
            params.windowAnimations = R.style.userinfo_pw_anim;
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

            window.setAttributes(params);
        }

        // Because a non-null parent is passed, inflate attaches the layout to the new LinearLayout
        // and returns that wrapper as rootView, which the lookups below search.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.delete_music_dialog, new LinearLayout(mContext));
        this.setContentView(rootView);

        bt_dm_cancel = (Button) rootView.findViewById(R.id.bt_dm_cancel);
        bt_dm_sure = (Button) rootView.findViewById(R.id.bt_dm_sure);
        v_title = rootView.findViewById(R.id.v_title);
        v_bottom = rootView.findViewById(R.id.v_bottom);
        v_left = rootView.findViewById(R.id.v_left);
        v_right = rootView.findViewById(R.id.v_right);

        initListener();

    }

    private void initListener() {
        bt_dm_cancel.setOnClickListener(this);
        bt_dm_sure.setOnClickListener(this);
        v_title.setOnClickListener(this);
        v_bottom.setOnClickListener(this);
        v_left.setOnClickListener(this);
        v_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Cancel and the back key both report onClickBackButton, so the listener sees them as
            // the same action.
            case R.id.bt_dm_cancel:
                onClickAlertDialogListener.onClickBackButton();
                break;
            case R.id.bt_dm_sure:
                onClickAlertDialogListener.onClickConfirmButton();
                break;
            case R.id.v_title:
                onClickAlertDialogListener.onClickTopView();
                break;
            // The bottom, left and right areas all map to onClickBottomView; only the title area
            // reports onClickTopView.
            case R.id.v_bottom:
                onClickAlertDialogListener.onClickBottomView();
                break;
            case R.id.v_left:
                onClickAlertDialogListener.onClickBottomView();
                break;
            case R.id.v_right:
                onClickAlertDialogListener.onClickBottomView();
                break;
            default:
                break;
        }

    }



    /**
     * 对话框关闭监听器的回掉方法
     *
     * @return 返回响应监听器的方法集合
     */
    public OnClickAlertDialogListener getOnClickAlertDialogListener() {
        return onClickAlertDialogListener;
    }

    /**
     * 对话框关闭监听器的回掉方法
     *
     * @param onClickAlertDialogListener 对话框关闭监听器的回掉方法
     */
    public void setOnClickAlertDialogListener(OnClickAlertDialogListener onClickAlertDialogListener) {
        this.onClickAlertDialogListener = onClickAlertDialogListener;
    }

    /**
     * 对话框关闭监听器的方法
     */
    public interface OnClickAlertDialogListener {
        void onClickTopView();

        void onClickConfirmButton();

        void onClickBackButton();

        void onClickBottomView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onClickAlertDialogListener.onClickBackButton();
    }

    /**
     * Only this class's fields are cleared here; dismissing is left to the caller, and a click or
     * back key afterwards would reach the null listener.
     */
    public void onDestory(){
        mContext  = null;
        onClickAlertDialogListener = null;
        rootView = null;
        bt_dm_cancel = null;
        bt_dm_sure = null;
        v_title = null;
        v_bottom = null;
        v_left = null;
        v_right = null;
    }
}
