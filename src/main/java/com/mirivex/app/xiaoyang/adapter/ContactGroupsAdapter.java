/*
 * Feeds a contact list whose first row is a fixed entry, followed by one row for each chat group.
 * Group rows show the group's name and a member count taken from ChatHistoryTblHelper. List
 * positions are one ahead of group indexes, and onDestory clears the shared references.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.vobean.ChatGroupDto;
import com.mirivex.app.xiaoyang.chat.xxhelper.ChatHistoryTblHelper;

import java.util.List;

public class ContactGroupsAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<ChatGroupDto> chatGroups;
    private ChatHistoryTblHelper chatHistoryTblHelper;

    public ContactGroupsAdapter(Activity mActivity, List<ChatGroupDto> chatGroups) {

        this.mActivity = mActivity;
        this.chatGroups = chatGroups;
        this.chatHistoryTblHelper = new ChatHistoryTblHelper();

    }

    @Override
    public int getCount() {

        if (chatGroups == null || chatGroups.size() == 0) {

            // The fixed first row is always counted, so no groups gives 1 row and 3 groups give 4.
            return 1;
        } else {
            return chatGroups.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // convertView is never reused; every call inflates a new layout of the kind its position
        // needs.
        View view = null;
        if (position == 0) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.contact_group_item_1, null);

        } else {

            // Row position minus one gives the group index, so row 1 shows group 0. The member
            // count is queried again each time the row is bound.
            int counts = chatHistoryTblHelper.queryGroupMember(chatGroups.get(position-1).getChatGroupId()).size();
            view = LayoutInflater.from(mActivity).inflate(R.layout.contact_group_item_2, null);
            TextView groupName =(TextView) view.findViewById(R.id.text);
            TextView groupNumber =(TextView) view.findViewById(R.id.msg);
            View attend = view.findViewById(R.id.iv_attention);
            // The attention icon in this layout is hidden for every group row.
            attend.setVisibility(View.GONE);
            groupName.setText(chatGroups.get(position-1).getGroupName()+"");
            groupNumber.setText("\u5171"+counts+"\u4eba");
        }


        return view;
    }

    public void onDestory(){
        this.mActivity = null;
        this.chatGroups = null;
        this.chatHistoryTblHelper = null;
    }
}
