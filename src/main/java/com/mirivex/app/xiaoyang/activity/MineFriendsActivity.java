/*
 * Lets the user tick friends in a sorted, letter-indexed list, along with a checkbox for naming
 * themselves as an author. Friends passed in the "friends" extra start out checked, and the "self"
 * extra sets the checkbox. Checked state is kept as a list of user ids, which the public add,
 * remove and get methods expose. finish() returns the checked friends and the checkbox state to
 * the caller.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.MyFriendAdapter;
import com.mirivex.app.xiaoyang.adapter.MyFriendIndexAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.vobean.FriendBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.pilotdao.MyFriendsDao;
import com.mirivex.app.xiaoyang.include.index.AnimationExecutor;
import com.mirivex.app.xiaoyang.include.index.ExpandableStickyListHeadersListView;
import com.mirivex.app.xiaoyang.utils.PilotUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择作品的词、曲、唱等作者：自己和多选好友，离开时把选择结果返回
 */
public class MineFriendsActivity extends BaseActivity {

    private ExpandableStickyListHeadersListView mListView;
    private CheckBox cbSelf;//作者是自己
    private ImageView imgPlay;
    private List<FriendBean> allFriends = new ArrayList<>();
    /**
     * These empty defaults let the adapters and the index list work when there are no friends.
     */
    private String[] mFriends = new String[0];
    private int[] mSectionIndices = new int[0];
    private Character[] mSectionLetters = new Character[0];
    /** 已勾选的好友id */
    private List<String> checkedUserIds = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_friends);
        setBaseActivityTitleVisible(true);
        setBaseActivityBottomVisible(true);
        mListView = (ExpandableStickyListHeadersListView) findViewById(R.id.list_my_friend);
        cbSelf = (CheckBox) findViewById(R.id.cb_mine_self);
        imgPlay = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
    }

    @Override
    protected void initData() {
        setBaseActivityTitleText("选择好友");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The cast is unchecked.
            ArrayList<FriendBean> friends = (ArrayList<FriendBean>) extras.getSerializable("friends");
            if (friends != null) {
                for (FriendBean friend : friends) {
                    // Any id can be pre-checked here, but only ids that are also in the stored
                    // friend list reach the result, because finish walks allFriends.
                    addCheckedUserId(friend.getUserId());
                }
            }
            cbSelf.setChecked(extras.getBoolean("self"));
        }
        List<FriendBean> friends = MyFriendsDao.getMyFriends();
        if (friends != null && friends.size() > 0) {
            // mFriends, mSectionIndices and the row positions all refer to this sorted order, so
            // they must be rebuilt together if it changes.
            allFriends = PilotUtils.sortFriends(friends);
            mFriends = new String[allFriends.size()];
            for (int i = 0; i < allFriends.size(); i++) {
                mFriends[i] = allFriends.get(i).getNickName();
            }
            mSectionIndices = PilotUtils.getSectionIndices(mFriends);
            mSectionLetters = PilotUtils.getSectionLetters(mSectionIndices, mFriends);
        }
        mListView.setAdapter(new MyFriendAdapter(this, allFriends));
        mListView.setDrawingListUnderStickyHeader(false);
        mListView.setAnimExecutor(new AnimationExecutor());
        ListView indexListView = (ListView) findViewById(R.id.indexListview);
        indexListView.setAdapter(new MyFriendIndexAdapter(this, mSectionLetters));
        indexListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped index entry selects its section start position, so the section arrays
                // must have been built from the same list the adapter shows.
                mListView.setSelection(mSectionIndices[position]);
            }
        });
    }

    @Override
    protected void initListener() {
        setBaseActivityBottomOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobleStateAudio.playingProgress(imgPlay, GlobleStateAudio.isPlaying());
    }

    @Override
    protected void processCilck(int id) {
        if (id == R.id.img_base_activity_bottom_play) {
            GlobleStateAudio.onClickPlayCycleImage(this, imgPlay, null);
        }
    }

    /**
     * 离开界面时返回勾选的好友和自己是否为作者
     */
    @Override
    public void finish() {
        // The result follows the sorted list order, not the order in which friends were ticked.
        // Every exit through finish, including back, reports RESULT_OK.
        ArrayList<FriendBean> checked = new ArrayList<>();
        for (FriendBean friend : allFriends) {
            if (checkedUserIds.contains(friend.getUserId())) {
                checked.add(friend);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("checked_friends", checked);
        bundle.putBoolean("self", cbSelf.isChecked());
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        super.finish();
    }

    public String[] getMyFriends() {
        return mFriends;
    }

    public int[] getSectionIndices() {
        return mSectionIndices;
    }

    public Character[] getSectionLetters() {
        return mSectionLetters;
    }

    public List<String> getCheckedUserId() {
        return checkedUserIds;
    }

    public void addCheckedUserId(String userId) {
        // The duplicate check is what makes a single remove() call enough to uncheck a friend.
        if (!checkedUserIds.contains(userId)) {
            checkedUserIds.add(userId);
        }
    }

    public void removeCheckedUserId(String userId) {
        checkedUserIds.remove(userId);
    }
}
