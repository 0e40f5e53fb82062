/*
 * Builds a dimmed dialog showing one image at the full screen width. Tapping the image, tapping
 * outside it or pressing back closes the dialog. The Builder keeps the activity, inflates the
 * layout in create() and acts as the image's click listener.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

public class AngentDemonstrationDialog extends Dialog {
	public AngentDemonstrationDialog(Context context, int theme) {
		super(context, theme);
	}
	public static class Builder implements View.OnClickListener {

		private AngentDemonstrationDialog dialog;

		private Activity activity;

		private View layout;
		private ImageView mimage;
		private int picWidth;

		public Builder(Activity con) {
			this.activity = con;
		}

		/**
		 * Each call builds a new dialog and overwrites the dialog field, so an image tap dismisses
		 * the dialog from the latest create(). A dimAmount of 0.8 together with FLAG_DIM_BEHIND
		 * darkens the content behind the dialog.
		 */
		public AngentDemonstrationDialog create() {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialog = new AngentDemonstrationDialog(activity, R.style.Angent_demonstration_dialog);
			Window w = dialog.getWindow();
			if (null != w) {
				WindowManager.LayoutParams layoutParams = w.getAttributes();
				layoutParams.windowAnimations = R.style.MyDialogAnimation;
				layoutParams.dimAmount = 0.8f;
				layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION //布局位于导航栏下方
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN; //布局位于状态栏下方
				dialog.getWindow().setAttributes(layoutParams);
			}
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
			layout = inflater.inflate(R.layout.dialog_angent_demonstration, null);
			// The content is as wide as the screen width from ScreenUtils and fills its parent
			// vertically. initData must run after the inflate, since it looks up the image in
			// layout.
			picWidth = ScreenUtils.getScreenWidth(activity);
			initData();
			dialog.addContentView(layout, new ViewGroup.LayoutParams(picWidth,
					ViewGroup.LayoutParams.FILL_PARENT));
			return dialog;
		}

		private void initData() {
			mimage = (ImageView) layout.findViewById(R.id.idcard_image);
			mimage.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			// Only the image id is handled, and the dialog field it dismisses is set by create(),
			// so create() must run before any click.
			switch (view.getId()){
				case R.id.idcard_image:
					dialog.dismiss();
					break;
			}
		}
	}
}
