/*
 * Shows live-room messages as single text rows. Type 5 shows the plain comment, type 6 shows a
 * reward line with the nickname in white and the coin amount in yellow, and type 7 shows the
 * nickname and comment joined by a full-width colon.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.qiniu.base.BulletScreenBase;

import java.util.ArrayList;

public class LiveVideoAdapter extends BaseAdapter {

    private ArrayList<BulletScreenBase> mList;
    private Context mContext;

    public LiveVideoAdapter(Context context, ArrayList<BulletScreenBase> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row inside a new LinearLayout, so the holder fetched below is
        // always newly built.
        View itemView = View.inflate(mContext, R.layout.item_comment, new LinearLayout(mContext));
        BulletScreenBase bulletScreenBase = mList.get(position);
        ViewHolder viewHolder = getViewHolder(itemView);
        if (bulletScreenBase.getType() == 5) {//评论
            // A null or empty comment clears the text instead of leaving the layout's default.
            if (!TextUtils.isEmpty(bulletScreenBase.getComment())) {
                viewHolder.tv.setText(bulletScreenBase.getComment());
            } else {
                viewHolder.tv.setText("");
            }
        } else if (bulletScreenBase.getType() == 6) {//打赏
            if (!TextUtils.isEmpty(bulletScreenBase.getNickname())) {
                // The nickname is HTML-escaped before it goes into the markup, so characters such
                // as < or & in it display as text rather than tags. For example, nickname A with
                // point 10 renders "A " in white, then "打赏了10个金币" in yellow.
                String name = "<font color=\"#ffffff\">" + TextUtils.htmlEncode(bulletScreenBase.getNickname()) + " " + "</font>";
                String plus = "<font color=\"#FFEA00\">" + "打赏了" + bulletScreenBase.getPoint() + "个金币" + "</font>";

                viewHolder.tv.setText(Html.fromHtml(name + plus));

            } else {
                viewHolder.tv.setText("");
            }
        } else if (bulletScreenBase.getType() == 7) {
            // Type 7 needs both the nickname and the comment to be non-null; if either is missing,
            // the text is cleared. Any other type leaves the text as the layout sets it.
            if (bulletScreenBase.getNickname() != null && bulletScreenBase.getComment() != null) {
                viewHolder.tv.setText(bulletScreenBase.getNickname() + "：" + bulletScreenBase.getComment());
            } else {
                viewHolder.tv.setText("");
            }
        }


        return itemView;
    }

    private ViewHolder getViewHolder(View view) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        return viewHolder;
    }

    //列表项控件
    class ViewHolder {
        TextView tv;

        public ViewHolder(View view) {
            //实例化
            tv = (TextView) view.findViewById(R.id.tv_comment);

        }
    }
}
