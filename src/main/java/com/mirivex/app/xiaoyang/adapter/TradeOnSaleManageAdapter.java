/*
 * Shows a ListView of items currently on sale, built from a plain list of WorkStoreBean rather
 * than a response object. Each row shows the price, cover, title, status name and date, in the
 * same list-item layout that the trade record lists use. getView inflates the layout only for a
 * missing recycled view, caches its children in a viewHolder kept as the view's tag, and rebinds
 * them for each position. Tapping a row opens ShelvesSongActivity with the row's bean wrapped in a
 * DealDetailBean, plus the row position.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.ShelvesSongActivity;
import com.mirivex.app.xiaoyang.bean.vobean.DealDetailBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorkStoreBean;

import java.util.List;

public class TradeOnSaleManageAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * The list is held by reference and read on every call, so it must be non-null, and later
     * changes to it appear after notifyDataSetChanged.
     */
    private List<WorkStoreBean> rspdata;

    public TradeOnSaleManageAdapter(Activity activity,
                                    List<WorkStoreBean> rspdata) {
        this.activity = activity;
        this.rspdata = rspdata;
    }

    @Override
    public int getCount() {
        // Gives 0 for an empty list and the list's size otherwise, so the result always equals
        // rspdata.size().
        if (rspdata.size() == 0)
            return 0;
        else
            return rspdata.size();
    }

    @Override
    public Object getItem(int position) {
        return rspdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions and are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final WorkStoreBean tempinfo = rspdata.get(position);
        viewHolder holder = null;
        if (convertView == null) {
            holder = new viewHolder();
            // With a null parent the root layout_ attributes are ignored. Blocking descendant
            // focus keeps the row layout clickable.
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.fragment_trade_buy_record_listitem, null);
            ((ViewGroup) convertView)
                    .setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

            // The other views are looked up only inside this layout.
            holder.listLayout = (RelativeLayout) convertView
                    .findViewById(R.id.RRlayout_trade_item);
            holder.diskimg = (ImageView) holder.listLayout
                    .findViewById(R.id.fragment_shopitem_image);
            holder.diskprice = (TextView) holder.listLayout
                    .findViewById(R.id.fragment_shopitem_price);
            holder.title = (TextView) holder.listLayout
                    .findViewById(R.id.tv_disk_title);
            holder.state = (TextView) holder.listLayout
                    .findViewById(R.id.tv_disk_singer);
            holder.time = (TextView) holder.listLayout
                    .findViewById(R.id.tv_disk_type);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        // Unlike the record lists, this list binds getPrice and getDate instead of getAmount and
        // getCreateDate. Every field is rewritten on each bind, so recycled rows show only the
        // current item.
        holder.diskprice.setText(tempinfo.getPrice());
        initImageLoaderConfig(holder.diskimg, tempinfo.getCover());
        holder.title.setText(tempinfo.getTitle());
        holder.state.setText(tempinfo.getStatusName());
        holder.time.setText(tempinfo.getDate());

        //去售卖管理入口
        holder.listLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ShelvesSongActivity.class);
                Bundle bundle = new Bundle();
                DealDetailBean dealDetailBean = new DealDetailBean();
                dealDetailBean.setWorkStoreBean(tempinfo);
                System.out.println("-->>" + dealDetailBean.getWorkStoreBean().toString());
                bundle.putInt("Position", position);
                // The bean is put with putSerializable, so it and its WorkStoreBean must be
                // serializable.
                bundle.putSerializable("DealDetailBean", dealDetailBean);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                // The slide transition follows startActivity so that it applies to this launch.
                activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
            }
        });

        return convertView;
    }

    /**
     * One row's child views, cached at inflation and reused through the view tag.
     */
    class viewHolder {
        TextView time;// 上架时间
        TextView state;// 售卖状态
        TextView title;// 音频名称
        TextView diskprice;// 上架价格
        ImageView diskimg;// 音频图片
        RelativeLayout listLayout;
    }

    //获取store的item图片
    private void initImageLoaderConfig(ImageView imageview, String diskid) {
        // Glide is given the application context so the load is not bound to this activity.
        Glide.with(activity.getApplicationContext()).load(diskid).into(imageview);
    }

}
