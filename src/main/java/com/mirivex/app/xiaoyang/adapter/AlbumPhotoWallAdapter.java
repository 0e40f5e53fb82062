/*
 * Shows local image paths as checkable thumbnails and reports each selection change to the hosting
 * AlbumPhotoWallActivity. ids records the checked positions so recycled cells can restore their
 * box state. In single mode ids holds at most one position, and a new tick releases the previous
 * one. Otherwise a tick is accepted only while the activity's checked count stays within
 * limitCount. The host must be an AlbumPhotoWallActivity, because the listener casts to it.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AlbumPhotoWallActivity;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;

public class AlbumPhotoWallAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<String> list;
    private ImageLoader imageLoader;
    /**
     * Adapter positions of checked cells; getView reads it to restore each box after recycling.
     */
    private ArrayList<Integer> ids = new ArrayList<>();
    private boolean single;
    private int limitCount;

    public AlbumPhotoWallAdapter(Activity mActivity,
                                 ArrayList<String> list, int count, boolean single) {
        this.mActivity = mActivity;
        this.list = list;
        // The limit shrinks by the count passed in: count 2 gives limitCount 3.
        limitCount = 5 - count;
        this.single = single;
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(mActivity));
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.activity_album_photo_wall_item, null);
            holder = new ViewHolder();
            holder.imgIcon = (ImageView) view.findViewById(R.id.img_wall_icon);
            holder.checkBox = (CheckBox) view.findViewById(R.id.check_wall_);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            CheckBox check = (CheckBox) view.findViewById(R.id.check_wall_);
            // The old listener is detached before setChecked below; otherwise restoring the box
            // would fire the previous position's listener.
            check.setOnCheckedChangeListener(null);
        }
        imageLoader.displayImage("file://" + list.get(position), holder.imgIcon);

        if (ids.contains(position)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (single) {
                    if (b) {
                        if (ids.size() != 0) {
                            // In single mode the previously checked position is the only entry in
                            // ids.
                            int checked = ids.get(0);
                            ((AlbumPhotoWallActivity) mActivity).removeChecked(checked);
                            // An earlier cell on screen releases its own path when it is unticked.
                            if (ids.size() != 0) {
                                ((AlbumPhotoWallActivity) mActivity).removeCheckedPic(list.get(checked));
                                // Reached only when the earlier cell's own listener has not
                                // already emptied ids.
                                ids.clear();
                            }
                        }
                        compoundButton.setChecked(true);
                        ((AlbumPhotoWallActivity) mActivity).addCheckedPic(list.get(position));
                        ids.add(position);
                    } else {
                        compoundButton.setChecked(false);
                        ((AlbumPhotoWallActivity) mActivity).removeCheckedPic(list.get(position));
                        // In single mode the only entry is this cell's position.
                        ids.remove(0);
                    }
                } else {
                    if (b) {
                        // With limitCount 3, a tick is kept while getCheckedNO() returns 3 or
                        // less; otherwise the box is unticked again.
                        if (((AlbumPhotoWallActivity) mActivity).getCheckedNO() <= limitCount) {
                            ((AlbumPhotoWallActivity) mActivity).addCheckedPic(list.get(position));
                            ids.add(position);
                        } else {
                            // Unticking here re-enters this listener with b false, and removing a
                            // position that was never added leaves ids unchanged.
                            compoundButton.setChecked(false);
                            ToastUtils.showMToast(mActivity, "最多只能选择6张照片");
                        }
                    } else {
                        ((AlbumPhotoWallActivity) mActivity).removeCheckedPic(list.get(position));
                        // ids holds positions, so remove the value, not the index
                        ids.remove(Integer.valueOf(position));
                    }
                }
            }
        });

        return view;
    }

    /**
     * Drops every reference; afterwards getCount reports 0 and the adapter must not be bound
     * again.
     */
    public void onDestory() {
        mActivity = null;
        list = null;
        imageLoader = null;
        ids = null;
    }

    class ViewHolder {
        ImageView imgIcon;
        CheckBox checkBox;
    }
}
