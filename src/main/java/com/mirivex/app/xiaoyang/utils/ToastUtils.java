/*
 * Shows toasts through one Toast held in a static field. The first call creates it from the
 * application context. Later calls reuse it by swapping text and duration, so a new message
 * replaces the one on screen instead of queuing behind it. cancleToast cancels that shared
 * instance.
 */
package com.mirivex.app.xiaoyang.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast 统一管理类 防止重复显示
 */
public class ToastUtils {
	private static Toast mToast;

	public static void showMToast(Context context, String msg) {
		// Only this method ignores an empty message or a null context; the other show methods use
		// both directly.
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		if (context == null) {
			return;
		}
		if (mToast == null) {
			mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(msg);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	public static void showLongToast(Context context, String msg) {
		if (mToast == null) {
			mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
		} else {
			mToast.setText(msg);
			mToast.setDuration(Toast.LENGTH_LONG);
		}
		mToast.show();
	}

	/**
	 * 显示弹窗
	 * @param context
	 * @param tip  弹窗文字内容
	 * @param animations 已有弹窗时使用的显示时长
	 */
	public static void showAnimToast(Context context, @NonNull String tip, int animations) {

		if(mToast == null){
			mToast = Toast.makeText(context.getApplicationContext(), tip, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(tip);
			// The caller's value is applied only when the Toast already exists; a first call
			// always shows LENGTH_SHORT.
			mToast.setDuration(animations);
		}
		mToast.show();

	}

	/**
	 * 取消弹窗显示
	 * @param context
	 * @param tip
	 */
	public static void cancleToast(Context context, String tip) {

		if(mToast == null){
			return ;
		} else {
			mToast.cancel();
		}

	}
}
