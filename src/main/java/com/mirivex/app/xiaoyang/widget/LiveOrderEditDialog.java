/*
 * A dialog with a content line, an amount line, an account line and a confirm button, whose texts
 * and colour are changed through a Handler. Each public setter packs its value into a Message,
 * with text in obj and colour in arg1, and posts it. handleMessage then applies the value on the
 * thread that created the dialog, so setters may be called from other threads. The views are
 * looked up in onCreate, which runs when the dialog is first shown, so that must have happened
 * before a setter's message runs. A tap on the confirm button is forwarded to the registered
 * listener.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;

public class LiveOrderEditDialog extends Dialog implements View.OnClickListener {

	/**
	 * These message codes only need to be distinct from one another; handleMessage ignores any
	 * other code.
	 */
	private final static int MESSAGE_SET_CONTENT = 16;
	private final static int MESSAGE_SET_YES_BTN_TEXT = 17;
	private final static int MESSAGE_SET_YES_BTN_TEXT_COLOR = 19;
	private final static int MESSAGE_SET_MONENY  = 21;
	private final static int MESSAGE_SET_ACOUNT = 22;

	private static int mTheme = R.style.WithDrawalsCustomDialog;
	private Button mYesButton;
	private TextView mContent;
	private TextView mMoney;
	private TextView mAcount;
	private OnCustomDialogListener mListener;

	public interface OnCustomDialogListener {
		public void setYesOnClick();
	}

	/**
	 * The Handler is created with no Looper argument, so its messages run on the thread that
	 * constructs the dialog.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MESSAGE_SET_CONTENT:
					mContent.setText((String) msg.obj);
					break;
				case MESSAGE_SET_YES_BTN_TEXT:
					mYesButton.setText((String) msg.obj);
					break;
				case MESSAGE_SET_YES_BTN_TEXT_COLOR:
					mYesButton.setTextColor(msg.arg1);
					break;
				case MESSAGE_SET_MONENY:
					mMoney.setText((String) msg.obj);
					break;
				case MESSAGE_SET_ACOUNT:
					mAcount.setText((String) msg.obj);
					break;
				default:
					break;
			}
		}

	};

	public LiveOrderEditDialog(Context context) {
		this(context, mTheme);
	}

	public LiveOrderEditDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setCustomOnClickListener(OnCustomDialogListener dl){
		this.mListener = dl;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_order_edit_dialog);
		mYesButton = (Button) findViewById(R.id.id_dialog_yes);
		mYesButton.setOnClickListener(this);
		mContent = (TextView) findViewById(R.id.id_dialog_content);
		mMoney = (TextView) findViewById(R.id.id_dialog_money);
		mAcount = (TextView) findViewById(R.id.id_dialog_acount);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.id_dialog_yes){
			// The listener must be set before the button is tapped, because it is called without a
			// check. The dialog does not dismiss itself here; that is left to the listener.
			mListener.setYesOnClick();
		}
	}

	public void setContent(String message){
		Message msg = mHandler.obtainMessage();
		msg.what = MESSAGE_SET_CONTENT;
		msg.obj = message;
		mHandler.sendMessage(msg);
	}

	public void setFirstContent(String message){
		Message msg = mHandler.obtainMessage();
		msg.what = MESSAGE_SET_MONENY;
		msg.obj = message;
		mHandler.sendMessage(msg);
	}

	public void setSecondContent(String message){
		Message msg = mHandler.obtainMessage();
		msg.what = MESSAGE_SET_ACOUNT;
		msg.obj = message;
		mHandler.sendMessage(msg);
	}

	public void setYesBtnText(String text){
		Message msg = mHandler.obtainMessage();
		msg.what = MESSAGE_SET_YES_BTN_TEXT;
		msg.obj = text;
		mHandler.sendMessage(msg);
	}

	public void setYesBtnTextColor(int color){
		Message msg = mHandler.obtainMessage();
		msg.what = MESSAGE_SET_YES_BTN_TEXT_COLOR;
		msg.arg1 = color;
		mHandler.sendMessage(msg);
	}



}
