/*
 * Binds each PaperData post in the search-more list to a row showing a sticky marker, a
 * verification badge, author, date, title, body, a coloured tag label, an avatar, a nine-grid of
 * pictures and an inline comment list. getView reuses a recycled row through the ViewHolder cached
 * in its tag, then rebinds each part and hides sections whose data is empty. Tapping the row or
 * one of its comments opens PaperDetailActivity for a result with request code 84 and records that
 * row's index and tweet id, which getPosition and getTweetId read back. Tapping a picture opens
 * AlbumPhotoScripListPreviewActivity at that picture.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AlbumPhotoScripListPreviewActivity;
import com.mirivex.app.xiaoyang.activity.PaperDetailActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.PaperData;
import com.mirivex.app.xiaoyang.bean.vobean.ScripPicBean;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;
import com.mirivex.app.xiaoyang.view.NineGridlayout;
import com.mirivex.app.xiaoyang.view.NoScrollGridClickableView;
import com.mirivex.app.xiaoyang.view.NoScrollListView;

import java.util.ArrayList;

/**
 * @description: 查询更多的台词adapter
 */
public class SearchMorePaperAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied; a null list reports zero rows from getCount.
	 */
	private ArrayList<PaperData> mDetailList;
	private ScripPicBean shelter;
	private Activity mContext;
	/**
	 * papers and icons hold only the row most recently bound and are overwritten on every getView
	 * call; the click listeners use captured locals instead, because by the time a tap arrives
	 * these fields may refer to another row.
	 */
	private ArrayList<PaperData.CommentsEntity> papers;
	private ArrayList<ScripPicBean> icons;
	/**
	 * Passed to startActivityForResult by both click paths, so the host activity's
	 * onActivityResult sees 84 when the detail screen returns.
	 */
	private final int PAPERREQUESTCODE = 84;
	/**
	 * Replaced by a fresh comment adapter for every row that has comments, so it refers only to
	 * the last such row bound.
	 */
	private PaperCommAapter mPaperCommAapter;
	/**
	 * `position` and `tweetId` record the row last opened, through the whole-item click or a click
	 * in its comment list. They stay 0 until then.
	 */
	private int position = 0;
	private int tweetId = 0;
	private PicAdapter adapter;

	public SearchMorePaperAdapter(Activity mContext, ArrayList<PaperData> mDetailList) {
		this.mContext = mContext;
		this.mDetailList = mDetailList;
		this.shelter = new ScripPicBean();
	}

	@Override
	public int getCount() {
		return mDetailList == null ? 0 : mDetailList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDetailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			// Inflated only when no recycled view is passed; later calls get this view back as
			// convertView and skip inflation.
			convertView = View.inflate(mContext, R.layout.adapter_paper_item, new LinearLayout(mContext));
		}
		final ViewHolder holder = getHolder(convertView);

		final PaperData detailEntity = mDetailList.get(position);

		// Both branches set visibility because a recycled row may still show the marker from a
		// sticky post bound earlier.
		if (detailEntity.isSticky()) {
			holder.tv_top.setVisibility(View.VISIBLE);
		} else {
			holder.tv_top.setVisibility(View.GONE);
		}
		if (mDetailList.get(0).getPics() != null) {
			LogUtils.info("搜索", "第一条" + mDetailList.get(0).getPics().toString());
		}
		icons = detailEntity.getPics();
		papers = detailEntity.getComments();
		final PaperData.UserEntity user = detailEntity.getUser();

		// 加V按钮
		if (user != null) {
			if (user.getAuthentication() == 2) {
				holder.iv_badge.setVisibility(View.VISIBLE);
			} else {
				holder.iv_badge.setVisibility(View.GONE);
			}
		}

		// A null user gives an empty name here and a null avatar source for the Glide load that
		// follows, which requests a 40dp square image, skips the memory cache and keeps the
		// resized result on disk.
		holder.name.setText(user != null ? user.getNickName() : "");
		holder.date.setText(detailEntity.getDate());

		holder.title.setText(detailEntity.getTitle());
		holder.desc.setText(detailEntity.getContent());

		// 设置标签
		// 二手
		if ("二手".equals(detailEntity.getTags())) {
			holder.type.setVisibility(View.VISIBLE);
			holder.type.setText(detailEntity.getTags());
			holder.type.setBackgroundResource(R.drawable.special_expand_tv_secondhand);
		} else

		// 合作
		if ("合作".equals(detailEntity.getTags())) {
			holder.type.setVisibility(View.VISIBLE);
			holder.type.setText(detailEntity.getTags());
			holder.type.setBackgroundResource(R.drawable.special_expand_tv_cooperation);
		} else

		// 招聘
		if ("招聘".equals(detailEntity.getTags())) {
			holder.type.setVisibility(View.VISIBLE);
			holder.type.setText(detailEntity.getTags());
			holder.type.setBackgroundResource(R.drawable.special_expand_tv_recruitment);
		} else

		// 活动
		if ("活动".equals(detailEntity.getTags())) {
			holder.type.setVisibility(View.VISIBLE);
			holder.type.setText(detailEntity.getTags());
			holder.type.setBackgroundResource(R.drawable.special_expand_tv_activity);
		} else

		// 取消
		if ("取消".equals(detailEntity.getTags())) {
			holder.type.setVisibility(View.VISIBLE);
			holder.type.setText(detailEntity.getTags());
			holder.type.setBackgroundResource(R.drawable.special_expand_tv_cancle);
		} else {
			// Reached when the tag matches none of the five fixed strings, including a null tag,
			// since equals on a literal returns false for null; hiding here clears a label left on
			// a recycled row.
			holder.type.setVisibility(View.GONE);
		}

		// 显示头像
		Glide.with(mContext.getApplicationContext()).load(user != null ? user.getAvatar() : null)
				.error(R.drawable.user_photo_defualt).priority(Priority.HIGH).skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.RESULT)
				.override(ScreenUtils.dip2px(mContext, 40), ScreenUtils.dip2px(mContext, 40)).crossFade()
				.into(holder.icon);

		// A row with no pictures hides the grid, so images from a post bound earlier to this
		// recycled row do not stay visible.
		if (icons.size() > 0) {
			holder.nl_paperad.setVisibility(View.VISIBLE);
			handlerOneImage(holder, icons);
		} else {
			holder.nl_paperad.setVisibility(View.GONE);
		}
		// An empty comment list hides both the list and the "more" line; a non-empty one gets a
		// new PaperCommAapter, and the "more" line, which shows the total comment count, appears
		// only when the post reports more comments.
		if (papers != null) {
			if (papers.size() == 0) {
				holder.lv_papaerad_note.setVisibility(View.GONE);
				holder.commmore.setVisibility(View.GONE);
			} else {
				holder.lv_papaerad_note.setVisibility(View.VISIBLE);
				mPaperCommAapter = new PaperCommAapter(mContext, papers);
				holder.lv_papaerad_note.setAdapter(mPaperCommAapter);
				// Copied into rowPosition because the onItemClick parameter named position shadows
				// the row index; inside the listener, position is the tapped comment's index,
				// which is not sent.
				final int rowPosition = position;
				holder.lv_papaerad_note.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(mContext, PaperDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("tweetId", detailEntity.getTweetId());
						bundle.putInt("userId", detailEntity.getUser().getUserId());
						bundle.putInt("position", rowPosition);
						bundle.putInt("commentTotal", detailEntity.getCommentTotal());
						// Records the opened row before launching, so getPosition and getTweetId
						// describe this row when the result comes back.
						SearchMorePaperAdapter.this.position = rowPosition;
						tweetId = detailEntity.getTweetId();
						intent.putExtras(bundle);
						mContext.startActivityForResult(intent, PAPERREQUESTCODE);
					}
				});
				if (detailEntity.isHasMoreComment()) {
					holder.commmore.setVisibility(View.VISIBLE);
					holder.commmore.setText("查看全部" + detailEntity.getCommentTotal() + "条评论...");
				} else {
					holder.commmore.setVisibility(View.GONE);
				}
			}
		}
		// The whole-item click sends the same four extras as a comment click: tweetId, the
		// author's userId, the row index and commentTotal.
		holder.ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PaperDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("tweetId", detailEntity.getTweetId());
				bundle.putInt("userId", detailEntity.getUser().getUserId());
				bundle.putInt("position", position);
				bundle.putInt("commentTotal", detailEntity.getCommentTotal());
				// Qualified with the outer class because the getView parameter position hides the
				// field.
				SearchMorePaperAdapter.this.position = position;
				tweetId = detailEntity.getTweetId();
				intent.putExtras(bundle);
				mContext.startActivityForResult(intent, PAPERREQUESTCODE);
			}
		});

		return convertView;
	}

	/**
	 * 为九宫格设置图片，点击后打开图片预览
	 */
	private void handlerOneImage(ViewHolder holder, final ArrayList<ScripPicBean> icons) {
		adapter = new PicAdapter(mContext, icons, false);
		if (adapter == null) {
			return;
		}
		holder.nl_paperad.setAdapter(adapter);

		// The listener captures the icons parameter, not the field of the same name, so it keeps
		// this row's list after other rows are bound; the preview receives the whole list as
		// "checked" plus the tapped index.
		holder.nl_paperad.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {

			@Override
			public void onItemClick(View v, int position) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("checked", icons);
				bundle.putInt("position", position);
				Intent intent = new Intent(mContext, AlbumPhotoScripListPreviewActivity.class);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * The holder lives in the view's tag, so a recycled view reuses its looked-up children and
	 * findViewById runs only once per inflated row.
	 */
	private ViewHolder getHolder(View convertView) {
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (null == holder) {
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		return holder;
	}

	class ViewHolder {
		CircleImageView icon;
		TextView name;
		TextView date;
		TextView title;
		TextView desc;
		TextView type;
		NoScrollGridClickableView gridView;
		NineGridlayout nl_paperad;
		NoScrollListView lv_papaerad_note;
		TextView commmore;
		LinearLayout ll;
		TextView tv_top;
		ImageView iv_badge;

		public ViewHolder(View view) {
			icon = (CircleImageView) view.findViewById(R.id.iv_paperad_icon);
			name = (TextView) view.findViewById(R.id.tv_paperad_name);
			date = (TextView) view.findViewById(R.id.tv_paperad_date);
			type = (TextView) view.findViewById(R.id.tv_paperad_type);
			title = (TextView) view.findViewById(R.id.tv_paperad_title);
			desc = (TextView) view.findViewById(R.id.tv_paperad_info);
			nl_paperad = (NineGridlayout) view.findViewById(R.id.nl_paperad);
			commmore = (TextView) view.findViewById(R.id.tv_paper_comm_more);
			ll = (LinearLayout) view.findViewById(R.id.ll_paper_item);
			lv_papaerad_note = (NoScrollListView) view.findViewById(R.id.lv_papaerad_note);
			tv_top = (TextView) view.findViewById(R.id.tv_top);
			iv_badge = (ImageView) view.findViewById(R.id.iv_badge);
		}
	}

	/**
	 * Returns the row index last opened via the item or comment click, or 0 before any such click.
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * Set in the same click as the position field, so the two values always name the same row.
	 */
	public int getTweetId() {
		return tweetId;
	}
}
