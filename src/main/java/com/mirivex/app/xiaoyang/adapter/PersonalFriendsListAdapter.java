/*
 * Feeds a ListView of UserDto rows showing avatar, nickname and tags, recycling row views through
 * a ViewHolder stored in each row's tag. A tap on a row opens PersonalCenterActivity with the
 * entry's user id and a "fromWhere" marker, reading the list at click time. The constructor casts
 * its Activity to PersonalFriendsListActivity, so any other activity type throws
 * ClassCastException.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.activity.PersonalFriendsListActivity;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;

import java.util.ArrayList;

public class PersonalFriendsListAdapter extends BaseAdapter {

    private PersonalFriendsListActivity mActivity;
    private ArrayList<UserDto> mList;

    public PersonalFriendsListAdapter(Activity activity,ArrayList<UserDto> mList) {
        this.mList = mList;
        this.mActivity = (PersonalFriendsListActivity) activity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // View.inflate with a non-null root attaches the item layout to the new RelativeLayout
            // and returns that wrapper as the row view.
            convertView = View.inflate(mActivity, R.layout.personfriendslist_item_view, new RelativeLayout(mActivity));
            holder = new ViewHolder();
            holder.rl_personfriends = (RelativeLayout) convertView.findViewById(R.id.rl_personfriends);
            holder.headPortrait = (CircleImageView) convertView.findViewById(R.id.iv_pfiendsl_icon);
            holder.nickName = (TextView) convertView.findViewById(R.id.tv_pfiendsl_name);
            holder.personType = (TextView)convertView.findViewById(R.id.tv_pfiendsl_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 填充数据
        BitmapUtils.glidViewHighPriority(mActivity,holder.headPortrait,-1,mList.get(position).getAvatar());
        holder.nickName.setText(mList.get(position).getNickName());
        holder.personType.setText(mList.get(position).getTags());

        // The listener is rebound on each getView, so the click targets the entry now at this
        // position.
        holder.rl_personfriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PersonalCenterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("fromWhere", "PersonalFriendsListActivity");
                bundle.putInt("userId",mList.get(position).getUserId());
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        RelativeLayout rl_personfriends;
        CircleImageView headPortrait;
        TextView nickName;
        TextView personType;
    }



}
