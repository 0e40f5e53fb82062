/*
 * Lists the viewers of a live room from watching_list, capped at 30 rows. Each row shows a
 * circular avatar (only while logged in), the nickname, the tags joined with "·" and a level
 * badge. The badge's fill color is looked up by level in mColorList through getCurrentColor and
 * falls back to transparent.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspBulletScreen10Bean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLevelListBean;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.GlideCircleTransform;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class LiveAudienceAdapter extends BaseAdapter {
    private List<RspBulletScreen10Bean.BodyBean.ExtraBean.WatchingListBean> watching_list;
    private Context context;
    private ArrayList<RspLevelListBean.ColorData> mColorList;

    public LiveAudienceAdapter(Context context, List<RspBulletScreen10Bean.BodyBean.ExtraBean.WatchingListBean> watching_list, ArrayList<RspLevelListBean.ColorData> mColorList) {
        this.context = context;
        this.watching_list = watching_list;
        this.mColorList = mColorList;
    }
    @Override
    public int getCount() {
        // For example, 45 viewers give 30 rows, showing the first 30 entries.
        if (watching_list.size() > 30) {
            return 30;
        }
        return watching_list.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is exposed; rows are bound by position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_live_audience_adapter, null);
            viewHolder.iv_audience_avatar = (ImageView) convertView.findViewById(R.id.iv_audience_avatar);
            viewHolder.iv_audience_name = (TextView) convertView.findViewById(R.id.iv_audience_name);
            viewHolder.iv_audience_tag = (TextView) convertView.findViewById(R.id.iv_audience_tag);
            viewHolder.iv_audience_level = (CustomTextView) convertView.findViewById(R.id.iv_audience_level);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Glide is bound to the application context, so its loads are not tied to an activity's
        // lifecycle.
        RequestManager requestManager = Glide.with(context.getApplicationContext());

        // 登录时显示头像
        if (UserInfoDao.isLogin()) {
            requestManager.load(watching_list.get(position).getAvatar()).transform(new GlideCircleTransform(context)).into(viewHolder.iv_audience_avatar);
        }

        String relName = "";
        // Tags are joined with "·" and none is added after the last, so ["a","b","c"] gives
        // "a·b·c". An empty list sets blank text so a recycled row drops its old tags.
        if (watching_list.get(position).getTags().size() == 0) {
            viewHolder.iv_audience_tag.setText("");
        } else {
            for (int j = 0; j < watching_list.get(position).getTags().size(); j++) {
                if (j == watching_list.get(position).getTags().size() - 1) {
                    relName += watching_list.get(position).getTags().get(j);
                } else {
                    relName += watching_list.get(position).getTags().get(j) + "·";
                }
            }
            viewHolder.iv_audience_tag.setText(relName);
        }
        viewHolder.iv_audience_name.setText(watching_list.get(position).getNickname());

        // The fill color is set only when a color list was given; otherwise the badge keeps
        // whatever fill it already had.
        if (mColorList != null) {
            String color = getCurrentColor(watching_list.get(position).getLevel(),mColorList);
            viewHolder.iv_audience_level.setSolidColor(Color.parseColor(color));
        }

        // A 7dp radius is converted to pixels for each corner on every bind.
        viewHolder.iv_audience_level.setRadius(ScreenUtils.dip2px(context, 7), ScreenUtils.dip2px(context, 7), ScreenUtils.dip2px(context, 7), ScreenUtils.dip2px(context, 7));
        // The level is turned into a String so that setText does not treat the int as a resource
        // id.
        viewHolder.iv_audience_level.setText(watching_list.get(position).getLevel() + "");
        return convertView;
    }

    class ViewHolder {
        ImageView iv_audience_avatar;
        TextView iv_audience_name;
        TextView iv_audience_tag;
        CustomTextView iv_audience_level;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
    /**
     * Returns "#" plus the color of the first entry whose levelId equals level. For example, level
     * 5 with an entry color of "FF8800" gives "#FF8800". A null list or no match gives
     * "#00000000", which is fully transparent and still valid input for Color.parseColor.
     */
    public String getCurrentColor(int level, ArrayList<RspLevelListBean.ColorData> levelColorList) {
        if (levelColorList == null) {
            return "#00000000";
        }
        for (RspLevelListBean.ColorData colorData : levelColorList) {
            if (colorData.getLevelId() == level) {
                return "#" + colorData.getColor();
            }
        }
        return "#00000000";
    }
}
