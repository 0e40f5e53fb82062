/*
 * Backs the ListView of a discovery screen: five fixed header rows (folders, featured users, two
 * work billboards, recommended users, genre tabs) come first, then one row per feed entry, either
 * a single free work or an album of covers. The constructor copies or references data held by
 * MainFindFragment. A background thread turns the billboard items into play lists and posts them
 * through a Handler, so the lists are only appended on the thread that built the adapter. getView
 * binds each row through view holders cached in view tags. Tap handlers open the player, profile,
 * genre and billboard-detail activities, set GlobleStateAudio.MUSICTYPE and pass lists in a
 * Bundle. Likes and follows go to the server through LoadingUtils.loading.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.activity.GenreActivity;
import com.mirivex.app.xiaoyang.activity.HotsongDetailsListActivity;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspFolderPublicityBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspListGenreWorksV2;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserBoardBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserPublic;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksBillBoard;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksLikeBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksRecommentNewBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspWorksDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.fragment.MainFindFragment;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.utils.GlideCircleTransform;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.SetDataUtils;
import com.mirivex.app.xiaoyang.utils.TimeUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.NoScrollGridView;
import com.mirivex.app.xiaoyang.widget.OriginalDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for seven view types. Position 0 maps to ITEM7, positions 1 to 4 map to ITEM1 to ITEM4,
 * and feed rows map to ITEM5 or ITEM6. It is also the click listener for the billboard, genre-tab
 * and "original" views, with onClick dispatching on the view id. The scroll-listener callbacks
 * have empty bodies.
 */
public class FindFragmentAdapter extends BaseAdapter implements View.OnClickListener, AbsListView.OnScrollListener {

    /**
     * Source of all initial data. The constructor needs it to be non-null, because every
     * set*InitData helper reads from it.
     */
    private MainFindFragment fragment;
    /**
     * Created on the first bind of row 1 and reused afterwards. Later binds only call
     * notifyDataSetChanged on it, because it holds the same mPublicUsers list object, which is
     * refilled in place.
     */
    private PublicPlayerAdapter publicAdapter;
    private FolderAdapter mFolderAdapter;
    /**
     * Read once in the constructor and may be null. Row 2 binding, the billboard thread and the
     * header taps all check it before use.
     */
    private RspWorksBillBoard rspWorksBillBoard;
    private RspUserBoardBean rspUserBoardBean;

    /**
     * After construction this is the caller's own list, not a copy, so changes the fragment makes
     * to that list show up here on the next bind. A like result is also written back into it with
     * set.
     */
    private ArrayList<RspWorksRecommentNewBean.ImmediateMusic> mMainFindList = new ArrayList<RspWorksRecommentNewBean.ImmediateMusic>();
    private Activity mActivity;
    /**
     * Replaced in the constructor by the fragment's list reference. Free-work taps index it by
     * feed order with albums skipped.
     */
    private ArrayList<WorksDto> mWorkList = new ArrayList<>();
    /**
     * Holds the free work of whichever type 1 row was bound last. The click listeners therefore do
     * not read it and look up their work by position instead.
     */
    private WorksDto mWork;
    private ArrayList<RspWorksRecommentNewBean.AlbumEntity> mAlbumList = new ArrayList<>();
    /**
     * View-type ids from 0 to 6. getViewTypeCount returns ITEMCOUNT (7), and ListView requires
     * every id returned by getItemViewType to stay below that count.
     */
    private final int ITEM1 = 0;
    private final int ITEM2 = 1;
    private final int ITEM3 = 2;
    private final int ITEM4 = 3;
    private final int ITEM5 = 4;
    private final int ITEM6 = 5;
    private final int ITEM7 = 6;
    private final int ITEMCOUNT = 7;
    /**
     * Left margin in pixels between album cover cells, 24dp converted once. It stays 0 if the
     * context is null.
     */
    private float intervalDip = 0;
    /**
     * Side length in pixels of each square album cover cell and its Glide override size (102dp).
     */
    private int picWidth = 0;
    /**
     * Opaque key taken from the constructor and forwarded to GenreActivity as "key".
     */
    private String mKey;
    private ArrayList<RspUserPublic.PublicUser> mPublicUsers = new ArrayList<>();
    private ArrayList<RspListGenreWorksV2.RspListGenreData.RspGenreData> mGenerWorks = new ArrayList<>();
    /**
     * Written by the billboard worker thread and read by the header taps, which pass them to
     * HotsongDetailsListActivity. They stay null until that thread has run.
     */
    private ArrayList<RspWorksBillBoard.HotWorkItem> newItems;
    private ArrayList<RspWorksBillBoard.HotWorkItem> hotItems;
    /**
     * Holder of the most recently bound genre row. switchTextViewData,
     * calculateIndicateLineTranslate and initAllListener all go through it, so the genre row must
     * have been bound once before a tab tap is handled.
     */
    private GenreViewHolder genreViewHolder;
    /**
     * Index from 0 to 3 into mGenerWorks for the selected tab. It is set only in
     * switchTextViewData and read when the grid is filled, when a grid item is tapped, and when
     * "more" opens GenreActivity.
     */
    private int genrePosition = 0;
    private GenreAdapter genreAdapter;
    /**
     * Width in pixels of the tab indicator. It is also the step size used in
     * calculateIndicateLineTranslate.
     */
    private int lineWidth;
    /**
     * Recommended users from the last bind of row 3. Follow taps look entries up here by userId
     * and write the toggled bean back.
     */
    private ArrayList<RspUserBoardBean.RspUserBoard.UserBoardBean> users;
    /**
     * Play lists of the newest and hottest billboards. They are filled only by the handler through
     * addAll, so each message appends. A tap on the billboard body passes one of them as
     * "AudioList", and it is empty if the worker's message has not been handled yet.
     */
    private ArrayList<WorksDto> mNewWorksBoard = new ArrayList<WorksDto>();
    private ArrayList<WorksDto> mHotWorksBoard = new ArrayList<WorksDto>();
    /**
     * Message codes for the two billboard lists. The worker sends 0x000a and 0x000b, which are 10
     * and 11, so those literals have to stay equal to these constants.
     */
    private final int newWorksBoard = 10;
    private final int hotWorksBoard = 11;

    //文件夹
    private ArrayList<RspFolderPublicityBean.FolderBean> mFolderBeans = new ArrayList<>();

    //在主线程中把后台整理好的排行榜作品加入列表
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Raw types are used because msg.obj is untyped. A null obj is ignored, and unknown
            // codes fall through without any effect.
            ArrayList data = null;
            switch (msg.what) {
                case newWorksBoard:
                    data = (ArrayList) msg.obj;
                    if (null != data) {
                        mNewWorksBoard.addAll(data);
                    }
                    break;
                case hotWorksBoard:
                    data = (ArrayList) msg.obj;
                    if (null != data) {
                        mHotWorksBoard.addAll(data);
                    }
                    break;
            }
            // Returning false lets the Handler go on to its own handleMessage, whose default body
            // does nothing.
            return false;
        }
    });

    /**
     * Takes a Message from the global pool, fills in the code and payload, and queues it on the
     * adapter's handler.
     */
    private void sendMessage(int what, Object data) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = data;
        if (null != handler) {
            handler.sendMessage(msg);
        }
    }

    /**
     * Index of the tapped cover within its album row. One field serves every album row, and it is
     * rewritten just before each use.
     */
    private int typeCurrentPosition = 0;

    /**
     * Casts the context to Activity, so a context of any other type throws ClassCastException
     * here. The fragment has to be assigned before the helpers run, because they read
     * this.fragment. Genre, folder and featured-user data are copied into this adapter's own
     * lists, while the work and album lists keep the fragment's references.
     */
    public FindFragmentAdapter(Context mContext, ArrayList<RspWorksRecommentNewBean.ImmediateMusic> mMainFindList,
                               MainFindFragment fragment, String key) {
        mActivity = (Activity) mContext;
        this.mMainFindList = mMainFindList;
        if (mActivity != null) {
            intervalDip = ScreenUtils.dip2px(mActivity, 24);
        }
        if (mActivity != null) {
            picWidth = ScreenUtils.dip2px(mActivity, 102);
        }
        this.fragment = fragment;
        //专辑流派页面数据
        mGenerWorks.addAll(this.fragment.getmGenerWorks());
        //分类精选数据
        setMusicPlayerData(this.fragment);
        //排行榜的数据
        setWorksBoardInitData(this.fragment);
        //用户推荐页面数据
        setUserBoardInitData(this.fragment);
        //文件夹数据
        setFolderBean(this.fragment);
        // Taken by reference, not copied. Free-work taps compute their index into this list, so it
        // has to hold the type 1 works in feed order.
        mWorkList = this.fragment.getWorkList();
        mAlbumList = this.fragment.getAlbumList();
        mKey = key;
    }


    /**
     * Stores the board reference, then builds WorksDto play lists for the newest and hottest
     * boards on a new thread. The results reach the main thread only through sendMessage and the
     * handler, which is why the worker never touches the adapter lists itself.
     */
    private void setWorksBoardInitData(MainFindFragment fragment) {
        rspWorksBillBoard = fragment.getRspWorksBillBoard();
        Runnable worksBoardTask = new Runnable() {
            @Override
            public void run() {
                // Checked inside run, so a null board sends no messages at all. getNewly and
                // getHottest are dereferenced directly, so a non-null board needs both parts to be
                // present.
                if (rspWorksBillBoard != null) {
                    newItems = rspWorksBillBoard.getNewly().getItems();
                    hotItems = rspWorksBillBoard.getHottest().getItems();
                    // Items whose getWorks is null are skipped, so the play lists can be shorter
                    // than the item lists. For example, items [a, null, c] give the list [a, c].
                    // The two lists are separate objects because each one is handed over to the
                    // handler.
                    ArrayList list1 = new ArrayList<WorksDto>();
                    ArrayList list = new ArrayList<WorksDto>();
                    // A null newest or hottest item list sends no message for that list.
                    if (null != newItems) {
                        for (int i = 0; i < newItems.size(); i++) {
                            WorksDto worksDto = newItems.get(i).getWorks();
                            if (worksDto != null) {
                                list1.add(worksDto);
                            }
                        }
                        //handler 增加数据
                        sendMessage(0x000a, list1);
                    }
                    if (null != hotItems) {
                        for (int i = 0; i < hotItems.size(); i++) {
                            WorksDto worksDto = hotItems.get(i).getWorks();
                            if (worksDto != null) {
                                list.add(worksDto);
                            }
                        }
                        //handler 增加数据
                        sendMessage(0x000b, list);
                    }
                }
            }
        };
        //获取排行榜的曲目，新增或者热榜
        new Thread(worksBoardTask).start();
    }

    //添加文件夹
    private void setFolderBean(MainFindFragment fragment) {
        if (fragment.getFolderBeans() != null) {
            mFolderBeans.clear();
            mFolderBeans.addAll(fragment.getFolderBeans());
        }
    }

    /**
     * 设置精选的music
     */
    private void setMusicPlayerData(MainFindFragment fragment) {
        if (fragment.getPublicUsers() != null) {
            mPublicUsers.clear();
            mPublicUsers.addAll(fragment.getPublicUsers());
        }
    }

    @Override
    public int getViewTypeCount() {
        return ITEMCOUNT;
    }

    /**
     * Adds the five fixed header rows to the feed entries. For example, 3 feed entries give 8
     * rows, and a null feed gives only the 5 headers.
     */
    @Override
    public int getCount() {
        if (mMainFindList != null) {
            return 5 + mMainFindList.size();
        }
        return 5;
    }

    /**
     * Returns the data behind each header row (position 4 gives the current genre list) and feed
     * entry position minus 5 for the rest. ListView itself does not call this during binding.
     */
    @Override
    public Object getItem(int position) {
        if (position == 0) {
            return mFolderBeans;
        }
        if (position == 1) {
            return mPublicUsers;
        }
        if (position == 2) {
            return rspWorksBillBoard;
        }
        if (position == 3) {
            return rspUserBoardBean;
        }
        if (position == 4) {
            return genreWorks;
        }
        return mMainFindList.get(position - 5);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Feed rows map to ITEM5 for content type 1 and to ITEM6 for every other type. For example,
     * position 7 reads feed index 2, and a type 3 entry there yields ITEM6. ListView hands back a
     * convertView only of the same type, which is what lets each branch cast the view tag to its
     * own holder class.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM7;
        }
        if (1 == position) {
            return ITEM1;
        }
        if (2 == position) {
            return ITEM2;
        }
        if (3 == position) {
            return ITEM3;
        }
        if (4 == position) {
            return ITEM4;
        }
        int itemContentType = mMainFindList.get(position - 5).getType();
        if (1 == itemContentType) {
            return ITEM5;//免费作品
        } else {
            //专辑
            return ITEM6;
        }
    }

    /**
     * Each header branch inflates its layout only when no recycled view is given, then looks up
     * its holder in the view tag. Feed rows are bound from mMainFindList at position minus 5, and
     * only types 1 and 3 get a layout here.
     */
    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        View view = contentView;
        if (position == 0) {//文件夹
            if (view == null) {
                view = View.inflate(mActivity, R.layout.findfragment_folder, null);
            }
            FolderViewHolder folderViewHolder = getFolderViewHolder(view);
            // The first bind creates a horizontal layout manager and a FolderAdapter over
            // mFolderBeans and attaches them. Later binds only notify, because the adapter holds
            // the same list object.
            if (mFolderAdapter == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                folderViewHolder.rv_folder.setLayoutManager(linearLayoutManager);
                mFolderAdapter = new FolderAdapter(mActivity, mFolderBeans);
                folderViewHolder.rv_folder.setAdapter(mFolderAdapter);
            } else {
                mFolderAdapter.notifyDataSetChanged();
            }
        } else if (1 == position) {//精选
            if (view == null) {
                view = View.inflate(mActivity, R.layout.findfragment_player, null);
            }
            PlayerViewHolder playerViewHolder = getPlayerViewHolder(view);
            if (mPublicUsers != null) {
                // Refills mPublicUsers before notifying, so a change in the fragment's users shows
                // after a rebind of row 1.
                setMusicPlayerData(fragment);
                if (publicAdapter == null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    playerViewHolder.gv_player.setLayoutManager(linearLayoutManager);
                    publicAdapter = new PublicPlayerAdapter(mActivity, mPublicUsers);
                    playerViewHolder.gv_player.setAdapter(publicAdapter);
                } else {
                    publicAdapter.notifyDataSetChanged();
                }
            }
        } else if (2 == position) {//排行榜
            if (view == null) {
                view = View.inflate(mActivity, R.layout.fragment_works_board, null);
            }
            WorksBoardViewHolder viewHolder = getWorksBoardViewHolder(view);
            // The listeners are set again on every bind. All four go to this adapter's onClick:
            // the two header areas open the detail list, and the two body areas start playback.
            viewHolder.rl_works_board_top.setOnClickListener(this);
            viewHolder.rl_works_board_item_top.setOnClickListener(this);
            viewHolder.rl_works_board_bot.setOnClickListener(this);
            viewHolder.rl_works_board_item_bot.setOnClickListener(this);
            setWorksBoardData(viewHolder);
        } else if (3 == position) {//推荐用户
            if (view == null) {
                view = View.inflate(mActivity, R.layout.findfragment_user_board, null);
            }
            UserBoardViewHolder viewHolder = getUserBoardViewHolder(view);
            setUserBoardData(viewHolder);
        } else if (4 == position) {//专辑流派
            if (view == null) {
                // View.inflate with a non-null root attaches the layout to that new LinearLayout
                // and returns the root. The row view is therefore a wrapper around
                // findfragment_genre, and findViewById still reaches the children.
                view = View.inflate(mActivity, R.layout.findfragment_genre, new LinearLayout(mActivity));
            }
            genreViewHolder = getGenreViewHolder(view);
            // The grid position is the start index inside the works of the selected tab
            // (mGenerWorks at genrePosition), the same works that fill genreWorks.
            // setGenreMusicType sets MUSICTYPE from GENRETYPE before the player starts.
            genreViewHolder.gv_genre.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    setGenreMusicType();
                    Intent intent = new Intent(mActivity, AudioPlayerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("currentPosition", position);
                    setGenreMusicType();
                    bundle.putSerializable("AudioList", mGenerWorks.get(genrePosition).getWorks());
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                }
            });
            // Binds the four tabs and the "more" area to this.onClick. It needs genreViewHolder,
            // which was assigned just above.
            initAllListener();
            // With no genre data the tab titles and grid stay as inflated. initAllTitleData then
            // reads indexes 0 to 3, so any non-empty genre list must hold at least four genres.
            if (mGenerWorks.size() > 0) {
                initAllGenreData(genreViewHolder);
            }
        } else {
            final RspWorksRecommentNewBean.ImmediateMusic immediateMusic = mMainFindList.get(position - 5);
            int currentMusic = immediateMusic.getType();
            final ViewHolder1 holder1;
            if (1 == currentMusic) {
                //免费作品
                mWork = immediateMusic.works;
                if (view == null) {
                    view = View.inflate(mActivity, R.layout.findfragment_item1, null);
                }
                holder1 = getHolder1(view);
                // Tags are comma-separated. For example, "pop,folk" is shown as "pop ・ folk".
                if (!TextUtils.isEmpty(mWork.getTags())) {
                    String musicType = mWork.getTags().replaceAll(",", " ・ ");
                    setText(holder1.tv_findf_markType, musicType);
                }
                setText(holder1.tv_findf_musicname, mWork.getTitle());
                setText(holder1.tv_findf_playername, mWork.getUser().getNickName());
                setText(holder1.tv_findf_releaseTo, mWork.getAddress());
                setText(holder1.tv_audiop_clock, TimeUtils.getCurrentMinutes(mWork.getTime()));
                holder1.iv_findf_thumbUp.setSelected(mWork.getIsLike());
                // Only an authentication value of exactly 2 shows the badge. Every other value
                // hides it, so a recycled row does not keep a badge from an earlier user.
                if(mWork.getUser().getAuthentication()==2){
                    holder1.iv_badge.setVisibility(View.VISIBLE);
                }else {
                    holder1.iv_badge.setVisibility(View.GONE);
                }

                // Not logged in shows the login dialog and sends nothing. Logged in passes the
                // row's feed entry and the views of this holder to thumbStateHaveChanged.
                holder1.lin_findf_thumbUp_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UserInfoDao.isLogin()) {
                            //已登录
                            //根据点赞，获取点击位置,数据的操作位.
                            // The feed index is position - 5, as for the row's own entry.
                            thumbStateHaveChanged(mMainFindList.get(position - 5),
                                    UserInfoDao.getUserInfoSid(),
                                    holder1.iv_findf_thumbUp,
                                    holder1.tv_findf_thumbUp,
                                    position - 5);
                        } else {
                            //未登录
                            LoginDialogUtils.showLoginJoinDialog(mActivity, null);
                        }
                    }
                });
                // Sets MUSICTYPE to 45 and opens the player on at most 50 works around the tapped
                // one. The index of the tapped work is k = position - 5 - otherItemCount.
                holder1.rl_findf_item1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, AudioPlayerActivity.class);
                        Bundle bundle = new Bundle();
                        GlobleStateAudio.MUSICTYPE = 45;
                        // The albums above this row are counted. The result indexes mWorkList,
                        // so mWorkList is expected to hold the type 1 works in feed order.
                        int otherItemCount = 0;
                        // Only feed indexes up to position - 6, the entries above this row, are
                        // checked. For example, at position 9 (feed index 4) entries 0 to 3 are
                        // checked; if two of them are type 3, k is 4 - 2 = 2.
                        for (int i = 0; i < mMainFindList.size(); i++) {
                            if (i <= position - 6) {
                                if (mMainFindList.get(i).getType() == 3) {
                                    otherItemCount++;
                                }
                            }
                        }
                        //最多传50首，以点击的作品为中心截取
                        if (mWorkList.size() <= 50) {
                            // A list of 50 or fewer is passed whole, with k as the start.
                            bundle.putInt("currentPosition", (position - 5 - otherItemCount));
                            bundle.putSerializable("AudioList", mWorkList);
                        } else {
                            // Starts with works k to the end. With 80 works and k = 10 that is 70
                            // works, and the first 50 of them are passed with currentPosition 0.
                            List<WorksDto> curList = new ArrayList<WorksDto>();
                            curList.addAll(mWorkList.subList(position - 5 - otherItemCount, mWorkList.size()));
                            if (curList.size() >= 50) {
                                List<WorksDto> subList = new ArrayList<WorksDto>();
                                subList.addAll(curList.subList(0, 50));
                                bundle.putSerializable("AudioList", (Serializable) subList);
                                bundle.putInt("currentPosition", 0);
                            } else if (curList.size() < 50) {
                                // When fewer than 50 remain, the list is padded at the front with
                                // the works just before k, so it still ends at the last work. With
                                // 80 works and k = 60, 20 remain, 30 are prepended (indexes 30 to
                                // 59), and currentPosition 30 points at the tapped work.
                                int hasListSize = curList.size();
                                int needListSize = 50 - hasListSize;
                                List<WorksDto> subList = new ArrayList<WorksDto>();
                                subList.addAll(mWorkList.subList((position - 5 - otherItemCount) - needListSize, (position - 5 - otherItemCount)));
                                curList.addAll(0, subList);
                                bundle.putInt("currentPosition", needListSize);
                                bundle.putSerializable("AudioList", (Serializable) curList);
                            }
                        }
                        // "FROMWHERE" = "FIND" is set only for free-work playback, not for album
                        // or billboard playback.
                        bundle.putString("FROMWHERE", "FIND");
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    }
                });
                // The original flag both shows the "original" label and sets the enabled state of
                // v_findf_clocksp, so both follow the bound work on recycled rows.
                if (mWork.getOriginal()) {
                    holder1.tv_findf_original.setVisibility(View.VISIBLE);
                    holder1.v_findf_clocksp.setEnabled(true);
                } else {
                    holder1.tv_findf_original.setVisibility(View.GONE);
                    holder1.v_findf_clocksp.setEnabled(false);
                }
                // The second counter shows the play count taken from getPlayedCount.
                setText(holder1.tv_findf_thumbUp, Integer.toString(mWork.getLikeCount()));
                setText(holder1.tv_findf_comments, Integer.toString(mWork.getPlayedCount()));
                // Glide 3 request for the cover: high priority, no memory cache, and the
                // transformed result cached on disk, so each bind reloads from disk rather than
                // memory.
                Glide.with(mActivity.getApplicationContext()).
                        load(mWork.getCover()).
                        priority(Priority.HIGH).
                        skipMemoryCache(true).
                        diskCacheStrategy(DiskCacheStrategy.RESULT).
                        crossFade().into(holder1.iv_findf_bk);
                Glide.with(mActivity.getApplicationContext()).
                        load(mWork.getUser().getAvatar()).transform(new
                        GlideCircleTransform(mActivity)).into(holder1.iv_findf_singerAvatar);
                // Tapping the label goes to onClick, which opens OriginalDialog. Both dialog
                // callbacks only dismiss it.
                holder1.tv_findf_original.setOnClickListener(this);
                // Counts the albums above this row the same way as the play tap and reads userId
                // from mWorkList at k. The listener cannot use mWork, which holds whichever row
                // was bound last.
                holder1.iv_findf_singerAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, PersonalCenterActivity.class);
                        Bundle bundle = new Bundle();
                        int otherItemCount = 0;
                        for (int i = 0; i < mMainFindList.size(); i++) {
                            if (i <= position - 6) {
                                if (mMainFindList.get(i).getType() == 3) {
                                    otherItemCount++;
                                }
                            }
                        }

                        bundle.putInt("userId", mWorkList.get(position - 5 - otherItemCount).getUserId());
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    }
                });
            } else if (3 == currentMusic) {
                // Album row. A null album leaves the recycled row as it was.
                final RspWorksRecommentNewBean.AlbumEntity mAlbum = immediateMusic.album;
                if (view == null) {
                    view = View.inflate(mActivity, R.layout.findfragment_item2, null);
                }
                final ViewHolder2 holder2 = getViewHolder2(view);
                if (mAlbum != null) {
                    setText(holder2.tv_findf_it2_type, mAlbum.getAlbumTitle() + "");
                    // A global written at bind time, so it holds the title of the album row bound
                    // most recently, not of the one the user taps.
                    GlobleStateAudio.FIND_ALBUM_TITLE_DETAILS = mAlbum.getAlbumTitle() + "";
                    // A recycled row can still hold the cover cells of another album. They are
                    // cleared before new ones are added, and the child check skips the call when
                    // the row is already empty.
                    if (holder2.ll_findf_it2_pic.getChildAt(0) != null) {
                        holder2.ll_findf_it2_pic.removeAllViews();
                    }
                    // One cell is built per album work, in works order. The first pass also draws
                    // the row background as a blurred copy of work 0's cover, sized to the screen
                    // width by 198dp.
                    for (int i = 0; i < mAlbum.getWorks().size(); i++) {
                        // As with the genre row, inflate attaches the cell to a new RelativeLayout
                        // and returns that wrapper. The wrapper is what gets the size, the margin
                        // and the click listener.
                        View itemPicView = View.inflate(mActivity, R.layout.findfragment_item_pic1, new RelativeLayout(mActivity));
                        final TextView tv_originl = (TextView) itemPicView.findViewById(R.id.tv_findf_it2_i2o);
                        final TextView tv_songName = (TextView) itemPicView.findViewById(R.id.tv_findf_it2_songn);
                        final TextView tv_singerName = (TextView) itemPicView.findViewById(R.id.tv_findf_it2_i2n);
                        final ImageView iv_picCover = (ImageView) itemPicView.findViewById(R.id.iv_findf_it2_i2);
                        if (i == 0) {
                            holder2.iv_findf_background.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            BitmapUtils.initRenderScriptDoBlur(mActivity, holder2.iv_findf_background, mAlbum.getWorks().get(0).getCover(), ScreenUtils.getScreenWidth(mActivity), ScreenUtils.dip2px(mActivity, 198));
                        }
                        WorksDto worksDto = mAlbum.getWorks().get(i);
                        if (worksDto.getOriginal()) {
                            tv_originl.setVisibility(View.VISIBLE);
                        } else {
                            tv_originl.setVisibility(View.GONE);
                        }
                        setText(tv_songName, worksDto.getTitle() + "");
                        setText(tv_singerName, worksDto.getUser().getNickName() + "");
                        final String cover = mAlbum.getWorks().get(i).getCover();
                        // Same caching settings as the feed cover, with the cell size as the
                        // override. The listener retries a failed load once without crossfade and
                        // returns true, so Glide does not apply its own error handling.
                        // onResourceReady returns false, so Glide sets the image as usual.
                        Glide.with(mActivity.getApplicationContext()).
                                load(cover).
                                priority(Priority.HIGH).
                                skipMemoryCache(true).
                                diskCacheStrategy(DiskCacheStrategy.RESULT).
                                override(picWidth, picWidth).
                                listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        Glide.with(mActivity.getApplicationContext()).
                                                load(cover).
                                                priority(Priority.HIGH).
                                                skipMemoryCache(true).
                                                diskCacheStrategy(DiskCacheStrategy.RESULT).
                                                override(picWidth, picWidth).
                                                dontAnimate().into(iv_picCover);
                                        return true;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        return false;
                                    }
                                }).
                                crossFade().into(iv_picCover);
                        // Cells are square at picWidth, and every cell after the first is indented
                        // by intervalDip. Three works take 3 × 102dp + 2 × 24dp = 354dp of width.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(picWidth, picWidth);
                        if (i != 0) {
                            params.leftMargin = (int) intervalDip;
                        }
                        itemPicView.setLayoutParams(params);
                        holder2.ll_findf_it2_pic.addView(itemPicView);
                        // The tapped wrapper is found among the row's children by identity.
                        // Because cells are added in works order, its child index is its index in
                        // mAlbum.getWorks(). The player then gets MUSICTYPE 56, currentType 4 and
                        // the album's works.
                        itemPicView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GlobleStateAudio.MUSICTYPE = 56;
                                for (int i = 0; i < holder2.ll_findf_it2_pic.getChildCount(); i++) {
                                    if (holder2.ll_findf_it2_pic.getChildAt(i) == v) {
                                        typeCurrentPosition = i;
                                    }
                                }
                                Intent intent = new Intent(mActivity, AudioPlayerActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("currentPosition", typeCurrentPosition);
                                bundle.putInt("currentType", 4);
                                bundle.putSerializable("AudioList", (Serializable) mAlbum.getWorks());
                                intent.putExtras(bundle);
                                mActivity.startActivity(intent);
                            }
                        });
                    }
                }
            }
        }
        return view;
    }

    //设置流派的音乐播放类型
    private void setGenreMusicType() {
        switch (GENRETYPE) {
            case POPULAR:
                GlobleStateAudio.MUSICTYPE = 24;
                break;
            case FOLK:
                GlobleStateAudio.MUSICTYPE = 25;
                break;
            case ROCK:
                GlobleStateAudio.MUSICTYPE = 26;
                break;
            case ELECTRONIC:
                GlobleStateAudio.MUSICTYPE = 27;
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Handles only views registered with setOnClickListener(this): the original label, the four
     * billboard areas, the genre tabs and "more". Other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_findf_original:
                final OriginalDialog oDialog = new OriginalDialog(mActivity, 0, 0, R.style.originalpic);
                oDialog.show();
                oDialog.setOnClickAlertDialogListener(new OriginalDialog.OnClickAlertDialogListener() {
                    @Override
                    public void onClickTopAndBottom() {
                        oDialog.dismiss();
                    }

                    @Override
                    public void onClickPic() {
                        oDialog.dismiss();
                    }
                });
                break;
            case R.id.rl_works_board_item_top:
                // A null rspWorksBillBoard makes the header taps do nothing. newItems and hotItems
                // are null until the board thread has run.
                if (rspWorksBillBoard == null) {
                    break;
                }
                Intent intent = new Intent(mActivity, HotsongDetailsListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("newly", rspWorksBillBoard.getNewly());
                bundle.putSerializable("newItems", newItems);
                bundle.putString("TAG", "NEW");
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                break;
            // Starts the player at index 0 of the newest play list with MUSICTYPE 28. This does
            // not depend on rspWorksBillBoard being non-null, so with no board the list is empty.
            case R.id.rl_works_board_top:
                Intent intent1 = new Intent(mActivity, AudioPlayerActivity.class);
                GlobleStateAudio.MUSICTYPE = 28;
                Bundle bundle1 = new Bundle();
                bundle1.putInt("currentPosition", 0);
                bundle1.putSerializable("AudioList", mNewWorksBoard);
                intent1.putExtras(bundle1);
                mActivity.startActivity(intent1);
                break;

            // Mirror of the top header: passes the hottest board and hotItems with TAG "HOT".
            case R.id.rl_works_board_item_bot:
                if (rspWorksBillBoard == null) {
                    break;
                }
                Intent intent2 = new Intent(mActivity, HotsongDetailsListActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("hottest", rspWorksBillBoard.getHottest());
                bundle2.putSerializable("hotItems", hotItems);
                bundle2.putString("TAG", "HOT");
                intent2.putExtras(bundle2);
                mActivity.startActivity(intent2);
                break;
            // Plays the hottest list from index 0 with MUSICTYPE 29. It is empty until the handler
            // has received code 11.
            case R.id.rl_works_board_bot:
                Intent intent3 = new Intent(mActivity, AudioPlayerActivity.class);
                GlobleStateAudio.MUSICTYPE = 29;
                Bundle bundle3 = new Bundle();
                bundle3.putInt("currentPosition", 0);
                bundle3.putSerializable("AudioList", mHotWorksBoard);
                intent3.putExtras(bundle3);
                mActivity.startActivity(intent3);
                break;
            // The order matters: GENRETYPE is set first for the player type, switchTextViewData
            // sets genrePosition and restyles the tabs, and only then does chageNegreData read
            // genrePosition to swap the grid data.
            case R.id.tv_genre_1:
                GENRETYPE = POPULAR;
                switchTextViewData(POPULAR);
                chageNegreData();
                break;
            case R.id.tv_genre_2:
                GENRETYPE = FOLK;
                switchTextViewData(FOLK);
                chageNegreData();
                break;
            case R.id.tv_genre_3:
                GENRETYPE = ROCK;
                switchTextViewData(ROCK);
                chageNegreData();
                break;
            case R.id.tv_genre_4:
                GENRETYPE = ELECTRONIC;
                switchTextViewData(ELECTRONIC);
                chageNegreData();
                break;
            // Opens GenreActivity for the tab currently selected through genrePosition.
            case R.id.ll_gener_more:
                goToGenreActivity();
                break;
        }
    }

    /**
     * 心随 喜欢点赞，返回状态是否已更改
     *
     * @param position
     */
    private void thumbStateHaveChanged(final RspWorksRecommentNewBean.ImmediateMusic immediateMusic,
                                       final String sid,
                                       final ImageView iv_thumbup,
                                       final TextView tv_thumup,
                                       final int position) {
        // prepareData builds the like request from the work id and session id, and
        // LoadingUtils.loading calls postExecute with the result. On code 0 the returned count and
        // liked state are written into the work model, the entry is set back into mMainFindList at
        // the given feed index, and the captured views are updated. Codes -1 and -2 show a toast,
        // other codes show nothing, and a failed request toasts its message.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                int worksId = immediateMusic.getWorks().getWorksId();
                return ReqWorksDao.reqWorksLike(worksId, sid);
            }

            @Override
            public void postExecute(boolean flag, String message, String json) {
                if (flag) {
                    RspParamsBean geRspParamsBean = RspWorksDao.getWorksLike(json);
                    if (geRspParamsBean != null) {
                        if (geRspParamsBean.getCode() == 0) {
                            //说明点赞成功
                            RspWorksLikeBean rspDataBean = (RspWorksLikeBean) geRspParamsBean.getData();
                            int likeCount = rspDataBean.getData().getLikeCount();
                            boolean like = rspDataBean.getData().isLike();
                            immediateMusic.getWorks().setLikeCount(likeCount);
                            immediateMusic.getWorks().setIsLike(like);
                            mMainFindList.set(position, immediateMusic);
                            iv_thumbup.setSelected(like);
                            tv_thumup.setText(likeCount + "");
                        } else if (-1 == geRspParamsBean.getCode()) {
                            ToastUtils.showMToast(mActivity, "用户ID不能为空");
                        } else if (-2 == geRspParamsBean.getCode()) {
                            ToastUtils.showMToast(mActivity, "用户不存在");
                        }
                    }
                } else {
                    ToastUtils.showMToast(mActivity, message);
                }
            }
        });
    }


    /**
     * Like the other get*Holder methods: the holder is built on the first bind of an inflated view
     * and stored in its tag, so later binds skip the findViewById calls.
     */
    private ViewHolder1 getHolder1(View converView) {
        ViewHolder1 viewHolder1 = (ViewHolder1) converView.getTag();
        if (viewHolder1 == null) {
            viewHolder1 = new ViewHolder1(converView);
            converView.setTag(viewHolder1);
        }
        return viewHolder1;
    }


    /**
     * TargetApi only affects lint checks. The method has no API-specific calls.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public ViewHolder2 getViewHolder2(View converView) {
        ViewHolder2 viewHolder2 = (ViewHolder2) converView.getTag();
        if (viewHolder2 == null) {
            viewHolder2 = new ViewHolder2(converView);
            converView.setTag(viewHolder2);
        }
        return viewHolder2;
    }

    /**
     * Null or empty content clears the view instead of leaving text from a recycled row.
     */
    private void setText(TextView item, String content) {
        if (TextUtils.isEmpty(content)) {
            item.setText("");
        } else {
            item.setText(content);
        }
    }

    private FolderViewHolder getFolderViewHolder(View view) {
        FolderViewHolder viewHolder1 = (FolderViewHolder) view.getTag();
        if (viewHolder1 == null) {
            viewHolder1 = new FolderViewHolder(view);
            view.setTag(viewHolder1);
        }
        return viewHolder1;
    }

    private PlayerViewHolder getPlayerViewHolder(View view) {
        PlayerViewHolder viewHolder1 = (PlayerViewHolder) view.getTag();
        if (viewHolder1 == null) {
            viewHolder1 = new PlayerViewHolder(view);
            view.setTag(viewHolder1);
        }
        return viewHolder1;
    }

    private GenreViewHolder getGenreViewHolder(View view) {
        GenreViewHolder viewHolder3 = (GenreViewHolder) view.getTag();
        if (viewHolder3 == null) {
            viewHolder3 = new GenreViewHolder(view);
            view.setTag(viewHolder3);
        }
        return viewHolder3;
    }

    /**
     * 初始化流派的数据
     *
     * @param holder
     */
    private void initAllGenreData(GenreViewHolder holder) {
        // Titles first, then the indicator, tab styles and grid. initAllFragmentData needs
        // lineWidth from this pass before the indicator is moved.
        initAllTitleData(holder);
        initAllFragmentData(holder);
    }

    /**
     * Fixed indexes 0 to 3, so mGenerWorks needs at least four entries.
     */
    private void initAllTitleData(GenreViewHolder holder) {
        setText(holder.tv_genre_1, mGenerWorks.get(0).getName());
        setText(holder.tv_genre_2, mGenerWorks.get(1).getName());
        setText(holder.tv_genre_3, mGenerWorks.get(2).getName());
        setText(holder.tv_genre_4, mGenerWorks.get(3).getName());
    }

    /**
     * Rebuilds the grid contents for the current genrePosition on every bind of the genre row. The
     * first bind guards against null works and creates the adapter. Later binds notify the old
     * adapter, then attach a new GenreAdapter over the refilled genreWorks.
     */
    private void initAllFragmentData(GenreViewHolder holder) {
        genreWorks.clear();
        calculateIndicateLineWidth(holder);
        // Converts the index back into a genre constant. For example, genrePosition 2 gives 81 + 2
        // = 83, which is ROCK.
        switchTextViewData(POPULAR + genrePosition);
        if (genreAdapter == null) {
            if (null != mGenerWorks && mGenerWorks.get(genrePosition) != null && mGenerWorks.get(genrePosition).getWorks() != null) {
                genreWorks.addAll(mGenerWorks.get(genrePosition).getWorks());
            }
            genreAdapter = new GenreAdapter(mActivity, genreWorks);
            holder.gv_genre.setAdapter(genreAdapter);
        } else {
            genreAdapter.notifyDataSetChanged();
            genreAdapter = null;
            genreWorks.addAll(mGenerWorks.get(genrePosition).getWorks());
            genreAdapter = new GenreAdapter(mActivity, genreWorks);
            holder.gv_genre.setAdapter(genreAdapter);
        }

    }


    /**
     * Needs genreViewHolder to be set, because all five views come from it.
     */
    private void initAllListener(){
        genreViewHolder.tv_genre_1.setOnClickListener(this);
        genreViewHolder.tv_genre_2.setOnClickListener(this);
        genreViewHolder.tv_genre_3.setOnClickListener(this);
        genreViewHolder.tv_genre_4.setOnClickListener(this);
        genreViewHolder.ll_gener_more.setOnClickListener(this);
    }

    //流派
    private final int POPULAR = 81;
    /**
     * The four genre constants (81 to 84) are consecutive. initAllFragmentData depends on this
     * when it computes POPULAR + genrePosition, and switchTextViewData maps them back to indexes 0
     * to 3.
     */
    private final int FOLK = 82;
    private final int ROCK = 83;
    private final int ELECTRONIC = 84;
    /**
     * Selected genre as a constant. It changes only in onClick and is read by setGenreMusicType,
     * while genrePosition tracks the same choice as an index.
     */
    private int GENRETYPE = POPULAR;

    //专辑流派的数据
    private ArrayList<WorksDto> genreWorks = new ArrayList<WorksDto>();

    /**
     * Sets genrePosition, highlights one tab and dims the other three, then slides the indicator.
     * An unknown value changes no tab and no position, and the translate step ignores it as well.
     */
    private void switchTextViewData(int genreType) {
        switch (genreType) {
            case POPULAR:
                genrePosition = 0;
                setSelectedItem(genreViewHolder.tv_genre_1);
                setUnSelectItem(genreViewHolder.tv_genre_2);
                setUnSelectItem(genreViewHolder.tv_genre_3);
                setUnSelectItem(genreViewHolder.tv_genre_4);
                break;
            case FOLK:
                genrePosition = 1;
                setUnSelectItem(genreViewHolder.tv_genre_1);
                setSelectedItem(genreViewHolder.tv_genre_2);
                setUnSelectItem(genreViewHolder.tv_genre_3);
                setUnSelectItem(genreViewHolder.tv_genre_4);
                break;
            case ROCK:
                genrePosition = 2;
                setUnSelectItem(genreViewHolder.tv_genre_1);
                setUnSelectItem(genreViewHolder.tv_genre_2);
                setSelectedItem(genreViewHolder.tv_genre_3);
                setUnSelectItem(genreViewHolder.tv_genre_4);
                break;
            case ELECTRONIC:
                genrePosition = 3;
                setUnSelectItem(genreViewHolder.tv_genre_1);
                setUnSelectItem(genreViewHolder.tv_genre_2);
                setUnSelectItem(genreViewHolder.tv_genre_3);
                setSelectedItem(genreViewHolder.tv_genre_4);
                break;
        }
        calculateIndicateLineTranslate(genreType);
    }

    /**
     * The selected style uses the genre_selected color and fake bold. setUnSelectItem reverses
     * both, so the two must change together.
     */
    private void setSelectedItem(TextView textView) {
        textView.setTextColor(mActivity.getResources().getColor(R.color.genre_selected));
        textView.getPaint().setFakeBoldText(true);
    }

    private void setUnSelectItem(TextView textView) {
        textView.setTextColor(mActivity.getResources().getColor(R.color.genre_item));
        textView.getPaint().setFakeBoldText(false);
    }

    /**
     * The screen width minus 38dp is split into four. For example, on a 1080px screen where 38dp
     * converts to 114px, (1080 - 114) / 4 = 241 with integer division.
     */
    private void calculateIndicateLineWidth(GenreViewHolder holder) {
        lineWidth = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.dip2px(mActivity, 38);
        lineWidth = lineWidth / 4;
        holder.ll_indicate.getLayoutParams().width = lineWidth;
        holder.ll_indicate.requestLayout();
    }

    /**
     * Sends the selected genre's id, name and "en" field together with mKey. It assumes
     * genrePosition indexes an existing genre.
     */
    private void goToGenreActivity() {
        RspListGenreWorksV2.RspListGenreData.RspGenreData rspGenreData = mGenerWorks.get(genrePosition);
        Intent intent = new Intent(mActivity, GenreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("genreId", rspGenreData.getId());
        bundle.putString("name", rspGenreData.getName());
        bundle.putString("en", rspGenreData.getEn());
        bundle.putString("key", mKey);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    /**
     * The second argument is used as a drawable resource id. A null view is ignored.
     */
    private void setMediaState(ImageView imageView, int musicType) {
        if (imageView != null) {
            imageView.setImageResource(musicType);
        }
    }

    /**
     * 延伸线的移动距离
     *
     * @param genreType
     */
    private void calculateIndicateLineTranslate(int genreType) {
        // Tab n (0 to 3) is shifted by n × (lineWidth + 9.1dp) over 200ms. For example, with
        // lineWidth 241 and 9.1dp as 27px, FOLK is at 268, ROCK at 536 and ELECTRONIC at 804.
        switch (genreType) {
            case POPULAR:
                ViewPropertyAnimator.animate(genreViewHolder.ll_indicate).
                        translationX(0).
                        setDuration(200);
                break;
            case FOLK:
                int distance_folk = lineWidth + ScreenUtils.dip2px(mActivity, 9.1f);
                ViewPropertyAnimator.animate(genreViewHolder.ll_indicate).translationX(distance_folk).setDuration(200);
                break;
            case ROCK:
                int distance_rock = ((lineWidth + ScreenUtils.dip2px(mActivity, 9.1f)) * 2);
                ViewPropertyAnimator.animate(genreViewHolder.ll_indicate).translationX(distance_rock).setDuration(200);
                break;
            case ELECTRONIC:
                int distance_electronic = ((lineWidth + ScreenUtils.dip2px(mActivity, 9.1f)) * 3);
                ViewPropertyAnimator.animate(genreViewHolder.ll_indicate).translationX(distance_electronic).setDuration(200);
                break;
        }
    }

    //流派更换数据
    private void chageNegreData() {
        // Replaces the contents of genreWorks, the list object the current GenreAdapter holds, so
        // a notify is enough without a new adapter. Without a bound adapter only the list changes.
        genreWorks.clear();
        genreWorks.addAll(mGenerWorks.get(genrePosition).getWorks());
        if (genreAdapter != null) {
            genreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * View lookups for the genre row: the four tab titles, the indicator container that gets sized
     * and translated, the grid, and the "more" area.
     */
    class GenreViewHolder {

        TextView tv_genre_1;
        TextView tv_genre_2;
        TextView tv_genre_3;
        TextView tv_genre_4;
        View v_indicate;
        LinearLayout ll_indicate;
        NoScrollGridView gv_genre;
        LinearLayout ll_gener_more;

        public GenreViewHolder(View view) {
            tv_genre_1 = (TextView) view.findViewById(R.id.tv_genre_1);
            tv_genre_2 = (TextView) view.findViewById(R.id.tv_genre_2);
            tv_genre_3 = (TextView) view.findViewById(R.id.tv_genre_3);
            tv_genre_4 = (TextView) view.findViewById(R.id.tv_genre_4);
            v_indicate = view.findViewById(R.id.v_indicate);
            ll_indicate = (LinearLayout) view.findViewById(R.id.ll_indicate);
            gv_genre = (NoScrollGridView) view.findViewById(R.id.gv_genre);
            ll_gener_more = (LinearLayout) view.findViewById(R.id.ll_gener_more);
        }
    }

    /**
     * The featured-users row holds a RecyclerView despite the gv_ prefix. getView gives it a
     * horizontal LinearLayoutManager.
     */
    class PlayerViewHolder {

        RecyclerView gv_player;

        public PlayerViewHolder(View view) {
            gv_player = (RecyclerView) view.findViewById(R.id.gv_player);
        }
    }

    public WorksBoardViewHolder getWorksBoardViewHolder(View contentView) {
        WorksBoardViewHolder worksBoardViewHolder = (WorksBoardViewHolder) contentView.getTag();
        if (worksBoardViewHolder == null) {
            worksBoardViewHolder = new WorksBoardViewHolder(contentView);
            contentView.setTag(worksBoardViewHolder);
        }
        return worksBoardViewHolder;
    }

    /**
     * The top half comes from the newest board, the bottom half from the hottest. Item 0 fills the
     * title and name lines, and items 1 to 3 fill "name - title" lines; an item with a null work or
     * user leaves its line as it was. The newest cover loads whenever the board exists, the hottest
     * cover only when its item list is non-null.
     */
    private void setWorksBoardData(WorksBoardViewHolder viewHolder) {
        if (rspWorksBillBoard != null) {
            // Both parts are dereferenced without checks, so a non-null board needs a newest and a
            // hottest part. Each bind rereads them from rspWorksBillBoard.
            RspWorksBillBoard.HottestWorks hottest = rspWorksBillBoard.getHottest();
            RspWorksBillBoard.NewlyWorks newly = rspWorksBillBoard.getNewly();
            Glide.with(mActivity.getApplicationContext()).
                    load(newly.getCover()).
                    priority(Priority.HIGH).
                    skipMemoryCache(true).
                    diskCacheStrategy(DiskCacheStrategy.RESULT).
                    crossFade().into(viewHolder.iv_board_item_icon_top);
            if (newly.getItems() != null) {
                if (newly.getItems().size() >= 1 && newly.getItems().get(0).getWorks() != null) {
                    setText(viewHolder.tv_works_board_title_top, newly.getItems().get(0).getWorks().getTitle());
                    if (newly.getItems().get(0).getWorks().getUser() != null) {
                        setText(viewHolder.tv_works_board_name_top, newly.getItems().get(0).getWorks().getUser().getNickName());
                    }
                }
                if (newly.getItems().size() >= 2 && newly.getItems().get(1).getWorks() != null) {
                    if (newly.getItems().get(1).getWorks().getUser() != null) {
                        setText(viewHolder.tv_works_board_content1_top, newly.getItems().get(1).getWorks().getUser().getNickName() +
                                " - " + newly.getItems().get(1).getWorks().getTitle());
                    }
                }
                if (newly.getItems().size() >= 3 && newly.getItems().get(2).getWorks() != null) {
                    if (newly.getItems().get(2).getWorks().getUser() != null) {
                        setText(viewHolder.tv_works_board_content2_top, newly.getItems().get(2).getWorks().getUser().getNickName() +
                                " - " + newly.getItems().get(2).getWorks().getTitle());
                    }
                }
                if (newly.getItems().size() >= 4 && newly.getItems().get(3).getWorks() != null) {
                    if (newly.getItems().get(3).getWorks().getUser() != null) {
                        setText(viewHolder.tv_works_board_content3_top, newly.getItems().get(3).getWorks().getUser().getNickName() +
                                " - " + newly.getItems().get(3).getWorks().getTitle());
                    }
                }
            }
            if (hottest.getItems() != null) {
                Glide.with(mActivity.getApplicationContext()).
                        load(hottest.getCover()).
                        priority(Priority.HIGH).
                        skipMemoryCache(true).
                        diskCacheStrategy(DiskCacheStrategy.RESULT).
                        crossFade().into(viewHolder.iv_board_item_icon_bot);
                if (hottest.getItems().size() >= 1 && hottest.getItems().get(0).getWorks() != null) {
                    setText(viewHolder.tv_works_board_title_bot, hottest.getItems().get(0).getWorks().getTitle());
                    if (hottest.getItems().get(0).getWorks().getUser() != null) {
                        setText(viewHolder.tv_works_board_name_bot, hottest.getItems().get(0).getWorks().getUser().getNickName());
                    }
                }
                if (hottest.getItems().size() >= 2 && hottest.getItems().get(1).getWorks() != null) {
                    if (hottest.getItems().get(1).getWorks().getUser() != null) {
                        setText(viewHolder.tv_works_board_content1_bot, hottest.getItems().get(1).getWorks().getUser().getNickName() +
                                " - " + hottest.getItems().get(1).getWorks().getTitle());
                    }
                }
                if (hottest.getItems().size() >= 3 && hottest.getItems().get(2).getWorks() != null) {
                    if (hottest.getItems().get(2).getWorks().getUser() != null) {
                        setText(viewHolder.tv_works_board_content2_bot, hottest.getItems().get(2).getWorks().getUser().getNickName() +
                                " - " + hottest.getItems().get(2).getWorks().getTitle());
                    }
                }
                if (hottest.getItems().size() >= 4 && hottest.getItems().get(3).getWorks() != null) {
                    if (hottest.getItems().get(3).getWorks().getUser() != null) {
                        setText(viewHolder.tv_works_board_content3_bot, hottest.getItems().get(3).getWorks().getUser().getNickName() +
                                " - " + hottest.getItems().get(3).getWorks().getTitle());
                    }
                }
            }
        }
    }

    /**
     * 推荐用户的类型
     *
     * @param fragment
     */
    public void setUserBoardInitData(MainFindFragment fragment) {
        // Only stores the reference. The user row reads it again on each bind, so calling this
        // again takes effect at the next bind.
        rspUserBoardBean = fragment.getRspUserBoardBean();
    }

    public UserBoardViewHolder getUserBoardViewHolder(View contentView) {
        UserBoardViewHolder userBoardViewHolder = (UserBoardViewHolder) contentView.getTag();
        if (userBoardViewHolder == null) {
            userBoardViewHolder = new UserBoardViewHolder(contentView);
            contentView.setTag(userBoardViewHolder);
        }
        return userBoardViewHolder;
    }

    /**
     * Each half has a header area (item_top, item_bot) that opens the detail list, and a body area
     * (board_top, board_bot) that starts playback, as dispatched in onClick.
     */
    class WorksBoardViewHolder {

        RelativeLayout rl_works_board_item_top;//top title
        RelativeLayout rl_works_board_top;
        ImageView iv_board_item_icon_top;
        TextView tv_works_board_title_top;
        TextView tv_works_board_name_top;
        TextView tv_works_board_content1_top;
        TextView tv_works_board_content2_top;
        TextView tv_works_board_content3_top;


        RelativeLayout rl_works_board_item_bot;//bot title
        RelativeLayout rl_works_board_bot;
        ImageView iv_board_item_icon_bot;
        TextView tv_works_board_title_bot;
        TextView tv_works_board_name_bot;
        TextView tv_works_board_content1_bot;
        TextView tv_works_board_content2_bot;
        TextView tv_works_board_content3_bot;

        public WorksBoardViewHolder(View contentView) {
            rl_works_board_item_top = (RelativeLayout) contentView.findViewById(R.id.rl_works_board_item_top);
            rl_works_board_top = (RelativeLayout) contentView.findViewById(R.id.rl_works_board_top);
            iv_board_item_icon_top = (ImageView) contentView.findViewById(R.id.iv_board_item_icon_top);
            tv_works_board_title_top = (TextView) contentView.findViewById(R.id.tv_works_board_title_top);
            tv_works_board_name_top = (TextView) contentView.findViewById(R.id.tv_works_board_name_top);
            tv_works_board_content1_top = (TextView) contentView.findViewById(R.id.tv_works_board_content1_top);
            tv_works_board_content2_top = (TextView) contentView.findViewById(R.id.tv_works_board_content2_top);
            tv_works_board_content3_top = (TextView) contentView.findViewById(R.id.tv_works_board_content3_top);
            rl_works_board_item_bot = (RelativeLayout) contentView.findViewById(R.id.rl_works_board_item_bot);
            rl_works_board_bot = (RelativeLayout) contentView.findViewById(R.id.rl_works_board_bot);
            iv_board_item_icon_bot = (ImageView) contentView.findViewById(R.id.iv_board_item_icon_bot);
            tv_works_board_title_bot = (TextView) contentView.findViewById(R.id.tv_works_board_title_bot);
            tv_works_board_name_bot = (TextView) contentView.findViewById(R.id.tv_works_board_name_bot);
            tv_works_board_content1_bot = (TextView) contentView.findViewById(R.id.tv_works_board_content1_bot);
            tv_works_board_content2_bot = (TextView) contentView.findViewById(R.id.tv_works_board_content2_bot);
            tv_works_board_content3_bot = (TextView) contentView.findViewById(R.id.tv_works_board_content3_bot);
        }
    }

    /**
     * Feed-independent index of the tapped user in users, found by userId. It is -1 until the
     * first tap.
     */
    private int currentUserBoardP = -1;

    /**
     * Removes and rebuilds every user cell on each bind of row 3. Nothing is bound when the bean,
     * its data or its user list is null.
     */
    private void setUserBoardData(UserBoardViewHolder viewHolder) {
        if (rspUserBoardBean != null && rspUserBoardBean.getData() != null && rspUserBoardBean.getData().getUsers() != null) {
            viewHolder.ll_user_board_info.removeAllViews();
            users = rspUserBoardBean.getData().getUsers();
            for (int i = 0; i < users.size(); i++) {
                // The inflated cell is attached to a new LinearLayout that is returned, so
                // itemView is that wrapper. Its tag holds the user bean for both click listeners.
                View itemView = View.inflate(mActivity, R.layout.findfragment_user_board_item, new LinearLayout(mActivity));
                final RspUserBoardBean.RspUserBoard.UserBoardBean userBean = users.get(i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ImageView iv_userAvtar = (ImageView) itemView.findViewById(R.id.iv_user_board);
                TextView tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_board_nm);
                TextView tv_user_type = (TextView) itemView.findViewById(R.id.tv_user_board_type);
                ImageView iv_user_state = (ImageView) itemView.findViewById(R.id.iv_user_board_fouse);
                ImageView iv_userV= (ImageView)itemView.findViewById(R.id.iv_badge);

                if(userBean.getAuthentication()==2){
                    iv_userV.setVisibility(View.VISIBLE);
                }else {
                    iv_userV.setVisibility(View.GONE);
                }

                SetDataUtils.setText(tv_user_name, userBean.getNickName());
                if (!TextUtils.isEmpty(userBean.getTags())) {
                String userType = userBean.getTags().replaceAll(",", " ・ ");
                SetDataUtils.setText(tv_user_type, userType);
                }
                Glide.with(mActivity.getApplicationContext()).
                        load(userBean.getAvatar()).
                        transform(new GlideCircleTransform(mActivity)).
                        into(iv_userAvtar);
                iv_user_state.setSelected(userBean.getIsLike());
                // Row spacing: the first cell gets 30dp on top, middle cells 20dp, and the last
                // 20dp on top and 30dp below. With 3 users that gives 30, 20, and 20 plus 30. A
                // single user takes only the first branch, so it gets no bottom margin.
                if (i == 0) {
                    int itemHeight = ScreenUtils.dip2px(mActivity, 30);
                    params.topMargin = itemHeight;
                } else if (i <= users.size() - 2) {
                    int itemHeight = ScreenUtils.dip2px(mActivity, 20);
                    params.topMargin = itemHeight;
                } else if (i == users.size() - 1) {
                    params.topMargin = ScreenUtils.dip2px(mActivity, 20);
                    params.bottomMargin = ScreenUtils.dip2px(mActivity, 30);
                }
                itemView.setTag(userBean);
                itemView.setLayoutParams(params);
                viewHolder.ll_user_board_info.addView(itemView);
                // Relies on the follow button sitting two levels below the tagged wrapper, so its
                // parent's parent carries the bean. The local isLike flips at once, before the
                // server answers, and the response only ever produces a toast. findViewById on the
                // button returns the button itself, since its id matches.
                iv_user_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View thumView) {
                        Object tag = ((View) thumView.getParent().getParent()).getTag();
                        if (tag == null) {
                            return;
                        }
                        if (tag instanceof RspUserBoardBean.RspUserBoard.UserBoardBean) {
                            if (UserInfoDao.isLogin()) {
                                RspUserBoardBean.RspUserBoard.UserBoardBean boardBeanTag = (RspUserBoardBean.RspUserBoard.UserBoardBean) tag;
                                for (int i = 0; i < users.size(); i++) {
                                    if (users.get(i).getUserId() == boardBeanTag.getUserId()) {
                                        currentUserBoardP = i;
                                        break;
                                    }
                                }
                                //已登录,用户关注他人
                                int userId = boardBeanTag.getUserId();
                                userBoardHaveChanged(userId, UserInfoDao.getUserInfoSid());
                                boardBeanTag.setIsLike(!boardBeanTag.getIsLike());
                                users.set(currentUserBoardP, boardBeanTag);
                                thumView.findViewById(R.id.iv_user_board_fouse).setSelected(boardBeanTag.getIsLike());
                            } else {
                                LoginDialogUtils.showLoginJoinDialogV2(mActivity, null);
                            }
                        }
                    }
                });
                // Reads the bean from the cell's own tag and opens that user's profile. The index
                // search only updates currentUserBoardP.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View userItemView) {
                        Object tag = userItemView.getTag();
                        if (tag == null) {
                            return;
                        }
                        if (tag instanceof RspUserBoardBean.RspUserBoard.UserBoardBean) {
                            RspUserBoardBean.RspUserBoard.UserBoardBean boardBeanTag = (RspUserBoardBean.RspUserBoard.UserBoardBean) tag;
                            for (int i = 0; i < users.size(); i++) {
                                if (users.get(i).getUserId() == boardBeanTag.getUserId()) {
                                    currentUserBoardP = i;
                                    break;
                                }
                            }
                            Intent intent = new Intent(mActivity, PersonalCenterActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("userId", boardBeanTag.getUserId());
                            intent.putExtras(bundle);
                            mActivity.startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * Sends the follow request for userId. Code 0 does nothing further, other codes toast the
     * server's error message, and a failed request toasts the loader's message.
     */
    private void userBoardHaveChanged(final int userId, final String sid) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserLike(userId, sid);
            }

            @Override
            public void postExecute(boolean flag, String message, String json) {
                if (flag) {
                    RspParamsBean geRspParamsBean = RspUserDao.rspUserLike(json);
                    if (geRspParamsBean != null) {
                        if (geRspParamsBean.getCode() == 0) {
                            //说明关注成功
                        } else {
                            ToastUtils.showMToast(mActivity, geRspParamsBean.getErrmsg());
                        }
                    }
                } else {
                    ToastUtils.showMToast(mActivity, message);
                }
            }
        });
    }

    /**
     * Container into which setUserBoardData adds one inflated cell per recommended user.
     */
    class UserBoardViewHolder {
        LinearLayout ll_user_board_info;

        public UserBoardViewHolder(View contentView) {
            ll_user_board_info = (LinearLayout) contentView.findViewById(R.id.ll_user_board_info);
        }
    }

    private class FolderViewHolder {
        RecyclerView rv_folder;

        public FolderViewHolder(View view) {
            rv_folder = (RecyclerView) view.findViewById(R.id.rv_folder);
        }
    }

    /**
     * View lookups for a free-work row in findfragment_item1, filled once per inflated view by
     * getHolder1.
     */
    class ViewHolder1 {
        RelativeLayout rl_findf_item1;
        TextView tv_findf_markType;
        TextView tv_findf_original;

        ImageView iv_findf_bk;
        ImageView iv_audiop_clock;

        TextView tv_audiop_clock;

        TextView tv_findf_musicname;
        TextView tv_findf_playername;
        TextView tv_findf_releaseTo;
        TextView tv_findf_thumbUp;
        LinearLayout lin_findf_thumbUp_click;
        ImageView iv_findf_thumbUp;
        TextView tv_findf_comments;
        ImageView iv_findf_singerAvatar;//用户的头像
        View v_findf_clocksp;
        View v_findf_split;
        ImageView iv_badge;  //用户大V标志

        public ViewHolder1(View converView) {
            rl_findf_item1 = (RelativeLayout) converView.findViewById(R.id.rl_findf_item1);
            tv_findf_markType = (TextView) converView.findViewById(R.id.tv_findf_markType);
            tv_findf_original = (TextView) converView.findViewById(R.id.tv_findf_original);
            iv_findf_bk = (ImageView) converView.findViewById(R.id.iv_findf_bk);
            iv_audiop_clock = (ImageView) converView.findViewById(R.id.iv_audiop_clock);
            tv_audiop_clock = (TextView) converView.findViewById(R.id.tv_audiop_clock);
            tv_findf_musicname = (TextView) converView.findViewById(R.id.tv_findf_musicname);
            tv_findf_playername = (TextView) converView.findViewById(R.id.tv_findf_playername);
            tv_findf_releaseTo = (TextView) converView.findViewById(R.id.tv_findf_releaseTo);
            tv_findf_thumbUp = (TextView) converView.findViewById(R.id.tv_findf_thumbUp);
            lin_findf_thumbUp_click = (LinearLayout) converView.findViewById(R.id.lin_findf_thumbUp_click);
            iv_findf_thumbUp = (ImageView) converView.findViewById(R.id.iv_findf_thumbUp);
            tv_findf_comments = (TextView) converView.findViewById(R.id.tv_findf_comments);
            iv_findf_singerAvatar = (ImageView) converView.findViewById(R.id.iv_findf_singerAvatar);
            v_findf_clocksp = converView.findViewById(R.id.v_findf_clocksp);
            v_findf_split = converView.findViewById(R.id.v_findf_split);
            iv_badge = ((ImageView) converView.findViewById(R.id.iv_badge));
        }
    }

    /**
     * View lookups for an album row. getView binds the background, title and cover container. The
     * cover cells build their own lookups from each inflated cell.
     */
    class ViewHolder2 {

        ImageView iv_findf_background;//背景
        TextView tv_findf_it2_type;
        LinearLayout ll_findf_it2_pic;
        ImageView iv_findf_it2_i2;//大图片
        TextView tv_findf_it2_i2o;
        TextView tv_findf_it2_songn;
        TextView tv_findf_it2_i2n;
        View v_findf_split2;


        public ViewHolder2(View converView) {
            iv_findf_background = (ImageView) converView.findViewById(R.id.iv_findf_background);

            tv_findf_it2_type = (TextView) converView.findViewById(R.id.tv_findf_it2_type);
            ll_findf_it2_pic = (LinearLayout) converView.findViewById(R.id.ll_findf_it2_pic);
            iv_findf_it2_i2 = (ImageView) converView.findViewById(R.id.iv_findf_it2_i2);
            tv_findf_it2_i2o = (TextView) converView.findViewById(R.id.tv_findf_it2_i2o);
            tv_findf_it2_songn = (TextView) converView.findViewById(R.id.tv_findf_it2_songn);
            tv_findf_it2_i2n = (TextView) converView.findViewById(R.id.tv_findf_it2_i2n);
            v_findf_split2 = converView.findViewById(R.id.v_findf_split2);
        }
    }


}
