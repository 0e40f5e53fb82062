/*
 * Shows a full-screen delete confirmation with an optional custom title and forwards each tap to
 * OnClickAlertDialogListener. Construction sizes the window to the screen and inflates
 * delete_music_dialog. It then finds two buttons, the title and four margin views, and registers
 * the dialog as their click handler, so onClick can pick the callback by view id. The back key
 * cancels the dialog and reports onClickBackButton. The listener must be set before any tap or
 * back press, because none of those paths check it for null.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

/**
 * 确定删除Dialog
 */
public class ConfirmDeletePaperDialog extends Dialog implements View.OnClickListener {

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
	 * Read only while constructing, to size the window and inflate the layout, which is why the
	 * dismiss-listener setter can drop it.
	 */
	private Activity mContext; // 上下文
	private Button bt_dm_cancel;//取消按钮
	private TextView tv_dm_title;//标题
	private Button bt_dm_sure;//确定按钮
	private OnClickAlertDialogListener onClickAlertDialogListener;// 按钮回调监听
	private View v_title;
	private View v_bottom;
	private View v_left;
	private View v_right;
	private View rootView;
	
	/**
	 * 构造
	 * 
	 * @param context
	 */
	public ConfirmDeletePaperDialog(Context context) {
		// Theme 0 lets Dialog fall back to the context's default dialog theme.
		this(context, 0);
	}

	/**
	 * 构造
	 * 
	 * @param context
	 * @param theme
	 */
	public ConfirmDeletePaperDialog(Context context, int theme) {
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
			lp.width = ScreenUtils.getScreenWidth(mContext);
			lp.height = ScreenUtils.getScreenHeight(mContext);
			lp.gravity = Gravity.FILL;
			lp.windowAnimations = R.style.userinfo_pw_anim;
			lp.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			window.setAttributes(lp);
		}
		rootView = LayoutInflater.from(mContext).inflate(
				R.layout.delete_music_dialog, new LinearLayout(mContext));
		setContentView(rootView);
		bt_dm_cancel = (Button) rootView.findViewById(R.id.bt_dm_cancel);
		tv_dm_title = (TextView) rootView.findViewById(R.id.tv_dm_title);
		bt_dm_sure = (Button) rootView.findViewById(R.id.bt_dm_sure);
		v_title = rootView.findViewById(R.id.v_title);
		v_bottom = rootView.findViewById(R.id.v_bottom);
		v_left = rootView.findViewById(R.id.v_left);
		v_right = rootView.findViewById(R.id.v_right);
		initListener();
	}
	
	public void setTitle(String title){
		// A null or empty title is ignored, and the text from the layout stays.
		if(TextUtils.isEmpty(title)){
			return;
		}
		tv_dm_title.setText(title);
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
		// The left and right margins report onClickBottomView just like the bottom margin.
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
		// The default handling cancels the dialog first; the listener is then told the same way as
		// for the cancel button.
		super.onBackPressed();
		onClickAlertDialogListener.onClickBackButton();
	}

	/**
	 * Registering a dismiss listener also clears mContext; nothing after construction reads it, so
	 * taps and the back key still work.
	 */
	@Override
	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		super.setOnDismissListener(listener);
		mContext = null;//上下文
	}
}
