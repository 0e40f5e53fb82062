/*
 * Generic findViewById wrappers whose unchecked cast lets the caller assign the result to any view
 * type; a wrong type fails with ClassCastException at that assignment.
 */
package com.mirivex.app.xiaoyang.slidecard;

import android.app.Activity;
import android.view.View;

public class Utils {
	@SuppressWarnings("unchecked")
	public static <T> T findViewById(Activity activity, int resId)
	{
		return (T)activity.findViewById(resId);
	}

	@SuppressWarnings("unchecked")
	public static <T> T findViewById(View view, int resId)
	{
		return (T)view.findViewById(resId);
	}
}
