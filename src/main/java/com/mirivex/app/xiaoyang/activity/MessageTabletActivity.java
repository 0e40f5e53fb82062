/*
 * Shows four message pages in a ViewPager under four tab labels; the page to open and the unread
 * counts come from the intent extras. Every page selection goes through selectTab, whether it
 * comes from a swipe, a tab click or the screen opening. selectTab highlights the tab, zeroes that
 * tab's local count, asks the server once to clear that message type, and then redraws every label
 * with the counts that remain. TYPES, TITLES, counts, tabs and fragments are matched by index, so
 * their orders must agree.
 */
package com.mirivex.app.xiaoyang.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.ContactViewPagerAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragmentActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserMessageStartBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqMessageDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.fragment.TabletCollectFragment;
import com.mirivex.app.xiaoyang.fragment.TabletFriendFragment;
import com.mirivex.app.xiaoyang.fragment.TabletMessageFragment;
import com.mirivex.app.xiaoyang.fragment.TabletNoticeFragment;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息提醒：通知、好友请求、评论、赞四栏，打开时进入pageNumber一栏，
 * 每看一栏就清空服务器上该栏的未读数
 */
public class MessageTabletActivity extends BaseFragmentActivity {

    /** 各栏在清空未读数时的类型 */
    private static final String[] TYPES = {"system", "friend", "comment", "like"};
    /**
     * Index-aligned with TYPES, counts and tabs.
     */
    private static final String[] TITLES = {"通知", "好友", "评论", "赞"};

    private ViewPager vpMessage;
    private TextView[] tabs;
    private ImageView iv_paper_play;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Defaults to all zeros, so when no bean is passed no clear request is ever sent.
     */
    private int[] counts = new int[4];

    @Override
    protected void initView() {
        setContentView(R.layout.activity_message_tablet);
        setBaseActivityTitleVisible(true);
        setBaseActivityBottomVisible(true);
        vpMessage = (ViewPager) findViewById(R.id.vp_message_tablet);
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tablet_notice), (TextView) findViewById(R.id.tv_tablet_friend),
                (TextView) findViewById(R.id.tv_tablet_comment), (TextView) findViewById(R.id.tv_tablet_like)};
        iv_paper_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
    }

    @Override
    protected void initData() {
        setBaseActivityTitleText("消息提醒");
        setBaseActivityBottomOnClickListener(this);
        int pageNumber = 0;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pageNumber = extras.getInt("pageNumber");
            RspUserMessageStartBean bean = (RspUserMessageStartBean) extras.getSerializable("rspUserMessageStartBean");
            if (bean != null) {
                // The order system, friend, comment, like matches TYPES and the fragment order
                // below.
                counts = new int[]{bean.getSystemCount(), bean.getFriendCount(), bean.getCommentCount(), bean.getLikeCount()};
            }
        }
        fragments.add(new TabletNoticeFragment());
        fragments.add(new TabletFriendFragment());
        fragments.add(new TabletMessageFragment());
        fragments.add(new TabletCollectFragment());
        vpMessage.setAdapter(new ContactViewPagerAdapter(getSupportFragmentManager(), fragments));
        // The listener is attached before setCurrentItem, so for a page other than 0 it may fire
        // during that call as well as through the explicit selectTab below. The zeroed count stops
        // the second call from sending another clear request.
        vpMessage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // An out-of-range page such as 7 falls back to 0, which keeps later array accesses in
        // selectTab within their bounds.
        if (pageNumber < 0 || pageNumber >= fragments.size()) {
            pageNumber = 0;
        }
        // For page 0 on a new adapter, setCurrentItem does not change the page, so selectTab is
        // also called directly to make sure the first tab is handled.
        vpMessage.setCurrentItem(pageNumber);
        selectTab(pageNumber);
    }

    /**
     * 选中一栏：标题变深色，该栏的未读数清零
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.dark_gray : R.color.dark_gray_30));
        }
        // A clear request is sent at most once per tab for each screen instance. The local count
        // is zeroed even when the user is logged out or the request fails.
        if (counts[position] > 0) {
            counts[position] = 0;
            cleanMessageCount(TYPES[position]);
        }
        for (int i = 0; i < tabs.length; i++) {
            // A tab with remaining unread items shows its count in parentheses; for example, a
            // comment count of 5 appends "(5)" to that title.
            tabs[i].setText(counts[i] > 0 ? TITLES[i] + "(" + counts[i] + ")" : TITLES[i]);
        }
    }

    private void cleanMessageCount(final String type) {
        // With no logged-in user there is no sid, so nothing is sent, although the local count has
        // already been cleared.
        if (!UserInfoDao.isLogin()) {
            return;
        }
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqMessageDao.reqUserMessageClean(UserInfoDao.getUserInfoSid(), type);
            }

            @Override
            public void postExecute(boolean isSuccess, String info, String data) {
            }
        });
    }

    @Override
    protected void initListener() {
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared play button is refreshed on each resume, because playback may have changed on
        // another screen.
        GlobleStateAudio.playingProgress(iv_paper_play, GlobleStateAudio.isPlaying());
    }

    @Override
    protected void processCilck(int clickId) {
        switch (clickId) {
            case R.id.tv_tablet_notice:
                // Tab clicks only move the pager; highlighting and count clearing then happen
                // through the page-change listener.
                vpMessage.setCurrentItem(0);
                break;
            case R.id.tv_tablet_friend:
                vpMessage.setCurrentItem(1);
                break;
            case R.id.tv_tablet_comment:
                vpMessage.setCurrentItem(2);
                break;
            case R.id.tv_tablet_like:
                vpMessage.setCurrentItem(3);
                break;
            case R.id.img_base_activity_bottom_play:
                GlobleStateAudio.onClickPlayCycleImage(this, iv_paper_play, null);
                break;
        }
    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isSuccess, String info, String data) {
    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean isSuccess, String info, String data) {
    }
}
