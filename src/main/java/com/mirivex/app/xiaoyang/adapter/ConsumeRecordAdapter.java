/*
 * Feeds a list view with consumption records, one row per bill entry, filling three text views
 * held in a ViewHolder. getView chooses the row text by consume type. Types 0 to 3 carry a JSON
 * comment that Gson parses into the recipient's nickname, unit and product title. Any other type
 * shows the display amount and the raw comment.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspBillConsumeBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspCommentsBean;

import java.util.List;

/**
 * 消费记录
 *
 */

public class ConsumeRecordAdapter extends BaseAdapter{

    private List<RspBillConsumeBean.ReturnListBean> list;

    private Context context;

    private RspCommentsBean rspCommentsBean;

    private boolean flag;

    /**
     * The list must not be null, since getCount reads its size directly.
     */
    public ConsumeRecordAdapter(List list, Context context){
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_consume_record,new RelativeLayout(context));
            holder = new ViewHolder();
            holder.tv_order_number = (TextView) convertView.findViewById(R.id.tv_money_source);
            holder.tv_money_quantity = (TextView) convertView.findViewById(R.id.tv_money_quantity);
            holder.tv_completeness = (TextView) convertView.findViewById(R.id.tv_completeness);
            convertView.setTag(holder);

        }else{
            holder = (ViewHolder) convertView.getTag();

        }
        if(list.get(position).getConsume_type() == 0 || list.get(position).getConsume_type() == 1
                || list.get(position).getConsume_type() == 2 || list.get(position).getConsume_type() == 3 ){
            Gson gson = new Gson();
            // For these types the comment must be JSON that Gson can map to RspCommentsBean with a
            // nickname. The parsed bean is also kept in a field that the next row overwrites.
            rspCommentsBean =  gson.fromJson(list.get(position).getComment().substring(0,list.get(position).getComment().length()), RspCommentsBean.class);
            // Dropping the first character of the amount turns, for example, -50 into 50, giving
            // "送出50金币".
            holder.tv_order_number.setText("送出" + String.valueOf(list.get(position).getAmount()).substring(1)+"金币");
            // Nicknames longer than 8 characters are cut to their first 8 plus an ellipsis, so
            // "abcdefghij" shows as "abcdefgh...".
            if(rspCommentsBean.getNickname().length() > 8){
                holder.tv_money_quantity.setText("给 "+rspCommentsBean.getNickname().substring(0,8)+"... "+ rspCommentsBean.getUnit() + " "+ rspCommentsBean.getProduct_title());
            }else {
                holder.tv_money_quantity.setText("给 "+rspCommentsBean.getNickname() + " "+ rspCommentsBean.getUnit() + " "+ rspCommentsBean.getProduct_title());
            }
            holder.tv_completeness.setText(list.get(position).getCreated_at());
        }else{
            // Other consume types use the server's display amount as is and show the comment as
            // plain text, without parsing it.
            holder.tv_order_number.setText("消费 " + list.get(position).getCaption_amount_display());
            holder.tv_money_quantity.setText(list.get(position).getComment());
            holder.tv_completeness.setText(list.get(position).getCreated_at());
        }
        return convertView;
    }

    class ViewHolder{
        TextView tv_order_number;
        TextView tv_money_quantity;
        TextView tv_completeness;
    }
}
