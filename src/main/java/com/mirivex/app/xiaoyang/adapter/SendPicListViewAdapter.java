/*
 * Shows up to six of the newest image paths from PilotUtils as checkable thumbnails and keeps the
 * checked paths, in the order they were checked, in checkedPics. Each check change updates the
 * confirm TextView given through setOnCheckListener with the count and hides it when nothing is
 * checked. Tapping it hands the list to SendNotesActivity, refreshes that screen and dismisses the
 * popup. setOnCheckListener must be called before the first check change, because the listener
 * uses tv directly.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.SendNotesActivity;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.SendNotesPopupwindow;

import java.util.LinkedList;
import java.util.List;

/**
 * 发纸条选图弹窗中的最近6张图片，可勾选；点击“确定”把选中的图片交给SendNotesActivity并关闭弹窗
 */
public class SendPicListViewAdapter extends BaseAdapter implements View.OnClickListener {
    private List<String> sdpics;
    private LinkedList<String> checkedPics = new LinkedList<>();
    private SendNotesActivity mActivity;
    private SendNotesPopupwindow popupwindow;
    private TextView tv;
    /** 还能选的张数：最多6张，减去页面上已有的 */
    private int limitPic;

    public SendPicListViewAdapter(Activity activity, SendNotesPopupwindow popupwindow) {
        // The caller must be a SendNotesActivity; any other Activity throws ClassCastException on
        // this cast.
        mActivity = (SendNotesActivity) activity;
        this.popupwindow = popupwindow;
        sdpics = PilotUtils.getLatestImagePaths(6, activity);
        // Example: with 2 pictures already on the note, limitPic is 4, so four checks are kept and
        // a fifth is undone with a toast.
        limitPic = 6 - mActivity.getPicCount();
    }

    @Override
    public int getCount() {
        return sdpics == null ? 0 : sdpics.size();
    }

    @Override
    public Object getItem(int position) {
        return sdpics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.pw_scrip_pic_item, null);
        }
        ImageView imgPic = (ImageView) convertView.findViewById(R.id.img_pw_scrip_pic_item);
        CheckBox imgPicCheck = (CheckBox) convertView.findViewById(R.id.img_pw_scrip_pic_check);
        ImageLoader.getInstance().displayImage("file://" + sdpics.get(position), imgPic);
        // Clearing the listener first stops setChecked on a recycled row from firing the previous
        // position's listener and changing checkedPics.
        imgPicCheck.setOnCheckedChangeListener(null);
        // The checked state comes from checkedPics, not from the recycled CheckBox, so it follows
        // the path while scrolling.
        imgPicCheck.setChecked(checkedPics.contains(sdpics.get(position)));
        imgPicCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    if (checkedPics.size() < limitPic) {
                        checkedPics.add(sdpics.get(position));
                    } else {
                        // Unchecking here runs this listener again with isChecked false; the path
                        // was never added, so the remove leaves checkedPics as it was.
                        compoundButton.setChecked(false);
                        ToastUtils.showMToast(mActivity, "最多只能选择6张照片");
                    }
                } else {
                    checkedPics.remove(sdpics.get(position));
                }
                tv.setVisibility(checkedPics.size() > 0 ? View.VISIBLE : View.GONE);
                tv.setText("确定(" + checkedPics.size() + ")");
                // The confirm view gets its click listener only here, so it does not respond until
                // the first check change.
                tv.setOnClickListener(SendPicListViewAdapter.this);
            }
        });
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // The same LinkedList instance is passed, not a copy.
        mActivity.addCheckedPics(checkedPics);
        mActivity.notifydata();
        popupwindow.dismiss();
    }

    public void setOnCheckListener(TextView tv) {
        this.tv = tv;
    }
}
