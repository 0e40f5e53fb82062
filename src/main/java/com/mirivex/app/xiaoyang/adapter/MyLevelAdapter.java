/*
 * Lists fixed level-experience rules as rows of three texts: an activity, the experience it earns
 * and its limit. Each row reads the three arrays at the same index, so they must keep the same
 * length and matching order.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;

public class MyLevelAdapter extends BaseAdapter {
	
	// 项目、经验、上限
	private String[] projects = { "上传歌曲", "上传歌词", "作品(被)分享", "作品(被)评论", "作品(被)点赞", "直播", "看直播", "直播(被)分享", "打赏", "直播发弹幕", "连续签到" };
	private String[] experiences = { "1000经验", "400经验", "30经验/次", "10经验/次", "5经验/次", "5经验/分钟", "3经验/分钟", "10经验/次", "1经验/10金币", "1经验/次", "首次1经验,每天+1" };
	private String[] UpperLimits = { "5首/天","5篇/天", "3次/天", "3次/天", "3次/天", "180分钟/天", "120分钟/天", "3次/天", "无上限", "10次/天","连续7天" };
	private Activity mContext;

	public MyLevelAdapter(Activity context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		// The row count follows projects alone; experiences and UpperLimits each hold 11 entries
		// too, and a shorter one would throw in getView.
		return projects.length;
	}

	@Override
	public Object getItem(int position) {
		return projects[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The view is inflated with no parent, so the root layout parameters of the row layout
			// are not applied against the list.
			convertView = View.inflate(mContext, R.layout.adapter_mylevel, null);
			holder = new ViewHolder();
			holder.project = (TextView) convertView.findViewById(R.id.tv_project_levelitem);
			holder.experience = (TextView) convertView.findViewById(R.id.tv_experience_levelitem);
			holder.UpperLimit = (TextView) convertView.findViewById(R.id.tv_UpperLimit_levelitem);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}

		holder.project.setText(projects[position]);
		holder.experience.setText(experiences[position]);
		holder.UpperLimit.setText(UpperLimits[position]);

		return convertView;
	}
	
	/**
	 * 控件缓冲器
	 */
	class ViewHolder{
		TextView project;//项目
		TextView experience;//经验
		TextView UpperLimit;//上限
	}

}
