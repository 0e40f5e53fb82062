/*
 * Shows gift notices as up to three stacked rows (four for a moment while the oldest leaves) that
 * slide in from the left, merge repeat gifts into an "xN" counter, and fade out after a quiet
 * spell. add inflates a row view per Danmu, tags it and queues it in mViews. startPlay starts a
 * loop on a background thread that polls one view per DEFAULT_QUERY_DURATION and posts it to
 * showDanmu on the UI thread. showDanmu pauses that loop through fullFlag and removeMessages(0)
 * while its animations run, and messages on handler resume it, restart a 5 second idle timer, and
 * clear every row when that timer fires. add(Danmu, DanmuView) must run before the first row is
 * shown, because rows are added to and removed from the danmuView it stores.
 */
package com.mirivex.app.xiaoyang.qiniu.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Danmu View.
 *
 */
public class DanmuView extends FrameLayout {
    /**
     * Message codes for handler. ANIMATION, ANIMATION1 and ANIMATION2 report the end of a four-,
     * two- and three-row shift. REWAEDANI1 is the idle timeout that clears the rows, and
     * REWAEDANIFINISH reports that one row has finished leaving.
     */
    private static final int ANIMATION = 40;
    private static final int ANIMATION1 = 43;
    private static final int ANIMATION2 = 42;
    private static final int REWAEDANIFINISH=44;
    private static final int REWAEDANI1 = 41;
    private final String TAG = DanmuView.class.getSimpleName();
    private final long DEFAULT_ANIM_DURATION = 6 * 1000;
    /**
     * 记录查询间隔
     */
    private int DEFAULT_QUERY_DURATION = 150;
    /**
     * 存放转换的addview
     */
    private LinkedList<View> mViews = new LinkedList<>();
    /**
     * after add the danmu to the queue,sent to ui for working
     */
    private Handler mUIHandler = new Handler();
    /**
     * State of the oldest row, view1. The count starts at 1 to match the "x1" text set when the
     * row is inflated, and showDanmu raises it each time the same user sends the same gift again.
     */
    private int mDanmuViewCount1 = 1;
    private int mLastUserId1 = 0;
    private int mProductId1 = 0;
    private boolean mAnimFlag1 = false;

    /**
     * State of the second row, view2. It is shifted into the row-1 fields when a four-row shift
     * drops the oldest row.
     */
    private int mDanmuViewCount2 = 1;
    private int mLastUserId2 = 0;
    private int mProductId2 = 0;
    private boolean mAnimFlag2 = false;

    /**
     * State of the third row, view3. It is reset to a fresh row when view4 moves into this slot.
     */
    private int mDanmuViewCount3 = 1;
    private int mLastUserId3 = 0;
    private int mProductId3 = 0;
    /**
     * Gates the count-text pop in showDanmu. It starts true and no shown code changes it, so every
     * combo plays setRewardAnimator(View), and that animation's end is what restarts polling.
     */
    private boolean flag = true;

    private boolean mAnimFlag3 = false;
    private boolean danmuFlag = false;
    /**
     * Number of rows currently on screen, from 0 to 3; it selects the branch in showDanmu. It is
     * set back to 0 when any row finishes its timeout exit.
     */
    private int firstSign = 0;
    /**
     * Row slots. view1 is the oldest and sits highest, because older rows are moved up by
     * translationY while a new row enters at the base position. view4 holds the incoming row only
     * during a four-row shift.
     */
    private View view1 = null;
    private View view2 = null;
    private View view3 = null;
    private View view4 = null;

    //线程通信
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ANIMATION:
                    // The four callbacks of a four-row shift each send ANIMATION, so only the last
                    // one, which finds all four flags set, does the work. The earlier ones fall
                    // through.
                    if (view1Flag && view2Flag && view3Flag && view4Flag) {
                        view1Flag = false;
                        view2Flag = false;
                        view3Flag = false;
                        view4Flag = false;
                        // The oldest row has already faded out, so it is detached here. Each slot
                        // then takes the view and counters of the slot below, so view1..view3 stay
                        // ordered oldest to newest.
                        danmuView.removeView(view1);
                        view1 = view2;
                        mDanmuViewCount1 = mDanmuViewCount2;
                        mLastUserId1 = mLastUserId2;
                        mProductId1 = mLastUserId2;

                        view2 = view3;
                        mDanmuViewCount2 = mDanmuViewCount3;
                        mLastUserId2 = mLastUserId3;
                        mProductId2 = mLastUserId3;

                        view3 = view4;
                        // The former view4 becomes the third row as a new arrival, so its counter
                        // and ids start fresh.
                        mDanmuViewCount3 = 1;
                        mLastUserId3 = 0;
                        mProductId3 = 0;
                        // Arms the idle timeout. showDanmu removes any pending REWAEDANI1 when the
                        // next row arrives, so the rows clear only 5 seconds after the last
                        // activity.
                        handler.sendEmptyMessageDelayed(REWAEDANI1, 5000);

                        // Reopens intake: clearing fullFlag lets the query loop keep rescheduling
                        // itself, and the delayed message starts it again.
                        fullFlag = false;
                        mQueryHandler.sendEmptyMessageDelayed(0, DEFAULT_QUERY_DURATION);

                    }
                    break;

                case ANIMATION1:
                    // Both the moving row and the new row send ANIMATION1 on finishing, so the
                    // first message sees one flag and does nothing.
                    if (view1Flag && view2Flag) {
                        view1Flag = false;
                        view2Flag = false;
                        handler.sendEmptyMessageDelayed(REWAEDANI1, 5000);

                        fullFlag = false;
                        mQueryHandler.sendEmptyMessageDelayed(0, DEFAULT_QUERY_DURATION);
                    }
                    break;

                case ANIMATION2:
                    // Same join as ANIMATION1, but it waits for the three animations of a
                    // three-row shift.
                    if (view1Flag && view2Flag && view3Flag) {
                        view1Flag = false;
                        view2Flag = false;
                        view3Flag = false;
                        handler.sendEmptyMessageDelayed(REWAEDANI1, 5000);

                        fullFlag = false;
                        mQueryHandler.sendEmptyMessageDelayed(0, DEFAULT_QUERY_DURATION);
                    }
                    break;


                case REWAEDANI1:
                    // Closes intake before the rows leave, so no new row is added to slots that
                    // are about to be cleared.
                    fullFlag = true;
                    mQueryHandler.removeMessages(0);
                    if (view1 != null) {
                        PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
                        // Each remaining row fades to transparent while sliding left by
                        // dip2px(333) over 500 ms, the reverse of its entry.
                        PropertyValuesHolder holder4 = PropertyValuesHolder.ofFloat("translationX", 0f, -ScreenUtils.dip2px(mContext, 333));
                        ObjectAnimator animator3 = ObjectAnimator.ofPropertyValuesHolder(view1, holder3, holder4);
                        animator3.addListener(new Animator.AnimatorListener() {

                            @Override
                            public void onAnimationStart(Animator arg0) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator arg0) {
                            }

                            @Override
                            public void onAnimationEnd(Animator arg0) {
                                // keep the view, the field is cleared before the post runs
                                final View removedView = view1;
                                // A Handler created in this UI-thread callback posts the removal
                                // to the main looper, so the view is detached on a later message
                                // rather than inside the animator callback.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        danmuView.removeView(removedView);
                                    }
                                });

                                // Frees the slot and resets its counter and ids. Setting firstSign
                                // to 0 makes the next arrival start again as the first row.
                                view1 = null;
                                firstSign = 0;
                                mDanmuViewCount1 = 1;
                                mLastUserId1 = 0;
                                mProductId1 = 0;
                                // One REWAEDANIFINISH is sent per leaving row. The FINISH case
                                // resumes polling only when all three slots are empty.
                                handler.sendEmptyMessage(REWAEDANIFINISH);
                            }

                            @Override
                            public void onAnimationCancel(Animator arg0) {
                            }
                        });
                        animator3.setDuration(500).start();
                        // The counter is reset as soon as the exit starts, as well as again when
                        // it ends.
                        mDanmuViewCount1 = 1;
                    }

                    if (view2 != null) {
                        PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
                        PropertyValuesHolder holder4 = PropertyValuesHolder.ofFloat("translationX", 0f, -ScreenUtils.dip2px(mContext, 333));
                        ObjectAnimator animator3 = ObjectAnimator.ofPropertyValuesHolder(view2, holder3, holder4);
                        animator3.addListener(new Animator.AnimatorListener() {

                            @Override
                            public void onAnimationStart(Animator arg0) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator arg0) {
                            }

                            @Override
                            public void onAnimationEnd(Animator arg0) {
                                final View removedView = view2;
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        danmuView.removeView(removedView);
                                    }
                                });

                                view2 = null;
                                firstSign = 0;
                                mDanmuViewCount2 = 1;
                                mLastUserId2 = 0;
                                mProductId2 = 0;
                                handler.sendEmptyMessage(REWAEDANIFINISH);
                            }

                            @Override
                            public void onAnimationCancel(Animator arg0) {
                            }
                        });
                        animator3.setDuration(500).start();
                        mDanmuViewCount2 = 1;
                    }

                    if (view3 != null) {
                        PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
                        PropertyValuesHolder holder4 = PropertyValuesHolder.ofFloat("translationX", 0f, -ScreenUtils.dip2px(mContext, 333));
                        ObjectAnimator animator3 = ObjectAnimator.ofPropertyValuesHolder(view3, holder3, holder4);
                        animator3.addListener(new Animator.AnimatorListener() {

                            @Override
                            public void onAnimationStart(Animator arg0) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator arg0) {
                            }

                            @Override
                            public void onAnimationEnd(Animator arg0) {

                                final View removedView = view3;
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        danmuView.removeView(removedView);
                                    }
                                });

                                view3 = null;
                                firstSign = 0;
                                mDanmuViewCount3 = 1;
                                mLastUserId3 = 0;
                                mProductId3 = 0;
                                handler.sendEmptyMessage(REWAEDANIFINISH);
                            }

                            @Override
                            public void onAnimationCancel(Animator arg0) {
                            }
                        });
                        animator3.setDuration(500).start();
                        mDanmuViewCount3 = 1;
                    }
                    break;

                case REWAEDANIFINISH:
                    // With three rows leaving, three of these messages arrive. The first two find
                    // a slot still set, and the last one restarts the query loop.
                    if(view1==null&&view2==null&&view3==null){
                        fullFlag = false;
                        mQueryHandler.sendEmptyMessageDelayed(0, DEFAULT_QUERY_DURATION);
                    }
                    break;

                default:
                    break;
            }
        }
    };
    //用于查询是否播放满的时候为四条
    public boolean fullFlag = false;
    // 通信：UIHandler <------> QueryHandler
    private Handler mQueryHandler;
    /**
     * Top margins already handed out by getRandomTopMargin, so a repeated draw is rejected.
     */
    private Set<Integer> existMarginValues = new HashSet<>();
    /**
     * Container size without padding, either given through the setters or measured by startPlay
     * after layout.
     */
    private int mWidth, mHeight;
    /**
     * Offset used by getRandomTopMargin to push a margin of 0 or one that would overflow away from
     * the edge.
     */
    private int range = 10;
    private Context mContext;
    private int linesCount;
    /**
     * Container that rows are added to and removed from. It is set only by add(Danmu, DanmuView).
     */
    private DanmuView danmuView;
    /**
     * Set true on the first showDanmu and never reset in this file, so later startPlay calls post
     * no extra poll.
     */
    private boolean isQuerying;
    /**
     * Each flag is set when its row's move animation ends. The matching ANIMATION message clears
     * them once all the flags it needs are set.
     */
    private boolean view1Flag, view2Flag, view3Flag, view4Flag;


    /**
     * A nonzero height set here stops startPlay from measuring the height after layout.
     */
    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public void setWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    /**
     * Queues each item in order; null elements are skipped by addDanmuToQueue. It does not set
     * danmuView, so the other add must have been called first.
     */
    public void add(List<Danmu> list) {
        for (int i = 0; i < list.size(); i++) {
            addDanmuToQueue(list.get(i));
        }
    }

    /**
     * Stores the container the rows go into, then queues the item. The container may be this view
     * or another DanmuView.
     */
    public void add(Danmu danmu, DanmuView danmuView) {
        this.danmuView = danmuView;
        addDanmuToQueue(danmu);
    }

    public DanmuView(Context context) {
        this(context, null);
    }

    public DanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        // Handler thread to query the danmu data.
        HandlerThread ht = new HandlerThread("query");
        ht.start();

        // Each message takes at most one queued view, so rows appear no faster than one per
        // DEFAULT_QUERY_DURATION.
        mQueryHandler = new Handler(ht.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                final View view;
                // mViews is filled by addDanmuToQueue on the caller's thread and drained here, so
                // both sides lock it.
                synchronized (mViews) {
                    view = mViews.poll();
                }
                if (view != null) {

                    // showDanmu adds views and starts animators, so it is posted to the UI thread
                    // instead of running on the query thread.
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // query data and show it in UI thread.
                            showDanmu(view);
                        }
                    });
                }

                // The loop keeps itself going while fullFlag is false. Once showDanmu sets
                // fullFlag and removes message 0, polling waits until an animation end restarts
                // it.
                if (!fullFlag) {
                    this.sendEmptyMessageDelayed(0, DEFAULT_QUERY_DURATION);
                }
            }
        };
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The query thread goes with the view: the live room's pager never attaches it again.
        mQueryHandler.getLooper().quit();
    }

    /**
     * Gives callers the UI-thread handler, which is bound to the thread that built the view.
     */
    public Handler getmUIHandler() {
        return mUIHandler;
    }

    /**
     * Gives callers the polling handler. Sending what 0 to it triggers one poll.
     */
    public Handler getmQueryHandler() {
        return mQueryHandler;
    }

    /**
     * 添加弹幕到队列中
     *
     * @param danmu
     */
    private void addDanmuToQueue(Danmu danmu) {
        // danmu view is added to the queue to be used later
        if (danmu != null) {
            // Inflated without a parent, so the row gets its layout params only when showDanmu
            // adds it to danmuView.
            View view = View.inflate(getContext(), R.layout.layout_danmu, null);
            TextView tv_fifth = (TextView) view.findViewById(R.id.tv_fifth);
            TextView tv_num_fifth = (TextView) view.findViewById(R.id.tv_num_fifth);
            ImageView iv_fifth = (ImageView) view.findViewById(R.id.iv_fifth);
            // The concatenation turns the name into a String, so a null name is shown as the text
            // null.
            tv_fifth.setText(danmu.getUserName() + "");
            // Every row starts at x1. The counter for its slot starts at 1 for the same reason.
            tv_num_fifth.setText("x1");
            BitmapUtils.audioViewHighPriority(MirivexApplication.mContext, iv_fifth, -1, danmu.getImagePath());

            //measure view before added if you need to know.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            // The tag carries the Danmu so showDanmu can compare user and gift ids between rows.
            view.setTag(danmu);
            //add view to the rear of the queue
            synchronized (mViews) {
                mViews.offerLast(view);
            }
        }

    }

    /**
     * start the playing
     */
    public void startPlay(boolean wifiChange) {

        // If either size is unknown, startPlay waits for the first layout pass to read it.
        // Otherwise it starts polling at once.
        if (mWidth == 0 || mHeight == 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressLint("NewApi")
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the measurement and the poll happen
                    // only once.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    if (mWidth == 0) {
                        // The width is taken without padding. For example, a width of 1080 with
                        // padding of 16 on each side gives 1048.
                        mWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                    }
                    if (mHeight == 0) {
                        mHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                    }
                    // Starts the loop only if no row has been shown yet. After the first
                    // showDanmu, isQuerying suppresses this.
                    if (!isQuerying)
                        mQueryHandler.sendEmptyMessageDelayed(0, DEFAULT_QUERY_DURATION);
                }
            });

        } else {
            if (!isQuerying)
                mQueryHandler.sendEmptyMessageDelayed(0, DEFAULT_QUERY_DURATION);
        }
    }

    /**
     * 显示弹幕
     *
     * @param view
     */
    private void showDanmu(final View view) {

        // Marks polling as running, so later startPlay calls do not post another poll.
        isQuerying = true;

        if (firstSign == 0) {
            // Every branch begins the same way: it blocks intake and cancels pending polls so no
            // second row arrives while this one animates.
            fullFlag = true;
            mQueryHandler.removeMessages(0);
            Danmu danmu = (Danmu) view.getTag();
            // Gift ids from 8 to 12 also notify OnRewardCupListener, both for new rows and for
            // combos in later branches.
            if (danmu != null && danmu.getGiftID() >= 8 && danmu.getGiftID() <= 12) {
                if (OnRewardCupListener != null) {
                    OnRewardCupListener.onRewardCup(danmu);
                }
            }
            danmuView.addView(view);
            // Cancels a pending idle timeout, so rows do not start leaving while a new one comes
            // in.
            handler.removeMessages(REWAEDANI1);
            firstSign = 1;
            view1 = view;
            PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
            // The new row fades in from transparent while sliding from dip2px(333) to the left
            // into place, over 500 ms.
            PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("translationX", -ScreenUtils.dip2px(mContext, 333), 0f);
            ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(view1, holder1, holder2);
            animator1.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator arg0) {
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {

                    // The 5 second idle timer starts only after the entry finishes. Clearing
                    // fullFlag and sending a poll then resumes intake.
                    handler.sendEmptyMessageDelayed(REWAEDANI1, 5000);
                    fullFlag = false;
                    mQueryHandler.sendEmptyMessageDelayed(0, DEFAULT_QUERY_DURATION);
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                }
            });
            animator1.setDuration(500).start();

        } else if (firstSign == 1) {
            fullFlag = true;
            mQueryHandler.removeMessages(0);
            Danmu danmu = (Danmu) view.getTag();
            Danmu danmu1 = (Danmu) view1.getTag();
            handler.removeMessages(REWAEDANI1);
            // A match on both user id and gift id with row 1 folds the gift into that row instead
            // of adding a new one. For example, the third identical gift turns x2 into x3.
            if (danmu1.getUserID() == danmu.getUserID() && danmu1.getGiftID() == danmu.getGiftID()) {
                mDanmuViewCount1++;
                TextView tv_num = (TextView) view1.findViewById(R.id.tv_num_fifth);
                if (flag) {
                    // The pop animation's end clears fullFlag and restarts polling. In a combo,
                    // that is the only step that reopens intake.
                    setRewardAnimator(tv_num);
                }
                tv_num.setText("x" + mDanmuViewCount1);
                if (danmu1 != null && danmu.getGiftID() >= 8 && danmu.getGiftID() <= 12) {
                    if (OnRewardCupListener != null)
                        OnRewardCupListener.onRewardCup(danmu1);
                }
                // The idle timer restarts, so a steady combo keeps the row on screen.
                handler.sendEmptyMessageDelayed(REWAEDANI1, 5000);
            } else {
                // A different gift pushes row 1 up by dip2px(50) to make room at the base
                // position.
                PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("translationY", 0f, -ScreenUtils.dip2px(mContext, 50));
                ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(view1, holder1);
                animator1.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {

                        view1Flag = true;
                        // Both this animation and the new row's entry send ANIMATION1. Only the
                        // second one to arrive resumes polling.
                        handler.sendEmptyMessage(ANIMATION1);

                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {
                    }
                });
                animator1.setDuration(500).start();

                if (danmu != null && danmu.getGiftID() >= 8 && danmu.getGiftID() <= 12) {
                    if (OnRewardCupListener != null)
                        OnRewardCupListener.onRewardCup(danmu);
                }
                // The new row becomes view2 at the base position, and firstSign becomes 2.
                danmuView.addView(view);
                firstSign = 2;
                view2 = view;
                PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
                PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("translationX", -ScreenUtils.dip2px(mContext, 333), 0f);
                ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(view2, holder2, holder3);
                animator2.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {

                        view2Flag = true;
                        handler.sendEmptyMessage(ANIMATION1);
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {
                    }
                });
                animator2.setDuration(500).start();

            }

        } else if (firstSign == 2) {
            fullFlag = true;
            mQueryHandler.removeMessages(0);
            Danmu danmu = (Danmu) view.getTag();
            Danmu danmu1 = (Danmu) view1.getTag();
            Danmu danmu2 = (Danmu) view2.getTag();
            handler.removeMessages(REWAEDANI1);
            // Rows are checked from oldest to newest. The first row whose user id and gift id
            // match gets the count.
            if (danmu1.getUserID() == danmu.getUserID() && danmu1.getGiftID() == danmu.getGiftID()) {
                mDanmuViewCount1++;
                TextView tv_num = (TextView) view1.findViewById(R.id.tv_num_fifth);
                tv_num.setText("x" + mDanmuViewCount1);
                if (flag) {
                    setRewardAnimator(tv_num);
                }
                if (danmu1 != null && danmu.getGiftID() >= 8 && danmu.getGiftID() <= 12) {
                    if (OnRewardCupListener != null)
                        OnRewardCupListener.onRewardCup(danmu1);
                }
                handler.sendEmptyMessageDelayed(REWAEDANI1, 5000);
            } else if (danmu2.getUserID() == danmu.getUserID() && danmu2.getGiftID() == danmu.getGiftID()) {
                mDanmuViewCount2++;
                TextView tv_num = (TextView) view2.findViewById(R.id.tv_num_fifth);
                tv_num.setText("x" + mDanmuViewCount2);
                if (flag) {
                    setRewardAnimator(tv_num);
                }
                if (danmu2 != null && danmu.getGiftID() >= 8 && danmu.getGiftID() <= 12) {
                    if (OnRewardCupListener != null)
                        OnRewardCupListener.onRewardCup(danmu2);
                }
                handler.sendEmptyMessageDelayed(REWAEDANI1, 5000);
            } else {
                // Row 1 goes from dip2px(50) to dip2px(100) up and row 2 from 0 to 50, so each
                // older row sits one step higher.
                PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("translationY", -ScreenUtils.dip2px(mContext, 50), -ScreenUtils.dip2px(mContext, 100));
                ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(view1, holder1);
                animator1.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {

                        view1Flag = true;
                        // Three animations report to ANIMATION2, which acts only after all three
                        // flags are set.
                        handler.sendEmptyMessage(ANIMATION2);
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {
                    }
                });
                animator1.setDuration(500).start();

                PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("translationY", 0f, -ScreenUtils.dip2px(mContext, 50));
                ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(view2, holder2);
                animator2.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {

                        view2Flag = true;
                        handler.sendEmptyMessage(ANIMATION2);
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {
                    }
                });
                animator2.setDuration(500).start();

                if (danmu != null && danmu.getGiftID() >= 8 && danmu.getGiftID() <= 12) {
                    if (OnRewardCupListener != null)
                        OnRewardCupListener.onRewardCup(danmu);
                }
                danmuView.addView(view);
                // The new row becomes view3, and firstSign becomes 3, the most rows this view
                // holds at rest.
                firstSign = 3;
                view3 = view;
                PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
                PropertyValuesHolder holder4 = PropertyValuesHolder.ofFloat("translationX", -ScreenUtils.dip2px(mContext, 333), 0f);
                ObjectAnimator animator3 = ObjectAnimator.ofPropertyValuesHolder(view3, holder3, holder4);
                animator3.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {

                        view3Flag = true;
                        handler.sendEmptyMessage(ANIMATION2);
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {
                    }
                });
                animator3.setDuration(500).start();
            }

        } else if (firstSign == 3) {
            Danmu danmu = (Danmu) view.getTag();
            Danmu danmu1 = (Danmu) view1.getTag();
            Danmu danmu2 = (Danmu) view2.getTag();
            Danmu danmu3 = (Danmu) view3.getTag();
            fullFlag = true;
            mQueryHandler.removeMessages(0);
            handler.removeMessages(REWAEDANI1);
            if (danmu1.getUserID() == danmu.getUserID() && danmu1.getGiftID() == danmu.getGiftID()) {
                mDanmuViewCount1++;
                TextView tv_num = (TextView) view1.findViewById(R.id.tv_num_fifth);
                tv_num.setText("x" + mDanmuViewCount1);
                if (flag) {
                    setRewardAnimator(tv_num);
                }
                if (danmu1 != null && danmu.getGiftID() >= 8 && danmu.getGiftID() <= 12) {
                    if (OnRewardCupListener != null)
                        OnRewardCupListener.onRewardCup(danmu1);
                }
                handler.sendEmptyMessageDelayed(REWAEDANI1, 5000);
            } else if (danmu2.getUserID() == danmu.getUserID() && danmu2.getGiftID() == danmu.getGiftID()) {
                mDanmuViewCount2++;
                TextView tv_num = (TextView) view2.findViewById(R.id.tv_num_fifth);
                tv_num.setText("x" + mDanmuViewCount2);
                if (flag) {
                    // Sets mAnimFlag2, one of the flags the three-argument setRewardAnimator uses
                    // to choose which rows to scale.
                    setAnimType(2);
                    setRewardAnimator(tv_num);
                }
                if (danmu2 != null && danmu.getGiftID() >= 8 && danmu.getGiftID() <= 12) {
                    if (OnRewardCupListener != null)
                        OnRewardCupListener.onRewardCup(danmu2);
                }
                handler.sendEmptyMessageDelayed(REWAEDANI1, 5000);
            } else if (danmu3.getUserID() == danmu.getUserID() && danmu3.getGiftID() == danmu.getGiftID()) {
                mDanmuViewCount3++;
                TextView tv_num = (TextView) view3.findViewById(R.id.tv_num_fifth);
                tv_num.setText("x" + mDanmuViewCount3);
                if (flag) {
                    setRewardAnimator(tv_num);
                }
                if (danmu3 != null && danmu.getGiftID() >= 8 && danmu.getGiftID() <= 12) {
                    if (OnRewardCupListener != null)
                        OnRewardCupListener.onRewardCup(danmu3);
                }
                handler.sendEmptyMessageDelayed(REWAEDANI1, 5000);
            } else {

                // the top line slides out while the new one comes in
                view4 = view;
                // The oldest row fades and slides out to the left while the other two move up one
                // step and the new row enters, so four views are attached for these 500 ms.
                PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
                PropertyValuesHolder holder4 = PropertyValuesHolder.ofFloat("translationX", 0f, -ScreenUtils.dip2px(mContext, 333));
                ObjectAnimator animator3 = ObjectAnimator.ofPropertyValuesHolder(view1, holder3, holder4);
                animator3.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        view1Flag = true;
                        // All four animations send ANIMATION. The handler then removes view1 and
                        // shifts the slots down, with view4 becoming view3.
                        handler.sendEmptyMessage(ANIMATION);
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {
                    }
                });
                animator3.setDuration(500).start();

                PropertyValuesHolder holder5 = PropertyValuesHolder.ofFloat("translationY", -ScreenUtils.dip2px(mContext, 50), -ScreenUtils.dip2px(mContext, 100));
                ObjectAnimator animator4 = ObjectAnimator.ofPropertyValuesHolder(view2, holder5);
                animator4.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        view2Flag = true;
                        handler.sendEmptyMessage(ANIMATION);
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {
                    }
                });
                animator4.setDuration(500).start();

                PropertyValuesHolder holder6 = PropertyValuesHolder.ofFloat("translationY", 0f, -ScreenUtils.dip2px(mContext, 50));
                ObjectAnimator animator5 = ObjectAnimator.ofPropertyValuesHolder(view3, holder6);
                animator5.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        view3Flag = true;
                        handler.sendEmptyMessage(ANIMATION);
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {
                    }
                });
                animator5.setDuration(500).start();
                if (danmu != null && danmu.getGiftID() >= 8 && danmu.getGiftID() <= 12) {
                    if (OnRewardCupListener != null)
                        OnRewardCupListener.onRewardCup(danmu);

                }
                danmuView.addView(view);
                // firstSign stays 3, because after the shift three rows remain on screen.
                firstSign = 3;
                PropertyValuesHolder holder7 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
                PropertyValuesHolder holder8 = PropertyValuesHolder.ofFloat("translationX", -ScreenUtils.dip2px(mContext, 333), 0f);
                ObjectAnimator animator6 = ObjectAnimator.ofPropertyValuesHolder(view4, holder7, holder8);
                animator6.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        view4Flag = true;
                        handler.sendEmptyMessage(ANIMATION);
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {
                    }
                });
                animator6.setDuration(500).start();

            }

        }
    }

    /**
     * 获取随机的topMargin属性值
     *
     * @return topMargin Value
     */
    private int getRandomTopMargin(View view) {

        // The number of rows of this height that fit in mHeight, raised to at least 1.
        linesCount = mHeight / view.getMeasuredHeight();

        if (linesCount <= 1) {
            linesCount = 1;
        }

        int topMargin;
        do {
            // Picks a random line index and multiplies it by the line height. For example, mHeight
            // 300 and a row height of 60 give 5 lines and margins 0, 60, 120, 180 or 240.
            topMargin = (int) (Math.random() * linesCount)
                    * (mHeight / linesCount);

            // A margin that would push the row past the bottom is pulled up to mHeight minus the
            // row height minus range.
            if (topMargin > mHeight - view.getMeasuredHeight()) {
                topMargin = mHeight - view.getMeasuredHeight() - range;
            }

            // A margin of 0 becomes range, so in the example above the first line sits at 10
            // instead of 0.
            if (topMargin == 0) {
                topMargin = range;
            }

        } while (existMarginValues.contains(topMargin));

        existMarginValues.add(topMargin);

        return topMargin;
    }


    /**
     * Notified on the UI thread from showDanmu for gifts with ids 8 to 12, for new rows and for
     * combos.
     */
    private RewardCupListener OnRewardCupListener;

    public RewardCupListener getOnRewardCupListener() {
        return this.OnRewardCupListener;
    }

    public void setOnRewardCupListener(
            RewardCupListener paramOnRewardCupListener) {
        this.OnRewardCupListener = paramOnRewardCupListener;
    }

    /**
     * Receives the Danmu of the new row or of the row that gained the count.
     */
    public interface RewardCupListener {
        void onRewardCup(Danmu danmu);
    }


    /**
     * Plays the count-text pop. Its end reopens intake after a combo, so polling stays paused for
     * the whole animation.
     */
    private void setRewardAnimator(final View tv_num) {
        Animation scaleAnimation = AnimationUtils.loadAnimation(mContext, R.anim.live_video_reward_item);
        // An overshoot tension of 4 makes the text pass its final scale and settle back.
        OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4);
        scaleAnimation.setInterpolator(overshootInterpolator);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fullFlag = false;
                mQueryHandler.sendEmptyMessageDelayed(0, DEFAULT_QUERY_DURATION);

            }
        });
        tv_num.startAnimation(scaleAnimation);
    }

    /**
     * Scales to 1.4 over 1000 ms with overshoot the count text of the rows whose mAnimFlag is set.
     * The checks run from three rows down to one, and only the first matching case plays.
     */
    private void setRewardAnimator(final int userId1, final int productId1, final int userId3) {
        AnimatorSet anim = new AnimatorSet();
        anim.setDuration(1000);
        OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4);
        anim.setInterpolator(overshootInterpolator);
        if (mAnimFlag1 && mAnimFlag2 && mAnimFlag3) {
            TextView tv_num2 = (TextView) view2.findViewById(R.id.tv_num_fifth);
            ObjectAnimator bezierEvaluatorAnim1 = ObjectAnimator.ofFloat(tv_num2, "scaleX", 1f, 1.4F);
            ObjectAnimator bezierEvaluatorAnim2 = ObjectAnimator.ofFloat(tv_num2, "scaleY", 1f, 1.4F);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(bezierEvaluatorAnim1, animatorSet);

            TextView tv_num3 = (TextView) view3.findViewById(R.id.tv_num_fifth);
            ObjectAnimator bezierEvaluatorAnim12 = ObjectAnimator.ofFloat(tv_num3, "scaleX", 1f, 1.4F);
            ObjectAnimator bezierEvaluatorAnim22 = ObjectAnimator.ofFloat(tv_num3, "scaleY", 1f, 1.4F);

            AnimatorSet animatorSet2 = new AnimatorSet();
            animatorSet.playTogether(bezierEvaluatorAnim12, bezierEvaluatorAnim22);

            TextView tv_num1 = (TextView) view1.findViewById(R.id.tv_num_fifth);
            ObjectAnimator bezierEvaluatorAnim11 = ObjectAnimator.ofFloat(tv_num1, "scaleX", 1f, 1.4F);
            ObjectAnimator bezierEvaluatorAnim111 = ObjectAnimator.ofFloat(tv_num1, "scaleY", 1f, 1.4F);
            AnimatorSet animatorSet1 = new AnimatorSet();
            animatorSet1.playTogether(bezierEvaluatorAnim11, bezierEvaluatorAnim111);

            AnimatorSet animatorSet11 = new AnimatorSet();
            animatorSet11.playTogether(animatorSet1, animatorSet);
            anim.playTogether(animatorSet11, animatorSet2);
            anim.start();
        } else if (mAnimFlag1 && mAnimFlag2) {
            TextView tv_num2 = (TextView) view1.findViewById(R.id.tv_num_fifth);
            ObjectAnimator bezierEvaluatorAnim1 = ObjectAnimator.ofFloat(tv_num2, "scaleX", 1f, 1.4F);
            ObjectAnimator bezierEvaluatorAnim2 = ObjectAnimator.ofFloat(tv_num2, "scaleY", 1f, 1.4F);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(bezierEvaluatorAnim1, bezierEvaluatorAnim2);
            TextView tv_num3 = (TextView) view2.findViewById(R.id.tv_num_fifth);
            ObjectAnimator bezierEvaluatorAnim11 = ObjectAnimator.ofFloat(tv_num3, "scaleX", 1f, 1.4F);
            ObjectAnimator bezierEvaluatorAnim22 = ObjectAnimator.ofFloat(tv_num3, "scaleY", 1f, 1.4F);

            AnimatorSet animatorSet1 = new AnimatorSet();
            animatorSet1.playTogether(bezierEvaluatorAnim11, bezierEvaluatorAnim22);
            anim.playTogether(animatorSet, animatorSet1);
            anim.start();
        } else if (mAnimFlag1 && mAnimFlag3) {
            TextView tv_num2 = (TextView) view1.findViewById(R.id.tv_num_fifth);
            ObjectAnimator bezierEvaluatorAnim1 = ObjectAnimator.ofFloat(tv_num2, "scaleX", 1f, 1.4F);
            ObjectAnimator bezierEvaluatorAnim2 = ObjectAnimator.ofFloat(tv_num2, "scaleY", 1f, 1.4F);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(bezierEvaluatorAnim1, bezierEvaluatorAnim2);

            TextView tv_num3 = (TextView) view3.findViewById(R.id.tv_num_fifth);
            ObjectAnimator bezierEvaluatorAnim11 = ObjectAnimator.ofFloat(tv_num3, "scaleX", 1f, 1.4F);
            ObjectAnimator bezierEvaluatorAnim22 = ObjectAnimator.ofFloat(tv_num3, "scaleY", 1f, 1.4F);

            AnimatorSet animatorSet1 = new AnimatorSet();
            animatorSet1.playTogether(bezierEvaluatorAnim11, bezierEvaluatorAnim22);
            anim.playTogether(animatorSet, animatorSet1);
            anim.start();
        } else if (mAnimFlag2 && mAnimFlag3) {
            TextView tv_num2 = (TextView) view2.findViewById(R.id.tv_num_fifth);
            ObjectAnimator bezierEvaluatorAnim1 = ObjectAnimator.ofFloat(tv_num2, "scaleX", 1f, 1.4F);
            ObjectAnimator bezierEvaluatorAnim2 = ObjectAnimator.ofFloat(tv_num2, "scaleY", 1f, 1.4F);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(bezierEvaluatorAnim1, bezierEvaluatorAnim2);

            TextView tv_num3 = (TextView) view3.findViewById(R.id.tv_num_fifth);
            ObjectAnimator bezierEvaluatorAnim11 = ObjectAnimator.ofFloat(tv_num3, "scaleX", 1f, 1.4F);
            ObjectAnimator bezierEvaluatorAnim22 = ObjectAnimator.ofFloat(tv_num3, "scaleY", 1f, 1.4F);

            AnimatorSet animatorSet1 = new AnimatorSet();
            animatorSet1.playTogether(bezierEvaluatorAnim11, bezierEvaluatorAnim22);
            anim.playTogether(animatorSet, animatorSet1);
            anim.start();
        } else if (mAnimFlag1) {
            TextView tv_num1 = (TextView) view1.findViewById(R.id.tv_num_fifth);
            ObjectAnimator bezierEvaluatorAnim11 = ObjectAnimator.ofFloat(tv_num1, "scaleY", 1f, 1.4F);
            ObjectAnimator bezierEvaluatorAnim111 = ObjectAnimator.ofFloat(tv_num1, "scaleY", 1f, 1.4F);
            anim.playTogether(bezierEvaluatorAnim11, bezierEvaluatorAnim111);
            anim.start();

        } else if (mAnimFlag2) {
            TextView tv_num2 = (TextView) view2.findViewById(R.id.tv_num_fifth);
            ObjectAnimator bezierEvaluatorAnim1 = ObjectAnimator.ofFloat(tv_num2, "scaleY", 1f, 1.4F);
            ObjectAnimator bezierEvaluatorAnim2 = ObjectAnimator.ofFloat(tv_num2, "scaleY", 1f, 1.4F);
            anim.playTogether(bezierEvaluatorAnim1, bezierEvaluatorAnim2);
            anim.start();
        } else if (mAnimFlag3) {
            TextView tv_num3 = (TextView) view3.findViewById(R.id.tv_num_fifth);
            ObjectAnimator bezierEvaluatorAnim1 = ObjectAnimator.ofFloat(tv_num3, "scaleY", 1f, 1.4F);
            ObjectAnimator bezierEvaluatorAnim2 = ObjectAnimator.ofFloat(tv_num3, "scaleY", 1f, 1.4F);
            anim.playTogether(bezierEvaluatorAnim1, bezierEvaluatorAnim2);
            anim.start();
        }
        // Added after start has been called. Its start and end handlers set and then clear the
        // flag whose number is the first positive value among userId1, productId1 and userId3.
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                if (userId1 > 0) {
                    setAnimType(userId1, "start");
                } else if (productId1 > 0) {
                    setAnimType(productId1, "start");
                } else if (userId3 > 0) {
                    setAnimType(userId3, "start");
                }
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                if (userId1 > 0) {
                    setAnimType(userId1, "end");
                } else if (productId1 > 0) {
                    setAnimType(productId1, "end");
                } else if (userId3 > 0) {
                    setAnimType(userId3, "end");
                }
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
    }

    /**
     * Marks rows 1 to 3 for the three-argument setRewardAnimator; any other number is ignored.
     */
    private void setAnimType(int type) {
        switch (type) {
            case 1:
                mAnimFlag1 = true;
                break;
            case 2:
                mAnimFlag2 = true;
                break;
            case 3:
                mAnimFlag3 = true;
                break;
        }
    }

    /**
     * "start" sets and "end" clears the flag for rows 1 to 3. Any other action or row number
     * changes nothing.
     */
    private void setAnimType(int type, String action) {
        if ("start".equals(action)) {
            switch (type) {
                case 1:
                    mAnimFlag1 = true;
                    break;
                case 2:
                    mAnimFlag2 = true;
                    break;
                case 3:
                    mAnimFlag3 = true;
                    break;
            }
        } else if ("end".equals(action)) {
            switch (type) {
                case 1:
                    mAnimFlag1 = false;
                    break;
                case 2:
                    mAnimFlag2 = false;
                    break;
                case 3:
                    mAnimFlag3 = false;
                    break;
            }
        }
    }

    /**
     * Runs on its own thread and pulses a view: after 80 ms it asks head to scale to 1.4, and
     * after another 80 ms it asks head1 to scale to 0.8.
     */
    class MyRuns implements Runnable {
        MyHead head;
        MyHead1 head1;
        boolean isFire = false;

        public MyRuns(MyHead head, MyHead1 head1, boolean isFire) {
            super();
            this.head = head;
            this.head1 = head1;
            this.isFire = isFire;
        }

        public boolean isFire() {
            return isFire;
        }

        public void setFire(boolean isFire) {
            this.isFire = isFire;
        }

        public void run() {
            try {
                Thread.sleep(80);

                // The handlers ignore what and obj, so any message triggers the scale.
                Message msg = new Message();
                msg.what = 3;
                msg.obj = "";
                // sendMessage hands the change to the handler's looper, since this code runs off
                // that thread.
                head.sendMessage(msg);

                Thread.sleep(80);

                Message msg1 = new Message();
                msg1.what = 3;
                msg1.obj = "";
                head1.sendMessage(msg1);

            } catch (Exception e) {
            }
        }

    }


    /**
     * Marks the runnable and starts it on a fresh thread, so each call creates one more
     * short-lived thread.
     */
    private void StartThreed(MyRuns run) {
        run.setFire(true);
        new Thread(run).start();
    }

    /**
     * Handler() with no looper binds to the thread that constructs it, so the scale is applied on
     * that thread when MyRuns sends a message.
     */
    class MyHead extends Handler {
        View view;
        float cx;
        float cy;

        public MyHead(View view) {
            super();
            this.view = view;
        }

        @Override
        public void handleMessage(Message msg) {
            view.setScaleX(1.4f);
            view.setScaleY(1.4f);
            super.handleMessage(msg);
        }
    }

    /**
     * Same as MyHead but sets the scale to 0.8, the second step of the pulse in MyRuns.
     */
    class MyHead1 extends Handler {
        View view;
        float cx;
        float cy;

        public MyHead1(View view) {
            super();
            this.view = view;
        }

        @Override
        public void handleMessage(Message msg) {
            view.setScaleX(0.8f);
            view.setScaleY(0.8f);
            super.handleMessage(msg);
        }
    }
}
