/*
 * Full-screen dialog offering add-to-cart, direct purchase and cancel, plus one more tappable
 * view. Each tap is forwarded to an OnClickAlertDialogListener, and the taps themselves never
 * dismiss the dialog. The back key cancels it through the default handling and then notifies the
 * same listener.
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

public class AudioBuyCarDialog extends Dialog  implements View.OnClickListener{
	private Activity mContext;
	private View rootView;
	private TextView dialog_addtocar;
	private TextView dialog_direct_purchase;
	private TextView dialog_cancle;
	private View v_collectionview;
	public AudioBuyCarDialog(Context context, int themeResId) {
		super(context, themeResId);
		// The cast requires an Activity; any other Context type throws ClassCastException here,
		// before any view is built.
		mContext = (Activity) context;
		initView();
	}
	private void initView() {
		Window window = this.getWindow();
		if (null != window) {
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// The window takes the screen width and height from ScreenUtils with FILL gravity, and
			// the flags below let it extend under the system bars.
			layoutParams.width = ScreenUtils.getScreenWidth(mContext);
			layoutParams.height = ScreenUtils.getScreenHeight(mContext);
			layoutParams.gravity = Gravity.FILL;
			layoutParams.windowAnimations = R.style.userinfo_pw_anim;
			layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION //布局位于导航栏下方
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN; //布局位于状态栏下方
			window.setAttributes(layoutParams);
		}
		// Inflating with a non-null parent attaches the layout, so rootView is the new
		// LinearLayout wrapper rather than the layout's own root.
		rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_audio_buycar, new LinearLayout(mContext));
		setContentView(rootView);
		dialog_addtocar = (TextView) rootView.findViewById(R.id.dialog_addtocar);
		dialog_direct_purchase = (TextView) rootView.findViewById(R.id.dialog_direct_purchase);
		dialog_cancle = (TextView) rootView.findViewById(R.id.dialog_cancle);
		v_collectionview = rootView.findViewById(R.id.v_collectionview);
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
		// Each handled id calls the listener without a null check, so the listener must be set
		// before the dialog can be tapped. Ids not listed here are ignored.
		switch (v.getId()){
			case R.id.dialog_addtocar:
				onClickAlertDialogListener.onClickAddToCar();
				break;
			case R.id.dialog_direct_purchase:
				onClickAlertDialogListener.onClicDirectBuy();
				break;
			case R.id.dialog_cancle:
				onClickAlertDialogListener.onClickCancleButton();
				break;
			case R.id.v_collectionview:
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

	private OnClickAlertDialogListener onClickAlertDialogListener;

	public interface OnClickAlertDialogListener {
		void onClickAddToCar();
		void onClicDirectBuy();
		void onClickCancleButton();
		void onClickTopView();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// A back press reaches the listener through onClickCancleButton, the same callback as the
		// cancel button, after the default handling has already cancelled the dialog.
		onClickAlertDialogListener.onClickCancleButton();
	}
}
