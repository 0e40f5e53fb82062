/*
 * Builds a full-width popup from an inflated layout holding three text items, sets text on two of
 * them (the first in red), and sends all three items' clicks to one caller-supplied listener. The
 * constructor inflates and configures the window, then finds the items and fills them in; no click
 * listeners are attached until setOnClickListener is called.
 */
package com.mirivex.app.xiaoyang.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;

/**
 * @ClassName: PersonCenterEvaluationPW
 * @Description: 评论的popupwinow
 * 
 */
public class PersonCenterEvaluationPW extends PopupWindow {
	private TextView dialog_audiop_ck_tahp;
	private TextView dialog_audiop_addfr;
	private TextView dialog_audiop_cancle;
	private final View view;

	private View.OnClickListener mListener;

	public PersonCenterEvaluationPW(Context mContext) {
		super();
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.dialog_audiop_checkinfo, null);
		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setTouchable(true);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setAnimationStyle(R.style.userinfo_pw_anim);
		// A transparent, non-null background lets the outside-touch setting above dismiss the
		// window on older platform versions.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		initView();
	}

	private void initView() {
		dialog_audiop_ck_tahp = (TextView) view
				.findViewById(R.id.dialog_audiop_ck_tahp);
		dialog_audiop_addfr = (TextView) view
				.findViewById(R.id.dialog_audiop_addfr);
		dialog_audiop_cancle = (TextView) view
				.findViewById(R.id.dialog_audiop_cancle);
		initData();
	}

	private void initData() {
		dialog_audiop_ck_tahp.setTextColor(Color.parseColor("#FF0000"));
		dialog_audiop_ck_tahp.setText("举报");
		dialog_audiop_addfr.setText("添加好友");

	}

	/**
	 * All three items share one listener, so its handler must tell them apart by view id.
	 */
	private void initListener() {
		dialog_audiop_ck_tahp.setOnClickListener(mListener);
		dialog_audiop_addfr.setOnClickListener(mListener);
		dialog_audiop_cancle.setOnClickListener(mListener);
	}

	/**
	 * @Title: setOnClickListener
	 * @Description: 设置举报、添加好友、取消按钮的点击事件
	 */
	public void setOnClickListener(View.OnClickListener itemsOnClick) {
		mListener = itemsOnClick;
		// Calling this again replaces the listener on all three items, and passing null clears it.
		initListener();
	}
}
