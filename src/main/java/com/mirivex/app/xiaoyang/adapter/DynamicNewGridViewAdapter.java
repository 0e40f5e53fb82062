/*
 * Shows ScripPicBean pictures as rounded grid cells loaded with Glide, and a tap opens
 * AlbumPhotoScripListPreviewActivity at that picture. Each cell keeps a ViewHolder in its tag,
 * which getViewHolder creates on first use. onDesotry drops the activity and list references;
 * after that getCount returns 0.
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
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AlbumPhotoScripListPreviewActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ScripPicBean;

import java.util.ArrayList;

public class DynamicNewGridViewAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<ScripPicBean> mList;
    public DynamicNewGridViewAdapter(Context context, ArrayList<ScripPicBean> mList) {
        super();
        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here.
        mActivity = (Activity) context;
        this.mList = mList;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ScripPicBean bean = mList.get(position);
        if (convertView == null) {
            // Because a new LinearLayout is passed as root, the item layout is attached to it and
            // the returned cell is that wrapper, not the layout's own root view.
            convertView = View.inflate(mActivity, R.layout.dynamic_gridview_item, new LinearLayout(mActivity));
        }

        ViewHolder viewHolder = getViewHolder(convertView);

        // A null or empty URL clears the cell instead of loading a picture.
        if(!TextUtils.isEmpty(bean.getUrl())){
            // High priority asks Glide to serve these loads ahead of lower-priority requests.
            Glide.with(mActivity.getApplicationContext()).load(bean.getUrl()).priority(Priority.HIGH).into(viewHolder.iv);
        } else {
            // Loading null lets Glide clear the view and drop any earlier request bound to this
            // recycled cell.
            Glide.with(mActivity.getApplicationContext()).load((String) null).into(viewHolder.iv);
        }

        // The listener is set again on every bind so it captures the current position.
        if(viewHolder.iv!=null){
            viewHolder.iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // A list of exactly 5 whose index-2 entry has no URL loses that entry before
                    // the preview opens, so the preview gets 4 pictures. This edits a copy, not
                    // the adapter's own list, and shifts later indexes to match.
                    ArrayList<ScripPicBean> checked = new ArrayList<ScripPicBean>(mList);
                    // For example, tapping position 4 in a five-item list whose index 2 has no URL
                    // gives index 3 in the four-item copy, while tapping position 1 keeps index 1.
                    int index = position;
                    if(checked.size() == 5 && TextUtils.isEmpty(checked.get(2).getUrl())) {
                        checked.remove(2);
                        if (position > 2) {
                            index--;
                        }
                    }
                    bundle.putSerializable("checked", checked);
                    bundle.putInt("position", index);
                    Intent intent = new Intent(mActivity,
                            AlbumPhotoScripListPreviewActivity.class);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    class ViewHolder{
        ShapedImageView iv;

        public ViewHolder(View convertView) {
            iv = (ShapedImageView) convertView.findViewById(R.id.iv_item);
        }
    }

    /**
     * Returns the holder in the view's tag, creating and storing one when the cell is new.
     */
    private ViewHolder getViewHolder(View view){
        ViewHolder holder = (ViewHolder) view.getTag();
        if(holder == null){
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    public void onDesotry(){
        mActivity = null;
        mList = null;
    }
}
