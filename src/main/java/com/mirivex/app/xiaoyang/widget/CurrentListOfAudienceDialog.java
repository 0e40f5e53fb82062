/*
 * Shows a full-screen dialog listing the people currently watching, with a back button and a play
 * image tied to the shared audio state in GlobleStateAudio. The constructor sizes the window,
 * inflates the layout, syncs the play image and wires the clicks. setData then fills the list: it
 * shows a placeholder image when there is no data and keeps only the first 30 entries when there
 * are more. The back button dismisses the dialog and calls the listener's
 * onClickDeletePaperButton, and the back key calls onClickCancleButton. onDismiss hands the play
 * image back to GlobleStateAudio.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.CurrentOfAudienceListAdapter;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspBulletScreen10Bean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class CurrentListOfAudienceDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener{

    private View rootView;
    public Activity mActivity;
    /**
     * Set through setOnClickAlertDialogListener; the back button and the back key call it without
     * a null check, so it must be set before the dialog takes input.
     */
    private OnClickAlertDialogListener onClickAlertDialogListener;
    private TextView tv_base_title;
    private ImageView iv_default;
    private NoScrollListView lv_info;
    private PullToRefreshScrollView psv;
    private CurrentOfAudienceListAdapter adapter;
    private TextView tv_info;
    private ImageView img_back;
    private ImageView img_play;

    public CurrentListOfAudienceDialog(Context context,int themeResId) {
        super(context, themeResId);
        // The context must be an Activity, or this cast throws ClassCastException; it is reused
        // for sizing, inflation and the audio helper calls.
        this.mActivity = (Activity) context;
        initView();
    }

    private void initView() {
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The window is stretched to the screen's width and height with FILL gravity. The
            // layout flags let content extend under the status and navigation bars, so the dialog
            // covers the whole screen.
            params.width = ScreenUtils.getScreenWidth(mActivity);
            params.height = ScreenUtils.getScreenHeight(mActivity);
            params.gravity = Gravity.FILL;
            params.windowAnimations = R.style.userinfo_pw_anim;
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.setAttributes(params);
        }

        // Because a non-null parent is passed, inflate attaches the layout to that new
        // LinearLayout and returns the LinearLayout itself, so rootView is that wrapper and every
        // lookup below searches beneath it.
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_list_audience, new LinearLayout(mActivity));
        this.setContentView(rootView);

        tv_base_title = (TextView) rootView.findViewById(R.id.tv_base_title);
        tv_base_title.setText("在看的人");
        iv_default = (ImageView) rootView.findViewById(R.id.iv_default);
        lv_info = (NoScrollListView) rootView.findViewById(R.id.lv_info);
        psv = (PullToRefreshScrollView) rootView.findViewById(R.id.psv);
        tv_info = (TextView) rootView.findViewById(R.id.tv_info);
        img_back = (ImageView) rootView.findViewById(R.id.img_back);
        img_play = (ImageView) rootView.findViewById(R.id.img_play);

        // Sets the play image from the current shared playing state so it is correct before the
        // dialog is shown.
        GlobleStateAudio.playingProgress(img_play,GlobleStateAudio.isPlaying());
        initListener();
    }

    private void initListener() {
        img_back.setOnClickListener(this);
        img_play.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Dismisses first, then reports to the listener through onClickDeletePaperButton.
                dismiss();
                onClickAlertDialogListener.onClickDeletePaperButton();
                break;
            case R.id.img_play:
                // Play toggling is delegated to GlobleStateAudio, passing this dialog's image and
                // null as the third argument.
                GlobleStateAudio.onClickPlayCycleImage(mActivity,img_play,null);
                break;
        }
    }

    /**
     * 对话框关闭监听器的回掉方法
     * @return 返回响应监听器的方法集合
     */
    public OnClickAlertDialogListener getOnClickAlertDialogListener() {
        return onClickAlertDialogListener;
    }

    /**
     * 对话框关闭监听器的回掉方法
     * @param onClickAlertDialogListener 对话框关闭监听器的回掉方法
     */
    public void setOnClickAlertDialogListener(OnClickAlertDialogListener onClickAlertDialogListener) {
        this.onClickAlertDialogListener = onClickAlertDialogListener;
    }

    /**
     * 对话框关闭监听器的方法
     */
    public interface OnClickAlertDialogListener {
        public void onClickTopView();
        public void onClickDeletePaperButton();
        public void onClickCancleButton();
    }
    @Override
    public void onBackPressed() {
        // The base handling runs first, then the listener hears onClickCancleButton;
        // onClickTopView is never reached from this dialog.
        super.onBackPressed();
        onClickAlertDialogListener.onClickCancleButton();
    }

    /**
     * 加载数据，最多显示前30名
     */
    public void setData(ArrayList<RspBulletScreen10Bean.BodyBean.ExtraBean.WatchingListBean> list) {
        // Null and empty lists take the same path: the list area is hidden, the placeholder image
        // is shown, and any adapter already set on lv_info stays in place.
        if (list == null) {
            psv.setVisibility(View.GONE);
            iv_default.setVisibility(View.VISIBLE);
            return;
        }
        if (list.size() == 0) {
            psv.setVisibility(View.GONE);
            iv_default.setVisibility(View.VISIBLE);
            return;
        }
        iv_default.setVisibility(View.GONE);
        psv.setVisibility(View.VISIBLE);
        if (list.size() > 30) {
            // subList is a view backed by list, so the first 30 items are copied into a new
            // ArrayList before list is cleared. The caller's list is trimmed in place: 45 entries
            // leave 30, and tv_info reads 已显示前30名在线观众.
            List<RspBulletScreen10Bean.BodyBean.ExtraBean.WatchingListBean> subList = new ArrayList<>(list.subList(0, 30));
            list.clear();
            list.addAll(subList);
            tv_info.setVisibility(View.VISIBLE);
            tv_info.setText("已显示前" + list.size() +"名在线观众");
        }
        // A new adapter is built on every call that has data; lists of 30 or fewer pass through
        // unchanged and leave tv_info as it was.
        adapter = new CurrentOfAudienceListAdapter(mActivity, list);
        lv_info.setAdapter(adapter);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hands img_play back to GlobleStateAudio so the play-progress indicator bound to it is
        // released.
        GlobleStateAudio.onPlayingProgressDestory(img_play);
    }
}
