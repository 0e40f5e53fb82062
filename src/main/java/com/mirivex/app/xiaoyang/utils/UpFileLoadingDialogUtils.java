package com.mirivex.app.xiaoyang.utils;

import android.content.Context;

import com.mirivex.app.xiaoyang.widget.UpFileDialog;

public class UpFileLoadingDialogUtils {
	private static UpFileDialog upFileDialog;
	
	/**
	 * 显示没有提示文案的dialog
	 * @param context
	 */
	public static void showLoadingDialog(Context context) {
		// Each call first dismisses the stored dialog and then replaces it, so dismiss and
		// setCurrentPercentage reach the one on screen.
		dismissLoadingDialog();
		upFileDialog = new UpFileDialog(context);
		upFileDialog.show();
		
	}
	
	/**
	 * 显示有提示文案的dialog
	 * @param context
	 * @param msg
	 */
	public static void showLoadingDialog(Context context, String msg) {
		dismissLoadingDialog();
		upFileDialog = new UpFileDialog(context);
		upFileDialog.setMessage(msg);
		upFileDialog.show();
	}
	
	/**
	 * 隐藏dialog
	 */
	public static void dismissLoadingDialog(){
		if(upFileDialog!=null){
			upFileDialog.dismiss();
			upFileDialog = null;
		}
	}

	/**
	 * This does nothing until a dialog has been shown.
	 */
	public static void setCurrentPercentage(double percentage) {
		if(upFileDialog!=null){
			upFileDialog.setPercentage(percentage);
		}
	}
	
}
