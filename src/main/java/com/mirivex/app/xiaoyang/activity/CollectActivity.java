/*
 * Hosts two swipeable pages of saved items, works at index 0 and lyrics at index 1, in a ViewPager
 * under a pair of tab titles whose focus colour and cursor follow the current page. Tab clicks and
 * page swipes both go through changeTitle, so the header and the pager stay in step whichever one
 * the user touches. Login and logout broadcasts make both pages refresh. The bottom bar supplies
 * back and a play button whose icon is re-synced with the global audio state on each resume. The
 * receivers registered in initData are released in onDestroy before the fragment fields are
 * cleared.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.ContactViewPagerAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragmentActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.fragment.CollectLyricFragment;
import com.mirivex.app.xiaoyang.fragment.CollectWorkFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * "我的--收藏"页面
 */
public class CollectActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
    /**
     * Page indices; they must match the order the fragments are added to the adapter list in
     * initViewPager, because changeTitle maps each one to a fixed pager item.
     */
    private final int COLLECT_WORK_PAGE = 0; //收藏作品Fragment值
    private final int COLLECT_LYRIC_PAGE = 1; //收藏歌词Fragment值

    /**
     * Kept as fields so onDestroy can unregister the exact instances registered in initReceiver.
     */
    private LoginReceiver loginReceiver;
    private LogoutReceiver logoutReceiver;

    /**
     * Held so the broadcast receivers can call refresh on the same instances the pager shows.
     */
    private CollectWorkFragment workFragment;
    private CollectLyricFragment lyricFragment;

    private TextView tvWorkTitle, tvLyricTitle, tvWorkCursor, tvLyricCursor;
    private ImageView imgBack, imgPlay;
    private ViewPager vpContent;

    /**
     * Binds the layout and caches the views; initData, initListener and changeTitle all
     * dereference these fields, so this must run before them.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_collect);
        setBaseActivityBottomVisible(true);
        tvWorkTitle = (TextView) findViewById(R.id.tv_work);
        tvLyricTitle = (TextView) findViewById(R.id.tv_lyric);
        tvWorkCursor = (TextView) findViewById(R.id.view_cursor_work);
        tvLyricCursor = (TextView) findViewById(R.id.view_cursor_lyric);
        imgBack = (ImageView) findViewById(R.id.img_base_activity_bottom_back);
        imgPlay = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
        vpContent = (ViewPager) findViewById(R.id.vp_content);
    }

    @Override
    protected void initData() {
        setBaseActivityBottomOnClickListener(this);
        initViewPager();
        initReceiver();
    }

    /**
     * Builds the page list in index order, work page first and lyric page second, and hands it to
     * the pager adapter together with the activity's support fragment manager.
     */
    private void initViewPager() {
        List<Fragment> list = new ArrayList<>();
        workFragment = new CollectWorkFragment();
        lyricFragment = new CollectLyricFragment();
        list.add(workFragment);
        list.add(lyricFragment);

        FragmentManager fm = getSupportFragmentManager();
        ContactViewPagerAdapter adapter = new ContactViewPagerAdapter(fm, list);
        vpContent.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        setBaseActivityBottomOnClickListener(this);
        imgPlay.setOnClickListener(this);
        tvWorkTitle.setOnClickListener(this);
        tvLyricTitle.setOnClickListener(this);
        vpContent.addOnPageChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the play icon with the global playback state each time the activity returns to
        // the foreground, since playback may have changed on another screen.
        GlobleStateAudio.playingProgress(imgPlay, GlobleStateAudio.isPlaying());
    }

    /**
     * Receives the id of the clicked view, since this activity is the click listener for the two
     * titles and the back and play buttons; ids not listed are ignored.
     */
    @Override
    protected void processCilck(int coreViewID) {
        switch (coreViewID) {
            case R.id.tv_work: //收藏作品
                changeTitle(COLLECT_WORK_PAGE);
                break;
            case R.id.tv_lyric: //收藏歌词
                changeTitle(COLLECT_LYRIC_PAGE);
                break;
            case R.id.img_base_activity_bottom_back: //"返回"按钮
                finishSubActivity(true);
                break;
            case R.id.img_base_activity_bottom_play: //播放按钮
                GlobleStateAudio.onClickPlayCycleImage(this, imgPlay, null);
                break;
            default:
                break;
        }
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

    /**
     * Focuses one title, unfocuses the other, shows only the matching cursor and moves the pager.
     * For example, pos 1 greys the work title, hides its cursor and switches to item 1. Any value
     * other than the two page constants leaves everything unchanged.
     */
    private void changeTitle(int pos) {
        switch (pos) {
            case COLLECT_WORK_PAGE:
                tvWorkTitle.setTextColor(getResources().getColor(R.color.title_color_focus));
                tvLyricTitle.setTextColor(getResources().getColor(R.color.title_color_unfocus));
                tvWorkCursor.setVisibility(View.VISIBLE);
                tvLyricCursor.setVisibility(View.GONE);
                vpContent.setCurrentItem(0);
                break;
            case COLLECT_LYRIC_PAGE:
                tvWorkTitle.setTextColor(getResources().getColor(R.color.title_color_unfocus));
                tvLyricTitle.setTextColor(getResources().getColor(R.color.title_color_focus));
                tvWorkCursor.setVisibility(View.GONE);
                tvLyricCursor.setVisibility(View.VISIBLE);
                vpContent.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the header in step when the user swipes, reusing the same path as a title click.
        changeTitle(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * The login and logout actions each get their own receiver, and both do the same refresh, so
     * any change of account reloads both pages.
     */
    private void initReceiver() {
        loginReceiver = new LoginReceiver();
        IntentFilter filter = new IntentFilter("com.mirivex.app.xiaoyang.LOGIN");
        registerReceiver(loginReceiver, filter);
        logoutReceiver = new LogoutReceiver();
        IntentFilter logoutfilter = new IntentFilter("com.mirivex.app.xiaoyang.LOGOUT");
        registerReceiver(logoutReceiver, logoutfilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering comes before the fragment fields are nulled, so no broadcast can reach a
        // receiver that would then dereference null fragments.
        unregisterReceiver(loginReceiver);
        unregisterReceiver(logoutReceiver);
        GlobleStateAudio.onPlayingProgressDestory(imgPlay);
        tvWorkTitle = null;
        tvLyricTitle = null;
        tvWorkCursor = null;
        tvLyricCursor = null;
        imgBack = null;
        imgPlay = null;
        vpContent = null;
        workFragment = null;
        lyricFragment = null;
    }

    /**
     * 注销监听器
     */
    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            workFragment.refresh();
            lyricFragment.refresh();
        }
    }

    /**
     * 登录监听器
     */
    private class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            workFragment.refresh();
            lyricFragment.refresh();
        }
    }
}
