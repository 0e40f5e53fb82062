/*
 * Shows the pictures of one moment. Each cell loads its URL centre-cropped with 4-radius rounded
 * corners. Tapping a cell copies every picture's size, URL and preview into ScripPicBeans and
 * opens AlbumPhotoScripListPreviewActivity at the tapped index, with a fixed source string. The
 * adapter keeps the given list object and reads it on every call.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AlbumPhotoScripListPreviewActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMomentListAllBean;
import com.mirivex.app.xiaoyang.bean.vobean.ScripPicBean;
import com.mirivex.app.xiaoyang.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class TweetAdapter extends BaseAdapter {
    private Context mContext;
    private List<RspMomentListAllBean.DataBean.EntityBean.PicsBean> pics;

    public TweetAdapter(Context context, List<RspMomentListAllBean.DataBean.EntityBean.PicsBean> pics) {
        this.mContext = context;
        this.pics = pics;
    }

    @Override
    public int getCount() {
        // pics must be non-null; there is no empty fallback here.
        return pics.size();
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {

            convertView = View.inflate(mContext, R.layout.tweet_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Transforms run in order, cropping to the view first and then rounding the corners with
        // radius 4.
        Glide.with(mContext).load(pics.get(position).getUrl()).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 4)).into(viewHolder.iv_tweet_show);
        viewHolder.iv_tweet_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole preview list is rebuilt on each tap, so it reflects the list contents
                // at click time.
                ArrayList<ScripPicBean> checked =new ArrayList<>();
                for (int i = 0; i < pics.size() ; i++) {
                    ScripPicBean scripPicBean =new ScripPicBean();
                    scripPicBean.setWidth(pics.get(i).getWidth());
                    scripPicBean.setHeight(pics.get(i).getHeight());
                    scripPicBean.setUrl(pics.get(i).getUrl());
                    scripPicBean.setPreview(pics.get(i).getPreview());
                    checked.add(scripPicBean);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("checked", checked);
                // position indexes into checked, which mirrors pics one-to-one, so the preview
                // opens on the tapped picture.
                bundle.putInt("position", position);
                bundle.putString("source", "MineScripListActivity");
                Intent intent = new Intent(mContext, AlbumPhotoScripListPreviewActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView iv_tweet_show;

        /**
         * The image view is looked up once per inflated cell and reused through the tag.
         */
        public ViewHolder(View convertView) {
            iv_tweet_show = (ImageView) convertView.findViewById(R.id.iv_tweet_show);
        }
    }
}
