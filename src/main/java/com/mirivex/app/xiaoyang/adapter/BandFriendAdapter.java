/*
 * Lists friends under sticky first-letter headers, with a checkbox on each row for choosing band
 * members in BandMemberActivity. Names, section start positions and section letters come from the
 * activity, while avatars and user ids come from friendBeanList at the same position. The
 * activity's name array must therefore follow the list's order and be no longer than it. Checked
 * state lives in the activity: a row asks checkRepeat when bound, and calls addCheckedUserId or
 * removeUncheckedUserId when toggled.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.BandMemberActivity;
import com.mirivex.app.xiaoyang.bean.vobean.FriendBean;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;

import java.util.List;

public class BandFriendAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private List<FriendBean> friendBeanList;
    private LayoutInflater mInflater;
    private BandMemberActivity mActivity;

    public BandFriendAdapter(BandMemberActivity aty, List<FriendBean> friendBeanList) {
        this.mActivity = aty;
        this.mInflater = LayoutInflater.from(aty);
        this.friendBeanList = friendBeanList;
    }

    @Override
    public int getCount() {
        if (friendBeanList == null || friendBeanList.size() == 0) {
            return 0;
        } else {
            // The row count comes from the name array; the list only decides the empty case.
            return mActivity.getMyFriends().length;
        }
    }

    @Override
    public Object getItem(int position) {
        return mActivity.getMyFriends()[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Section starts must be ascending. The result is the section before the first start
        // beyond position: with starts [0, 3, 7], position 5 stops at i = 2 and returns 1, and
        // position 9 falls through to 2.
        for (int i = 0; i < mActivity.getSectionIndices().length; i++) {
            if (position < mActivity.getSectionIndices()[i]) {
                return i - 1;
            }
        }
        return mActivity.getSectionIndices().length - 1;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        int length = mActivity.getSectionIndices().length;
        if (length == 0) {
            return 0;
        }
        // An out-of-range section is clamped: with starts [0, 3, 7], section 5 maps to 7 and -1
        // maps to 0.
        if (sectionIndex >= length) {
            sectionIndex = length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        return mActivity.getSectionIndices()[sectionIndex];
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final ViewHolder holder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.activity_band_member_item, parent, false);
            viewHolder.rlBG = (RelativeLayout) convertView.findViewById(R.id.rl_add_friend);
            viewHolder.ccFriendIcon = (CircleImageView) convertView.findViewById(R.id.img_friend_icon);
            viewHolder.tvFriendName = (TextView) convertView.findViewById(R.id.tv_friend_name);
            viewHolder.cbState = (CheckBox) convertView.findViewById(R.id.cb_friend_check_state);
            convertView.setTag(viewHolder);
        } else {
            CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_friend_check_state);
            // The listener is cleared before setChecked below, so restoring a recycled box does
            // not add or remove the previous row's user.
            check.setOnCheckedChangeListener(null);
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvFriendName.setText(mActivity.getMyFriends()[position]);
        Glide.with(mActivity.getApplicationContext()).load(friendBeanList.get(position).getAvatar()).asBitmap().into(viewHolder.ccFriendIcon);
        // A final copy lets the row click listener reach the holder; viewHolder is assigned in two
        // branches, so it cannot be final.
        holder = viewHolder;
        // userId must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException.
        if (mActivity.checkRepeat(Integer.parseInt(friendBeanList.get(position).getUserId()))) {
            viewHolder.cbState.setChecked(true);
        } else {
            viewHolder.cbState.setChecked(false);
        }
        viewHolder.cbState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mActivity.addCheckedUserId(Integer.parseInt(friendBeanList.get(position).getUserId()));
                } else {
                    mActivity.removeUncheckedUserId(Integer.parseInt(friendBeanList.get(position).getUserId()));
                }
            }
        });
        holder.rlBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row toggles the box, and performClick goes through the checked-change
                // listener, so the activity is updated the same way as by a direct tap.
                holder.cbState.performClick();
            }
        });
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.index_header, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The header shows the first spell of the name at this position.
        holder.text.setText(PilotUtils.getFirstSpell(mActivity.getMyFriends()[position]));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with the same first character share a header: key "Z" gives id 90. An empty key
        // gives the fixed id 35, so all such names fall under one header.
        String key = PilotUtils.getFirstSpell(mActivity.getMyFriends()[position]);
        if (TextUtils.isEmpty(key)) {
            return 35;
        } else {
            return key.charAt(0);
        }
    }

    @Override
    public Object[] getSections() {
        // The letters must line up, index for index, with getSectionIndices.
        return mActivity.getSectionLetters();
    }

    class HeaderViewHolder {
        public TextView text;
    }

    class ViewHolder {
        public RelativeLayout rlBG;
        public CircleImageView ccFriendIcon;
        public TextView tvFriendName;
        public CheckBox cbState;
    }

    /**
     * Drops the references; afterwards getCount reports 0, and nothing that reads the activity may
     * be called.
     */
    public void onDestory() {
        mActivity = null;
        mInflater = null;
        friendBeanList = null;
    }
}
