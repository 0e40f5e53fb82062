/*
 * A themed withdrawal confirmation dialog with content, amount, account and name text fields and
 * yes/no buttons whose clicks are forwarded to an OnCustomDialogListener. No setter touches a view
 * directly: each one puts its value in a Message (strings in obj, colors in arg1) and sends it to
 * a handler, which writes it into the matching view. Those views are looked up in onCreate, which
 * runs when the dialog is first shown, and the handler applies each value when its queued message
 * is processed.
 */
package com.mirivex.app.xiaoyang.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;

public class WithDrawalsDialog extends Dialog implements View.OnClickListener{

    /**
     * Each setter has its own what code, and the handler's switch maps each code to exactly one
     * view property.
     */
    private static final int MESSAGE_SET_CONTENT = 0x10;
    private static final int MESSAGE_SET_YES_BTN_TEXT = 0x11;
    private static final int MESSAGE_SET_NO_BTN_TEXT = 0x12;

    private static final int MESSAGE_SET_YES_BTN_TEXT_COLOR = 0x13;
    private static final int MESSAGE_SET_NO_BTN_TEXT_COLOR = 0x14;
    private static final int MESSAGE_SET_MONENY = 0x15;
    private static final int MESSAGE_SET_ACOUNT = 0x16;
    private static final int MESSAGE_SET_NAME = 0x17;

    //Dialog构造参数
    private static int mTheme = R.style.WithDrawalsCustomDialog;

    /**
     * Assigned only in onCreate, from the ids in view_withdrawals_dialog.
     */
    private Button mYesButton, mNoButton;
    private TextView mContent,mAcount,mName,mMoney;

    private OnCustomDialogListener mListener;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the dialog, and updates run there in the order they were sent.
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
                case MESSAGE_SET_NO_BTN_TEXT:
                    mNoButton.setText((String) msg.obj);
                    break;

                case MESSAGE_SET_YES_BTN_TEXT_COLOR:
                    mYesButton.setTextColor(msg.arg1);
                    break;
                case MESSAGE_SET_NO_BTN_TEXT_COLOR:
                    mNoButton.setTextColor(msg.arg1);
                    break;
                case MESSAGE_SET_MONENY:
                    mMoney.setText((String) msg.obj);
                    break;
                case MESSAGE_SET_ACOUNT:
                    mAcount.setText((String) msg.obj);
                    break;
                case MESSAGE_SET_NAME:
                    mName.setText((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    public WithDrawalsDialog(Context context) {
        // The one-argument constructor always uses the WithDrawalsCustomDialog style.
        this(context, mTheme);
    }

    public WithDrawalsDialog(Context context, int them) {
        super(context, them);
    }

    public void setCustomOnClickListener(OnCustomDialogListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to contain all six ids, because each view found here is later
        // dereferenced without a null check.
        setContentView(R.layout.view_withdrawals_dialog);
        mYesButton = (Button) findViewById(R.id.id_dialog_yes);
        mYesButton.setOnClickListener(this);
        mNoButton = (Button) findViewById(R.id.id_dialog_no);
        mNoButton.setOnClickListener(this);
        mContent = (TextView) findViewById(R.id.id_dialog_content);
        mMoney=(TextView)findViewById(R.id.id_dialog_money);
        mAcount=(TextView)findViewById(R.id.id_dialog_acount);
        mName=(TextView)findViewById(R.id.id_dialog_name);
    }

    @Override
    public void onClick(View v) {
        // mListener has to be set through setCustomOnClickListener before either button is
        // clicked, since it is called without a null check.
        switch (v.getId()) {
            case R.id.id_dialog_no:
                this.mListener.setNoOnClick();
                break;
            case R.id.id_dialog_yes:
                this.mListener.setYesOnClick();
                break;
            default:
                break;
        }
    }

    public interface OnCustomDialogListener {
        void setYesOnClick();

        void setNoOnClick();
    }

    /**
     * obtainMessage takes a Message from the shared pool. The text appears only when the handler
     * processes it, not during this call.
     */
    public void setContent(String content) {
        Message msg = mHandler.obtainMessage();
        msg.what = MESSAGE_SET_CONTENT;
        msg.obj = content;
        mHandler.sendMessage(msg);
    }
    public void setMoneyContent(String content) {
        Message msg = mHandler.obtainMessage();
        msg.what = MESSAGE_SET_MONENY;
        msg.obj = content;
        mHandler.sendMessage(msg);
    }
    public void setAcountContent(String content) {
        Message msg = mHandler.obtainMessage();
        msg.what = MESSAGE_SET_ACOUNT;
        msg.obj = content;
        mHandler.sendMessage(msg);
    }
    public void setNameContent(String content) {
        Message msg = mHandler.obtainMessage();
        msg.what = MESSAGE_SET_NAME;
        msg.obj = content;
        mHandler.sendMessage(msg);
    }

    public void setYesBtnText(String yesText) {
        Message msg = mHandler.obtainMessage();
        msg.what = MESSAGE_SET_YES_BTN_TEXT;
        msg.obj = yesText;
        mHandler.sendMessage(msg);
    }

    /**
     * The color is carried as an int in arg1 and passed unchanged to setTextColor.
     */
    public void setYesBtnTextColor(int color) {
        Message msg = mHandler.obtainMessage();
        msg.what = MESSAGE_SET_YES_BTN_TEXT_COLOR;
        msg.arg1 = color;
        mHandler.sendMessage(msg);
    }

    public void setNoBtnText(String noText) {
        Message msg = mHandler.obtainMessage();
        msg.what = MESSAGE_SET_NO_BTN_TEXT;
        msg.obj = noText;
        mHandler.sendMessage(msg);
    }

    /**
     * Like the yes-button color, this takes effect only after the queued message is handled.
     */
    public void setNoBtnTextColor(int color) {
        Message msg = mHandler.obtainMessage();
        msg.what = MESSAGE_SET_NO_BTN_TEXT_COLOR;
        msg.arg1 = color;
        mHandler.sendMessage(msg);
    }

}
