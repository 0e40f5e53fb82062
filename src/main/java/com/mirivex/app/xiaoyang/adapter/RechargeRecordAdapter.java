/*
 * Shows recharge records one row per RecordsBean, with a label, the gold gained and the date. Rows
 * with channel id 4 are shown as system gifts using the present amount. All other rows show the
 * paid amount in yuan and the gold bought.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspBillRechargeBean;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.List;

public class RechargeRecordAdapter extends BaseAdapter {
    private List<RspBillRechargeBean.RecordsBean> list;
    private Context context;
    /**
     * One holder field is shared by all rows. getView assigns it on every call before fillListData
     * reads it, so fillListData is only valid right after that assignment.
     */
    private ViewHolder viewHolder;
    private boolean flag;

    public RechargeRecordAdapter(List list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Because a root is passed, the item layout is attached to a new RelativeLayout, and
            // that RelativeLayout is what is returned as the row view. findViewById on it still
            // reaches the item's children.
            convertView = View.inflate(context, R.layout.item_recharge_record, new RelativeLayout(context));
            // The order-number field is bound to the tv_money_source view, which holds the row's
            // main label.
            viewHolder.tv_order_number = (TextView) convertView.findViewById(R.id.tv_money_source);
            viewHolder.tv_money_quantity = (TextView) convertView.findViewById(R.id.tv_money_quantity);
            viewHolder.tv_completeness = (TextView) convertView.findViewById(R.id.tv_completeness);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // When the list is null, the row is returned with whatever text it already had, and a
        // network-error toast is shown.
        if (list!= null) {
            fillListData(list.get(position));
        } else {
            ToastUtils.showMToast(context, "网络异常，稍后尝试");
        }
        return convertView;
    }
    
    /**
     * Channel 4 shows the present amount; for example, present 10 gives "获得10金币". Any other
     * channel, say amount_yuan 6 and gold 60, gives "充值金额 6元" and "获得60金币".
     */
    private void fillListData(RspBillRechargeBean.RecordsBean bean){
        if (bean.getChannel_id() == 4){
            viewHolder.tv_order_number.setText("系统赠送");
            viewHolder.tv_money_quantity.setText("获得" + bean.getPresent() + "金币");
            viewHolder.tv_completeness.setText(bean.getDate());
        } else {
            viewHolder.tv_order_number.setText("充值金额 " + bean.getAmount_yuan() + "元");
            viewHolder.tv_money_quantity.setText("获得" + bean.getGold() + "金币");
            viewHolder.tv_completeness.setText(bean.getDate());
        }
    }

    class ViewHolder {

        TextView tv_order_number;
        TextView tv_money_quantity;
        TextView tv_completeness;
    }

}
