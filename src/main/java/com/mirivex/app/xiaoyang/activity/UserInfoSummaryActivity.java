package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.mirivex.app.xiaoyang.R;

/**
 * desc: 个人资料页面
 */

public class UserInfoSummaryActivity extends Activity{

    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去掉页面的顶部标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature above has to run before setContentView. Requesting a window feature
        // after content is set throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_summary);
    }

    /**
     * 监听键盘事件,输入法处于活动状态时拦截back返回键
     */
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.isActive();//InputMethodManager是主要是管理输入法的。如果imm.isActive的值为true了那么就获取到了软键盘。
        // The BACK down event is consumed only when it hides a shown soft keyboard; otherwise
        // the key is passed on and onBackPressed runs as usual.
        if (imm.isActive() && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN && getCurrentFocus() != null
                && imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
