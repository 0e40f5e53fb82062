/*
 * Shows a two-page live list, with the hot fragment at page 0 and the new fragment at page 1 in a
 * ViewPager. Above it are two title texts and a square cursor, all sized from one fifth of the
 * screen width. initData must add the fragments before measuring, and measure before layout,
 * because layoutFragments and measureCursor read the sizes that measureFragments computes.
 * onPageScrolled moves the cursor with the swipe, and the scroll-state callbacks recolor the
 * titles. The screen also passes a granted record-audio permission on to the hot fragment and
 * keeps the bottom play icon in step with GlobleStateAudio.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.ContactViewPagerAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.base.BaseFragmentActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.fragment.LiveHotVideoFragment;
import com.mirivex.app.xiaoyang.fragment.LiveNewVideoFragment;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小直播：直播列表
 *
 */

public class LiveVideoListActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener{

    /**
     * Page indexes match the order in which addFragments adds the fragments.
     */
    private final int PAGE_HOT = 0;
    private final int PAGE_NEW = 1;

    /*头部控制*/
    private TextView tvHot, tvNew;
    /*cursor颜色及位置*/
    private TextView tvCursor;
    /**
     * Kept as a field so that onPageScrolled updates the same params object measureCursor created.
     */
    private RelativeLayout.LayoutParams ll;
    /*viewpager*/
    private ViewPager vpContent;
    /*fragments*/
    private List<BaseFragment> fragments;

    private LiveHotVideoFragment liveHotVideoFragment;
    private LiveNewVideoFragment liveNewVideoFragment;

    /*测量长度，宽度，高度，间距*/
    private int cursorWidth;
    /**
     * All three are set equal to cursorWidth in measureFragments.
     */
    private int dividerWidth;
    private int cursorHeight;
    private int blank;

    private ImageView iv_play;

    /**
     * Compared against requestCode in onRequestPermissionsResult.
     */
    private final int REQUEST_PERMISSION_RECORD_AUDIO_GAME = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        /*请求录音权限的回调*/
        switch (requestCode) {
            case REQUEST_PERMISSION_RECORD_AUDIO_GAME:
                // Android delivers empty result arrays when the permission request is interrupted,
                // so nothing is changed in that case.
                if (grantResults.length == 0) break;
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意
                    if (liveHotVideoFragment != null && liveHotVideoFragment.getRecordPermission()!=null){
                        // In this branch the argument is always true; it is skipped if the
                        // fragment or its permission object is null.
                        liveHotVideoFragment.getRecordPermission().setGranted(grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    }
                }else {// 拒绝
                    ToastUtils.showMToast(this, "您拒绝了小样的获取手机录音权限，请到系统设置中打开");
                }
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_livevideolist);
        setBaseActivityBottomVisible(true);

        tvHot = (TextView)findViewById(R.id.tv_hot);
        tvNew = (TextView)findViewById(R.id.tv_new);
        vpContent = (ViewPager)findViewById(R.id.vp_content_live_bill);
        tvCursor = (TextView)findViewById(R.id.view_cursor);

        iv_play = (ImageView)findViewById(R.id.img_base_activity_bottom_play);
    }

    @Override
    protected void initData() {
        addFragments();
        measureFragments();
        layoutFragments();
        measureCursor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brings the play icon back in step with the global playback state each time the screen
        // returns.
        GlobleStateAudio.playingProgress(iv_play, GlobleStateAudio.isPlaying());
    }

    private void addFragments() {
        fragments = new ArrayList<>();
        liveHotVideoFragment = new LiveHotVideoFragment();
        liveNewVideoFragment = new LiveNewVideoFragment();
        fragments.add(liveHotVideoFragment);
        fragments.add(liveNewVideoFragment);


        FragmentManager fm = getSupportFragmentManager();

        ContactViewPagerAdapter adapter = new ContactViewPagerAdapter(fm, fragments);
        vpContent.setAdapter(adapter);

        // Opens on the hot page.
        vpContent.setCurrentItem(PAGE_HOT);
    }

    private void measureFragments() {

        // For a screen 1080 wide, each of the four values is 216: the title width, the margin and
        // the cursor's width and height.
        cursorWidth = (int) ((ScreenUtils.getScreenWidth(this)/5) + 0.5);
        dividerWidth = cursorWidth;
        cursorHeight = cursorWidth;
        blank = cursorWidth;

    }

    private void layoutFragments() {
        // Each title gets a leftMargin of blank, so with width 216 the hot title starts at 216 and
        // the new title starts at 216 + 216 + 216 = 648. These are the same positions
        // onPageScrolled gives the cursor for pages 0 and 1.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(cursorWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.leftMargin=blank;
        tvHot.setLayoutParams(ll);


        LinearLayout.LayoutParams lll = new LinearLayout.LayoutParams(cursorWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        lll.leftMargin=blank;
        tvNew.setLayoutParams(lll);
    }

    private void measureCursor() {
        // The cursor is a cursorWidth square that starts under the hot title at the left offset
        // blank.
        ll = new RelativeLayout.LayoutParams(cursorWidth, cursorHeight);
        ll.setMargins(blank, 0, 0, 0);
        tvCursor.setLayoutParams(ll);
    }


    @Override
    protected void initListener() {
        setBaseActivityBottomOnClickListener(this);
        tvHot.setOnClickListener(this);
        tvNew.setOnClickListener(this);

        // Registers this activity so that the three page-change callbacks below drive the cursor
        // and the title colors.
        vpContent.addOnPageChangeListener(this);
    }


    /**
     * This screen supplies no request parameters and ignores the post-execute callbacks.
     */
    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean ifSuc, String msg, String data) {

    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean ifSuc, String msg, String data) {

    }

    /**
     * A title tap dims the other title. If that page is already showing, its fragment scrolls to
     * the top; otherwise the pager switches to it.
     */
    @Override
    protected void processCilck(int id) {

        switch (id){

            case R.id.img_base_activity_bottom_play:
                GlobleStateAudio.onClickPlayCycleImage(this, iv_play, null);
                break;
            case R.id.tv_hot:
                initTitlesColorRecharge();
                if (vpContent.getCurrentItem() != PAGE_HOT) {
                    vpContent.setCurrentItem(PAGE_HOT);
                }else {
                    liveHotVideoFragment.setTop();
                }
                break;

            case R.id.tv_new:
                initTitlesColorConsume();
                if (vpContent.getCurrentItem() != PAGE_NEW) {
                    vpContent.setCurrentItem(PAGE_NEW);
                }else {
                    liveNewVideoFragment.setTop();
                }
                break;

        }
    }


    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // The cursor's left margin is (position + offset) × (dividerWidth + cursorWidth) + blank,
        // rounded. With 216 for each value, position 0 and offset 0.5 give 0.5 × 432 + 216 + 0.5 =
        // 432.5, which becomes 432, halfway between the two titles.
        int changeValue = (int) ((position*(dividerWidth+cursorWidth) + offset * (dividerWidth+cursorWidth)) + blank + 0.5);
        ll.setMargins(changeValue, 0, 0, 0);
        tvCursor.setLayoutParams(ll);
    }

    @Override
    public void onPageSelected(int position) {
        // Highlights the new page's title. Selecting hot calls the hot fragment's onResume
        // directly, and selecting new calls stopScroll on the hot fragment.
        switch (position){
            case PAGE_HOT:
                tvHot.setTextColor(getResources().getColor(R.color.title_color_focus));
                    liveHotVideoFragment.onResume();
                break;
            case PAGE_NEW:
                tvNew.setTextColor(getResources().getColor(R.color.title_color_focus));
                liveHotVideoFragment.stopScroll();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging dims both titles; settling and idle highlight the title of the current item.
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                initTitlesColor();
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                setTitlesColor();
                break;
            default:
                setTitlesColor();
                break;
        }
    }

    private void initTitlesColor() {
        tvHot.setTextColor(getResources().getColor(R.color.title_color_unfocus));
        tvNew.setTextColor(getResources().getColor(R.color.title_color_unfocus));
    }

    private void initTitlesColorRecharge() {
        tvNew.setTextColor(getResources().getColor(R.color.title_color_unfocus));
    }

    private void initTitlesColorConsume() {
        tvHot.setTextColor(getResources().getColor(R.color.title_color_unfocus));
    }


    /**
     * Only sets the focus color on the current title; the other title keeps its color, which is
     * normally dimmed by the earlier drag or tap.
     */
    private void setTitlesColor() {
        switch (vpContent.getCurrentItem()) {
            case PAGE_HOT:
                tvHot.setTextColor(getResources().getColor(R.color.title_color_focus));
                break;
            case PAGE_NEW:
                tvNew.setTextColor(getResources().getColor(R.color.title_color_focus));
                break;
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit uses these enter and leave animations.
        overridePendingTransition(R.anim.entry_from_left, R.anim.leave_from_right);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called with the same play icon that onResume registered.
        GlobleStateAudio.onPlayingProgressDestory(iv_play);

    }
}
