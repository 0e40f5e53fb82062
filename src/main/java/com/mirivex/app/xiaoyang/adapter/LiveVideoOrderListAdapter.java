/*
 * Binds a list of live video order beans to list rows, showing a title, a start date, a live
 * price, a replay price and a status line for each. getView inflates the row layout, getViewHolder
 * finds or creates the holder for that row, and setAllData fills it from the bean at that
 * position. The holder field is shared state: getViewHolder writes it and setAllData reads it, so
 * the two must run in that order. The typeface loaded in the constructor is applied to both price
 * views.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspOrderVideosListBean;
import com.mirivex.app.xiaoyang.utils.SetDataUtils;

import java.util.ArrayList;

public class LiveVideoOrderListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<RspOrderVideosListBean.ReturnListBean> mList;
    private ViewHolder holder;
    /**
     * Stays null when the constructor gets a null context, because the asset font is loaded only
     * when a context is present.
     */
    private Typeface typeFace;

    public LiveVideoOrderListAdapter(Context context, ArrayList<RspOrderVideosListBean.ReturnListBean> list) {
        mContext = context;
        mList = list;
        if (mContext != null)
        {
            typeFace = Typeface.createFromAsset(mContext.getAssets(), "DINCondensedC.otf");
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 :  mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly, so position must be below getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The passed-in convertView is replaced by a freshly inflated row on every call, so
        // getViewHolder finds no tag and builds a new holder each time.
        convertView = View.inflate(mContext, R.layout.adapter_video_order_item, new RelativeLayout(mContext));
        holder = getViewHolder(convertView);
        setAllData(mList.get(position));
        return convertView;
    }

    /**
     * Uses the holder field, which must already point at the current row's holder. For any status
     * other than 1 to 4, neither count view is made visible. Prices go through String.valueOf, so
     * they show exactly as the bean's numeric value prints.
     */
    private void setAllData(RspOrderVideosListBean.ReturnListBean bean) {
        holder.tv_live_list_regloble.setTypeface(typeFace);
        holder.tv_live_globle.setTypeface(typeFace);
        //1：未开始；2：直播中；3：已结束；4：已经过期
        if (bean.getStatus() == 1) {
            holder.tv_live_list_num_two.setVisibility(View.VISIBLE);
            SetDataUtils.setText(holder.tv_live_list_num_two, "待开始");
        } else if (bean.getStatus() == 2) {
            holder.tv_live_list_num.setVisibility(View.VISIBLE);
            SetDataUtils.setText(holder.tv_live_list_num, bean.getWatch_num() + "人在看");
        } else if (bean.getStatus() == 3) {
            holder.tv_live_list_num.setVisibility(View.VISIBLE);
            SetDataUtils.setText(holder.tv_live_list_num, bean.getWatch_num() + "人看过");
        } else if (bean.getStatus() == 4) {
            holder.tv_live_list_num_two.setVisibility(View.VISIBLE);
            SetDataUtils.setText(holder.tv_live_list_num_two, "已过期");
        }

        SetDataUtils.setText(holder.tv_live_globle, String.valueOf(bean.getLive_price()));
        SetDataUtils.setText(holder.tv_live_list_regloble, String.valueOf(bean.getReplay_price()));
        SetDataUtils.setText(holder.tv_live_list_time, bean.getStart_date());
        SetDataUtils.setText(holder.tv_title, bean.getTitle());
    }

    /**
     * Returns the holder cached in the view's tag, or else builds one, tags the view with it and
     * keeps it in the field for setAllData.
     */
    private ViewHolder getViewHolder(View view) {
        holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    /**
     * Several field names differ from their ids: tv_live_globle holds tv_live_list_globle and
     * tv_title holds tv_live_list_title.
     */
    private class ViewHolder {
        RelativeLayout rl_livelist_item;
        TextView tv_live_globle, tv_live_list_regloble,
                tv_title, tv_live_list_time, tv_live_list_num, tv_live_list_num_two;

        public ViewHolder(View view) {
            rl_livelist_item = (RelativeLayout) view.findViewById(R.id.rl_livelist_item);
            tv_live_globle = (TextView) view.findViewById(R.id.tv_live_list_globle);
            tv_live_list_regloble = (TextView) view.findViewById(R.id.tv_live_list_regloble);
            tv_title = (TextView) view.findViewById(R.id.tv_live_list_title);
            tv_live_list_time = (TextView) view.findViewById(R.id.tv_live_list_time);
            tv_live_list_num = (TextView) view.findViewById(R.id.tv_live_list_num);
            tv_live_list_num_two = (TextView) view.findViewById(R.id.tv_live_list_num_two);
        }
    }
}
