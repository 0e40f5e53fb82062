/*
 * Lists withdrawal records in a ListView. Each row shows the amount in a custom font, the creation
 * time and a status text, and the status code decides the text colour and whether a date appears.
 * Rows are recycled through a holder kept in the view's tag, so each bind must reset anything a
 * previous record may have changed.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspBillWithDrawalsBean;

import java.text.DecimalFormat;
import java.util.List;

public class WithDrawalsRecordAdapter extends BaseAdapter {
	private boolean flag;
	private List<RspBillWithDrawalsBean.ReturnListBean> list;
	private Context context;
	private Typeface typeFace;
	private DecimalFormat df;

	/**
	 * The list arrives untyped and must not be null, since getCount reads its size directly. The
	 * font file is read from assets once here and reused for every row.
	 */
	public WithDrawalsRecordAdapter(List list, Context context) {
		this.list = list;
		this.context = context;
		typeFace = Typeface.createFromAsset(context.getAssets(), "DINCondensedC.otf");// 设置字体
		// The pattern forces two decimals but no integer digit, so 12.5 shows as "12.50" and 0.5
		// as ".50".
		df = new DecimalFormat("#.00");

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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_withdrawals_record, new RelativeLayout(context));
			holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_amount);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tvResult = (TextView) convertView.findViewById(R.id.tv_result);
			// The layout's own colours are saved once per new view. Every bind restores them
			// first, so a green or red colour from a record shown earlier in this row does not
			// carry over.
			holder.resultColors = holder.tvResult.getTextColors();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvAmount.setTypeface(typeFace);
		// The amount is prefixed with a yuan sign and a space, e.g. 100 becomes "￥ 100.00".
		holder.tvAmount.setText("￥ " + df.format(list.get(position).getAmount()));
		// Statuses 3 and 4 colour the result text green or red. Status 8 sets only the date and
		// keeps the layout's colour, and any other status also clears the date.
		holder.tvResult.setTextColor(holder.resultColors);
		if (list.get(position).getStatus() == 8) {
			holder.tvDate.setText(list.get(position).getCreated_at());
		} else if (list.get(position).getStatus() == 3) {
			holder.tvResult.setTextColor(Color.rgb(54, 243, 99));
			holder.tvDate.setText("" + list.get(position).getCreated_at());
		} else if (list.get(position).getStatus() == 4) {
			holder.tvResult.setTextColor(Color.RED);
			holder.tvDate.setText(list.get(position).getCreated_at());
		} else {
			holder.tvDate.setText("");
		}
		// The status text comes straight from the record, whatever the status code is.
		holder.tvResult.setText(list.get(position).getStatus_txt());
		return convertView;
	}

	class ViewHolder {
		TextView tvAmount;
		TextView tvDate;
		TextView tvResult;
		ColorStateList resultColors;
	}
}
