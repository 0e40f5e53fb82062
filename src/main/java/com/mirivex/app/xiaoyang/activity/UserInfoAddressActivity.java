/*
 * Shows a region list in an expandable sticky-header list and attempts a single AMap location fix
 * for the device's country and province. initData sets up the adapter; on API 23 and above it asks
 * for fine-location permission first, and onRequestPermissionsResult starts locating once
 * permission is granted. On a successful fix the listener stores the country and province, shuts
 * the client down and refreshes the adapter so the list redraws. The values are exposed through
 * getmCountry and getmProvince. onDestroy releases the client if one was created and detaches the
 * audio progress icon.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.AddressAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.include.index.AnimationExecutor;
import com.mirivex.app.xiaoyang.include.index.ExpandableStickyListHeadersListView;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

/**
 * 个人信息页  -  地区界面
 */
public class UserInfoAddressActivity extends BaseActivity {

	/** 返回箭头 */
	private ImageView imgBack;
	/** 列表  */
	private ExpandableStickyListHeadersListView lvAddress;
	private AddressAdapter mAdapter;
	/**
	 * Stays null until a fix succeeds; the getter returns whatever is stored at the time of the
	 * call.
	 */
	private String mCountry;
	private String mProvince;
	/** 播放 */
	private ImageView imgPlay;
	/** 使用高德地图来获取当前地址 */
	public AMapLocationClient mLocationClient;
	/**
	 * Built in locate together with the client.
	 */
	public AMapLocationClientOption mLocationOption;
	public AMapLocationListener mLocationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation aMapLocation) {
			if (aMapLocation != null) {
				// Every callback logs its error code and text, whatever the outcome.
				LogUtils.debug("appdebug",aMapLocation.getErrorCode() + " " + aMapLocation.getErrorInfo());
				// Error code 0 means the fix succeeded and the address fields are filled in.
				if (aMapLocation.getErrorCode() == 0) {
					mCountry = aMapLocation.getCountry();
					mProvince = aMapLocation.getProvince();
					LogUtils.debug("appdebug",mCountry + "  " + mProvince);
					// 结束、销毁
					mLocationClient.stopLocation();
					// One fix is all this screen needs, so the client is stopped and destroyed
					// right away.
					mLocationClient.onDestroy();
					// 更新刷新Adapter
					mAdapter.notifyDataSetChanged();
				} else if (aMapLocation.getErrorCode() == 12) {
					// Code 12 gets a toast asking the user to enable location; any other nonzero
					// code is only logged.
					ToastUtils.showMToast(UserInfoAddressActivity.this, "请在设置中为小样儿打开定位权限");
				}

			}
		}
	};

	/* (non-Javadoc)
	 * @see com.mirivex.app.xiaoyang.base.BaseActivity#initView()
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.activity_user_info_address);
		this.setBaseActivityTitleVisible(true);
		this.setBaseActivityBottomVisible(true);
		imgBack = (ImageView) findViewById(R.id.img_base_left);
		lvAddress = (ExpandableStickyListHeadersListView) findViewById(R.id.lv_userinfo_address);
		imgPlay = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
	}

	
	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		GlobleStateAudio.playingProgress(imgPlay,GlobleStateAudio.isPlaying());
	}


	/**
	 * 获取当前地址-国家
	 * @return
	 */
	public String getmCountry() {
		return mCountry;
	}

	/**
	 * 获取当前地址-省份
	 * @return
	 */
	public String getmProvince() {
		return mProvince;
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		setBaseActivityTitleText("地区");

		imgBack.setVisibility(View.GONE);

		// 给列表添加适配器
		mAdapter = new AddressAdapter(this);
		lvAddress.setAdapter(mAdapter);
		// List rows are not drawn beneath the sticky header.
		lvAddress.setDrawingListUnderStickyHeader(false);
		lvAddress.setScrollbarFadingEnabled(true);
		lvAddress.setAnimExecutor(new AnimationExecutor());


		// Runtime permission applies only from API 23; older versions locate right away.
		if(Build.VERSION.SDK_INT >= 23) {
			if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				// Request code 1 is matched in onRequestPermissionsResult.
				ActivityCompat.requestPermissions(this,new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},1);
			} else {
				locate();
			}
		}else{
			locate();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 1:
				// An empty grantResults array, as when the request is interrupted, is treated the
				// same as a denial.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					locate();
				} else {
					ToastUtils.showMToast(UserInfoAddressActivity.this,"您拒绝了小样的定位权限，请到系统设置中打开");
				}
				break;
		}
	}

	/* (non-Javadoc)
	 * @see com.mirivex.app.xiaoyang.base.BaseActivity#initListener()
	 */
	@Override
	protected void initListener() {
		this.setBaseActivityBottomOnClickListener(this);
		imgPlay.setOnClickListener(this);
	}

	/**
	 * 单击处理事件
	 */
	@Override
	protected void processCilck(int viewId) {
		// Only the play button is handled; any other id is ignored.
		if(viewId==R.id.img_base_activity_bottom_play){
			GlobleStateAudio.onClickPlayCycleImage(this, imgPlay, null);	
		}
	
	}

	/**
	 * 定位
	 */
	private void locate() {
		// 配置高德地图的mLocationClient
		mLocationClient = new AMapLocationClient(getApplicationContext());
		// The listener is attached before starting so the asynchronous result has somewhere to go.
		mLocationClient.setLocationListener(mLocationListener);
		mLocationOption = new AMapLocationClientOption();
		mLocationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
		mLocationOption.setNeedAddress(true);
		// In once-location mode the client delivers a single fix.
		mLocationOption.setOnceLocation(true);
		mLocationOption.setWifiActiveScan(true);
		mLocationOption.setMockEnable(false);
		mLocationOption.setInterval(2000);
		mLocationClient.setLocationOption(mLocationOption);
		// Returns at once; the result arrives later through mLocationListener.
		mLocationClient.startLocation();
		LogUtils.debug("appdebug","正在定位");
	
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 未获得定位权限时客户端未创建
		if (mLocationClient != null) {
			mLocationClient.onDestroy();
		}
		// Detaches the play icon from the global audio progress updates.
		GlobleStateAudio.onPlayingProgressDestory(imgPlay);
	}

	
	/* (non-Javadoc)
	 * @see com.mirivex.app.xiaoyang.base.BaseActivity#partPrepareData()
	 */
	@Override
	protected ReqParamsBean partPrepareData() {
		// This screen makes no base-class network request, so the data hooks are empty.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.mirivex.app.xiaoyang.base.BaseActivity#partPostExecute(boolean, java.lang.String, java.lang.String)
	 */
	@Override
	protected void partPostExecute(boolean isSuccess, String message,
			String rspString) {
		
	}

	/* (non-Javadoc)
	 * @see com.mirivex.app.xiaoyang.base.BaseActivity#allPrepareData()
	 */
	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.mirivex.app.xiaoyang.base.BaseActivity#allPostExecute(boolean, java.lang.String, java.lang.String)
	 */
	@Override
	protected void allPostExecute(boolean isSuccess, String message,
			String rspString) {
		
	}
}
