/*
 * Shows a ListView of the user's sale orders, one row per entry of rsp.getData(). It reuses the
 * purchase-record list-item layout, with amount, cover, title, status name and creation date.
 * getView inflates that layout only when no recycled view is given, caches the child views in a
 * viewHolder kept as the view's tag, and rebinds them for each position. Tapping a row opens
 * ShelvesSongActivity with the row's WorkStoreBean wrapped in a DealDetailBean, plus the row
 * position.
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
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreOrderListMySellBean;
import com.mirivex.app.xiaoyang.bean.vobean.DealDetailBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorkStoreBean;

public class TradeMySaleRecordAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Every count, item and row lookup goes through this response's getData() list, which is read
     * on each call and must be non-null.
     */
    private RspStoreOrderListMySellBean rsp;

    public TradeMySaleRecordAdapter(Activity activity, RspStoreOrderListMySellBean rsp) {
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
        // The position doubles as the row id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final WorkStoreBean tempinfo = rsp.getData().get(position);
        viewHolder holder = null;
        if (convertView == null) {
            holder = new viewHolder();
            // The layout is inflated without a parent, so its root layout_ attributes are dropped.
            // Descendant focus is blocked so that taps reach the row's click listener rather than
            // a child view.
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.fragment_trade_buy_record_listitem, null);
            ((ViewGroup) convertView)
                    .setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

            // The remaining views are found inside this layout, so they must be descendants of
            // RRlayout_trade_item.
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

        // Each bind overwrites all five fields, so a recycled row never keeps values from its
        // previous position.
        holder.diskprice.setText(tempinfo.getAmount());
        initImageLoaderConfig(holder.diskimg, tempinfo.getCover());
        holder.title.setText(tempinfo.getTitle());
        holder.state.setText(tempinfo.getStatusName());
        holder.time.setText(tempinfo.getCreateDate());

        //去售卖管理入口
        holder.listLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ShelvesSongActivity.class);
                Bundle bundle = new Bundle();
                DealDetailBean dealDetailBean = new DealDetailBean();
                dealDetailBean.setWorkStoreBean(tempinfo);
                System.out.println("-->>" + dealDetailBean.getWorkStoreBean().toString());
                // Unlike the purchase list, no MyOrderFrom value is added. Only the row position
                // and the serialized bean are sent.
                bundle.putInt("Position", position);
                bundle.putSerializable("DealDetailBean", dealDetailBean);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                // The transition is set right after startActivity so that it applies to this
                // launch.
                activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
            }
        });

        return convertView;
    }

    /**
     * The cached child views of one row, stored in and read back from the view tag.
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
        // The image is loaded with the application context, so the request outlives this activity.
        // diskid carries the cover value passed in by getView.
        Glide.with(activity.getApplicationContext()).load(diskid).into(imageview);
    }

}
