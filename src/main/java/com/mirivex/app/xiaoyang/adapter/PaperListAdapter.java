/*
 * Binds a list of PaperData posts into rows through the BaseListAdapter hooks: createConvertView
 * inflates the row layout, createViewHolder looks up its child views, and setData fills them for
 * one position. Each bound row shows title, content, comment count, date, a sticky marker, an
 * optional colored tag label, the first picture, and the author's avatar, name and badge. Tapping
 * the picture opens a preview of the post's pictures, and tapping the row opens the post detail
 * screen for a result under request code 84. mActivity and mList are inherited fields set by the
 * constructor and read by every hook.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AlbumPhotoScripListPreviewActivity;
import com.mirivex.app.xiaoyang.activity.PaperDetailActivity;
import com.mirivex.app.xiaoyang.base.BaseListAdapter;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.PaperData;
import com.mirivex.app.xiaoyang.bean.vobean.ScripPicBean;
import com.mirivex.app.xiaoyang.utils.GlideCircleTransform;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.SetDataUtils;

import java.util.ArrayList;

public class PaperListAdapter extends BaseListAdapter<PaperData, PaperListAdapter.ViewHolder> {

	/**
	 * Request code passed to startActivityForResult when a row opens the detail screen, so the
	 * hosting activity's onActivityResult can tell this result apart from others.
	 */
	private final  int PAPERREQUESTCODE=84;
	/**
	 * The list is kept by reference, not copied, so setData reads whatever the same ArrayList
	 * holds at bind time.
	 */
	public PaperListAdapter(Activity activity, ArrayList<PaperData> list) {
		mActivity = activity;
		mList = list;

	}

	@Override
	protected ViewHolder createViewHolder(View view) {
		return new ViewHolder(view);
	}

	@Override
	protected View createConvertView() {
		// Because a root is passed, the inflated item layout is attached to a new LinearLayout,
		// and that wrapper is the view returned; the holder's findViewById calls search inside it.
		View view = View.inflate(mActivity, R.layout.adapter_paperlist_item,new LinearLayout(mActivity));
		return view;
	}

	@Override
	protected void setData(ViewHolder holder, int position) {
		final PaperData paperData = mList.get(position);
		// A null entry hides the row and binds nothing.
		if (paperData==null) {
			holder.item.setVisibility(View.GONE);
			return;
		}
		holder.item.setVisibility(View.VISIBLE);

		SetDataUtils.setText(holder.title, paperData.getTitle());
		SetDataUtils.setText(holder.content, paperData.getContent());
		SetDataUtils.setText(holder.num,paperData.getCommentTotal());
		SetDataUtils.setText(holder.date, paperData.getDate());

		holder.top.setVisibility(paperData.isSticky() ? View.VISIBLE : View.GONE);
		/*
		* 设置话题标签的显示与隐藏并根据不同的类型来设置显示的栏目名称
		* */
		if(mActivity.getResources().getString(R.string.second_hand).equals(paperData.getTags())){
			// Each recognised tag shows its own text on a drawable specific to that category.
			holder.type.setVisibility(View.VISIBLE);
			holder.type.setText(paperData.getTags());
			holder.type.setBackgroundResource(R.drawable.special_expand_tv_secondhand);
		}else if(mActivity.getResources().getString(R.string.cooperation).equals(paperData.getTags())){
			holder.type.setVisibility(View.VISIBLE);
			holder.type.setText(paperData.getTags());
			holder.type.setBackgroundResource(R.drawable.special_expand_tv_cooperation);
		}else if(mActivity.getResources().getString(R.string.recruitment).equals(paperData.getTags())){
			holder.type.setVisibility(View.VISIBLE);
			holder.type.setText(paperData.getTags());
			holder.type.setBackgroundResource(R.drawable.special_expand_tv_recruitment);
		}else if(mActivity.getResources().getString(R.string.activity).equals(paperData.getTags())){
			holder.type.setVisibility(View.VISIBLE);
			holder.type.setText(paperData.getTags());
			holder.type.setBackgroundResource(R.drawable.special_expand_tv_activity);
		}else if(mActivity.getResources().getString(R.string.cancle).equals(paperData.getTags())){
			holder.type.setVisibility(View.VISIBLE);
			holder.type.setText(paperData.getTags());
			holder.type.setBackgroundResource(R.drawable.special_expand_tv_cancle);
		}else {
			// Reached for a null tag or any tag not equal to one of the five string resources,
			// since equals with null returns false; every branch sets visibility, so the label
			// state depends only on this entry.
			holder.type.setVisibility(View.GONE);
		}
		// A post counts as having pictures only when the list is non-null and non-empty; only the
		// first picture is shown in the row.
		boolean hasIma=paperData.getPics()!=null && paperData.getPics().size()>0;

		if(hasIma){
			//有图
			holder.img.setVisibility(View.VISIBLE);
			// The first picture's getUrl() is turned into a string before loading, and the disk
			// cache keeps the transformed result rather than the source.
			Glide.with(mActivity.getApplicationContext())
					.load(paperData.getPics().get(0).getUrl().toString())
					.priority(Priority.HIGH)//设置优先级
					.skipMemoryCache(false)//设置缓存
					.diskCacheStrategy(DiskCacheStrategy.RESULT)
					.crossFade()
					.into(holder.img);//展示到的组件
			// The preview receives the post's whole picture list and starts at index 0, matching
			// the single thumbnail shown.
			holder.img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("checked", paperData.getPics());
					bundle.putInt("position", 0);
					Intent intent = new Intent(mActivity,
							AlbumPhotoScripListPreviewActivity.class);
					intent.putExtras(bundle);
					mActivity.startActivity(intent);
				}
			});
		} else {
			holder.img.setVisibility(View.GONE);
		}
		// Avatar, name and badge are only bound when a user is present; otherwise they are reset.
		if (paperData.getUser() != null) {
			// The avatar is cropped to a circle and sized to 40dp square converted to pixels for
			// this screen; a failed load falls back to the default photo.
			Glide.with(mActivity.getApplicationContext())
					.load(paperData.getUser().getAvatar().toString())
					.transform(new GlideCircleTransform(mActivity.getApplicationContext()))
					.error(R.drawable.user_photo_defualt)
					.priority(Priority.HIGH)//设置优先级
					.skipMemoryCache(false)//设置缓存
					.diskCacheStrategy(DiskCacheStrategy.RESULT)
					.override(ScreenUtils.dip2px(mActivity,40),ScreenUtils.dip2px(mActivity,40))
					.crossFade()
					.into(holder.head);//展示到的组件

			SetDataUtils.setText(holder.name, paperData.getUser().getNickName());
			// Only an authentication value of exactly 2 shows the badge.
			holder.badge.setVisibility(paperData.getUser().getAuthentication() == 2 ? View.VISIBLE : View.GONE);
		} else {
			// Clearing cancels any pending avatar load on this view so it cannot overwrite the
			// default photo set next.
			Glide.clear(holder.head);
			holder.head.setImageResource(R.drawable.user_photo_defualt);
			holder.name.setText("");
			holder.badge.setVisibility(View.GONE);
		}

		// The listener captures this call's paperData and position, so the detail screen gets the
		// data that was bound to the row.
		holder.item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mActivity, PaperDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("tweetId", paperData.getTweetId());
				// userId is added only when a user exists; otherwise the bundle has no such key.
				if (paperData.getUser() != null) {
					bundle.putInt("userId", paperData.getUser().getUserId());
				}
				bundle.putInt("commentTotal", paperData.getCommentTotal());
				bundle.putInt("position", position);
				intent.putExtras(bundle);
				// The result comes back to mActivity tagged with PAPERREQUESTCODE, together with
				// the position sent above.
				mActivity.startActivityForResult(intent,PAPERREQUESTCODE);
			}
		});
		
	}

	@Override
	protected void onDestory() {

	}

	/**
	 * Holds the row's child views, looked up once by ID from the view passed in; each cast assumes
	 * the layout declares that view type.
	 */
	public class ViewHolder {

		LinearLayout item;
		TextView title;
		TextView type;
		TextView top;
		TextView content;
		TextView name;
		TextView date;
		TextView num;
		ImageView img;
		ImageView head;
		ImageView badge;

		public ViewHolder(View view) {
			item = (LinearLayout) view.findViewById(R.id.ll_item);
			title = (TextView) view.findViewById(R.id.tv_title);
			type = (TextView) view.findViewById(R.id.tv_type);
			top = (TextView) view.findViewById(R.id.tv_top);
			content = (TextView) view.findViewById(R.id.tv_content);
			name = (TextView) view.findViewById(R.id.tv_name);
			date = (TextView) view.findViewById(R.id.tv_date);
			num = (TextView) view.findViewById(R.id.tv_num);
			img = (ImageView) view.findViewById(R.id.iv_img);
			head = (ImageView) view.findViewById(R.id.iv_head);
			badge = (ImageView) view.findViewById(R.id.iv_badge);
		}

	}

}
