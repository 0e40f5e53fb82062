/*
 * Full-screen confirmation dialog for deleting a work's comment. It forwards each tap to a
 * listener set from outside and takes no action itself. The constructor sizes the window to the
 * screen, inflates the layout, and binds the delete button, the cancel button and v_comm_delete to
 * onClick. A back press also reports a cancel. setOnClickAlertDialogListener must be called before
 * the dialog takes input, because every handler calls the listener directly.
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
 * 作品评论删除弹窗提醒
 */
public class WorksCommentDeleteDialog extends Dialog implements View.OnClickListener{
	private Activity mContext;
	private TextView dialog_comm_delete, dialog_comm_cancle;
	private View v_comm_delete;
	private OnClickAlertDialogListener onClickAlertDialogListener;

	public WorksCommentDeleteDialog(Context context, int theme) {
		super(context, theme);
		// The context must be an Activity; any other Context throws ClassCastException here.
		this.mContext = (Activity) context;
		initView();
	}

	private void initView() {
		Window window = getWindow();
		if (window!=null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			// The window takes the full screen size with FILL gravity, and the UI flags let the
			// content lay out behind the system bars.
			lp.width = ScreenUtils.getScreenWidth(mContext);
			lp.height = ScreenUtils.getScreenHeight(mContext);
			lp.gravity = Gravity.FILL;

			lp.windowAnimations = R.style.userinfo_pw_anim;
			lp.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;  //设置沉浸式
			window.setAttributes(lp);
		}
		//填充视图
		View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_workscomment_delete, new LinearLayout(mContext));
		setContentView(inflate);
		dialog_comm_delete = (TextView) inflate.findViewById(R.id.dialog_comm_delete);
		dialog_comm_cancle = (TextView) inflate.findViewById(R.id.dialog_comm_cancle);
		v_comm_delete = inflate.findViewById(R.id.v_comm_delete);
		initListener();
	}

	private void initListener() {
		dialog_comm_delete.setOnClickListener(this);
		dialog_comm_cancle.setOnClickListener(this);
		v_comm_delete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//取消
			case R.id.dialog_comm_cancle:
				onClickAlertDialogListener.onClickCancleButton();
				break;
			//确认删除
			case R.id.dialog_comm_delete:
				onClickAlertDialogListener.onClickDeleteComment();
				break;
			case R.id.v_comm_delete:
				onClickAlertDialogListener.onClickTopView();
				break;
		}
	}
	public OnClickAlertDialogListener getOnClickAlertDialogListener() {
		return onClickAlertDialogListener;
	}
	public void setOnClickAlertDialogListener(OnClickAlertDialogListener onClickAlertDialogListener) {
		this.onClickAlertDialogListener = onClickAlertDialogListener;
	}

	@Override
	public void onBackPressed() {
		// The base call cancels the dialog if it is cancelable; the listener then hears a cancel,
		// the same as from the cancel button.
		super.onBackPressed();
		onClickAlertDialogListener.onClickCancleButton();
	}

	//让外部来处理点击事件，内部不做处理
	public interface OnClickAlertDialogListener{
		public void onClickTopView();
		public void onClickDeleteComment();
		public void onClickCancleButton();

	}

}
