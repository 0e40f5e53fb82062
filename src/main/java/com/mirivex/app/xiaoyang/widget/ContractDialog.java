/*
 * Builds a dimmed agreement dialog that cannot be cancelled, around a layout supplied by the
 * caller. Builder.create configures the window, inflates the layout, wires its tv_iKnow view and
 * attaches the content at a fixed width. Back presses and outside touches are disabled, so a tap
 * on tv_iKnow is the only path in this code that dismisses it.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

/**
 * 服务协议同意界面
 */
public class ContractDialog extends Dialog {

	public ContractDialog( Context c, int theme ) {
		super( c, theme );
	}

	/**
	 * This is the builder.
	 */
	public static class Builder implements View.OnClickListener {

		private int mResourceId;
		private Activity activity;
		private ContractDialog dialog;
		/**
		 * 知道了
		 */
		private TextView mtviKnow;
		private View layout;

		/**
		 * mResourceId is the layout that create inflates; it has to contain a view with id
		 * tv_iKnow.
		 */
		public Builder( Activity activity, int mResourceId ) {
			this.activity = activity;
			this.mResourceId = mResourceId;
		}
		
		public Builder( Activity activity ) {
			this.activity = activity;
		}

		public ContractDialog create() {

			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			// instantiate the dialog with the custom Theme
			dialog = new ContractDialog( activity, R.style.LoginJoinBG );
			WindowManager.LayoutParams params = dialog.getWindow()
					.getAttributes();
			params.windowAnimations = R.style.MyDialogAnimation;
			// Dims the content behind the dialog to 80 percent; it applies together with the
			// FLAG_DIM_BEHIND flag added below.
			params.dimAmount = 0.8f;
			dialog.getWindow().setAttributes( params );
			// 背景变暗
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			dialog.setCanceledOnTouchOutside( false );
			// 按返回键和点击屏幕，都不消失
			dialog.setCancelable( false );

			// Inflated without a parent, so the layout params passed to addContentView decide the
			// size.
			layout = inflater.inflate( mResourceId, null );

			initData();

			// The width is 300 scaled by ScreenUtils.getDPI and rounded by adding 0.5 before
			// truncating: a factor of 2.0 gives (int) 600.5 = 600 pixels. The height fills the
			// parent.
			dialog.addContentView( layout, new ViewGroup.LayoutParams(
					(int) ( ScreenUtils.getDPI( activity ) * 300 + 0.5 ),
					ViewGroup.LayoutParams.FILL_PARENT ) );
			return dialog;
		}

		/**
		 * 初始化控件以及监听
		 */
		private void initData() {
			
			mtviKnow = (TextView) layout.findViewById( R.id.tv_iKnow );
			mtviKnow.setOnClickListener( this );
		}

		@Override
		public void onClick( View v ) {

			switch ( v.getId() ) {
				case R.id.tv_iKnow:
					// dialog is assigned in create, so this handler relies on create having run on
					// this Builder.
					dialog.dismiss();
					break;

				default:
					break;
			}
		}

	}
}
