/*
 * Dialog that shows message text and sends button taps to an OnCustomDialogListener. Text set
 * through setContent is posted to a Handler, so the TextView is updated on the thread whose Looper
 * created the dialog. onCreate must run before that message is handled, because only onCreate
 * finds mContent. onDestory drops views, listener and pending messages, and after it setContent
 * does nothing.
 */
package com.mirivex.app.xiaoyang.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.CertificationActivity;

/**
 * 自定义的dialog
 */
public class AuthenticationDialog extends Dialog implements View.OnClickListener {
	private OnCustomDialogListener mListener;
	private TextView tv_know;
	private static final int MESSAGE_SET_CONTENT = 0x10;

	private boolean dimissOutside = true;// 点击空白是否可取消dialog，默认可以取消

	private TextView mContent;
	/**
	 * Created with no Looper argument, so it uses the Looper of the constructing thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == MESSAGE_SET_CONTENT) {
				mContent.setText((String) msg.obj);
			}
		};
	};

	public AuthenticationDialog(Context context, int theme) {
		super(context, theme);
		// Every constructor goes through here, so all instances get the same window animation.
		getWindow().setWindowAnimations(R.style.userinfo_certain_pw_anim);
	}

	public AuthenticationDialog(CertificationActivity context, boolean dimissOutside) {
		this(context, R.style.WithDrawalsCustomDialog);
		this.dimissOutside = dimissOutside;
		// With false, back presses cannot cancel the dialog either.
		if (!dimissOutside) {// 禁止取消dialog
			setCancelable(false);
		}
	}

	// 自定义一个可传入两个按钮事件的接口
	public interface OnCustomDialogListener {
		public void setYesOnClick();

		public void setNoOnClick();
	}

	public AuthenticationDialog(Context context) {
		this(context, R.style.WithDrawalsCustomDialog);
	}

	// 自定义按钮的回调
	public void setCustomOnClickListener(OnCustomDialogListener li) {
		mListener = li;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_authentication_dialog);
		tv_know = (TextView) findViewById(R.id.tv_know);
		// Only tv_know gets this dialog as its click listener here.
		tv_know.setOnClickListener(this);
		mContent = (TextView) findViewById(R.id.id_dialog_content);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_know:
		// tv_know and id_dialog_yes both trigger the yes callback; mListener must be set before a
		// click or the call fails.
		case R.id.id_dialog_yes:
			mListener.setYesOnClick();
			break;
		case R.id.id_dialog_no:
			mListener.setNoOnClick();
			break;
		default:
			break;
		}
	}

	public void setContent(String content) {
		// Null after onDestory, which turns later calls into no-ops.
		if (mHandler != null) {
			Message message = mHandler.obtainMessage();
			message.what = MESSAGE_SET_CONTENT;
			message.obj = content;
			mHandler.sendMessage(message);
		}
	}

	public void onDestory() {
		tv_know = null;
		mContent = null;
		mListener = null;
		if (mHandler != null) {
			// Drops any queued text updates so they do not touch the cleared mContent.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
	}
}
