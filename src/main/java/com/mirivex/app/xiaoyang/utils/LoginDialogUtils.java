/*
 * Holds the login dialogs in static fields, so any screen can show, close or query them. Both show
 * methods build or reuse a LoginJoinDialogNew for the given activity, attach the dismiss listener,
 * reset LoginJoinDialogNew.isGOON and show it. dismiss and isShow act on that same dialog.
 * dismissV2 and isLoginJoinDialogV2Showing use the separate LoginJoinDialogV2 field: while it is
 * null they do nothing and return false.
 */
package com.mirivex.app.xiaoyang.utils;

import android.app.Activity;

import com.mirivex.app.xiaoyang.widget.LoginJoinDialogNew;
import com.mirivex.app.xiaoyang.widget.LoginJoinDialogV2;

public class LoginDialogUtils {
	
	/**
	 * Static references live across activities; each show call replaces loginJoinDialogNew
	 * whenever it builds a new dialog.
	 */
	private static LoginJoinDialogV2 loginJoinDialogV2;
	private static LoginJoinDialogNew loginJoinDialogNew;

	/**
	 * This version builds a new dialog on every call. When the class name matches, the rebuilt
	 * dialog gets no owner activity set.
	 */
	@Deprecated
	public static void showLoginJoinDialog(Activity activity,LoginJoinDialogNew.MyOnDismissListener myOnDismissListener) {

		if(loginJoinDialogNew == null ){
			loginJoinDialogNew = new LoginJoinDialogNew.Builder(activity).create();
			loginJoinDialogNew.setContextName(activity.getClass().getSimpleName());
			loginJoinDialogNew.setOwnerActivity(activity);
		}else if(!loginJoinDialogNew.getContextName().equalsIgnoreCase(activity.getClass().getSimpleName())){

			loginJoinDialogNew = new LoginJoinDialogNew.Builder(activity).create();
			loginJoinDialogNew.setContextName(activity.getClass().getSimpleName());
			loginJoinDialogNew.setOwnerActivity(activity);

		}else if(loginJoinDialogNew.getContextName().equalsIgnoreCase(activity.getClass().getSimpleName())){

			loginJoinDialogNew = new LoginJoinDialogNew.Builder(activity).create();
			loginJoinDialogNew.setContextName(activity.getClass().getSimpleName());
		}

		loginJoinDialogNew.setMyOnDismissListener(myOnDismissListener);
		LoginJoinDialogNew.isGOON = false;
		loginJoinDialogNew.show();
	}
	@Deprecated
	public static void dismiss(){

		if(loginJoinDialogNew != null &&loginJoinDialogNew.isShowing()){
			loginJoinDialogNew.dismiss();
		}

	}

	/**
	 * The held dialog is reused only when the activity has the same simple class name and the
	 * dialog's owner activity is this activity and is not finishing. Otherwise a new dialog is
	 * built for this activity.
	 */
	public static void  showLoginJoinDialogV2(Activity activity,LoginJoinDialogNew.MyOnDismissListener myOnDismissListener){

		if(loginJoinDialogNew == null ){
			loginJoinDialogNew = new LoginJoinDialogNew.Builder(activity).create();
			loginJoinDialogNew.setContextName(activity.getClass().getSimpleName());
			loginJoinDialogNew.setOwnerActivity(activity);
		}else if(!loginJoinDialogNew.getContextName().equalsIgnoreCase(activity.getClass().getSimpleName())){

			loginJoinDialogNew = new LoginJoinDialogNew.Builder(activity).create();
			loginJoinDialogNew.setContextName(activity.getClass().getSimpleName());
			loginJoinDialogNew.setOwnerActivity(activity);

		}else if(loginJoinDialogNew.getContextName().equalsIgnoreCase(activity.getClass().getSimpleName())){

			// The owner is compared by reference. A second instance of the same activity class, or
			// a finishing one, therefore gets a fresh dialog without an owner set.
			if(loginJoinDialogNew.getOwnerActivity() != activity || activity.isFinishing()){
				loginJoinDialogNew = new LoginJoinDialogNew.Builder(activity).create();
				loginJoinDialogNew.setContextName(activity.getClass().getSimpleName());
			}
		}

		// isGOON is reset to false before each show, whether the dialog was reused or newly built.
		loginJoinDialogNew.setMyOnDismissListener(myOnDismissListener);
		LoginJoinDialogNew.isGOON = false;
		loginJoinDialogNew.show();
	}

	/**
	 * Calls dismiss whether or not the dialog is showing.
	 */
	public  static void dismissV2 (){
		if(loginJoinDialogV2 != null ){
			loginJoinDialogV2.dismiss();
		}
	}
	public static boolean isLoginJoinDialogV2Showing(){
		if(loginJoinDialogV2 != null){
			return loginJoinDialogV2.isShowing();
		}else{
			return false;
		}

	}

	public static boolean isShow(){
		if(loginJoinDialogNew == null){
			return false;
		}
		return loginJoinDialogNew.isShowing();
	}

}
