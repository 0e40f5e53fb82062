/*
 * Feeds a RecyclerView with folder cards, one per FolderBean, each showing a cover image and a
 * title. The adapter keeps the host Activity and the caller's list. onBindViewHolder reads the
 * list by position and wires the card so that a tap opens MyAlbumWorkListActivity for that
 * folder's id, marked as another user's album. onDestory drops both references, and after that
 * getItemCount reports zero.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.MyAlbumWorkListActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspFolderPublicityBean;

import java.util.ArrayList;

/** 文件夹适配器 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ViewHolder> {

	/**
	 * Holds the caller's own list object, so changes the caller makes appear at the next refresh.
	 */
	private ArrayList<RspFolderPublicityBean.FolderBean> mList;
	private Activity mActivity;

	public FolderAdapter(Context context,  ArrayList<RspFolderPublicityBean.FolderBean> list) {
		// The cast requires the context to be an Activity, or a ClassCastException is thrown. The
		// Activity is needed later to start the next screen and to set its transition.
		mActivity = (Activity) context;
		mList = list;
	}

	@Override
	public int getItemCount() {
		// A null list, including after onDestory, gives zero items instead of an exception.
		return (mList == null) ? 0 : mList.size();
	}

	@Override
	public FolderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Because a root is passed, the inflated layout is attached to the new RelativeLayout, and
		// that wrapper is returned as the item view. findViewById in the holder still reaches the
		// children.
		View view = View.inflate(mActivity, R.layout.find_folder_item, new RelativeLayout(mActivity));
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(FolderAdapter.ViewHolder holder, int position) {
		// Declared final so that the click listener below captures the bean for this position.
		final RspFolderPublicityBean.FolderBean waveBean = mList.get(position);
		// An empty cover starts no load; any pending load is cleared and the default image is shown.
		if (!TextUtils.isEmpty(waveBean.getCover())) {
			Glide.with(mActivity.getApplicationContext()).load(waveBean.getCover())
					.placeholder(R.drawable.img_dft)
					.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade().into(holder.iv_info);
		} else {
			Glide.clear(holder.iv_info);
			holder.iv_info.setImageResource(R.drawable.img_dft);
		}
		if (!TextUtils.isEmpty(waveBean.getTitle())) {
			holder.tv_info.setText(waveBean.getTitle());
		} else {
			// Writing an empty string keeps a recycled holder from showing the title of a previous
			// folder.
			holder.tv_info.setText("");
		}

		// 点击跳到他人专辑内的所有作品列表
		holder.rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myWorksIntent = new Intent(mActivity, MyAlbumWorkListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("FolderId", waveBean.getFolderId());
				bundle.putString("UserMark", "Other");
				bundle.getString("FromMark");
				myWorksIntent.putExtras(bundle);
				mActivity.startActivity(myWorksIntent);
				// The transition is set right after startActivity so that it applies to this
				// launch.
				mActivity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left); // 浏览作品
			}
		});
	}

	public void onDestory() {
		mActivity = null;
		mList = null;
	}

	/**
	 * Looks up the card's root layout, cover and title once per holder, so binding only has to set
	 * values.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		RelativeLayout rl;
		ImageView iv_info;
		TextView tv_info;

		public ViewHolder(View view) {
			super(view);
			rl = (RelativeLayout) view.findViewById(R.id.rl);
			iv_info = (ImageView) view.findViewById(R.id.iv_info);
			tv_info = (TextView) view.findViewById(R.id.tv_info);
		}
	}

}
