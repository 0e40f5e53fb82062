/*
 * Binds moment pictures to grid cells and, on tap, opens either a photo preview or the moment's
 * detail screen. A five-entry list whose third URL is empty is treated as having a blank slot at
 * index 2. Tapping that slot opens the detail screen, and tapping any other cell previews the list
 * with that slot removed. All other lists are previewed as they are. setClickId must be called
 * first for the detail path, which is skipped while the tweet and user ids are 0.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AlbumPhotoPicsListPreviewActivity;
import com.mirivex.app.xiaoyang.activity.PaperDetailActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMomentListBean;

import java.util.ArrayList;
import java.util.List;

public class DynamicGridViewAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<RspMomentListBean.DataList.EntityBean.PicsBean> mList;
    /**
     * A reused buffer that holds the preview copy with the blank slot removed.
     */
    private ArrayList<RspMomentListBean.DataList.EntityBean.PicsBean> newList;
    private int mTweetId;
    private int mUserId;
    private int mCommentTotal;

    public DynamicGridViewAdapter(Context context, List<RspMomentListBean.DataList.EntityBean.PicsBean> list) {
        this.mActivity = (Activity) context;
        // The caller must pass an ArrayList; any other List type makes this cast throw
        // ClassCastException.
        this.mList = (ArrayList<RspMomentListBean.DataList.EntityBean.PicsBean>) list;
        this.newList = new ArrayList<>();
    }

    public void setClickId(int tweetId, int userId,int commentTotal) {
        this.mTweetId = tweetId;
        this.mUserId = userId;
        this.mCommentTotal = commentTotal;
    }

    @Override
    public int getCount() {
        return this.mList == null ? 0 : this.mList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final RspMomentListBean.DataList.EntityBean.PicsBean item = this.mList.get(position);
        if (null == view) {
            view = View.inflate(this.mActivity, R.layout.paper_gridview_item1, new LinearLayout(this.mActivity));
        }
        ViewHolder holder = getViewHolder(view);
        // The position is stored on the container, and the click handler reads it back from the
        // image's parent view.
        holder.ll.setTag(position);
        if (!TextUtils.isEmpty(item.getUrl())) {
            Glide.with(this.mActivity.getApplicationContext())
                    .load(item.getUrl())
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .crossFade()
                    .into(holder.iv);
        } else {
            // An empty URL cancels any pending load and clears the image, so a recycled cell does
            // not keep the previous picture.
            Glide.clear(holder.iv);
        }
        if (null != holder.iv) {
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    View parentView = (View) v.getParent();//获取父View
                    if (null == parentView) {
                        return;
                    }
                    Object tag = parentView.getTag();//获取父View中的tag
                    if (null == tag) {
                        return;
                    }
                    // This tag value selects the detail branch, while the bundles below use the
                    // position captured at bind time.
                    int currentIdx = (Integer) tag;
                    if (currentIdx < 0 && currentIdx >= mList.size()) {
                        return;
                    }
                    // Only the blank third slot of a five-entry list opens the detail screen, and
                    // only after setClickId has supplied non-zero ids.
                    if (5 == mList.size() && TextUtils.isEmpty(mList.get(2).getUrl()) && 2 == currentIdx) {
                        if (mTweetId != 0 && mUserId != 0) {
                            Intent intent = new Intent(mActivity, PaperDetailActivity.class);
                            bundle.putInt("tweetId", mTweetId);
                            bundle.putInt("userId", mUserId);
                            bundle.putInt("position", position);//传当前的位置
                            bundle.putInt("commentTotal", mCommentTotal);
                            intent.putExtras(bundle);
                            mActivity.startActivityForResult(intent, 84);
                        }
                    } else if (5 == mList.size() && TextUtils.isEmpty(mList.get(2).getUrl())) {
                        newList.clear();
                        newList.addAll(mList);
                        newList.remove(2);
                        bundle.putSerializable("checked", newList);
                        // The preview index is shifted past the removed slot: in a five-entry
                        // list, tapping position 4 opens index 3 of the four-item copy, while
                        // position 1 stays 1.
                        bundle.putInt("position", position > 2 ? position - 1 : position);
                        Intent intent = new Intent(mActivity, AlbumPhotoPicsListPreviewActivity.class);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    } else {
                        // The full list and the tapped position are passed to the preview
                        // unchanged.
                        bundle.putSerializable("checked", mList);
                        bundle.putInt("position", position);
                        Intent intent = new Intent(mActivity, AlbumPhotoPicsListPreviewActivity.class);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Returns the holder stored in the view's tag, creating and storing one the first time a row
     * is seen.
     */
    private ViewHolder getViewHolder(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    class ViewHolder {
        ShapedImageView iv;
        LinearLayout ll;

        public ViewHolder(View view) {
            this.iv = (ShapedImageView) view.findViewById(R.id.iv_paper_grid_iv);
            this.ll = (LinearLayout) view.findViewById(R.id.ll);
        }
    }
}
