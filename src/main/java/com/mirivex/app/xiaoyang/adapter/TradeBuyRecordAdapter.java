/*
 * Shows a ListView of purchase records, one row per entry of rsp.getData(). Each row shows the
 * amount, cover image, title, status name and creation date. getView inflates the shared trade
 * list-item layout only when no recycled view is given, keeps its child views in a viewHolder
 * stored as the view's tag, and then rebinds those views for the current position. Tapping a row
 * opens DealDetailsActivity with that row's WorkStoreBean wrapped in a DealDetailBean, plus the
 * origin value 2 and the row position.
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
import com.mirivex.app.xiaoyang.activity.DealDetailsActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksListMyBuyBean;
import com.mirivex.app.xiaoyang.bean.vobean.DealDetailBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorkStoreBean;

public class TradeBuyRecordAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * getCount, getItem and getView read this response's getData() list on every call, so it must
     * be non-null, and changes to the list appear after notifyDataSetChanged.
     */
    private RspStoreWorksListMyBuyBean rsp;

    public TradeBuyRecordAdapter(Activity activity, RspStoreWorksListMyBuyBean rsp) {
        this.activity = activity;
        this.rsp = rsp;
    }

    @Override
    public int getCount() {
        return rsp.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return rsp.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final WorkStoreBean tempinfo = rsp.getData().get(position);
        viewHolder holder = null;
        if (convertView == null) {
            holder = new viewHolder();
            // Inflating with a null parent ignores the root's layout_ attributes. Blocking
            // descendant focus keeps child views from taking focus, so the row layout's click
            // listener still fires.
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.fragment_trade_buy_record_listitem, null);
            ((ViewGroup) convertView)
                    .setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

            // The other child views are searched for only inside this layout, so they must be
            // nested under RRlayout_trade_item.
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

        // Every field is rebound on each call, recycled views included, so no text or image from
        // an earlier position is left behind.
        holder.diskprice.setText(tempinfo.getAmount());
        initImageLoaderConfig(holder.diskimg, tempinfo.getCover());
        holder.title.setText(tempinfo.getTitle());
        holder.state.setText(tempinfo.getStatusName());
        holder.time.setText(tempinfo.getCreateDate());

        //订单详情入口
        holder.listLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DealDetailsActivity.class);
                Bundle bundle = new Bundle();
                DealDetailBean dealDetailBean = new DealDetailBean();
                dealDetailBean.setWorkStoreBean(tempinfo);
                System.out.println("-->>" + dealDetailBean.getWorkStoreBean().toString());
                // The bean goes through putSerializable, so the WorkStoreBean inside the
                // DealDetailBean must also be serializable, or writing the extras fails.
                bundle.putSerializable("DealDetailBean", dealDetailBean);
                bundle.putInt("MyOrderFrom", 2);
                bundle.putInt("Position", position);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                // The slide animation is set right after startActivity, which is when
                // overridePendingTransition takes effect.
                activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
            }
        });

        return convertView;
    }

    /**
     * Holds the row's child views, found once at inflation and then reused through the view tag.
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
        // Glide is given the application context, so the load is not tied to this activity's
        // lifecycle. diskid receives the cover value from getView.
        Glide.with(activity.getApplicationContext()).load(diskid).into(imageview);
    }
}
