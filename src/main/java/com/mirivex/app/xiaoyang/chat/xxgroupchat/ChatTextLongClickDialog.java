/*
 * Small dialog that offers copy and delete for a long-pressed chat text and hands each tap to a
 * caller-supplied IOnClickListener.
 */
package com.mirivex.app.xiaoyang.chat.xxgroupchat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;

public class ChatTextLongClickDialog extends Dialog implements View.OnClickListener {
    /**
     * 复制按钮
     */
    private TextView copyText;
    /**
     * 删除按钮
     */
    private TextView deleteText;

    Context context;

    public ChatTextLongClickDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * 复制按钮的文字
     */
    private String copyTextStr = null;

    /**
     * Implemented by the caller and set through setChatTextListener; each tap on a button calls
     * the matching method once.
     */
    public interface IOnClickListener {
        void copyOnClick();

        void deleteOnClick();
    }

    IOnClickListener iOnclicklistener;

    public void setChatTextListener(IOnClickListener iOnclicklistener) {
        this.iOnclicklistener = iOnclicklistener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_text_longpress_to_delete);
        copyText = (TextView) findViewById(R.id.chat_text_copy);
        deleteText = (TextView) findViewById(R.id.chat_text_delete);
        copyTextStr = copyText.getText().toString();
        copyText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; with no listener set, a tap on either button throws
        // NullPointerException, so setChatTextListener has to come before show.
        switch (v.getId()) {
            case R.id.chat_text_copy:
                iOnclicklistener.copyOnClick();
                break;
            case R.id.chat_text_delete:
                iOnclicklistener.deleteOnClick();
                break;
            default:
                break;
        }
    }
}
