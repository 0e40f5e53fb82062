/*
 * Shows the user's friends in a sticky-header list with a letter index beside it, reading them
 * from MyFriendsDao. initView builds the list, a header with add-friend and find-friend rows, and
 * three arrays derived from the friends' nicknames: names, section start positions and section
 * letters. refresh and onStart rebuild those arrays and the adapters from the DAO, while onResume
 * asks the host ContactActivity to load from the network. Tapping an index letter scrolls the list
 * to that letter's first friend, and tapping a header row opens the add or find activity. After
 * onDestory drops every reference, onStart does nothing.
 */
package com.mirivex.app.xiaoyang.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.ContactActivity;
import com.mirivex.app.xiaoyang.activity.ContactAddNewFriendActivity;
import com.mirivex.app.xiaoyang.activity.ContactFindNewFriendActivity;
import com.mirivex.app.xiaoyang.adapter.MyFriendIndexAdapter;
import com.mirivex.app.xiaoyang.adapter.MyFriendNewAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.bean.vobean.FriendBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.dao.pilotdao.MyFriendsDao;
import com.mirivex.app.xiaoyang.include.index.AnimationExecutor;
import com.mirivex.app.xiaoyang.include.index.ExpandableStickyListHeadersListView;
import com.mirivex.app.xiaoyang.utils.PilotUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactFriendFragment extends BaseFragment {

    /**
     * The list the friend adapter is built over: set from the DAO in initView, replaced by
     * refresh's argument, refilled in place by onStart, and null after onDestory.
     */
    private List<FriendBean> allFriends;

    private MyFriendNewAdapter myFriendNewAdapter;
    private ExpandableStickyListHeadersListView mListView;
    private ListView indexListView;

    /**
     * Entry i is the nickname of friend i in allFriends; mSectionIndices and mSectionLetters are
     * computed from it and line up entry for entry, one per letter shown in the index list.
     */
    private String[] mFriends;
    private int[] mSectionIndices;
    private Character[] mSectionLetters;

    private View headView;
    private RelativeLayout rlAddFriend;
    private RelativeLayout rlFindFriend;

    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_contact_friends,null);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        mListView= (ExpandableStickyListHeadersListView) rootView.findViewById(R.id.list);
        mListView.setAnimExecutor(new AnimationExecutor());

        // The header is added before setAdapter, and its two rows get their click listener in
        // initListener.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.index_list_header, null);
        rlAddFriend= (RelativeLayout) headView.findViewById(R.id.rl_add_friend);
        rlFindFriend= (RelativeLayout) headView.findViewById(R.id.rl_find_friend);
        mListView.addHeaderView(headView);

        // A null or empty DAO result takes the else branch, so the index list and its click
        // handler work over zero letters instead of null arrays.
        allFriends = MyFriendsDao.getMyFriends();

        if(allFriends != null && allFriends.size() != 0){
            mFriends=new String[allFriends.size()];

            for (int i=0;i<allFriends.size();i++){
                mFriends[i] = allFriends.get(i).getNickName();
            }
            mSectionIndices = PilotUtils.getSectionIndices(mFriends);
            mSectionLetters = PilotUtils.getSectionLetters(mSectionIndices,mFriends);
        }else{
            mFriends = new String[]{};
            mSectionIndices = new int[]{};
            mSectionLetters = new Character[]{};
        }

        // allFriends is passed as it came from the DAO, so the adapter receives null when no
        // friend was ever saved.
        myFriendNewAdapter=new MyFriendNewAdapter(this,allFriends);
        mListView.setAdapter(myFriendNewAdapter);
        mListView.setDrawingListUnderStickyHeader(false);
        mListView.setScrollbarFadingEnabled(true);
        mListView.setAnimExecutor(new AnimationExecutor());

        //index
        indexListView = (ListView) rootView.findViewById(R.id.indexListview);
        // This adapter keeps the letter array passed here; refresh and onStart set a new one over
        // the letters they rebuild. The click listener reads mSectionIndices at tap time, so it
        // sees whatever array refresh or onStart last assigned.
        indexListView.setAdapter(new MyFriendIndexAdapter(activity, mSectionLetters));
        indexListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // Section indices count only friend rows, so the header rows are added: with one
                // header and a letter whose first friend is at index 5, the list selects row 6.
                mListView.setSelection(mSectionIndices[position] + mListView.getHeaderViewsCount());
            }
        });
    }

    /**
     * Each rebuild assigns new arrays rather than changing the old ones, so a caller that keeps a
     * returned array still sees the values from before the rebuild; all three getters return null
     * after onDestory.
     */
    public String[] getMyFriends() {
        return mFriends;
    }

    public int[] getSectionIndices() {
        return mSectionIndices;
    }

    public Character[] getSectionLetters() {
        return mSectionLetters;
    }

    @Override
    public void onResume() {
        // The cast requires the host activity to be ContactActivity; any other host throws
        // ClassCastException on every resume.
        super.onResume();
        ((ContactActivity)activity).loadNet();
    }

    /**
     * The argument replaces the field, and that list is then cleared and refilled from the DAO, so
     * the caller's list is changed. An empty argument is refilled the same way, so the list shows
     * no friends; a null argument skips the reload but still replaces the field.
     */
    public void refresh(ArrayList<FriendBean> allFriends) {
        this.allFriends = allFriends;
        if(this.allFriends != null){
            // Clear before addAll so the DAO result replaces the old entries instead of being
            // appended. The DAO gives null while no friend was ever saved; the list stays empty.
            this.allFriends.clear();
            List<FriendBean> saved = MyFriendsDao.getMyFriends();
            if (saved != null) {
                this.allFriends.addAll(saved);
            }
            // Only reached with a non-null list, so the branch depends on size alone: an empty DAO
            // result gives three empty arrays and an index with no letters.
            if(allFriends != null && this.allFriends.size() != 0){
                mFriends=new String[this.allFriends.size()];

                for (int i=0;i<this.allFriends.size();i++){
                    mFriends[i] = this.allFriends.get(i).getNickName();
                }
                mSectionIndices = PilotUtils.getSectionIndices(mFriends);
                mSectionLetters = PilotUtils.getSectionLetters(mSectionIndices,mFriends);
            }else{
                mFriends = new String[]{};
                mSectionIndices = new int[]{};
                mSectionLetters = new Character[]{};
            }
            // The field now holds the argument's list, so the adapter is built again over it and
            // attached once the list view exists.
            myFriendNewAdapter=new MyFriendNewAdapter(this,this.allFriends);
            // Before initView or after onDestory the list views are null, and the new adapter is
            // only kept in the field.
            if(mListView!=null) {
                mListView.setAdapter(myFriendNewAdapter);
                indexListView.setAdapter(new MyFriendIndexAdapter(activity, mSectionLetters));
            }

        }
    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isSuccess, String requestType, String jsonData) {

    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean isSuccess, String requestType, String jsonData) {

    }

    @Override
    protected void initListener() {
        // Both header rows share this fragment as their listener; their ids are the two cases
        // handled in processCilck.
        rlAddFriend.setOnClickListener(this);
        rlFindFriend.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        // Skipped when no list exists, including after onDestory nulls it. Otherwise the list is
        // refilled in place before super.onStart; it stays empty while the DAO gives null (no
        // friend ever saved).
        if(allFriends != null) {
            allFriends.clear();
            List<FriendBean> saved = MyFriendsDao.getMyFriends();
            if (saved != null) {
                allFriends.addAll(saved);
            }
            if(allFriends != null && allFriends.size() != 0){
                mFriends=new String[allFriends.size()];

                for (int i=0;i<allFriends.size();i++){
                    mFriends[i] = allFriends.get(i).getNickName();
                }
                mSectionIndices = PilotUtils.getSectionIndices(mFriends);
                mSectionLetters = PilotUtils.getSectionLetters(mSectionIndices,mFriends);
            }else{
                mFriends = new String[]{};
                mSectionIndices = new int[]{};
                mSectionLetters = new Character[]{};
            }

            // An existing adapter was built over this same list object, which was just refilled,
            // so it is only notified; a new adapter is made only when none exists yet.
            if (myFriendNewAdapter == null) {
                myFriendNewAdapter=new MyFriendNewAdapter(this,this.allFriends);
                if(mListView!=null) {
                    mListView.setAdapter(myFriendNewAdapter);
                }
            } else {
                myFriendNewAdapter.notifyDataSetChanged();
            }
            // The letter array is a new object after every rebuild, so the index adapter is always
            // recreated instead of notified.
            if (indexListView != null) {
                indexListView.setAdapter(new MyFriendIndexAdapter(activity, mSectionLetters));
            }
        }
        super.onStart();
    }

    @Override
    protected void processCilck(int vId) {
        Intent intent=null;
        // Both rows open their activity with the same slide-from-right transition; any other id
        // matches no case and does nothing.
        switch (vId) {
            case R.id.rl_add_friend:
                intent = new Intent(activity, ContactAddNewFriendActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.entry_from_right,R.anim.leave_from_left);
                break;
            case R.id.rl_find_friend:
                intent = new Intent(activity, ContactFindNewFriendActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.entry_from_right,R.anim.leave_from_left);
                break;
        }
    }

    /**
     * Not a Fragment lifecycle override, so it runs only when called directly. The friend
     * adapter's own onDestory runs before the reference to it is dropped.
     */
    public void onDestory() {
        headView = null;
        rlAddFriend = null;
        rlFindFriend = null;
        allFriends = null;
        mFriends = null;
        mSectionIndices = null;
        mSectionLetters = null;
        if(myFriendNewAdapter != null)
        {
            myFriendNewAdapter.onDestory();
            myFriendNewAdapter = null;
        }
        mListView = null;
        indexListView = null;
    }
}
