/*
 * Backs the grid of chosen pictures, showing the paths in checkedPic plus a trailing add cell
 * while fewer than nine are shown. Delete taps are not handled here; each one is sent to the
 * supplied handler as message 117 carrying the position. The owner must then change the list, hand
 * over a new one through setCheckedPic if it replaced it, and refresh.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mirivex.app.xiaoyang.R;

import java.util.List;

public class IssueDynamicGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> checkedPic;
    private ImageLoader imageLoader;
    private Handler handler;
    private LayoutInflater mInflater;
    private boolean bugFlag;

    public IssueDynamicGridViewAdapter(Context context, List<String> checkedPic, Handler handler) {
        this.mContext = context;
        this.checkedPic = checkedPic;
        this.handler = handler;
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null or empty list gives 1, the add cell alone. Sizes 1 to 8 give size plus one, and
        // exactly 9 gives 9 with no add cell. For example, 4 pictures give 5 cells, with the add
        // cell at position 4.
        if (checkedPic == null || checkedPic.size() == 0) {
            return 1;
        } else {
            if (checkedPic.size() != 9) {
                return checkedPic.size() + 1;
            } else {
                return 9;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the path stored at that index of checkedPic.
        return checkedPic.get(position);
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
            view = mInflater.inflate(R.layout.activity_issue_gridview_item, null);
            holder.imgPic = (ImageView) view.findViewById(R.id.img_send_scrip_pic);
            holder.imgAdd = (ImageView) view.findViewById(R.id.img_send_scrip_add_pic);
            holder.imgDelete = (ImageView) view.findViewById(R.id.img_send_scrip_delete_pic);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Every call fills the cell, since a recycled view may still hold another position.
            // The cell one past the last picture is the add cell: no image, add icon shown, delete
            // icon hidden.
            if (position == checkedPic.size()) {
                Log.e("TAG计数","321");
                holder.imgPic.setImageDrawable(null);
                holder.imgAdd.setVisibility(View.VISIBLE);
                holder.imgDelete.setVisibility(View.GONE);
            } else {
                Log.e("TAG计数","123");
                imageLoader.displayImage("file://" + checkedPic.get(position), holder.imgPic);
                holder.imgAdd.setVisibility(View.GONE);
                holder.imgDelete.setVisibility(View.VISIBLE);
            }
            // Set on every cell, including the add cell, where the delete icon is GONE and so
            // cannot be tapped. obj carries the position as a boxed Integer.
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    msg.what = 117;
                    msg.obj = position;
                    handler.sendMessage(msg);
                }
            });
        return view;
    }


    private static class ViewHolder {
        private ImageView imgPic;
        private ImageView imgAdd;
        private ImageView imgDelete;

    }

    /**
     * Only the reference is swapped, and no refresh is triggered.
     */
    public void setCheckedPic(List<String> checkedPic) {
        this.checkedPic = checkedPic;
    }

    public void setBugFlag(boolean bugFlag) {
        this.bugFlag = bugFlag;
    }
}
