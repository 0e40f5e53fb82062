/*
 * List adapter for a user's works. Each row shows the title, the tags, a cover loaded with Glide
 * and an icon for the privacy level. Taps and long presses on a row are passed to an optional
 * ItemClickListener along with the row position. Each ViewHolder registers itself as the listener,
 * and getView stores the current position on the row layout, so callbacks report where the row is
 * now.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;

import java.util.ArrayList;
import java.util.List;

public class CreateAlbumAdapter extends BaseAdapter {

    ItemClickListener mItemClickListener;
    private Activity activity;
    private LayoutInflater inflater;
    private List<WorksDto> mWorklist = new ArrayList<>();
    /**
     * Given in the constructor; the choose marker is hidden for every value.
     */
    private int flag=0;
    public CreateAlbumAdapter(Activity activity,List<WorksDto> mdata,int flag) {
        this.activity = activity;
        // The caller's list is used directly, so later changes to it show up after
        // notifyDataSetChanged.
        this.mWorklist = mdata;
        this.flag = flag;
        inflater = LayoutInflater.from(activity);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }
    @Override
    public int getCount() {
        if(mWorklist==null||mWorklist.size()==0){
            return 0;
        }
        return mWorklist.size();
    }

    @Override
    public Object getItem(int i) {
        return mWorklist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        final WorksDto data = mWorklist.get(i);
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.activity_create_album_works_listitems,null);
            ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Set again on every bind because holders are reused; onClick and onLongClick read this
        // tag to report the current position.
        viewHolder.listLayout.setTag(i);

            if (flag == 0) {
                viewHolder.choose.setVisibility(View.GONE);
            } else {
                viewHolder.choose.setVisibility(View.GONE);
            }

        viewHolder.title.setText(data.getTitle());
        // Comma-separated tags are shown with bullets, for example "a,b" becomes "a • b". The tags
        // must not be null.
        viewHolder.time.setText(data.getTags().replace(",", " • "));
        Glide.with(activity.getApplicationContext())
                .load("" + data.getCover())
                .into(viewHolder.img);
        // Privacy 0 shows the friend permission icon, 1 shows the permission icon and 2 hides the
        // icon. Any other value leaves the icon as the recycled row had it.
        switch (data.getPrivacy()) {
            case 0:
                viewHolder.imgtop.setVisibility(View.VISIBLE);
                viewHolder.imgtop.setImageDrawable(activity.getResources().getDrawable(R.drawable.mine_permission_friend));
                break;
            case 1:
                viewHolder.imgtop.setVisibility(View.VISIBLE);
                viewHolder.imgtop.setImageDrawable(activity.getResources().getDrawable(R.drawable.mine_permission));
                break;
            case 2:
                viewHolder.imgtop.setVisibility(View.GONE);
                break;
        }
        return view;
    }

    class ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        RelativeLayout listLayout, imgLayout;
        ImageView imgtop, img,choose;
        TextView title, time;

        public ViewHolder(View view) {
            listLayout = (RelativeLayout) view.findViewById(R.id.RRlayout_original_works_info);
            imgLayout = (RelativeLayout) view.findViewById(R.id.RRlayout_original_works_image);
            imgtop = (ImageView) imgLayout.findViewById(R.id.fragment_shopitem_original_toplayer);
            img = (ImageView) imgLayout.findViewById(R.id.fragment_shopitem_original_image);
            title = (TextView) view.findViewById(R.id.tv_original_works_title);
            time = (TextView) view.findViewById(R.id.tv_original_works_time);
            choose = (ImageView) view.findViewById(R.id.img_original_works_choose);
            listLayout.setOnClickListener(this);
            listLayout.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.OnItemClick(v, (int) listLayout.getTag());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.OnLongItemClick(v, (int) listLayout.getTag());
            }
            // Returning true marks the long press as handled, so no click is fired after it.
            return true;
        }
    }

    public static interface ItemClickListener {
        public void OnItemClick(View v, int position);

        public void OnLongItemClick(View v, int position);
    }

    /**
     * Releases the references and must be the last call; getCount then returns 0 because the list
     * is null.
     */
    public void onDestory() {
        this.activity = null;
        inflater = null;
        mWorklist = null;
    }
}
