/*
 * Lists the comments previewed under a note. Each row shows the sender's nickname, a full-width
 * colon, then the comment text.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.PaperData;

import java.util.List;

/**
 * 纸条列表中每条纸条下预览的评论，每行为“昵称：内容”；点击由所在列表打开纸条详情
 */
public class PaperCommAapter extends BaseAdapter {
	private Context mContext;
	private List<PaperData.CommentsEntity> mList;

	public PaperCommAapter(Context context, List<PaperData.CommentsEntity> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row is inflated into a fresh LinearLayout, and that wrapper becomes the row
			// view.
			convertView = View.inflate(mContext, R.layout.item_paper_comm, new LinearLayout(mContext));
		}
		PaperData.CommentsEntity comment = mList.get(position);
		// A comment with no sender is still shown, as "：" followed by its text.
		String nickName = comment.getSender() == null ? "" : comment.getSender().getNickName();
		((TextView) convertView.findViewById(R.id.tv_paper_comm)).setText(nickName + "：" + comment.getContent());
		return convertView;
	}
}
