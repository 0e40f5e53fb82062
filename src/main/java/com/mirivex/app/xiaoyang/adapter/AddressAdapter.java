/*
 * Backs a sticky-header list for picking the user's region: position 0 is an automatic-location
 * row, and each later position n shows entry n-1 of the countries array. Tapping the located row
 * or a plain country row stores the choice in mCountry and mProvince and calls netSetAddress,
 * which sends it to the server and, on result code 0, saves it locally and finishes the activity
 * with the choice as result extras. The row at position 1 instead opens ProvinceActivity.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.ProvinceActivity;
import com.mirivex.app.xiaoyang.activity.UserInfoAddressActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

public class AddressAdapter extends BaseAdapter implements
        StickyListHeadersAdapter, SectionIndexer {

    private Activity mActivity;
    private String[] mCounties;
    private LayoutInflater mInflater;
    /**
     * Current choice, written by getView for the located row and by click handlers, then read by
     * netSetAddress for both the request and the result.
     */
    private String mCountry, mProvince;
    private TextView tvLocate;
    public AddressAdapter(Activity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
        mCounties = mActivity.getResources().getStringArray(R.array.countries);
    }

    /**
     * The position is an item position, so this yields "自动定位" for position 0 and "手动设置" for any
     * other, e.g. position 3.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder = null;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater
                    .inflate(R.layout.address_header, parent, false);
            holder.tvTitle = (TextView) convertView
                    .findViewById(R.id.tv_address_header);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        String headerText;
        if (position == 0) {
            headerText = "自动定位";
        } else {
            headerText = "手动设置";
        }
        holder.tvTitle.setText(headerText);
        return convertView;
    }

    @Override
    public int getCount() {
        // One extra row precedes the countries for the location entry, so an empty or missing
        // array still yields that row; 5 countries give a count of 6.
        if (mCounties == null || mCounties.length == 0) {
            return 1;
        } else {
            return mCounties.length + 1;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View item;
        if(position == 0){
            item = mInflater.inflate(R.layout.address_body_locate, parent, false);
            tvLocate = (TextView) item.findViewById(R.id.tv_country);
            // The hosting activity must be a UserInfoAddressActivity, or this cast throws
            // ClassCastException; both values are read from it on each bind.
            mCountry = ((UserInfoAddressActivity)mActivity).getmCountry();
            mProvince = ((UserInfoAddressActivity)mActivity).getmProvince();
            // When neither value is known the row shows "正在定位" and, by the check below, gets no
            // click listener.
            if(TextUtils.isEmpty(mCountry)&&TextUtils.isEmpty(mProvince)){
                tvLocate.setText("正在定位");
            }else {
                tvLocate.setText(mCountry+" "+mProvince);
            }
            if(!TextUtils.isEmpty(mCountry)||!TextUtils.isEmpty(mProvince)){
                // The values are copied at bind time, so a tap restores the located pair into the
                // fields even if a country tap changed them since.
                final String locCountry = mCountry;
                final String locProvince = mProvince;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCountry = locCountry;
                        mProvince = locProvince;
                        netSetAddress(false);
                    }
                });
            }
        }else {
            item = mInflater.inflate(R.layout.address_body, parent, false);
            TextView country = (TextView) item.findViewById(R.id.tv_country);
            ImageView iv = (ImageView) item.findViewById(R.id.img_to_right);
            // Position 1 shows the first country with an arrow and leads to ProvinceActivity
            // instead of saving directly.
            if(position==1){
                iv.setVisibility(View.VISIBLE);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, ProvinceActivity.class);
                        mActivity.startActivity(intent);
                    }
                });
            }else {
                iv.setVisibility(View.GONE);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Positions from 2 onward save a country with an empty province; e.g.
                        // position 3 picks mCounties[2].
                        mCountry = mCounties[position-1];
                        mProvince = "";
                        netSetAddress(true);
                    }
                });
            }
            country.setText(mCounties[position - 1]);
        }

        return item;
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
    public int getPositionForSection(int section) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return new String[] { "自动定位", "手动设置" };
    }

    class HeaderViewHolder {
        TextView tvTitle;
    }
    /**
     * 设置地区
     */
    private void netSetAddress(final boolean isCountry) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // The region string is the country alone for a country tap, or country and
                // province joined by a space for the located row, so a located country with an
                // empty province is sent with a trailing space.
                if(isCountry){
                    return ReqUserDao.reqUserSetRegion(UserInfoDao.getUserInfoSid(), mCountry);
                }else {
                    return ReqUserDao.reqUserSetRegion(UserInfoDao.getUserInfoSid(), mCountry+" "+mProvince);
                }

            }
            @Override
            public void postExecute(boolean success, String msg, String data) {
                if(success){
                    RspParamsBean bean = RspUserDao.rspUserSetRegion(data);
                    if(bean!=null){
                        // Only a parsed response with code 0 saves the region and closes the
                        // screen; other outcomes leave the page open with no message here.
                        if(bean.getCode() == 0){
                            ToastUtils.showMToast(mActivity,"设置成功");
                            if(isCountry){
                                UserInfoDao.setUserRegion(mCountry);
                            }else {
                                UserInfoDao.setUserRegion(mCountry+" "+mProvince);
                            }
                            // The choice goes back through the activity's own intent, with
                            // isCountry marking whether the province was cleared.
                            Intent intent = mActivity.getIntent();
                            Bundle bundle = new Bundle();
                            bundle.putString("mCountry", mCountry);
                            bundle.putString("mProvince", mProvince);
                            bundle.putBoolean("isCountry",isCountry);
                            intent.putExtras(bundle);
                            mActivity.setResult(Activity.RESULT_OK, intent);
                            mActivity.finish();
                            mActivity.overridePendingTransition(
                                    R.anim.entry_from_left, R.anim.leave_from_right);
                        }
                    }
                }
            }
        });
    }

    /**
     * Position 0 forms group 0 and every other row group 1, so the list draws two headers.
     */
    @Override
    public long getHeaderId(int i) {
        return i == 0 ? 0 : 1;
    }
}
