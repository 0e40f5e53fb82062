/*
 * Keeps the most recently shown labels dialog in a static field, so it can be dismissed from
 * elsewhere. Each show call builds a new dialog from the given listeners, flag and default tags,
 * and replaces the stored reference without dismissing the earlier dialog.
 */
package com.mirivex.app.xiaoyang.utils;

import android.app.Activity;

import com.mirivex.app.xiaoyang.listener.MyOnConfirmListener;
import com.mirivex.app.xiaoyang.listener.MyOnDismissListener;
import com.mirivex.app.xiaoyang.listener.WorkTagsListener;
import com.mirivex.app.xiaoyang.widget.MyWorkSelectLabelsDialogNew;

public class MyWorkSelectLabelsDialogUtils {

	private static MyWorkSelectLabelsDialogNew myWorkSelectLabelsDialog;
	
	public static void showMyWorkSelectLabelsDialog(Activity activity,MyOnDismissListener myOnDismissListener,MyOnConfirmListener myOnConfirmListener, int flag, WorkTagsListener defaultTags) {

		myWorkSelectLabelsDialog = new MyWorkSelectLabelsDialogNew.Builder(activity,myOnDismissListener,myOnConfirmListener,flag,defaultTags).create();
		myWorkSelectLabelsDialog.show();

	}
	
	/**
	 * Only the latest dialog is dismissed; with none shown yet, this does nothing.
	 */
	public static void dismisMyWorkSelectLabelsDialog(){
		if(myWorkSelectLabelsDialog != null){
			myWorkSelectLabelsDialog.dismiss();
		}
	}
}
