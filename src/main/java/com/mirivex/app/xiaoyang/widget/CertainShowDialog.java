/*
 * Shows a full-screen confirmation dialog and forwards each tap to one OnClickAlertDialogListener.
 * The constructor sizes the window to the screen and inflates certain_show_dialog. It then looks
 * up two buttons and four surrounding margin views and registers the dialog itself as their click
 * handler. onClick picks the callback by view id, and the back key reports onClickBackButton after
 * the default cancel. The listener has to be set before the first tap or back press, because no
 * path checks it for null.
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

/**
 * 确定显示的Dialog
 */
public class CertainShowDialog extends Dialog implements View.OnClickListener {

	/**
	 * dialog上按钮的回调接口
	 *
	 */
	public interface OnClickAlertDialogListener {

		/**
		 * 点击取消按钮回调
		 */
		public void onClickBackButton();

		/**
		 * 点击确定按钮回调
		 */
		public void onClickConfirmButton();
		
		/**
		 * 点击上面的空白区域回调
		 */
		public void onClickTopView();
		
		/**
		 * 点击下面的空白区域回调
		 */
		public void onClickBottomView();
		
	}

	/**
	 * Held as an Activity because the constructor casts the given Context, so any other Context
	 * type throws ClassCastException.
	 */
	private Activity mContext; // 上下文
	private Button bt_dm_cancel;//取消按钮
	private Button bt_dm_sure;//确定按钮
	private OnClickAlertDialogListener onClickAlertDialogListener;// 按钮回调监听
	/**
	 * The four margin views around the content; a tap on any of them counts as a tap outside the
	 * buttons.
	 */
	private View v_title;
	private View v_bottom;
	private View v_left;
	private View v_right;
	private View rootView;
	
	/**
	 * 构造
	 * 
	 * @param context
	 * @param theme
	 */
	public CertainShowDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = (Activity) context;
		initView();
	}

	/**
	 * 初始化界面效果
	 */
	private void initView() {
		// 设置dialog的宽高
		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			// Width and height come from the screen size, and FILL gravity stretches the window so
			// the margin views can cover the whole screen.
			lp.width = ScreenUtils.getScreenWidth(mContext);
			lp.height = ScreenUtils.getScreenHeight(mContext);
			lp.gravity = Gravity.FILL;
			lp.windowAnimations = R.style.userinfo_pw_anim;
			// Lets the content lay out behind the status and navigation bars so the margins reach
			// the screen edges.
			lp.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			window.setAttributes(lp);
		}
		rootView = LayoutInflater.from(mContext).inflate(
				R.layout.certain_show_dialog, new LinearLayout(mContext));
		setContentView(rootView);
		bt_dm_cancel = (Button) rootView.findViewById(R.id.bt_dm_cancel);
		bt_dm_sure = (Button) rootView.findViewById(R.id.bt_dm_sure);
		v_title = rootView.findViewById(R.id.v_title);
		v_bottom = rootView.findViewById(R.id.v_bottom);
		v_left = rootView.findViewById(R.id.v_left);
		v_right = rootView.findViewById(R.id.v_right);
		initListener();
	}

	/**
	 * 初始化控件监听
	 */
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
		case R.id.bt_dm_cancel:
			this.onClickAlertDialogListener.onClickBackButton();
			break;

		case R.id.bt_dm_sure:
			this.onClickAlertDialogListener.onClickConfirmButton();
			break;

		case R.id.v_title:
			this.onClickAlertDialogListener.onClickTopView();
			break;
		case R.id.v_bottom:
			this.onClickAlertDialogListener.onClickBottomView();
			break;
		// The left and right margins also report onClickBottomView, so the listener receives the
		// same call for the bottom, left and right margins.
		case R.id.v_left:
			this.onClickAlertDialogListener.onClickBottomView();
			break;
		case R.id.v_right:
			this.onClickAlertDialogListener.onClickBottomView();
			break;
		default:
			break;
		}
	}

	public OnClickAlertDialogListener getOnClickAlertDialogListener() {
		return onClickAlertDialogListener;
	}

	/**
	 * 设置监听回调
	 * 
	 * @param onClickAlertDialogListener
	 */
	public void setOnClickAlertDialogListener(
			OnClickAlertDialogListener onClickAlertDialogListener) {
		this.onClickAlertDialogListener = onClickAlertDialogListener;
	}

	// 点击返回键时调用
	@Override
	public void onBackPressed() {
		// super.onBackPressed cancels the dialog first when it is cancelable; the listener is then
		// told the same way as for the cancel button.
		super.onBackPressed();
		onClickAlertDialogListener.onClickBackButton();
	}

	/**
	 * Drops every held reference, including the listener. After this, a click or back press would
	 * reach a null listener, so call it only once the dialog is dismissed.
	 */
	public void onDestory(){
		mContext = null;//上下文
		onClickAlertDialogListener=null;//按钮回调监听
		rootView=null;
		bt_dm_cancel=null;
		bt_dm_sure=null;
		v_title=null;
		v_bottom=null;
		v_left=null;
		v_right=null;
	}
}
