/*
 * Friend picker screen for sharing. It loads the stored friends into an expandable sticky-header
 * list with a side index of first letters, plus bottom back and audio-play buttons. onCreate
 * builds the nickname array, the section start indices and the section letters once and keeps them
 * in step, so tapping index position p scrolls the main list to mSectionIndices[p]. The inner
 * AnimationExecutor animates item expand and collapse and keeps each view's first measured height
 * in a weak map. onResume and onDestroy keep the shared play indicator in sync.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.ChatShareAdapter;
import com.mirivex.app.xiaoyang.adapter.MyFriendIndexAdapter;
import com.mirivex.app.xiaoyang.bean.vobean.FriendBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.pilotdao.MyFriendsDao;
import com.mirivex.app.xiaoyang.include.index.ExpandableStickyListHeadersAdapter;
import com.mirivex.app.xiaoyang.include.index.ExpandableStickyListHeadersListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.SystemUtils;

import java.util.List;
import java.util.WeakHashMap;

public class ChatShareActivity extends Activity implements View.OnClickListener{
    private ExpandableStickyListHeadersListView mListView;
    private  List<FriendBean> allFriends;
    private String[] mFriends;
    private int[] mSectionIndices;
    private Character[] mSectionLetters;
    private ImageView backImage;
    private ImageView playImage;


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtils.setStatusBar(this.getWindow(), this);//状态栏沉浸
        setContentView(R.layout.chat_list_share_to_myfirends);
        mListView = ((ExpandableStickyListHeadersListView) findViewById(R.id.share_firendlist));
        backImage = (ImageView) findViewById(R.id.share_to_myfriend_activity_bottom_back);
        playImage = (ImageView) findViewById(R.id.share_to_myfriend_activity_bottom_play);
        backImage.setOnClickListener(this);
        playImage.setOnClickListener(this);

        allFriends = MyFriendsDao.getMyFriends();//获取所有历史好友
        // A null or empty friend list gives zero-length arrays, so the index list shows nothing
        // and its click handler is never reached. The adapter still gets the original list, which
        // may be null.
        if (allFriends == null || allFriends.size() == 0) {
            mFriends = new String[0];
            mSectionIndices = new int[0];
            mSectionLetters = new Character[0];
        }else {
            mFriends = new String[allFriends.size()];
            for (int i = 0; i < allFriends.size(); i++) {
                mFriends[i] = allFriends.get(i).getNickName();
            }
            // mFriends keeps allFriends' order, so these indices are positions in the same list
            // the adapter is given.
            mSectionIndices = PilotUtils.getSectionIndices(mFriends);//计算各首字母分组的起始下标
            mSectionLetters = PilotUtils.getSectionLetters(mSectionIndices, mFriends);//数组中的首字母
        }

        mListView.setAdapter(new ChatShareAdapter(this,allFriends));
        mListView.setDrawingListUnderStickyHeader(false);
        mListView.setScrollbarFadingEnabled(true);
        mListView.setAnimExecutor(new AnimationExecutor());
        ListView mIndexListView = (ListView) findViewById(R.id.share_indexListview);
        mIndexListView.setAdapter(new MyFriendIndexAdapter(this, mSectionLetters));
        mIndexListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                // Index position p maps to the start of section p because mSectionLetters was
                // built from mSectionIndices in the same order.
                mListView.setSelection(mSectionIndices[position]);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns to the foreground, the play icon's animation is refreshed
        // from the global playing state.
        GlobleStateAudio.playingProgress(playImage, GlobleStateAudio.isPlaying());//播放动画刷新
    }

    /**
     * These getters expose the arrays built in onCreate; after onDestroy they return null.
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
    public void onClick( View v) {
        switch (v.getId()) {
            case R.id.share_to_myfriend_activity_bottom_back:
                finish();
                break;
            case R.id.share_to_myfriend_activity_bottom_play:
                GlobleStateAudio.onClickPlayCycleImage(ChatShareActivity.this, playImage, null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the play indicator set up through playingProgress and tells the list's adapter
        // to release its resources before the references are dropped.
        GlobleStateAudio.onPlayingProgressDestory(playImage);
        allFriends = null;
        mFriends = null;
        mSectionIndices = null;
        mSectionLetters = null;
        backImage = null;
        playImage = null;
        if (mListView != null) {
            if (mListView.getAdapter() != null) {
                mListView.getAdapter().onDestory();
            }
            mListView = null;
        }
        mOriginalViewHeightPool = null;
    }

    //=================================
//===========动画的注入==============
//=================================
    WeakHashMap<View, Integer> mOriginalViewHeightPool = new WeakHashMap<View, Integer>();
    /**
     * Animates a list item's height between 0 and its cached height over 200 ms, then sets its
     * final visibility.
     */
    class AnimationExecutor implements ExpandableStickyListHeadersListView.IAnimationExecutor {
        @Override
        public void executeAnim(final View target, final int animType) {
            // Requests that would change nothing are skipped: expanding a visible view or
            // collapsing a hidden one.
            if (ExpandableStickyListHeadersListView.ANIMATION_EXPAND == animType && target.getVisibility() == View.VISIBLE) {
                return;
            }
            if (ExpandableStickyListHeadersListView.ANIMATION_COLLAPSE == animType && target.getVisibility() != View.VISIBLE) {
                return;
            }

            //record the height of each view because when the user clicks too fast, the collapse-animate-view's height may be modified as 0
            if (mOriginalViewHeightPool.get(target) == null) {
                mOriginalViewHeightPool.put(target, target.getHeight());
            }
            final int viewHeight = mOriginalViewHeightPool.get(target);

            //animate
            float animStartY = animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND ? 0f : viewHeight;
            float animEndY = animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND ? viewHeight : 0f;
            final ViewGroup.LayoutParams lp = target.getLayoutParams();
            ValueAnimator animator = ValueAnimator.ofFloat(animStartY, animEndY);
            animator.setDuration(200);
            // The view is made visible before the animation starts, so both directions are drawn
            // while the height changes.
            target.setVisibility(View.VISIBLE);

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Collapse ends as GONE with the layout height restored to the cached value,
                    // so the view's layout is back at full height for its next expand.
                    if (animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND) {
                        target.setVisibility(View.VISIBLE);
                    } else {
                        target.setVisibility(View.GONE);
                    }
                    target.getLayoutParams().height = viewHeight;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // intValue truncates each animated float, e.g. 59.7 becomes 59, and
                    // requestLayout makes the list remeasure at the new height.
                    lp.height = ((Float) animation.getAnimatedValue()).intValue();
                    target.setLayoutParams(lp);
                    target.requestLayout();
                }
            });
            animator.start();
        }
    }
}
