/*
 * Guide screen with ViewPager pages and dots for positions 0 to 2 that forwards to MainActivity.
 * The launch intent may carry a JPush extra; when it is non-empty, the screen forwards at once,
 * and every forward passes pushExtra under "extra" (null when absent). A "first" flag in private
 * SharedPreferences, true by default, keeps the guide on the first launch and is then cleared, so
 * later launches forward immediately. From the guide, both the button shown on the last page and
 * the img view forward.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.PilotAdapter;
import com.mirivex.app.xiaoyang.utils.LogUtils;

public class PilotActivity extends Activity implements OnPageChangeListener, OnClickListener {

	private ViewPager mViewPager;
	private TextView tvdot0;
	private TextView tvdot1;
	private TextView tvdot2;
	/**
	 * Visible only while the page at position 2 is showing.
	 */
	private ImageView tvGOGOGO;
	private String pushExtra;
	private ImageView img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pilot);
		initView();
		initData();
		initListener();
	}

	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.pilot_viewpager);
		tvGOGOGO = (ImageView) findViewById(R.id.tv_gogogo);
		tvdot0 = (TextView) findViewById(R.id.tv_0);
		tvdot1 = (TextView) findViewById(R.id.tv_1);
		tvdot2 = (TextView) findViewById(R.id.tv_2);
		img = (ImageView)findViewById(R.id.img );
	}

	private void initData() {
		// 设置适配器
		PilotAdapter adapter = new PilotAdapter(this);
		mViewPager.setAdapter(adapter);
		// 第一个dot亮
		tvdot0.setEnabled(true);
		// Must run before the first-launch check, because a push forward here finishes the
		// activity and the isFinishing test below depends on that.
		getBundleData();
		// On first launch the flag is cleared and the guide pages stay visible. On later launches
		// the guide is skipped and MainActivity opens at once, unless the push already opened it.
		if (checkfirst()) {
			notfrist();
		} else if (!isFinishing()) {
			transfer();
		}
	}

	private void notfrist() {
		SharedPreferences preferences = getSharedPreferences("first", MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean("first", false);
		// commit writes synchronously, so the flag is stored before any forward happens.
		editor.commit();
	}

	private boolean checkfirst() {
		SharedPreferences preferences = getSharedPreferences("first", MODE_PRIVATE);
		LogUtils.debug("first", preferences.getBoolean("first", true) + "");
		// A missing key reads as true, which marks the first launch.
		return preferences.getBoolean("first", true);
	}

	/**
	 * 获取推送数据
	 */
	private void getBundleData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			pushExtra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			// Only a non-empty extra forwards. Otherwise the normal first-launch logic decides.
			if (pushExtra != null && !TextUtils.isEmpty(pushExtra)) {
				LogUtils.debug("mirivex_push", pushExtra);
				transfer();
			}

		}
	}

	/**
	 * 设置监听器
	 */
	private void initListener() {
		mViewPager.addOnPageChangeListener(this);
		tvGOGOGO.setOnClickListener(this);
		img.setOnClickListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * 当页面展示出来时会调用，position为哪一页
	 */
	@Override
	public void onPageSelected(int position) {
		// Graying every dot first leaves exactly one lit for positions 0 to 2, and none for any
		// other position.
		grayDots();
		if (position == 2) {
			tvGOGOGO.setVisibility(View.VISIBLE);
		} else {
			tvGOGOGO.setVisibility(View.GONE);
		}
		switch (position) {
		case 0:
			tvdot0.setEnabled(true);
			break;
		case 1:
			tvdot1.setEnabled(true);
			break;
		case 2:
			tvdot2.setEnabled(true);
			break;
		default:
			break;
		}

	}

	/**
	 * 将所有点变为灰色
	 */
	private void grayDots() {
		tvdot0.setEnabled(false);
		tvdot1.setEnabled(false);
		tvdot2.setEnabled(false);
	}

	/**
	 * Activity销毁的时候，移除页面视图并回收内存
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mViewPager.removeAllViews();
		System.gc();// 回收
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_gogogo:
			transfer();
			break;
		case R.id.img:
		    // Falls through into default, which only breaks, so this also just forwards.
		    transfer();
		default:
			break;
		}

	}

	/**
	 * 跳转到主页面
	 */
	private void transfer() {
		Intent intent = new Intent(this, MainActivity.class);
		Bundle bundle = new Bundle();
		// pushExtra is null when the launch had no push extra.
		bundle.putString("extra", pushExtra);
		intent.putExtras(bundle);
		startActivity(intent);
		// Finishing removes the guide, so backing out of MainActivity does not return to it.
		finish();

	}

}
