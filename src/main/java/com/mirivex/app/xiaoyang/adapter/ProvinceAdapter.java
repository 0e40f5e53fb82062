/*
 * Lists province names from the cities string array and sets the tapped one as the user's region.
 * A tap stores the province in mProvince, then netSetAddress runs the request through
 * LoadingUtils. prepareData builds the request from the session id and the text "country
 * province". On a zero response code, postExecute saves the same text locally and brings
 * UserInfoActivity back with the country and province as extras.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.UserInfoActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

public class ProvinceAdapter extends BaseAdapter{
	private Activity mActivity;
	private String[] provinces;
	/**
	 * Fixed country prefix for every region sent; nothing in this class changes it.
	 */
	private String mCountry="中国";
	/**
	 * Shared between the row click and the network callback: onClick sets it before netSetAddress
	 * reads it in prepareData and postExecute.
	 */
	private String mProvince;

	public ProvinceAdapter(Activity activity){
		mActivity = activity;
		provinces = mActivity.getResources().getStringArray(R.array.cities);
	}
	
	@Override
	public int getCount() {
		if(provinces == null&&provinces.length!=0){
			return 0;
		}
		return provinces.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;	
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the row is not attached to the list here; the
			// ViewHolder in its tag lets recycled rows skip findViewById.
			view = LayoutInflater.from(mActivity).inflate(R.layout.address_body, null);
			holder.tvProvince = (TextView) view.findViewById(R.id.tv_country);
			holder.imgToRight = (ImageView) view.findViewById(R.id.img_to_right);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		holder.tvProvince.setText(provinces[position] + "");
		// The arrow is hidden on every province row.
		holder.imgToRight.setVisibility(View.GONE);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Appending "" turns a null array entry into the text "null" instead of a null
				// reference.
				mProvince = provinces[position] + "";
				netSetAddress();
			}
		});
		
		return view;
	}

	private void netSetAddress() {
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				
				// Country and province are joined by one space; for example, country "中国" with
				// province "X" gives "中国 X".
				return ReqUserDao.reqUserSetRegion(UserInfoDao.getUserInfoSid(), mCountry + " " + mProvince);
			}

			@Override
			public void postExecute(boolean isSuccess, String fail_desc, String result) {
				if(isSuccess){
					RspParamsBean bean = RspUserDao.rspUserSetRegion(result);
					if(bean != null){
						// Only code 0 counts as success. A failed request, a null parsed bean or
						// any other code does nothing, with no toast and no navigation.
						if(bean.getCode() == 0){
							
							ToastUtils.showMToast(mActivity, "设置成功");
							UserInfoDao.setUserRegion(mCountry + " " + mProvince);
							Intent intent = new Intent(mActivity, UserInfoActivity.class);
							// CLEAR_TOP finishes any activities above an existing UserInfoActivity
							// and brings that instance to the front with these extras. The extras
							// are code 102 and isCountry set to false.
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("code", 102);
							Bundle mbundle = new Bundle();
							mbundle.putString("mCountry", mCountry);
							mbundle.putString("mProvince", mProvince);
							mbundle.putBoolean("isCountry", false);
							intent.putExtras(mbundle);
							mActivity.startActivity(intent);
							mActivity.overridePendingTransition(R.anim.entry_from_left, R.anim.leave_from_right);
						}
					}
				}
			}
			
		});
	}
	
	class ViewHolder{
		TextView tvProvince;
		ImageView imgToRight;
	}

}
