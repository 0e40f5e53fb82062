/*
 * Shows four contact tabs (friends, groups, followed users and fans) as ViewPager pages under a
 * row of titles with a sliding cursor, and fetches the user's friend list once the pager is built.
 * initViewData derives a cursor width from the screen width and the getDPI value. initData then
 * lays the cursor and the four titles on a seven-slot grid centred on the screen, with a title in
 * every other slot. Scrolling moves the cursor along the same grid, while scroll-state changes,
 * page selection and title clicks recolour the titles. Fetched friends are flattened, stored
 * through MyFriendsDao and pushed into the friend fragment.
 */
package com.mirivex.app.xiaoyang.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.ContactViewPagerAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.base.BaseFragmentActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserFriendMyFriendBean;
import com.mirivex.app.xiaoyang.bean.vobean.FriendBean;
import com.mirivex.app.xiaoyang.bean.vobean.FriendNewBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.MyFriendsDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.fragment.ContactAttentionFragment;
import com.mirivex.app.xiaoyang.fragment.ContactFansFragment;
import com.mirivex.app.xiaoyang.fragment.ContactFriendFragment;
import com.mirivex.app.xiaoyang.fragment.ContactGroupsFragment;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录界面
 */
public class ContactActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

    private TextView tvFriends;
    private TextView tvGroups;
    private TextView tvAttention;
    private TextView tvFans;
    private TextView vCursor;

    private ViewPager vpContent;

    private List<BaseFragment> fragments;

    /**
     * Layout metrics filled in by initViewData; blank is the left margin that centres seven cursor
     * widths across the screen.
     */
    private int screenWidth;
    private int blank;
    private int cursorWidth;
    private int cursorHeight;
    private float dpi;

    /**
     * One layout params object is reused by onPageScrolled, which changes only its left margin, so
     * the cursor keeps the width and height set in initData.
     */
    private RelativeLayout.LayoutParams ll;
    private ImageView imgPlay;

    /**
     * Page indices, in the same order the fragments are added to the adapter in initData.
     */
    private final int FRIEND_FRAGMENT = 0;
    private final int GROUP_FRAGMENT = 1;
    private final int LIKE_FRAGMENT = 2;
    private final int FANS_FRAGMENT = 3;

    private ContactFriendFragment friendFragment;
    private ContactGroupsFragment groupsFragment;
    private ContactAttentionFragment attentionFragment;
    private ContactFansFragment fansFragment;
    boolean isLogin = false;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_contact);

        setBaseActivityBottomVisible(true);
        setBaseActivityBottomOnClickListener(this);

        tvFriends = (TextView) findViewById(R.id.tv_friends);
        tvGroups = (TextView) findViewById(R.id.tv_groups);
        tvAttention = (TextView) findViewById(R.id.tv_attention);
        tvFans = (TextView) findViewById(R.id.tv_fans);
        vCursor = (TextView) findViewById(R.id.view_cursor);
        vpContent = (ViewPager) findViewById(R.id.vp_content);

        imgPlay = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobleStateAudio.playingProgress(imgPlay, GlobleStateAudio.isPlaying());
    }

    @Override
    protected void initData() {
        // Metrics must be computed first, because every layout params below is sized from
        // cursorWidth and blank.
        initViewData();
        ll = new RelativeLayout.LayoutParams(cursorWidth, cursorHeight);
        ll.setMargins(blank, 0, 0, 0);
        vCursor.setLayoutParams(ll);

        // Titles sit at blank plus 0, 2, 4 and 6 cursor widths, leaving one empty slot between
        // neighbours. With cursorWidth 132 and blank 78, they start at 78, 342, 606 and 870.
        RelativeLayout.LayoutParams firendeLayoutParams = new RelativeLayout.LayoutParams(cursorWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        firendeLayoutParams.leftMargin = blank;
        tvFriends.setLayoutParams(firendeLayoutParams);

        RelativeLayout.LayoutParams groupLayoutParams = new RelativeLayout.LayoutParams(cursorWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        groupLayoutParams.leftMargin = blank + cursorWidth * 2;
        tvGroups.setLayoutParams(groupLayoutParams);

        RelativeLayout.LayoutParams attentionLayoutParams = new RelativeLayout.LayoutParams(cursorWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        attentionLayoutParams.leftMargin = blank + cursorWidth * 4;
        tvAttention.setLayoutParams(attentionLayoutParams);

        RelativeLayout.LayoutParams fansLayoutParams = new RelativeLayout.LayoutParams(cursorWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        fansLayoutParams.leftMargin = blank + cursorWidth * 6;
        tvFans.setLayoutParams(fansLayoutParams);

        friendFragment = new ContactFriendFragment();
        groupsFragment = new ContactGroupsFragment();
        attentionFragment = new ContactAttentionFragment();
        fansFragment = new ContactFansFragment();

        fragments = new ArrayList<>();
        fragments.add(friendFragment);
        fragments.add(groupsFragment);
        fragments.add(attentionFragment);
        fragments.add(fansFragment);

        FragmentManager manager = getSupportFragmentManager();
        ContactViewPagerAdapter adapter = new ContactViewPagerAdapter(manager, fragments);
        vpContent.setAdapter(adapter);
        vpContent.setCurrentItem(0);
        vpContent.addOnPageChangeListener(this);
        //刷新下界面的数据
        loadNet();

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // Moves the cursor two cursor widths per page, the step between title slots; the + 0.5
        // rounds the fractional part before the int cast. For example, page 1 at offset 0.5 with
        // cursorWidth 132 and blank 78 gives 264 + 132 + 78 = 474, halfway between the second and
        // third titles.
        int tag = i * cursorWidth * 2 + (int) (v * cursorWidth * 2 + 0.5) + blank;
        ll.setMargins(tag, 0, 0, 0);
        vCursor.setLayoutParams(ll);
    }

    /**
     * Only sets the new page's title to the focus colour. The other titles are reset to the
     * unfocus colour when dragging starts in onPageScrollStateChanged, or by initTitlesColor on a
     * title click.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case FRIEND_FRAGMENT:
                tvFriends.setTextColor(this.getResources().getColor(R.color.title_color_focus));
                break;
            case GROUP_FRAGMENT:
                tvGroups.setTextColor(this.getResources().getColor(R.color.title_color_focus));
                break;
            case LIKE_FRAGMENT:
                tvAttention.setTextColor(this.getResources().getColor(R.color.title_color_focus));
                break;
            case FANS_FRAGMENT:
                tvFans.setTextColor(this.getResources().getColor(R.color.title_color_focus));
                break;
        }
    }

    /**
     * Requests the friend list for the session id held by UserInfoDao. The response is used only
     * when the request succeeded, parses to a non-null bean with code 0 and carries a non-null
     * data list; otherwise nothing is saved or shown.
     */
    public void loadNet() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserFriendMyFriend(UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMsg, String response) {
                if (isSuccess) {
                    RspParamsBean rspParamsBean = RspUserDao.rspUserFriendMyFriend(response);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspUserFriendMyFriendBean rspUserFriendMyFriendBean = (RspUserFriendMyFriendBean) rspParamsBean.getData();
                        if (rspUserFriendMyFriendBean != null && rspUserFriendMyFriendBean.getData() != null) {
                            List<FriendNewBean> friendListBean = rspUserFriendMyFriendBean.getData();


                            // Each FriendNewBean holds its own list of FriendBean, and these
                            // groups are concatenated in order into one flat list. An empty
                            // response yields an empty list, which is still passed to setMyFriends
                            // and to the fragment.
                            ArrayList<FriendBean> friendBeanList = new ArrayList<FriendBean>();
                            for (int i = 0; i < friendListBean.size(); i++) {
                                FriendNewBean letterListBean = friendListBean.get(i);
                                friendBeanList.addAll(letterListBean.getData());
                            }
                            //保存到本地

                            MyFriendsDao.setMyFriends(friendBeanList);
                            //刷新下
                            refreshFriendLayout(friendBeanList);
                        }
                    }
                }
            }
        });
    }

    /**
     * 刷新好友界面数据
     */
    private void refreshFriendLayout(ArrayList<FriendBean> friendBeanList) {
        // onDestroy nulls friendFragment, so a response handled after that skips the refresh.
        if (friendFragment != null) {
            friendFragment.refresh(friendBeanList);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // Dragging clears every title to the unfocus colour so that only the page finally chosen
        // ends up highlighted; settling and idle both highlight the pager's current item.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {


            initTitlesColor();

        } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
            switch (vpContent.getCurrentItem()) {
                case FRIEND_FRAGMENT:
                    tvFriends.setTextColor(this.getResources().getColor(R.color.title_color_focus));
                    break;
                case GROUP_FRAGMENT:
                    tvGroups.setTextColor(this.getResources().getColor(R.color.title_color_focus));
                    break;
                case LIKE_FRAGMENT:
                    tvAttention.setTextColor(this.getResources().getColor(R.color.title_color_focus));
                    break;
                case FANS_FRAGMENT:
                    tvFans.setTextColor(this.getResources().getColor(R.color.title_color_focus));
                    break;
            }
        } else {
            switch (vpContent.getCurrentItem()) {
                case FRIEND_FRAGMENT:
                    tvFriends.setTextColor(this.getResources().getColor(R.color.title_color_focus));
                    break;
                case GROUP_FRAGMENT:
                    tvGroups.setTextColor(this.getResources().getColor(R.color.title_color_focus));
                    break;
                case LIKE_FRAGMENT:
                    tvAttention.setTextColor(this.getResources().getColor(R.color.title_color_focus));
                    break;
                case FANS_FRAGMENT:
                    tvFans.setTextColor(this.getResources().getColor(R.color.title_color_focus));
                    break;

            }
        }

    }

    /**
     * Resets all four titles to the unfocus colour; callers then set the single focused title
     * themselves.
     */
    private void initTitlesColor() {
        tvFriends.setTextColor(this.getResources().getColor(R.color.title_color_unfocus));
        tvGroups.setTextColor(this.getResources().getColor(R.color.title_color_unfocus));
        tvAttention.setTextColor(this.getResources().getColor(R.color.title_color_unfocus));
        tvFans.setTextColor(this.getResources().getColor(R.color.title_color_unfocus));
    }

    private void initViewData() {
        // The cursor is 44 and 2 times the getDPI value wide and high, seven cursor widths span
        // the tab row, and blank is half the leftover width. For example, a width of 1080 and a
        // dpi of 3.0 give cursorWidth 132, height 6 and blank (1080 - 924) / 2 = 78.
        screenWidth = ScreenUtils.getScreenWidth(this);
        dpi = ScreenUtils.getDPI(this);
        cursorWidth = (int) (dpi * 44.0);
        cursorHeight = (int) (dpi * 2.0);
        blank = (screenWidth - cursorWidth * 7) / 2;
    }

    @Override
    protected void initListener() {
        tvFriends.setOnClickListener(this);
        tvGroups.setOnClickListener(this);
        tvAttention.setOnClickListener(this);
        tvFans.setOnClickListener(this);
        imgPlay.setOnClickListener(this);
    }

    /**
     * A title click switches the page, clears all colours and then focuses the clicked title, so
     * the header is right even before the scroll callbacks fire; the play button toggles shared
     * playback through GlobleStateAudio.
     */
    @Override
    protected void processCilck(int coreViewID) {
        switch (coreViewID) {
            case R.id.img_base_activity_bottom_play: //播放循环按钮
                GlobleStateAudio.onClickPlayCycleImage(this, imgPlay, null);
                break;
            case R.id.tv_friends:
                vpContent.setCurrentItem(0);
                initTitlesColor();
                tvFriends.setTextColor(this.getResources().getColor(R.color.title_color_focus));
                break;
            case R.id.tv_groups:
                vpContent.setCurrentItem(1);
                initTitlesColor();
                tvGroups.setTextColor(this.getResources().getColor(R.color.title_color_focus));
                break;
            case R.id.tv_attention:
                vpContent.setCurrentItem(2);
                initTitlesColor();
                tvAttention.setTextColor(this.getResources().getColor(R.color.title_color_focus));
                break;
            case R.id.tv_fans:
                vpContent.setCurrentItem(3);
                initTitlesColor();
                tvFans.setTextColor(this.getResources().getColor(R.color.title_color_focus));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands the play icon to GlobleStateAudio's teardown before the view fields are cleared.
        GlobleStateAudio.onPlayingProgressDestory(imgPlay);
        tvFriends = null;
        tvGroups = null;
        tvAttention = null;
        tvFans = null;
        vCursor = null;
        vpContent = null;
        friendFragment = null;
        groupsFragment = null;
        attentionFragment = null;
        fansFragment = null;
        fragments = null;
        imgPlay = null;
        ll = null;
    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isSuccess, String errorMsg, String response) {

    }

    @Override
    protected void partPostExecute(boolean isSuccess, String errorMsg, String response) {

    }
}
