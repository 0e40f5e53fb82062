/*
 * Grid inside a popup that lists up to nine recent image paths from PilotUtils and lets the user
 * tick them. The ticks are kept in checkedPics in the order they were made. The host activity must
 * be an IssueDynamicActivity, since its picture count at construction sets limitPic. Each change
 * updates the confirm TextView handed in through setOnCheckListener, which must be set before any
 * box is ticked; it shows "确定(n)" and hides at zero.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.IssueDynamicActivity;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.IssueDynamicPopupwindow;

import java.util.LinkedList;
import java.util.List;

public class IssuePicGridViewAdapter extends BaseAdapter implements View.OnClickListener {
    private Activity mActivity;
    private List<String> sdpics;
    private ImageLoader imageLoader;
    private int selectIndex = -1;
    private LayoutInflater mInflater;
    private TextView tv;
    private LinkedList<String> checkedPics = new LinkedList<>();
    private int limitPic;
    private IssueDynamicPopupwindow issueDynamicPopupwindow;

    public IssuePicGridViewAdapter(Activity mActivity, IssueDynamicPopupwindow issueDynamicPopupwindow) {
        super();
        this.mActivity = mActivity;
        int limit = 9;
        // Paths are read once here, so the cell count stays fixed for the adapter's life.
        sdpics = PilotUtils.getLatestImagePaths(limit, mActivity);
        this.issueDynamicPopupwindow = issueDynamicPopupwindow;
        // For example, 2 pictures already chosen give a limitPic of 6. A tick is accepted while
        // checkedPics holds at most 6 before adding, so up to 7 can be ticked, which makes 9 in
        // total. With none chosen, up to 9 can be ticked.
        limitPic = 8 - ((IssueDynamicActivity) mActivity).getPicCount();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(mActivity));
        mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return sdpics.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.pw_scrip_pic_item, null);
            holder.imgPic = (ImageView) view.findViewById(R.id.img_pw_scrip_pic_item);
            holder.imgPicCheck = (CheckBox) view.findViewById(R.id.img_pw_scrip_pic_check);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        imageLoader.displayImage("file://" + sdpics.get(position), holder.imgPic);
        // The listener is detached so that restoring a recycled box from checkedPics does not fire
        // the old listener.
        holder.imgPicCheck.setOnCheckedChangeListener(null);
        holder.imgPicCheck.setChecked(checkedPics.contains(sdpics.get(position)));
        holder.imgPicCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (checkedPics.size() <= limitPic) {
                        checkedPics.add(sdpics.get(position));
                        tv.setVisibility(View.VISIBLE);
                        tv.setText("确定(" + checkedPics.size() + ")");
                        // Clicks on the confirm text are routed to this adapter's onClick.
                        tv.setOnClickListener(IssuePicGridViewAdapter.this);
                    } else {
                        // Unticking the box calls the listener again with isChecked false.
                        // Removing a path that is not in the list changes nothing, and the label
                        // is rewritten from the unchanged size.
                        buttonView.setChecked(false);
                        ToastUtils.showMToast(mActivity, "最多只能选择9张照片");
                    }
                } else {
                    checkedPics.remove(sdpics.get(position));
                    if (checkedPics.size() > 0) {
                        tv.setText("确定(" + checkedPics.size() + ")");
                    } else {
                        tv.setVisibility(View.GONE);
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Stores the confirm TextView that the tick listener shows, counts into and hides.
     */
    public void setOnCheckListener(TextView tv) {
        this.tv = tv;
    }

    class ViewHolder {
        private ImageView imgPic;
        private CheckBox imgPicCheck;
    }
}
