/*
 * Binds income records to rows of source line, detail line and grant time. Records with consume
 * type 1, 2 or 3 carry JSON in their comment, which Gson parses into RspCommentsTwoBean to build a
 * received-gold line and a "sender 送出 unit product" line. Other records show their display amount
 * without its first character and the comment text as is.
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
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspBillIncomeBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspCommentsTwoBean;

import java.util.List;

public class IncomeRecordAdapter extends BaseAdapter {
    private List<RspBillIncomeBean.ReturnListBean> list;
    private Context context;
    private boolean flag;
    private RspCommentsTwoBean rspCommentsTwoBean;


    /**
     * The list is untyped, so its elements are cast to ReturnListBean only when they are read.
     */
    public IncomeRecordAdapter(List list, Context context) {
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context,
                    R.layout.item_consume_record, new RelativeLayout(context));
            viewHolder.tv_order_number = ((TextView) convertView.findViewById(R.id.tv_money_source));

            viewHolder.tv_money_quantity = ((TextView) convertView.findViewById(R.id.tv_money_quantity));
            viewHolder.tv_completeness = ((TextView) convertView.findViewById(R.id.tv_completeness));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Types 1 to 3 are the records whose comment is JSON.
        if (list.get(position).getConsume_type() == 1 ||
                list.get(position).getConsume_type() == 2 ||
                list.get(position).getConsume_type() == 3) {
            // The substring covers the whole comment, so the full string is parsed; malformed JSON
            // throws from Gson, and the result overwrites the shared field on each bind.
            rspCommentsTwoBean = new Gson().fromJson(
                    list.get(position).getComment().substring(0, list.get(position).getComment().length()),
                    RspCommentsTwoBean.class);
            viewHolder.tv_order_number.setText("收到" + list.get(position).getAmount()+"金票");
            // Nicknames longer than 8 characters are cut to 8 and followed by "...", e.g.
            // "ABCDEFGHIJ" becomes "ABCDEFGH... 送出 ...".
            if (rspCommentsTwoBean.getNickname().length() > 8) {
                viewHolder.tv_money_quantity.setText(rspCommentsTwoBean.getNickname().substring(0, 8) + "... 送出 " +
                        rspCommentsTwoBean.getUnit() + " " +
                        rspCommentsTwoBean.getProduct_title());
            } else {
                viewHolder.tv_money_quantity.setText(rspCommentsTwoBean.getNickname() + " 送出 " +
                        rspCommentsTwoBean.getUnit() + " " +
                        rspCommentsTwoBean.getProduct_title());
            }

            viewHolder.tv_completeness.setText(list.get(position).getGranted_at());
        } else {
            // The first character of the display amount is dropped, e.g. a value whose text is
            // "+5" shows "收到 5".
            viewHolder.tv_order_number.setText("收到 " + String.valueOf(list.get(position).getCaption_amount_display()).substring(1));
            viewHolder.tv_money_quantity.setText(list.get(position).getComment());

            viewHolder.tv_completeness.setText(list.get(position).getGranted_at());
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_order_number, tv_money_quantity,
                tv_completeness;
    }
}
