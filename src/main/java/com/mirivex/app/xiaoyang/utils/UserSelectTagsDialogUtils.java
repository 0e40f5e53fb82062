/*
 * Builds and shows the label-selection dialog from an activity and its dismiss and tags listeners.
 * It keeps the latest dialog in a static field so dismisMyWorkSelectLabelsDialog can close it.
 */
package com.mirivex.app.xiaoyang.utils;

import android.app.Activity;

import com.mirivex.app.xiaoyang.listener.MyOnDismissListener;
import com.mirivex.app.xiaoyang.listener.UserTagsListener;
import com.mirivex.app.xiaoyang.widget.UserInfoSelectLabelsDialog;

public class UserSelectTagsDialogUtils {
	private static UserInfoSelectLabelsDialog userInfoSelectLabelsDialog;

	public static void showUserSelectLabelsDialog(Activity mActivity, MyOnDismissListener myOnDismissListener,
			UserTagsListener userTagsListener) {
		UserInfoSelectLabelsDialog.Builder builder = new UserInfoSelectLabelsDialog.Builder(mActivity,
				myOnDismissListener, userTagsListener);
		// Each call overwrites the stored reference without dismissing a dialog from an earlier
		// call.
		userInfoSelectLabelsDialog = builder.create();
		userInfoSelectLabelsDialog.show();
	}

	public static void dismisMyWorkSelectLabelsDialog() {
		// This requires an earlier showUserSelectLabelsDialog call; before one, the field is null.
		userInfoSelectLabelsDialog.dismiss();
	}
}
