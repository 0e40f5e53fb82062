/*
 * Lists the user's chat groups, read from the local chat history store through
 * ChatHistoryTblHelper, and opens a group chat when a row is tapped. initView sets the activity,
 * helper and list view that initData then uses, so initView must run first. initData also
 * publishes the fragment through the static getInstance and loads the list. Other code can post
 * UPADATE_GROUPLIST to upadateGrouplistHanler to reload the list from the store. onDestory cancels
 * pending reloads and drops the adapter, views and data.
 */
package com.mirivex.app.xiaoyang.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.ChatActivity;
import com.mirivex.app.xiaoyang.adapter.ContactGroupsAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.bean.vobean.ChatGroupBean;
import com.mirivex.app.xiaoyang.bean.vobean.ChatGroupDto;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.chat.xxgroupchat.EditGroupNameDialog;
import com.mirivex.app.xiaoyang.chat.xxhelper.ChatHistoryTblHelper;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通信录-群
 */
public class ContactGroupsFragment extends BaseFragment{

    private final String TAG = "ContactGroupsFragment";
    private ListView mListView;
    private View rootGroupView;
    private ContactGroupsAdapter adapter;
    private Activity mActivity;
    /**
     * Shared with the adapter, and cleared and refilled in place on each load rather than
     * replaced.
     */
    private List<ChatGroupDto> chatGroups = new ArrayList<ChatGroupDto>();
    private ChatHistoryTblHelper messageProcessorUtil;
    /**
     * The only message.what value upadateGrouplistHanler acts on, as a reload request; other
     * values are ignored.
     */
    public static final int UPADATE_GROUPLIST = 112;
    private EditGroupNameDialog editGroupNameDialog;
    /**
     * Holds the fragment whose initData ran last, and stays null until then.
     */
    private static ContactGroupsFragment instance;
    public static ContactGroupsFragment getInstance(){
        return instance;
    }

    public void onDestory() {

        // Pending messages are removed first, so a queued reload cannot run against the fields
        // nulled below.
        if(upadateGrouplistHanler!=null){
            upadateGrouplistHanler.removeCallbacksAndMessages(null);
            upadateGrouplistHanler=null;
        }
        if(adapter!=null){
            adapter.onDestory();
            adapter=null;
        }
        mListView=null;
        chatGroups=null;
        messageProcessorUtil=null;
        editGroupNameDialog.onDestory();
    }


    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup container) {
        rootGroupView=inflater.inflate(R.layout.fragment_contact_groups,null);
        return rootGroupView;
    }
    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void initView() {
        mActivity=getActivity();
        messageProcessorUtil=new ChatHistoryTblHelper();
        mListView=(ListView)rootGroupView.findViewById(R.id.groupList);

    }
    /**
     * Built without a Looper argument, so it is bound to the thread that constructs the fragment
     * and runs reloads there.
     */
    public  Handler upadateGrouplistHanler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==UPADATE_GROUPLIST){
                initLoadData();
            }
        }

    };

    @Override
    protected void initData() {
        instance=this;
        editGroupNameDialog=new EditGroupNameDialog(mActivity);
        initLoadData();
        LogUtils.info(TAG, "initData chatGroups : " + chatGroups);
        adapter=new ContactGroupsAdapter(mActivity,chatGroups);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 opens the group-name dialog. Group rows are offset by one, so position 3
                // reads chatGroups entry 2.
                if(position==0){
                    editGroupNameDialog.editDialogShow();
                }else{
                    // Member count and ownership are queried from the local store at tap time,
                    // with ownership checked against the signed-in user's id.
                    int memberCount = messageProcessorUtil.queryGroupMember(chatGroups.get(position-1).getChatGroupId()).size();
                    boolean isOwner = messageProcessorUtil.queryUserIsOwner(chatGroups.get(position-1).getChatGroupId(), UserInfoDao.getUserInfoUserId());

                    Intent intent=new Intent(mActivity, ChatActivity.class);
                    Bundle bundle=new Bundle();
                    //=============群聊主窗口使用
                    ChatGroupBean gbean=new ChatGroupBean();
                    gbean.setChatGroupId(chatGroups.get(position - 1).getChatGroupId());
                    gbean.setGroupName(chatGroups.get(position - 1).getGroupName());
                    gbean.setMemberCount(memberCount);
                    gbean.setIsOwner(isOwner);
                    // ChatActivity receives the group under "groupChatItem" and the value 1 under
                    // "sessionIsGroup".
                    bundle.putSerializable("groupChatItem", gbean);
                    bundle.putInt("sessionIsGroup",1);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    /**
     * 本地查询获取群聊列表
     */
    private void initLoadData(){

        // Each load replaces the whole list with a fresh query; a null or empty result leaves it
        // empty.
        if(chatGroups!=null && chatGroups.size()>0){
            chatGroups.clear();
        }
        List<ChatGroupDto> list=messageProcessorUtil.queryGroupList();//本地查询
        if(list!=null && list.size()>0){
            chatGroups.addAll(list);
        }
        // A new adapter over the same list is set on every load, including the load initData runs
        // before building its own adapter.
        adapter=new ContactGroupsAdapter(mActivity,chatGroups);
        mListView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void partPostExecute(boolean isSuccess, String requestType, String jsonData) {

    }

    @Override
    protected void allPostExecute(boolean isSuccess, String requestType, String jsonData) {

    }

    @Override
    protected void processCilck(int vId) {

    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }
}
