/*
 * Shows a full-screen dialog with two swipeable ranking pages of gift givers: one for today's list
 * and one for the running total. Each page has a pull-to-refresh list that can page in more rows.
 * The host builds the dialog, attaches an OnClickAlertDialogListener, then calls setData, which
 * installs the pager adapter that creates both pages, their RecyclerView adapters and their pull
 * callbacks. Tab, refresh, load-more, row, follow-icon and dismiss events go to that listener, and
 * the dialog does no fetching of its own. The host answers through the public adapters, the
 * loading-state setters and setTodayDataComplete/setTotalDataComplete, while the headers, sliding
 * indicator and pager stay in step through the shared mPosition field.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspGiftAllListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspGiftDayListBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.GlideCircleTransform;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.view.loadView.PullCallback;
import com.mirivex.app.xiaoyang.view.loadView.PullToLoadView;

import java.util.ArrayList;

/**
 * Implements both listeners itself: onClick handles the back button, the play button and the two
 * tab headers, and onDismiss runs whenever the dialog closes, whether through dismiss() here or
 * any other way.
 */
public class RewardRankDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * Cast from the constructor's context, so the dialog must be built with an Activity; it is
     * used for inflation, resources, screen size and Glide, and is set to null in onDismiss.
     */
    public Activity mActivity;

    /**
     * Inflated once in initView and searched by initData, which is why initView must run first.
     */
    private View rootView;
    private ImageView img_play;
    private ImageView img_back;
    private ViewPager vp_rank_title;
    /**
     * Indicator width in pixels, set from 73 dp in caculateIndicateLine.
     */
    private int lineWidth;
    private LinearLayout ll_title1, ll_title2;
    private TextView tv_num1, tv_info1, tv_num2, tv_info2;
    /**
     * Selected page: 0 for the daily ranking, 1 for the total; written by the title clicks and
     * onPageSelected and read by switchItem and moveIndexLinePosition.
     */
    private int mPosition;
    private RelativeLayout rl_indicate;
    /**
     * Must be set through setOnClickAlertDialogListener before the user can tap a title, a row or
     * close the dialog, since those paths call it directly.
     */
    private OnClickAlertDialogListener onClickAlertDialogListener;
    /**
     * Loaded once in initData and reused by every row holder for the rank number.
     */
    private Typeface typeface;


    /**
     * Same list objects are handed on to the pager adapter and then to the row adapters, so clear
     * and add on an adapter also change these.
     */
    private ArrayList<RspGiftDayListBean.UserBean> mDayGiftList;
    private ArrayList<RspGiftAllListBean.UsersBean> mAllGiftList;
    private PullToLoadView ptv_today_load;
    /**
     * Created only when the daily list is non-empty at page creation; public so the host can push
     * rows and follow-state changes into it.
     */
    public CurrentDayRankAdapter dayAdapter;
    public TotalRankAdapter totalAdapter;
    private int mTodayPageNo = 1;//当日礼物排行分页请求页数
    /**
     * Reported to the load view through isLoading; set only by setIsTodayLoading and cleared by
     * setTodayDataComplete.
     */
    private boolean isTodayLoading = false;
    /**
     * Returned to the load view through hasLoadedAllItems; the host sets it with
     * setIsTodayHasLoadedAll.
     */
    private boolean isTodayHasLoadedAll = false;
    private PullToLoadView ptv_total_load;//累计礼物排行载入加载框
    private boolean isTotalLoading = false;//是否正在加载中....
    private boolean isTotalHasLoadedAll = false;//加载完成
    /**
     * Page counter for the total ranking, starting at 1; bumped before each load-more request and
     * reset to 1 on refresh.
     */
    private int mTotalPageNo = 1;

    /**
     * Builds the window and views at once, so the looked-up view fields are ready before setData
     * or show; the context must be an Activity because of the cast below.
     */
    public RewardRankDialog(Context context, int themeResId) {
        super(context, themeResId);
        mActivity = (Activity) context;
        initView();
        initData();
    }

    /**
     * Stretches the window to the full screen size with FILL gravity and asks for a layout that
     * extends under the system bars, then inflates the content and registers this dialog as its
     * own dismiss listener.
     */
    private void initView() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth(mActivity);
            params.height = ScreenUtils.getScreenHeight(mActivity);
            params.gravity = Gravity.FILL;
            params.windowAnimations = R.style.userinfo_pw_anim;
            // These flags only let content lay out behind the status and navigation bars; they do
            // not hide the bars.
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.setAttributes(params);
        }

        //获取R.layout.dialog_reward_rank的布局
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_reward_rank, null);
        setContentView(rootView);
        setOnDismissListener(this);
    }

    /**
     * Looks up views from rootView, applies the asset font to both header number and label pairs,
     * sizes the indicator, wires clicks and syncs the play button with the global audio state; the
     * tab lists stay empty until setData.
     */
    private void initData() {
        //退出
        img_back = (ImageView) rootView.findViewById(R.id.img_back);
        //播放控件
        img_play = (ImageView) rootView.findViewById(R.id.img_play);
        vp_rank_title = (ViewPager) rootView.findViewById(R.id.vp_rank_title);

        ll_title1 = (LinearLayout) rootView.findViewById(R.id.ll_title1);
        tv_num1 = (TextView) rootView.findViewById(R.id.tv_num1);
        tv_info1 = (TextView) rootView.findViewById(R.id.tv_info1);
        ll_title2 = (LinearLayout) rootView.findViewById(R.id.ll_title2);
        tv_num2 = (TextView) rootView.findViewById(R.id.tv_num2);
        tv_info2 = (TextView) rootView.findViewById(R.id.tv_info2);

        rl_indicate = (RelativeLayout) rootView.findViewById(R.id.rl_indicate);
        // createFromAsset throws if the font asset is missing, which would abort construction of
        // the dialog.
        typeface = Typeface.createFromAsset(mActivity.getAssets(), "DINCondensedC.otf");
        tv_num1.setTypeface(typeface);
        tv_info1.setTypeface(typeface);
        tv_num2.setTypeface(typeface);
        tv_info2.setTypeface(typeface);


        //初始化导航条长度
        caculateIndicateLine();

        img_back.setOnClickListener(this);
        img_play.setOnClickListener(this);
        ll_title1.setOnClickListener(this);
        ll_title2.setOnClickListener(this);

        //初始化播放状态
        boolean isPlaying = GlobleStateAudio.isPlaying();
        // Passes the global playing flag to GlobleStateAudio together with img_play, so the button
        // reflects audio that was already running before the dialog opened.
        GlobleStateAudio.playingProgress(img_play, isPlaying);
    }

    /**
     * Tab taps set mPosition, recolor the headers, move the pager and then tell the listener which
     * tab was chosen; setCurrentItem also fires onPageSelected when the page actually changes,
     * which runs switchItem again with the same mPosition.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back://关闭
                dismiss();
                break;
            case R.id.img_play:
                // Play toggling is handled entirely by GlobleStateAudio, with img_play passed in
                // and null as the third argument.
                GlobleStateAudio.onClickPlayCycleImage(mActivity, img_play, null);
                break;
            case R.id.ll_title1:
                mPosition = 0;
                switchItem();
                vp_rank_title.setCurrentItem(mPosition);
                onClickAlertDialogListener.onChooseTitlePosition(0);
                break;
            case R.id.ll_title2:
                mPosition = 1;
                switchItem();
                vp_rank_title.setCurrentItem(mPosition);
                onClickAlertDialogListener.onChooseTitlePosition(1);
                break;
        }
    }

    /**
     * Dismisses when GlobleStateAudio.mLists holds works; otherwise, while not inside the audio
     * player, it reads the saved audio JSON and dismisses only if it parses to a WorksDto with a
     * works id above 0.
     */
    private void onClickPlayMusic() {
        if (!GlobleStateAudio.isIntoAudioPlayer) {
            if (GlobleStateAudio.mLists.size() > 0) {//作品播放
                this.dismiss();
            } else {//直接点击进入到语音播放
                String reAudioJson = GlobleStateAudio.getJsonFromSDcard(mActivity);
                WorksDto worksDto = new Gson().fromJson(reAudioJson, WorksDto.class);
                if (worksDto != null && worksDto.getWorksId() > 0) {//作品详情播放
                    this.dismiss();
                } else {//语音电台播放
                    if (GlobleStateAudio.mLists.size() > 0) {//作品播放
                        this.dismiss();
                    }
                }
            }
        } else {
            if (GlobleStateAudio.mLists.size() > 0) {//作品播放
                this.dismiss();
            }
        }
    }

    /**
     * Ends the play-button progress tied to img_play, drops the Activity reference and then
     * notifies the listener; this runs for every way the dialog closes, including the back button
     * and a failed page load.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        GlobleStateAudio.onPlayingProgressDestory(img_play);
        mActivity = null;
        this.onClickAlertDialogListener.onDismissListenener();
    }

    /**
     * Call before show(); onClick, onDismiss, the pull callbacks and row clicks all use the stored
     * listener directly.
     */
    public void setOnClickAlertDialogListener(OnClickAlertDialogListener onClickAlertDialogListener) {
        this.onClickAlertDialogListener = onClickAlertDialogListener;
    }


    /**
     * Calls flow one way, from the dialog to its host; the host replies through the public
     * adapters and setters.
     */
    public interface OnClickAlertDialogListener {
        /**
         * Receives 0 for the daily tab or 1 for the total tab.
         */
        void onChooseTitlePosition(int position);

        /**
         * Called last in onDismiss, after mActivity has already been set to null.
         */
        void onDismissListenener();

        /**
         * Despite the parameter name, receives the tapped row's userId, read from the rl_item tag.
         */
        void onClickCurrentItem(int position);

        /**
         * Despite the parameter name, receives the tapped total-list row's userId from the rl_item
         * tag.
         */
        void onClickTotalItem(int position);

        /**
         * Receives the already-incremented daily page number, e.g. 2 on the first load-more.
         */
        void onClickCurrentLoadMore(int pageNo);

        void onClickTotalLoadMore(int pageNo);

        /**
         * Always receives 1; the daily adapter has been emptied just before this call.
         */
        void onClickCurrentRefreash(int pageNo);

        void onClickTotalRefreash(int pageNo);

        /**
         * Gets the row position and that row's userId; the icon does not change until the host
         * calls dayAdapter.setData or setRefreshData.
         */
        void onClickCurrentLoveItem(int position, int userId);

        /**
         * Same contract as the daily version, for the total list and totalAdapter.
         */
        void onClickTotalLoveItem(int position, int userId);

    }

    /**
     * Stops the daily list's spinner and clears its loading flag; if the daily page has not been
     * created yet, neither happens.
     */
    public void setTodayDataComplete() {
        if (ptv_today_load != null) {
            ptv_today_load.setComplete();
            isTodayLoading = false;
        }
    }

    /**
     * Same as setTodayDataComplete for the total list; the flag stays unchanged when that page
     * does not exist yet.
     */
    public void setTotalDataComplete() {
        if (ptv_total_load != null) {
            ptv_total_load.setComplete();
            isTotalLoading = false;
        }
    }

    /**
     * Stores the lists, writes the two header counts and installs a new pager adapter, which
     * inflates the pages and builds the row adapters; the pager has no pages and title taps cannot
     * move it until this runs.
     */
    public void setData(ArrayList<RspGiftDayListBean.UserBean> dayGiftList, ArrayList<RspGiftAllListBean.UsersBean> allGiftList, int todayCount, int totalCount) {
        this.mDayGiftList = dayGiftList;
        this.mAllGiftList = allGiftList;

        tv_num1.setText("" + todayCount);
        tv_num2.setText("" + totalCount);

        RewardRankListAdapter adapter = new RewardRankListAdapter(dayGiftList, allGiftList);
        vp_rank_title.setAdapter(adapter);
        // Keeps the indicator under the finger while swiping and updates the headers once a page
        // is selected.
        vp_rank_title.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Indicator offset: the travel distance is the screen width minus 182 dp, scaled
                // by positionOffset on page 0 and taken in full on page 1. With a 1080 px screen
                // and 182 dp as 546 px, halfway through the swipe gives (1080 - 546) * 0.5 = 267
                // px.
                int screenWidth = 0;
                if (position == 0) {
                    screenWidth = (int) ((ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 182.0f)) * positionOffset);
                } else {
                    screenWidth = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 182.0f);
                }
                // Duration 0 moves the indicator at once on every scroll frame, unlike the 150 ms
                // slide used for taps.
                ViewPropertyAnimator.animate(rl_indicate).translationX(screenWidth).setDuration(0);
            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                switchItem();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds both pages from the same layout: page 0 is bound to the daily list and the today
     * fields, page 1 to the total list and the total fields.
     */
    class RewardRankListAdapter extends PagerAdapter implements SwipeRefreshLayout.OnRefreshListener {

        private ArrayList<RspGiftDayListBean.UserBean> mDayGiftList;
        private ArrayList<RspGiftAllListBean.UsersBean> mAllGiftList;

        /**
         * Keeps references to the lists passed into setData, not copies.
         */
        public RewardRankListAdapter(ArrayList<RspGiftDayListBean.UserBean> dayGiftList, ArrayList<RspGiftAllListBean.UsersBean> allGiftList) {
            this.mDayGiftList = dayGiftList;
            this.mAllGiftList = allGiftList;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //获取每个页面对应的View
            View layout = View.inflate(mActivity, R.layout.gift_live_ranking_list, null);
            if (position == 0) {
                // Stored in the dialog field even when the list is empty, so setTodayDataComplete
                // can reach it either way.
                ptv_today_load = (PullToLoadView) layout.findViewById(R.id.ptv_load);
                // A failed load closes the whole dialog.
                ptv_today_load.setOnLoadFailedListener(new PullToLoadView.onLoadFailedListener() {
                    @Override
                    public void onLoadFailded() {
                        dismiss();
                    }
                });
                ImageView iv_default = (ImageView) layout.findViewById(R.id.iv_default);
                if (mDayGiftList.size() == 0) {
                    ptv_today_load.setVisibility(View.GONE);
                    iv_default.setVisibility(View.VISIBLE);
                } else {
                    iv_default.setVisibility(View.GONE);
                    ptv_today_load.setVisibility(View.VISIBLE);
                    RecyclerView recyclerView = ptv_today_load.getRecyclerView();
                    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
                    // Replaces any earlier daily adapter each time this page is instantiated.
                    dayAdapter = new CurrentDayRankAdapter(mDayGiftList);
                    recyclerView.setAdapter(dayAdapter);

                    ptv_today_load.isLoadMoreEnabled(true);
                    ptv_today_load.setComplete();
                    ptv_today_load.setPullCallback(new PullCallback() {
                        @Override
                        public void onLoadMore() {
                            //加载更多
                            mTodayPageNo++;
                            // The page number goes up before the listener is called, so the first
                            // load-more asks for page 2; only setmTodayPageNo can move it back.
                            onClickAlertDialogListener.onClickCurrentLoadMore(mTodayPageNo);
                        }

                        @Override
                        public void onRefresh() {
                            // 刷新
                            dayAdapter.clear();
                            // Resets to page 1 after the rows were cleared, so the list shows
                            // empty until the host returns page 1 through dayAdapter.add.
                            mTodayPageNo = 1;
                            onClickAlertDialogListener.onClickCurrentRefreash(mTodayPageNo);

                        }

                        // Both answers come from flags the host controls through the setters at
                        // the end of the class.
                        @Override
                        public boolean isLoading() {
                            return isTodayLoading;
                        }

                        @Override
                        public boolean hasLoadedAllItems() {
                            return isTodayHasLoadedAll;
                        }
                    });
                    ptv_today_load.initLoad();
                }
            } else if (position == 1) {
                // Same setup as page 0, but bound to the total list, counter, flags and total
                // listener callbacks.
                ptv_total_load = (PullToLoadView) layout.findViewById(R.id.ptv_load);
                ImageView iv_default = (ImageView) layout.findViewById(R.id.iv_default);
                ptv_total_load.setOnLoadFailedListener(new PullToLoadView.onLoadFailedListener() {
                    @Override
                    public void onLoadFailded() {
                        dismiss();
                    }
                });
                if (mAllGiftList.size() == 0) {
                    ptv_total_load.setVisibility(View.GONE);
                    iv_default.setVisibility(View.VISIBLE);
                } else {
                    iv_default.setVisibility(View.GONE);
                    ptv_total_load.setVisibility(View.VISIBLE);

                    RecyclerView recyclerView = ptv_total_load.getRecyclerView();
                    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
                    totalAdapter = new TotalRankAdapter(mAllGiftList);
                    recyclerView.setAdapter(totalAdapter);
                    ptv_total_load.isLoadMoreEnabled(true);
                    ptv_total_load.setComplete();
                    ptv_total_load.setPullCallback(new PullCallback() {
                        @Override
                        public void onLoadMore() {
                            //加载更多
                            mTotalPageNo++;
                            // First load-more on the total list sends page 2.
                            onClickAlertDialogListener.onClickTotalLoadMore(mTotalPageNo);
                        }

                        @Override
                        public void onRefresh() {
                            // 刷新
                            totalAdapter.clear();
                            // Page 1 is requested only after totalAdapter has been emptied.
                            mTotalPageNo = 1;
                            onClickAlertDialogListener.onClickTotalRefreash(mTotalPageNo);
                        }

                        @Override
                        public boolean isLoading() {
                            return isTotalLoading;
                        }

                        @Override
                        public boolean hasLoadedAllItems() {
                            return isTotalHasLoadedAll;
                        }
                    });
                    ptv_total_load.initLoad();
                }

            }
            //添加到容器中
            container.addView(layout);
            // Adding to the container before returning is required by PagerAdapter; the returned
            // view is the key that isViewFromObject compares.
            return layout;
        }

        /**
         * Removes the view that instantiateItem returned for this position.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //将布局移出容器
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Fixed at two pages; instantiateItem only fills positions 0 and 1.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void onRefresh() {

        }
    }

    /**
     * Binds daily ranking rows; the adapter itself is the click listener for every row and follow
     * icon, and it tells them apart by view id and tag.
     */
    public class CurrentDayRankAdapter extends RecyclerView.Adapter<CurrentDayRankAdapter.MyViewHolder> implements View.OnClickListener {
        private ArrayList<RspGiftDayListBean.UserBean> dayGiftList;

        public CurrentDayRankAdapter(ArrayList<RspGiftDayListBean.UserBean> dayGiftList) {
            this.dayGiftList = dayGiftList;
        }

        /**
         * Caches the row's views once per inflated row; the rank number uses the shared asset
         * font.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_ranking_num;
            private TextView tv_ranking_name;
            private TextView tv_ranking_gold_num;
            private ImageView iv_head_portrait;
            private ImageView iv_ranking_collect;
            private ImageView iv_badge;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_ranking_num = (TextView) itemView.findViewById(R.id.tv_ranking_num);
                tv_ranking_name = (TextView) itemView.findViewById(R.id.tv_ranking_name);
                tv_ranking_gold_num = (TextView) itemView.findViewById(R.id.tv_ranking_gold_num);
                iv_head_portrait = (ImageView) itemView.findViewById(R.id.iv_head_portrait);
                iv_ranking_collect = (ImageView) itemView.findViewById(R.id.iv_ranking_collect);
                iv_badge = (ImageView) itemView.findViewById(R.id.iv_badge);
                tv_ranking_num.setTypeface(typeface);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_day_gift_live_list, parent, false);
            ImageView iv_ranking_collect = (ImageView) view.findViewById(R.id.iv_ranking_collect);
            RelativeLayout rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
            rl_item.setOnClickListener(this);
            iv_ranking_collect.setOnClickListener(this);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Top three ranks get 35 sp text in distinct colors, all others 20 sp in another
            // color; every branch sets both values because recycled rows keep their old styling.
            if (position == 0) {//1
                holder.tv_ranking_num.setTextColor(Color.parseColor("#2ACFF5"));
                holder.tv_ranking_num.setTextSize(35);
            } else if (position == 1) {//2
                holder.tv_ranking_num.setTextColor(Color.parseColor("#B32ACFF5"));
                holder.tv_ranking_num.setTextSize(35);
            } else if (position == 2) {//3
                holder.tv_ranking_num.setTextColor(Color.parseColor("#802ACFF5"));
                holder.tv_ranking_num.setTextSize(35);
            } else {
                holder.tv_ranking_num.setTextSize(20);
                holder.tv_ranking_num.setTextColor(Color.parseColor("#80484A4D"));
            }

            // Two-digit rank label: position 0 shows "01", 8 shows "09", 9 shows "10", and 99
            // shows "100".
            if (position < 9) {
                holder.tv_ranking_num.setText("0" + (position + 1));
            } else {
                holder.tv_ranking_num.setText("" + (position + 1));
            }
            RspGiftDayListBean.UserBean userBean = dayGiftList.get(position);
            holder.tv_ranking_name.setText(dayGiftList.get(position).getNickName());
            // The text is the row's point value between a fixed prefix and suffix.
            holder.tv_ranking_gold_num.setText("贡献" + dayGiftList.get(position).getPoint() + "金票儿");

            //关注状态显示
            String id = UserInfoDao.getUserInfoId();
            // With a stored user id, the viewer's own row has its follow icon cleared; every other
            // row, and all rows when no id is stored, shows the followed or not-followed drawable
            // from isIsLike.
            if (id != null) {//登录用户
                if (userBean.getUserId() == Integer.parseInt(UserInfoDao.getUserInfoId())) {//自己的
                    holder.iv_ranking_collect.setImageBitmap(null);
                } else {
                    if (userBean.isIsLike()) {//已关注
                        holder.iv_ranking_collect.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.profile_collected));
                    } else {
                        holder.iv_ranking_collect.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.profile_collecte));
                    }
                }
            } else {
                if (userBean.isIsLike()) {//已关注
                    holder.iv_ranking_collect.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.profile_collected));
                } else {
                    holder.iv_ranking_collect.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.profile_collecte));
                }
            }

            int authentication = userBean.getAuthentication();//是否加V 认证用户（已通过人工认证）-2
            // Only the value 2 shows the badge; any other value hides it, which also resets
            // recycled rows.
            if (authentication == 2) {
                holder.iv_badge.setVisibility(View.VISIBLE);
            } else {
                holder.iv_badge.setVisibility(View.GONE);
            }

            // 加载网络圆形图片
            final Context appContext = mActivity.getApplicationContext();
            final String avatar = dayGiftList.get(position).getAvatar();
            final GlideCircleTransform circleTransform = new GlideCircleTransform(mActivity);
            GenericRequestBuilder genericRequestBuilder = Glide.with(appContext).
                    load(avatar).
                    transform(circleTransform).
                    diskCacheStrategy(DiskCacheStrategy.RESULT).
                    skipMemoryCache(true);

            genericRequestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // Retries a failed load once, and only if the holder still shows the same
                    // position. The retry has no listener, so a second failure is not retried, and
                    // returning true keeps Glide from applying its own failure handling.
                    if (holder.getAdapterPosition() != position) return true;
                    Glide.with(appContext).
                            load(avatar).
                            transform(circleTransform).
                            diskCacheStrategy(DiskCacheStrategy.RESULT).
                            skipMemoryCache(true).into(holder.iv_head_portrait);
                    return true;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // Returning false lets Glide put the drawable into the view as usual.
                    return false;
                }
            }).into(holder.iv_head_portrait);

            holder.itemView.findViewById(R.id.iv_ranking_collect).setTag(position);//记录条目位置
            holder.itemView.findViewById(R.id.rl_item).setTag(dayGiftList.get(position).getUserId());//记录条目的userId
        }

        @Override
        public int getItemCount() {
            return dayGiftList.size();
        }

        //替换数据
        public void add(ArrayList<RspGiftDayListBean.UserBean> list) {
            // Because the list is emptied first, the rows shown are exactly the passed list, so a
            // load-more result has to already include the earlier pages to keep them on screen.
            this.dayGiftList.clear();
            this.dayGiftList.addAll(list);
            notifyDataSetChanged();
        }

        //刷新数据
        public void clear() {
            // This list is the same object as the dialog's mDayGiftList, so that list is emptied
            // too.
            this.dayGiftList.clear();
            notifyDataSetChanged();
        }

        /**
         * Flips the follow flag of the row at position and redraws; out-of-range positions are
         * ignored, e.g. position 5 on a 5-row list does nothing.
         */
        public void setData(int position) {
            if (position < 0) return;
            if (position >= dayGiftList.size()) return;
            boolean like = dayGiftList.get(position).isIsLike();
            dayGiftList.get(position).setIsLike(!like);
            notifyDataSetChanged();
        }

        /**
         * Flips the flag on the first row whose userId matches and stops there; a negative id or
         * no match changes nothing.
         */
        public void setRefreshData(int userId) {
            if (userId < 0) return;//userId有值
            for (int i = 0; i < dayGiftList.size(); i++) {
                if (userId == dayGiftList.get(i).getUserId()) {
                    //代表找到了
                    boolean like = dayGiftList.get(i).isIsLike();
                    dayGiftList.get(i).setIsLike(!like);
                    notifyDataSetChanged();
                    return;
                }
            }
        }

        /**
         * The follow icon forwards its position and that row's userId after a range check, since
         * the list may have shrunk after the tag was set; a row tap forwards the userId from its
         * tag unchecked.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_ranking_collect:
                    int position = (int) v.getTag();
                    if (position >= 0 && position < dayGiftList.size()) {
                        onClickAlertDialogListener.onClickCurrentLoveItem(position, dayGiftList.get(position).getUserId());
                    }
                    break;
                case R.id.rl_item:
                    int userId = (int) v.getTag();
                    onClickAlertDialogListener.onClickCurrentItem(userId);
                    break;
            }
        }
    }

    /**
     * Same row layout and behavior as CurrentDayRankAdapter, bound to the total ranking list and
     * the total listener callbacks.
     */
    public class TotalRankAdapter extends RecyclerView.Adapter<TotalRankAdapter.MyViewHolder> implements View.OnClickListener {

        private ArrayList<RspGiftAllListBean.UsersBean> allGiftList;


        public TotalRankAdapter(ArrayList<RspGiftAllListBean.UsersBean> allGiftList) {
            this.allGiftList = allGiftList;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_ranking_num;
            private TextView tv_ranking_name;
            private TextView tv_ranking_gold_num;
            private ImageView iv_head_portrait;
            private ImageView iv_ranking_collect;
            private ImageView iv_badge;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_ranking_num = (TextView) itemView.findViewById(R.id.tv_ranking_num);
                tv_ranking_name = (TextView) itemView.findViewById(R.id.tv_ranking_name);
                tv_ranking_gold_num = (TextView) itemView.findViewById(R.id.tv_ranking_gold_num);
                iv_head_portrait = (ImageView) itemView.findViewById(R.id.iv_head_portrait);
                iv_ranking_collect = (ImageView) itemView.findViewById(R.id.iv_ranking_collect);
                iv_badge = (ImageView) itemView.findViewById(R.id.iv_badge);
                tv_ranking_num.setTypeface(typeface);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_day_gift_live_list, parent, false);
            ImageView iv_ranking_collect = (ImageView) view.findViewById(R.id.iv_ranking_collect);
            RelativeLayout rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
            rl_item.setOnClickListener(this);
            iv_ranking_collect.setOnClickListener(this);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Same styling as the daily rows: 35 sp and distinct colors for positions 0 to 2, and
            // 20 sp otherwise.
            if (position == 0) {//1
                holder.tv_ranking_num.setTextColor(Color.parseColor("#2ACFF5"));
                holder.tv_ranking_num.setTextSize(35);
            } else if (position == 1) {//2
                holder.tv_ranking_num.setTextColor(Color.parseColor("#B32ACFF5"));
                holder.tv_ranking_num.setTextSize(35);
            } else if (position == 2) {//3
                holder.tv_ranking_num.setTextColor(Color.parseColor("#802ACFF5"));
                holder.tv_ranking_num.setTextSize(35);
            } else {
                holder.tv_ranking_num.setTextSize(20);
                holder.tv_ranking_num.setTextColor(Color.parseColor("#80484A4D"));
            }

            // Pads ranks below 10 with a leading zero, e.g. position 3 shows "04".
            if (position < 9) {
                holder.tv_ranking_num.setText("0" + (position + 1));
            } else {
                holder.tv_ranking_num.setText("" + (position + 1));
            }
            RspGiftAllListBean.UsersBean userBean = allGiftList.get(position);
            holder.tv_ranking_name.setText(allGiftList.get(position).getNickName());
            holder.tv_ranking_gold_num.setText("贡献" + allGiftList.get(position).getPoint() + "金票儿");

            //关注状态显示
            String id = UserInfoDao.getUserInfoId();
            // The viewer's own row gets no follow icon; other rows follow isIsLike.
            if (id != null) {//登录用户
                if (userBean.getUserId() == Integer.parseInt(UserInfoDao.getUserInfoId())) {//自己的
                    holder.iv_ranking_collect.setImageBitmap(null);
                } else {
                    if (userBean.isIsLike()) {//已关注
                        holder.iv_ranking_collect.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.profile_collected));
                    } else {
                        holder.iv_ranking_collect.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.profile_collecte));
                    }
                }
            } else {
                if (userBean.isIsLike()) {//已关注
                    holder.iv_ranking_collect.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.profile_collected));
                } else {
                    holder.iv_ranking_collect.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.profile_collecte));
                }
            }

            int authentication = userBean.getAuthentication();//是否加V 认证用户（已通过人工认证）-2
            if (authentication == 2) {
                holder.iv_badge.setVisibility(View.VISIBLE);
            } else {
                holder.iv_badge.setVisibility(View.GONE);
            }

            // 加载网络圆形图片
            final Context appContext = mActivity.getApplicationContext();
            // Same avatar loading and single same-position retry as the daily rows.
            final String avatar = allGiftList.get(position).getAvatar();
            final GlideCircleTransform circleTransform = new GlideCircleTransform(mActivity);
            GenericRequestBuilder genericRequestBuilder = Glide.with(appContext).
                    load(avatar).
                    transform(circleTransform).
                    diskCacheStrategy(DiskCacheStrategy.RESULT).
                    skipMemoryCache(true);

            genericRequestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    if (holder.getAdapterPosition() != position) return true;
                    Glide.with(appContext).
                            load(avatar).
                            transform(circleTransform).
                            diskCacheStrategy(DiskCacheStrategy.RESULT).
                            skipMemoryCache(true).into(holder.iv_head_portrait);
                    return true;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            }).into(holder.iv_head_portrait);

            // The tag is the position, read back by onClick for the follow callback.
            holder.itemView.findViewById(R.id.iv_ranking_collect).setTag(position);
            // The tag is the userId, read back by onClick for the row callback.
            holder.itemView.findViewById(R.id.rl_item).setTag(allGiftList.get(position).getUserId());
        }

        @Override
        public int getItemCount() {
            return allGiftList.size();
        }

        //替换数据
        public void add(ArrayList<RspGiftAllListBean.UsersBean> list) {
            // Replaces the whole list, as in the daily adapter.
            this.allGiftList.clear();
            this.allGiftList.addAll(list);
            notifyDataSetChanged();
        }

        //刷新数据
        public void clear() {
            // Also empties the dialog's mAllGiftList, which is the same object.
            this.allGiftList.clear();
            notifyDataSetChanged();
        }

        /**
         * Toggles one row's follow flag; positions outside 0 to size - 1 are ignored.
         */
        public void setData(int position) {
            if (position < 0) return;
            if (position >= allGiftList.size()) return;
            boolean like = allGiftList.get(position).isIsLike();
            allGiftList.get(position).setIsLike(!like);
            notifyDataSetChanged();
        }

        /**
         * Toggles only the first row with a matching userId, then redraws.
         */
        public void setRefreshData(int userId) {
            if (userId < 0) return;//userId有值
            for (int i = 0; i < allGiftList.size(); i++) {
                if (userId == allGiftList.get(i).getUserId()) {
                    //代表找到了
                    boolean like = allGiftList.get(i).isIsLike();
                    allGiftList.get(i).setIsLike(!like);
                    notifyDataSetChanged();
                    return;
                }
            }
        }

        /**
         * Mirrors the daily click handling, but calls the total callbacks.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_ranking_collect:
                    int position = (int) v.getTag();
                    if (position >= 0 && position < allGiftList.size()) {
                        onClickAlertDialogListener.onClickTotalLoveItem(position, allGiftList.get(position).getUserId());
                    }
                    break;
                case R.id.rl_item:
                    int userId = (int) v.getTag();
                    onClickAlertDialogListener.onClickTotalItem(userId);
                    break;
            }

        }
    }

    /**
     * Highlights the header of the page in mPosition, dims the other and then slides the
     * indicator; values other than 0 and 1 change nothing.
     */
    private void switchItem() {
        switch (mPosition) {
            case 0:
                tv_num1.setTextColor(mActivity.getResources().getColor(R.color.reward_rank_selected));
                tv_info1.setTextColor(mActivity.getResources().getColor(R.color.reward_rank_selected));
                tv_num2.setTextColor(mActivity.getResources().getColor(R.color.reward_rank_select));
                tv_info2.setTextColor(mActivity.getResources().getColor(R.color.reward_rank_select));
                moveIndexLinePosition();
                break;
            case 1:
                tv_num1.setTextColor(mActivity.getResources().getColor(R.color.reward_rank_select));
                tv_info1.setTextColor(mActivity.getResources().getColor(R.color.reward_rank_select));
                tv_num2.setTextColor(mActivity.getResources().getColor(R.color.reward_rank_selected));
                tv_info2.setTextColor(mActivity.getResources().getColor(R.color.reward_rank_selected));
                moveIndexLinePosition();
                break;
        }
    }

    /**
     * Sets the indicator width to 73 dp in pixels; requestLayout is needed because the changed
     * params object takes effect only on the next layout pass.
     */
    private void caculateIndicateLine() {
        lineWidth = ScreenUtils.dip2px(mActivity, 73);
        ViewGroup.LayoutParams params = rl_indicate.getLayoutParams();
        params.width = lineWidth;
        rl_indicate.requestLayout();
    }

    /**
     * Slides the indicator over 150 ms to x = 0 for page 0, or to the screen width minus 182 dp
     * for page 1, the same end points the swipe listener reaches.
     */
    private void moveIndexLinePosition() {
        switch (mPosition) {
            case 0:
                ViewPropertyAnimator.animate(rl_indicate).translationX(0).setDuration(150);
                break;
            case 1:
                int screenWidth = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 182.0f);
                ViewPropertyAnimator.animate(rl_indicate).translationX(screenWidth).setDuration(150);
                break;
        }
    }

    /**
     * Accessors the host uses to drive the pull callbacks; the callbacks read the fields on each
     * call, so a change here applies at the next check.
     */
    public boolean isTodayLoading() {
        return isTodayLoading;
    }

    public void setIsTodayLoading(boolean isTodayLoading) {
        this.isTodayLoading = isTodayLoading;
    }

    public boolean isTodayHasLoadedAll() {
        return isTodayHasLoadedAll;
    }

    /**
     * Setting this to true makes hasLoadedAllItems report the daily list as finished.
     */
    public void setIsTodayHasLoadedAll(boolean isTodayHasLoadedAll) {
        this.isTodayHasLoadedAll = isTodayHasLoadedAll;
    }

    public boolean isTotalLoading() {
        return isTotalLoading;
    }

    /**
     * Marks the total list as loading; setTotalDataComplete clears it.
     */
    public void setIsTotalLoading(boolean isTotalLoading) {
        this.isTotalLoading = isTotalLoading;
    }

    public boolean isTotalHasLoadedAll() {
        return isTotalHasLoadedAll;
    }

    public void setIsTotalHasLoadedAll(boolean isTotalHasLoadedAll) {
        this.isTotalHasLoadedAll = isTotalHasLoadedAll;
    }

    /**
     * Lets the host read or reset the daily page counter that the pull callback increments.
     */
    public int getmTodayPageNo() {
        return mTodayPageNo;
    }

    public void setmTodayPageNo(int mTodayPageNo) {
        this.mTodayPageNo = mTodayPageNo;
    }

    /**
     * Read and write access to the total ranking page counter.
     */
    public int getmTotalPageNo() {
        return mTotalPageNo;
    }

    public void setmTotalPageNo(int mTotalPageNo) {
        this.mTotalPageNo = mTotalPageNo;
    }
}
