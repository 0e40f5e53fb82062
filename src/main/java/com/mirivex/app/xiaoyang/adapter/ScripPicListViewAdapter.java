/*
 * Lists recent image paths from PilotUtils.getLatestImagePaths as thumbnails with checkboxes
 * inside a SendScripPopupwindow. Checked paths collect in checkedPics in tap order. The TextView
 * passed to setOnCheckListener shows the running count. Tapping it hands the list to the host
 * MineScripSendActivity and dismisses the popup. setOnCheckListener must be called before the
 * first check change, since the checkbox listener uses that TextView directly.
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
import com.mirivex.app.xiaoyang.activity.MineScripSendActivity;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.SendScripPopupwindow;

import java.util.LinkedList;
import java.util.List;

public class ScripPicListViewAdapter extends BaseAdapter implements View.OnClickListener {
    private int selectIndex = -1;

    private LayoutInflater mInflater;
    private List<String> sdpics;
    private ImageLoader imageLoader;
    private TextView tv;
    /**
     * Selected paths in the order they were checked; contains() on it restores each row's checkbox
     * when rows are rebound.
     */
    private LinkedList<String> checkedPics = new LinkedList<>();
    private Activity mActivity;
    private int limitPic;
    private SendScripPopupwindow sendScripPopupwindow;

    class ViewHolder {
        ImageView imgPic;
        CheckBox imgPicCheck;
    }

    public ScripPicListViewAdapter(Activity activity, SendScripPopupwindow scripPopupwindow) {
        mActivity = activity;
        sdpics = PilotUtils.getLatestImagePaths(6, activity);
        sendScripPopupwindow = scripPopupwindow;
        // The host must be a MineScripSendActivity. The check allows an add while size <=
        // limitPic, so up to limitPic + 1 pictures can be picked. With 2 pictures already held,
        // limitPic is 3 and four more can be chosen, six in all; with 6 held, limitPic is -1 and
        // none can.
        limitPic = 5 - ((MineScripSendActivity) activity).getPicCount();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return sdpics.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the path.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pw_scrip_pic_item, null);
            holder.imgPic = (ImageView) convertView.findViewById(R.id.img_pw_scrip_pic_item);
            holder.imgPicCheck = (CheckBox) convertView.findViewById(R.id.img_pw_scrip_pic_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        imageLoader.displayImage("file://" + sdpics.get(position), holder.imgPic);
        // The listener is detached before the checked state is restored. Otherwise setChecked on a
        // recycled row would fire the old listener bound to another position.
        holder.imgPicCheck.setOnCheckedChangeListener(null);
        holder.imgPicCheck.setChecked(checkedPics.contains(sdpics.get(position)));
        holder.imgPicCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isChecked) {
                    if (checkedPics.size() <= limitPic) {
                        checkedPics.add(sdpics.get(position));
                        tv.setVisibility(View.VISIBLE);
                        tv.setText("确定(" + checkedPics.size() + ")");
                        tv.setOnClickListener(ScripPicListViewAdapter.this);
                    } else {
                        // Unchecking here re-enters this listener with isChecked false. Removing
                        // the absent path changes nothing, and the count text stays as it was, or
                        // is hidden if nothing is selected.
                        compoundButton.setChecked(false);
                        ToastUtils.showMToast(mActivity, "最多只能选择6张照片");
                    }
                } else {
                    // remove(Object) with the path string, matching the entry added on check.
                    checkedPics.remove(sdpics.get(position));
                    if (checkedPics.size() > 0) {
                        tv.setText("确定(" + checkedPics.size() + ")");
                    }else{
                        tv.setVisibility(View.GONE);
                    }
                }
            }
        });
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // The host receives the checkedPics list object itself and then refreshes, before the
        // popup closes.
        LoadingDialogUtils.showLoadingDialog(mActivity);
        ((MineScripSendActivity) mActivity).addCheckedPics(checkedPics);
        ((MineScripSendActivity) mActivity).notifydata();
        LoadingDialogUtils.dismissLoadingDialog();
        sendScripPopupwindow.dismiss();
    }

    public void setOnCheckListener(TextView tv) {
        this.tv = tv;
    }
}
