/*
 * Shows a screen over the lock screen and asks the system to dismiss the keyguard; the back key is
 * swallowed, and the other lifecycle hooks are empty.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.view.WindowManager;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;

/**
 * 锁屏界面
 *
 */
public class LockScreenActivity extends BaseActivity {
	@Override
	protected void initView() {
		setContentView(R.layout.activity_lockscreen);
		
		// FLAG_SHOW_WHEN_LOCKED shows this window above the keyguard, and FLAG_DISMISS_KEYGUARD
		// asks for a non-secure keyguard to be dismissed.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void processCilck(int viewId) {
		
	}

	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected void allPostExecute(boolean isNetOk, String msg, String dataJson) {
		
	}

	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected void partPostExecute(boolean isNetOk, String msg, String dataJson) {
		
	}

	/**
	 * Empty, so pressing back does not close the screen.
	 */
	@Override
	public void onBackPressed() {
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
	}
}
