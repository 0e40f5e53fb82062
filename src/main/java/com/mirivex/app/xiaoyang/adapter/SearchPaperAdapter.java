/*
 * Binds at most six PaperData search results into compact rows showing avatar, author, date,
 * title, body and a tag label. Every getView call inflates a fresh row and therefore builds a new
 * ViewHolder rather than reusing convertView. Tag text is compared against string resources, and a
 * tap on the row starts PaperDetailActivity with the post's ids, the row index and its comment
 * total, without asking for a result.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.PaperDetailActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.PaperData;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;

import java.util.ArrayList;

public class SearchPaperAdapter extends BaseAdapter {
	/**
	 * Held by reference; only its first six items are ever shown.
	 */
	private ArrayList<PaperData> mList;
	private Context mContext;

	public SearchPaperAdapter(Context context, ArrayList<PaperData> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {

		// Caps the row count at six: a list of 10 gives 6, a list of 4 gives 4, and null gives 0.
		return mList == null ? 0 : (mList.size() <= 6 ? mList.size() : 6);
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
		// Inflated on every call, so getViewHolder never finds a tag and always creates a new
		// holder; any passed convertView is discarded.
		convertView = View.inflate(mContext, R.layout.adapter_search_paper, new LinearLayout(mContext));
		ViewHolder viewHolder = getViewHolder(convertView);
		// 绑定数据
		final PaperData raperData = mList.get(position);
		BitmapUtils.glidViewHighPriority(mContext, viewHolder.icon, -1, raperData.getUser().getAvatar());
		viewHolder.name.setText(raperData.getUser().getNickName());
		viewHolder.date.setText(raperData.getDate());
		viewHolder.title.setText(raperData.getTitle());
		viewHolder.info.setText(raperData.getContent());
		
		// The label first gets the post content. One of the five tag checks below replaces its
		// text and background and makes it visible; if none matches, it keeps the content text and
		// the layout's default visibility.
		viewHolder.type.setText(raperData.getContent());
		// getString is resolved on each comparison, so the matched values follow the strings for
		// the current configuration.
		if (mContext.getResources().getString(R.string.second_hand).equals(raperData.getTags())) {
			viewHolder.type.setVisibility(View.VISIBLE);
			viewHolder.type.setText(raperData.getTags());
			viewHolder.type.setBackgroundResource(R.drawable.special_expand_tv_secondhand);
		} else

		// 合作
		if (mContext.getResources().getString(R.string.cooperation).equals(raperData.getTags())) {
			viewHolder.type.setVisibility(View.VISIBLE);
			viewHolder.type.setText(raperData.getTags());
			viewHolder.type.setBackgroundResource(R.drawable.special_expand_tv_cooperation);
		} else

		// 招聘
		if (mContext.getResources().getString(R.string.recruitment).equals(raperData.getTags())) {
			viewHolder.type.setVisibility(View.VISIBLE);
			viewHolder.type.setText(raperData.getTags());
			viewHolder.type.setBackgroundResource(R.drawable.special_expand_tv_recruitment);
		} else

		// 活动
		if (mContext.getResources().getString(R.string.activity).equals(raperData.getTags())) {
			viewHolder.type.setVisibility(View.VISIBLE);
			viewHolder.type.setText(raperData.getTags());
			viewHolder.type.setBackgroundResource(R.drawable.special_expand_tv_activity);
		} else

		// 取消
		if (mContext.getResources().getString(R.string.cancle).equals(raperData.getTags())) {
			viewHolder.type.setVisibility(View.VISIBLE);
			viewHolder.type.setText(raperData.getTags());
			viewHolder.type.setBackgroundResource(R.drawable.special_expand_tv_cancle);
		}

		// Launched with startActivity, so no result comes back and no row index is kept, unlike
		// the search-more adapter.
		viewHolder.ll_paper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PaperDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("tweetId", raperData.getTweetId());
				bundle.putInt("userId", raperData.getUser().getUserId());
				bundle.putInt("position", position);
				bundle.putInt("commentTotal", raperData.getCommentTotal());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Keeps the holder in the view's tag; because getView always inflates a fresh view, the cached
	 * branch is never taken from there.
	 */
	private ViewHolder getViewHolder(View convertView) {
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		return viewHolder;
	}

	class ViewHolder {
		CircleImageView icon;
		TextView name;
		TextView date;
		TextView title;
		TextView info;
		TextView type;
		LinearLayout ll_paper;

		public ViewHolder(View view) {
			super();
			icon = (CircleImageView) view.findViewById(R.id.iv_icon);
			name = (TextView) view.findViewById(R.id.tv_name);
			date = (TextView) view.findViewById(R.id.tv_date);
			title = (TextView) view.findViewById(R.id.tv_title);
			info = (TextView) view.findViewById(R.id.tv_info);
			type = (TextView) view.findViewById(R.id.tv_paperad_type);
			ll_paper = (LinearLayout) view.findViewById(R.id.ll_paper);
		}
	}

}
