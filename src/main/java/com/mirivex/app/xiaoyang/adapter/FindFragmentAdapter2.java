/*
 * Feeds a list view on the discovery screen. Position 0 is a header with a rotating banner and
 * shortcut buttons, and each later position shows one entry of the main feed, either a single work
 * or an album row of thumbnails. Each entry's type picks the branch in getView, and
 * getItemViewType maps the same types onto three view types. Clicks on banners, works, avatars and
 * album thumbnails build Bundles and start the matching activity. The work click indexes a second
 * list of works that must line up with the feed's work entries.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.activity.FriendGroupActivity;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.activity.PaperActivity;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.activity.SearchActivity;
import com.mirivex.app.xiaoyang.activity.WebViewActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksRecommentNewBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksRecommentNewBean.AlbumEntity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksRecommentNewBean.ImmediateMusic;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksRecommentNewBean.WebEntity;
import com.mirivex.app.xiaoyang.bean.vobean.BannerDiscoveryBean;
import com.mirivex.app.xiaoyang.bean.vobean.Find2AudioPlayerData;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.fragment.MainFindFragment;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.TimeUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.ImageCycleView;
import com.mirivex.app.xiaoyang.view.ImageCycleView.ImageInfo;
import com.mirivex.app.xiaoyang.view.ImageCycleView.OnPageClickListener;
import com.mirivex.app.xiaoyang.widget.OriginalDialog;
import com.mirivex.app.xiaoyang.widget.OriginalDialog.OnClickAlertDialogListener;

import java.util.ArrayList;
import java.util.List;

public class FindFragmentAdapter2 extends BaseAdapter implements OnClickListener, OnScrollListener {

    /**
     * Feed entries, one per row after the header. In getView, getType 1 selects the work layout
     * and 3 selects the album layout.
     */
    private ArrayList<ImmediateMusic> mMainFindList = new ArrayList<>();
    /**
     * Works of the feed in feed order, without album entries. The work and avatar click handlers
     * index it by row position minus the header and minus the albums above.
     */
    private ArrayList<WorksDto> mWorkList = new ArrayList<>();
    private ArrayList<WebEntity> mWebList = new ArrayList<>();
    private ArrayList<AlbumEntity> mAlbumList = new ArrayList<>();

    private MainActivity mActivity;
    private MainFindFragment fragment;
    public ImageView iv_findf_new;

    /**
     * Header, work row and album row. getItemViewType returns only 0, 1 or 2, so three types cover
     * it.
     */
    private static final int ITEMCOUNT = 3;
    /**
     * Counters reset by the constructor and incremented in getView. Being static, they are shared
     * by every adapter instance.
     */
    private static int type2Count;
    private static int type3Count;
    private static int type4Count;

    public static final int ITEM1 = 0;
    public static final int ITEM2 = ITEM1 + 1;
    public static final int ITEM3 = ITEM1 + 2;
    /**
     * Same value as ITEM3, so album rows and every other non-work entry get view type 2.
     */
    public static final int ITEM4 = ITEM3;
    public boolean isStop = false;
    private boolean isLooping = false;

    private int type;
    private WorksDto mWork;
    private RspWorksRecommentNewBean.WebEntity mWeb;
    private RspWorksRecommentNewBean.AlbumEntity mAlbum;
    View innerView;
    /**
     * Left margin in pixels between album thumbnails, from ScreenUtils.dip2px of 24. The first
     * thumbnail gets none.
     */
    private float intervalDip = 0;
    /**
     * Side of the square album thumbnails, used both for the image request size and the layout
     * params.
     */
    private int picWidth = 0;
    /**
     * Read once from the "paper" preferences with a default of true. When set, the header shows
     * iv_findf_new.
     */
    private final boolean paperNew;
    /**
     * Banner entries behind the header pages. A banner click is resolved by looking its picture up
     * in this list.
     */
    private ArrayList<BannerDiscoveryBean> discoveryBean = new ArrayList<BannerDiscoveryBean>();
    /**
     * Holds the row most recently built by getView; every call overwrites it before returning it.
     */
    View view = null;
    private ViewHolder2 viewHolder2;
    private int type1;
    private int type2;
    ViewHolder2 holder2 = null;
    ViewHolder1 holder1;
    Bitmap titleIcon;
    float sizecircle;
    /**
     * Set on the header's ImageCycleView each time the header is built. It passes the tapped
     * page's text on to initViewPagerList.
     */
    OnPageClickListener listener = new ImageCycleView.OnPageClickListener() {
        @Override
        public void onClick(View imageView, ImageInfo imageInfo) {

            // 选择跳转
            initViewPagerList(imageInfo.text);
        }
    };

    /**
     * Runs the action for every banner whose getPic equals the given text; the loop doesn't stop
     * at the first match. "user" opens the personal page with data as a base-10 user id. "works"
     * opens the player with a one-item list. "web" opens a WebView with type 1 and the banner's
     * fields. "album" and any other type do nothing. On the first two types, a non-numeric data or
     * id makes parsing throw NumberFormatException.
     */
    private void initViewPagerList(String pic) {
        for (int i = 0; i < discoveryBean.size(); i++) {
            BannerDiscoveryBean discoverbean = discoveryBean.get(i);
            if (discoverbean.getPic().equals(pic)) {
                String type = discoverbean.getType();
                String data = discoverbean.getData();
                if (type.equals("user")) {// “user” //跳转到个人主页
                    Intent intent = new Intent(mActivity, PersonalCenterActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("userId", Integer.parseInt(data, 10));
                    mBundle.putString("fromWhere", "SHOPFRAGMENT");
                    intent.putExtras(mBundle);
                    mActivity.startActivity(intent);
                } else if (type.equals("works")) { // works //单曲，
                    // data取得是作品id，跳转到该作品所在页面。
                    Intent intent = new Intent(mActivity, AudioPlayerActivity.class);
                    Bundle mBundle = new Bundle();

                    // The player takes a list plus a start index, so the single work is wrapped,
                    // with a user whose nickname is empty, and started at index 0.
                    ArrayList<WorksDto> works = new ArrayList<WorksDto>();
                    WorksDto dto = new WorksDto();
                    dto.setWorksId(Integer.valueOf(discoverbean.getData()));
                    dto.setUserId(Integer.valueOf(discoverbean.getId()));
                    dto.setTitle(discoverbean.getTitle());
                    UserDto user = new UserDto();
                    user.setNickName("");
                    dto.setUser(user);
                    dto.setCover(discoverbean.getPic());
                    works.add(dto);
                    mBundle.putInt("userId", Integer.valueOf(discoverbean.getId()));
                    mBundle.putInt("currentPosition", 0);
                    mBundle.putSerializable("AudioList", works);
                    intent.putExtras(mBundle);
                    mActivity.startActivity(intent);
                } else if (type.equals("web")) { // web //网页，直接跳转网址。
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("data", discoverbean.getData());
                    bundle.putString("id", discoverbean.getId());
                    bundle.putString("pic", discoverbean.getPic());
                    bundle.putString("title", discoverbean.getTitle());
                    Intent intent = new Intent(mActivity, WebViewActivity.class);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                } else if (type.equals("album")) { // album //不用处理
                }
            }
        }

    }

    private ImageCycleView vp_findfragment_header;
    /**
     * Index of the album thumbnail tapped last, written by the thumbnail click just before it is
     * sent to the player.
     */
    private int typeCurrentPosition = 0;

    public FindFragmentAdapter2(Context context, ArrayList<ImmediateMusic> mainFindList, Boolean isStop,
            ArrayList<WorksDto> works, ArrayList<WebEntity> webs, ArrayList<AlbumEntity> albums,
            MainFindFragment f) {

        // The cast throws ClassCastException if the adapter is created with any other Context.
        this.mActivity = (MainActivity) context;
        this.mMainFindList = mainFindList;
        // isStop arrives as a Boolean and is unboxed here, so a null argument throws
        // NullPointerException.
        this.isStop = isStop;
        this.mWorkList = works;
        this.mWebList = webs;
        this.mAlbumList = albums;
        this.intervalDip = ScreenUtils.dip2px(mActivity, 24);
        this.picWidth = (int) ScreenUtils.dip2px(mActivity, 102);
        // 每次刷新4类类型的数量归零
        type2Count = 0;
        type3Count = 0;
        type4Count = 0;
        this.sizecircle = ScreenUtils.dip2px(mActivity, 6);

        if (mActivity != null) {
            SharedPreferences paperPre = mActivity.getSharedPreferences("paper", Activity.MODE_PRIVATE);
            paperNew = paperPre.getBoolean("paperNew", true);
        } else {
            paperNew = true;
        }
        fragment = f;
        // Keeps the activity's list reference; getNewBanner later refills this same list in place.
        discoveryBean = mActivity.getDiscoveryBanner();
    }

    /**
     * Syncs the banner list with the fragment's latest one and returns it. A null or empty
     * fragment list keeps the current banners, and a different size replaces them. With equal
     * sizes, data values are compared pairwise and a mismatch replaces them all. Replacement is
     * clear then addAll on the existing list, so anyone holding the reference from
     * getDiscoveryBean sees the new entries.
     */
    private ArrayList<BannerDiscoveryBean> getNewBanner() {
        // 判断是否有新数据，如果是有则跟心，如果是没有则继续显示
        ArrayList<BannerDiscoveryBean> discoveryBean2 = fragment.getmDiscoveryBanner();
        if (discoveryBean2 != null && discoveryBean2.size() > 0) {
            if (discoveryBean2.size() == discoveryBean.size()) {
                for (int i = 0; i < discoveryBean2.size(); i++) {
                    BannerDiscoveryBean bean1 = discoveryBean2.get(i);
                    for (int j = 0; j < discoveryBean.size(); j++) {
                        BannerDiscoveryBean bean2 = discoveryBean.get(j);
                        if (!TextUtils.equals(bean2.getData(), bean1.getData())) { // 只要有一个数据不相等，则更新所有数据
                            discoveryBean.clear();
                            discoveryBean.addAll(discoveryBean2);
                            return discoveryBean;
                        }
                    }
                }
            } else {
                discoveryBean.clear();
                discoveryBean.addAll(discoveryBean2);
            }

        }
        return discoveryBean;
    }

    /**
     * Turns each banner into an ImageInfo carrying its picture URL twice plus the bean, and hands
     * the list to the header's ImageCycleView. Its loader creates a new ImageView per page, loaded
     * at screen width by screen width. With no banners the header gets no pages. It needs
     * vp_findfragment_header, so it is only called after getView has inflated the header.
     */
    private void setAdapterData() {
        if (discoveryBean != null && discoveryBean.size() > 0) {
            List<ImageInfo> list = new ArrayList<ImageInfo>();
            for (int i = 0; i < discoveryBean.size(); i++) {

                String pic = discoveryBean.get(i).getPic();
                list.add(new ImageInfo(pic, pic, discoveryBean.get(i)));
            }
            vp_findfragment_header.loadData(list, new ImageCycleView.LoadImageCallBack() {
                @Override
                public ImageView loadAndDisplay(ImageInfo imageInfo) {
                    ImageView imageView = new ImageView(mActivity);
                    BitmapUtils.glidViewHighPriority(mActivity, imageView, -1, imageInfo.image.toString(),
                            ScreenUtils.getScreenWidth(mActivity), ScreenUtils.getScreenWidth(mActivity));
                    return imageView;
                }
            });
        }

    }

    @Override
    public int getCount() {
        // One extra row for the header. A null feed gives 0 rows, so no header either.
        return mMainFindList == null ? 0 : mMainFindList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the feed entry at the raw position, without the header offset that getView and
        // getItemViewType apply.
        return mMainFindList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private LinearLayout ll_findf_vpindex;
    private LinearLayout ll_findf_friends;
    private RelativeLayout rl_findf_paper;
    private LinearLayout ll_findf_search;
    private LinearLayout ll_findfragment_choiceitem;

    @Override
    public View getView(final int i, View v, ViewGroup viewgroup) {
        final int position = i;
        LayoutInflater in = LayoutInflater.from(mActivity);

        // Drawing the header again rebinds the shared header fields and reloads the banner pages
        // each time.
        if (i == 0) {
            view = in.inflate(R.layout.findfragment_head_view, null);
            vp_findfragment_header = (ImageCycleView) view.findViewById(R.id.vp_findfragment_header);

            ll_findf_vpindex = (LinearLayout) view.findViewById(R.id.ll_findf_vpindex);
            ll_findfragment_choiceitem = (LinearLayout) view.findViewById(R.id.ll_findfragment_choiceitem);
            rl_findf_paper = (RelativeLayout) view.findViewById(R.id.rl_findf_paper);
            ll_findf_friends = (LinearLayout) view.findViewById(R.id.ll_findf_friends);
            ll_findf_search = (LinearLayout) view.findViewById(R.id.ll_findf_search);
            iv_findf_new = (ImageView) view.findViewById(R.id.iv_findf_new);

            if (paperNew) {
                iv_findf_new.setVisibility(View.VISIBLE);
            }
            rl_findf_paper.setOnClickListener(this);
            ll_findf_friends.setOnClickListener(this);
            vp_findfragment_header.setOnPageClickListener(listener);
            ll_findf_search.setOnClickListener(this);

            view.setTag(ITEM1);
            setAdapterData();

        } else {

            // Work entries have type 1. Album entries are matched as type - 1 == ALBUM_TYPE, that
            // is type 3.
            type = mMainFindList.get(i - 1).getType();
            if (WORKS_TYPE == type) {
                mWork = mMainFindList.get(i - 1).works;
                view = in.inflate(R.layout.findfragment_item1, new RelativeLayout(mActivity));

                // The view is freshly inflated, so the holder is normally created here and stored
                // as the tag. setTag(mWork) below then replaces that tag, while holder1 keeps the
                // reference.
                holder1 = getHolder1(view);
                holder1.v_findf_split.setBackgroundColor(Color.parseColor("#f5f5f5"));

                setText(holder1.tv_findf_markType, mWork.getTags());
                setText(holder1.tv_findf_musicname, mWork.getTitle());
                setText(holder1.tv_findf_playername, mWork.getUser().getNickName());
                setText(holder1.tv_findf_releaseTo, mWork.getAddress());
                setText(holder1.tv_audiop_clock, TimeUtils.getCurrentMinutes(mWork.getTime()));

                type2Count++;

                view.setTag(mWork);

                // Opening the player needs the tapped work's index in mWorkList. The loop counts
                // album entries (type 3) at feed indexes below position, which covers every entry
                // above the row and the tapped entry itself. The index is then position - 1 -
                // count. Example: feed types [1, 3, 1], tap on row 3: index 1 is the only album,
                // so count = 1 and the index is 3 - 1 - 1 = 1, the second work.
                holder1.rl_findf_item1.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, AudioPlayerActivity.class);
                        Bundle mBundle = new Bundle();
                        int count = 0;
                        for (int i = 0; i < mMainFindList.size(); i++) {
                            if (i < position) {
                                if ((mMainFindList.get(i).getType() - 1) == 2) {
                                    count++;
                                }
                            }
                        }
                        // Up to 50 works, the player gets the whole list and the computed index.
                        // Beyond that it gets a window of at most 50 works that holds the tapped
                        // one.
                        if (mWorkList.size() <= 50) {
                            mBundle.putInt("currentPosition", position - 1 - count);
                            mBundle.putSerializable("AudioList", mWorkList);
                        } else {
                            ArrayList<WorksDto> works = new ArrayList<WorksDto>();

                            // Takes works from the clicked one up to and including the last
                            // element.
                            works.addAll(mWorkList.subList(position - 1 - count, mWorkList.size()));
                            // At least 50 works from the tap onward: the first 50 of them are
                            // sent, starting on the tapped work at index 0. Example: 200 works,
                            // tap on index 10: works 10 to 59 go, with currentPosition 0.
                            if (works.size() >= 50) {
                                ArrayList<WorksDto> list = new ArrayList<WorksDto>();
                                list.addAll(works.subList(0, 50));// 截取50条点击的数据
                                mBundle.putSerializable("AudioList", list);
                                mBundle.putInt("currentPosition", 0);

                            } else if (works.size() < 50) {// 需要前后的数据

                                int num = works.size();
                                ArrayList<WorksDto> works0 = new ArrayList<WorksDto>();
                                // Too few after the click: prepend the 50 - num works just before
                                // it so the window is still 50 long. Example: 120 works, clicked
                                // index 100: sublist(100,120) gives 20, the 30 before (70..99) are
                                // prepended, and currentPosition = 30. This needs at least 50 -
                                // num works before the click, or subList throws.
                                works0.addAll(mWorkList.subList(position - 1 - count - (50 - num), position - 1 - count));
                                works.addAll(0, works0);// 需要前面数据
                                mBundle.putInt("currentPosition", 50 - num);
                                mBundle.putSerializable("AudioList", works);
                            }
                        }
                        // Marks the player launch as coming from this screen.
                        mBundle.putString("FROMWHERE", "FIND");
                        intent.putExtras(mBundle);
                        mActivity.startActivity(intent);
                    }
                });

                // The original badge is shown, and the clock spacer enabled, only for original
                // works.
                if (mWork.getOriginal()) {
                    holder1.tv_findf_original.setVisibility(View.VISIBLE);
                    holder1.v_findf_clocksp.setEnabled(true);
                } else {
                    holder1.tv_findf_original.setVisibility(View.GONE);
                    holder1.v_findf_clocksp.setEnabled(false);
                }

                // Counts are turned into text by concatenating them with an empty string. The
                // comments label is filled from getPlayedCount.
                setText(holder1.tv_findf_thumbUp, "" + mWork.getLikeCount());
                setText(holder1.tv_findf_comments, "" + mWork.getPlayedCount());

                BitmapUtils.glidViewHighPriority(mActivity, holder1.iv_findf_bk, -1, mWork.getCover());
                BitmapUtils.glidViewHighPriority(mActivity, holder1.iv_findf_singerAvatar, -1,
                        mWork.getUser().getAvatar());
                // The badge uses the adapter's shared onClick, which opens the original-work
                // dialog for the id tv_findf_original.
                holder1.tv_findf_original.setOnClickListener(this);
                // 跳转到个人中心页
                holder1.iv_findf_singerAvatar.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, PersonalCenterActivity.class);
                        Bundle mBundle = new Bundle();
                        int count = 0;
                        for (int i = 0; i < mMainFindList.size(); i++) {
                            if (i < position) {
                                if ((mMainFindList.get(i).getType() - 1) == 2) {
                                    count++;
                                }
                            }
                        }
                        mBundle.putInt("userId", mWorkList.get(position - 1 - count).getUserId());
                        intent.putExtras(mBundle);
                        mActivity.startActivity(intent);
                    }
                });
            } else if (ALBUM_TYPE == type - 1) {
                mAlbum = mMainFindList.get(i - 1).album;
                view = in.inflate(R.layout.findfragment_item2, new RelativeLayout(mActivity));

                holder2 = getViewHolder2(view, mAlbum);

                type4Count++;
                // Tags the row with mWork, the work last bound by a work row, replacing the holder
                // tag set by getViewHolder2.
                view.setTag(mWork);
            }
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_findf_paper:// 跳到报纸页面
                Intent paperIntent = new Intent(mActivity, PaperActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("fromWhere", "findfragment");
                paperIntent.putExtras(mBundle);
                mActivity.startActivity(paperIntent);
                break;
            case R.id.ll_findf_friends:
                // When not logged in, only the login dialog is shown. When logged in, the friend
                // page is started either way. It carries the sid extra only if that value is
                // non-empty; otherwise a toast is shown as well.
                if (UserInfoDao.isLogin()) {
                    Intent intent = new Intent(mActivity, FriendGroupActivity.class);
                    if (!TextUtils.isEmpty(UserInfoDao.getUserInfoSid())) {
                        intent.putExtra("sid", UserInfoDao.getUserInfoSid());
                    } else {
                        ToastUtils.showMToast(mActivity, "抱歉，该用户名不存在");
                    }
                    mActivity.startActivity(intent);
                } else {
                    LoginDialogUtils.showLoginJoinDialog(mActivity, null);
                }

                break;
            case R.id.ll_findf_search: // 跳到搜索页面
                Intent searchIntent = new Intent(mActivity, SearchActivity.class);
                mActivity.startActivity(searchIntent);
                break;
            case R.id.tv_findf_original:// 提示弹窗
                // Both dialog callbacks only dismiss the dialog.
                final OriginalDialog oDialog = new OriginalDialog(mActivity, 0, 0, R.style.originalpic);
                oDialog.show();
                oDialog.setOnClickAlertDialogListener(new OnClickAlertDialogListener() {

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
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM1;
        } else {
            int type = mMainFindList.get(position - 1).getType();
            if (type == 1) {
                return ITEM2;
            }
            return ITEM4;
        }
    }

    @Override
    public int getViewTypeCount() {
        return ITEMCOUNT;
    }

    /**
     * Both scroll callbacks are required by OnScrollListener and do nothing here.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Reuses a ViewHolder1 stored in the view's tag, or creates and stores one. A tag of another
     * type makes the cast throw ClassCastException.
     */
    private ViewHolder1 getHolder1(View view) {
        ViewHolder1 holder = (ViewHolder1) view.getTag();
        if (holder == null) {
            holder = new ViewHolder1(view);
            view.setTag(holder);
        }
        return holder;
    }

    /**
     * Caches the child views of a work row so each lookup runs once per view.
     */
    class ViewHolder1 {
        // 作品item
        RelativeLayout rl_findf_item1;
        TextView tv_findf_markType;// 标签
        TextView tv_findf_original;// 原创
        ImageView iv_findf_bk;// 背景图
        ImageView iv_audiop_clock;// 闹钟
        TextView tv_audiop_clock;
        TextView tv_findf_musicname;// 歌名
        TextView tv_findf_playername;// 演唱者
        TextView tv_findf_releaseTo;// 作品来源

        TextView tv_findf_thumbUp;// 点赞
        TextView tv_findf_comments;// 评论
        ImageView iv_findf_singerAvatar;// 歌手头像
        View v_findf_clocksp;// 闹钟跟水平线间隔
        View v_findf_split;// 水平线

        public ViewHolder1(View view) {
            rl_findf_item1 = (RelativeLayout) view.findViewById(R.id.rl_findf_item1);
            tv_findf_markType = (TextView) view.findViewById(R.id.tv_findf_markType);
            tv_findf_original = (TextView) view.findViewById(R.id.tv_findf_original);
            iv_findf_bk = (ImageView) view.findViewById(R.id.iv_findf_bk);
            iv_audiop_clock = (ImageView) view.findViewById(R.id.iv_audiop_clock);
            tv_audiop_clock = (TextView) view.findViewById(R.id.tv_audiop_clock);
            tv_findf_musicname = (TextView) view.findViewById(R.id.tv_findf_musicname);
            tv_findf_playername = (TextView) view.findViewById(R.id.tv_findf_playername);
            tv_findf_releaseTo = (TextView) view.findViewById(R.id.tv_findf_releaseTo);

            tv_findf_thumbUp = (TextView) view.findViewById(R.id.tv_findf_thumbUp);
            tv_findf_comments = (TextView) view.findViewById(R.id.tv_findf_comments);
            iv_findf_singerAvatar = (ImageView) view.findViewById(R.id.iv_findf_singerAvatar);
            v_findf_clocksp = (View) view.findViewById(R.id.v_findf_clocksp);
            v_findf_split = (View) view.findViewById(R.id.v_findf_split);
        }
    }

    /**
     * Caches the child views of an album row. Its thumbnail container ll_findf_it2_pic is filled
     * per album in getViewHolder2.
     */
    class ViewHolder2 {

        // album 列表视图
        TextView tv_findf_it2_type;// 标签
        ImageView iv_findf_it2_i2;// 图片
        TextView tv_findf_it2_i2o;// 原创
        TextView tv_findf_it2_songn;// 歌名
        TextView tv_findf_it2_i2n;// 演唱者
        ImageView iv_findf_background;
        LinearLayout ll_findf_it2_pic;
        View v_findf_split2;// 水平线颜色更改

        public ViewHolder2(View view) {
            iv_findf_background = (ImageView) view.findViewById(R.id.iv_findf_background);
            tv_findf_it2_type = (TextView) view.findViewById(R.id.tv_findf_it2_type);
            ll_findf_it2_pic = (LinearLayout) view.findViewById(R.id.ll_findf_it2_pic);
            iv_findf_it2_i2 = (ImageView) view.findViewById(R.id.iv_findf_it2_i2);
            tv_findf_it2_i2o = (TextView) view.findViewById(R.id.tv_findf_it2_i2o);
            tv_findf_it2_songn = (TextView) view.findViewById(R.id.tv_findf_it2_songn);
            tv_findf_it2_i2n = (TextView) view.findViewById(R.id.tv_findf_it2_i2n);
            v_findf_split2 = view.findViewById(R.id.v_findf_split2);
        }
    }

    private int itemnum;
    /**
     * Feed type codes. getView compares WORKS_TYPE with the type directly, but ALBUM_TYPE with
     * type - 1.
     */
    private static final int WORKS_TYPE = 1;
    private static final int ALBUM_TYPE = 2;

    @TargetApi(19)
    public ViewHolder2 getViewHolder2(View v, AlbumEntity mAlbum) {
        viewHolder2 = (ViewHolder2) v.getTag();
        if (viewHolder2 == null) {
            viewHolder2 = new ViewHolder2(v);
            v.setTag(viewHolder2);
        }
        viewHolder2.v_findf_split2.setBackgroundColor(Color.parseColor("#f5f5f5"));

        viewHolder2.tv_findf_it2_type.setText("" + mAlbum.getAlbumTitle());

        // Clears earlier thumbnails before adding this album's, so a refilled row doesn't keep old
        // ones.
        View viewchild = viewHolder2.ll_findf_it2_pic.getChildAt(0);
        if (viewchild != null) {
            viewHolder2.ll_findf_it2_pic.removeAllViews();
        }
        for (int i = 0; i < mAlbum.getWorks().size(); i++) {

            innerView = View.inflate(mActivity, R.layout.findfragment_item_pic1, new RelativeLayout(mActivity));
            RelativeLayout layout = (RelativeLayout) innerView.findViewById(R.id.rl_findf_item_pic);
            TextView tv_findf_it2_i2o = (TextView) innerView.findViewById(R.id.tv_findf_it2_i2o);
            TextView tv_findf_it2_songn = (TextView) innerView.findViewById(R.id.tv_findf_it2_songn);
            TextView tv_findf_it2_i2n = (TextView) innerView.findViewById(R.id.tv_findf_it2_i2n);
            ImageView iv_findf_it2_i2 = (ImageView) innerView.findViewById(R.id.iv_findf_it2_i2);
            // Only the first work's cover is blurred into the background, at screen width by 198
            // dp scaled with dip2px. This runs inside the loop, so an album with no works gets no
            // background.
            if (i == 0) {
                viewHolder2.iv_findf_background.setScaleType(ScaleType.CENTER_CROP);
                BitmapUtils.initRenderScriptDoBlur(mActivity, viewHolder2.iv_findf_background, mAlbum.getWorks()
                        .get(0).getCover(), ScreenUtils.getScreenWidth(mActivity),
                        (int) ScreenUtils.dip2px(mActivity, 198));
            }
            WorksDto bean = mAlbum.getWorks().get(i);
            if (bean.getOriginal()) {
                tv_findf_it2_i2o.setVisibility(View.VISIBLE);
            } else {
                tv_findf_it2_i2o.setVisibility(View.GONE);
            }
            tv_findf_it2_songn.setText("" + bean.getTitle());
            tv_findf_it2_i2n.setText("" + bean.getUser().getNickName());
            BitmapUtils.glidViewHighPriority(mActivity, iv_findf_it2_i2, -1, mAlbum.getWorks().get(i).getCover(),
                    picWidth, picWidth);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(picWidth, picWidth);
            // Every thumbnail after the first gets the interval as its left margin. Example: 3
            // works give a strip 3 × 102 plus 2 × 24, that is 354 dp wide.
            if (i != 0) {
                params.leftMargin = (int) intervalDip;
            }

            innerView.setLayoutParams(params);

            viewHolder2.ll_findf_it2_pic.addView(innerView);
            itemnum = i;

            // Finds the tapped thumbnail's index by scanning its parent row, so no loop index
            // needs to be captured. If no child matches, the previous typeCurrentPosition is kept.
            // The player gets the album's whole work list, starting at that index, with
            // currentType 3.
            innerView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    ViewGroup row = (ViewGroup) v.getParent();
                    for (int j = 0; j < row.getChildCount(); j++) {
                        View view = row.getChildAt(j);
                        if (view == v) {
                            typeCurrentPosition = j;
                        }
                    }

                    Intent intent = new Intent(mActivity, AudioPlayerActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("currentPosition", typeCurrentPosition);
                    mBundle.putInt("currentType", 3);
                    mBundle.putSerializable("AudioList", mAlbum.getWorks());
                    intent.putExtras(mBundle);
                    mActivity.startActivity(intent);
                }
            });
        }
        return viewHolder2;
    }

    /**
     * Builds the player data from the mWork field, the work last bound by getView, not from the
     * argument. It copies avatar, counts, cover, nickname, original flag, time, title, URLs and
     * ids.
     */
    private Find2AudioPlayerData increaseJumpData(UserDto mWork2) {
        Find2AudioPlayerData mFind2AudioPlayerData = new Find2AudioPlayerData();
        mFind2AudioPlayerData.setAvatar(mWork.getUser().getAvatar());
        mFind2AudioPlayerData.setCommentCount(mWork.getCommentCount());
        mFind2AudioPlayerData.setLikeCount(mWork.getLikeCount());
        mFind2AudioPlayerData.setListenUserCount(mWork.getListenUserCount());
        mFind2AudioPlayerData.setPlayerCount(mWork.getPlayedCount());
        mFind2AudioPlayerData.setCover(mWork.getCover());
        mFind2AudioPlayerData.setNickName(mWork.getUser().getNickName());
        mFind2AudioPlayerData.setOriginal(mWork.getOriginal());

        mFind2AudioPlayerData.setTime(mWork.getTime());
        mFind2AudioPlayerData.setTitle(mWork.getTitle());
        mFind2AudioPlayerData.setWaveUrl(mWork.getWorksUrl());
        mFind2AudioPlayerData.setWorksId(mWork.getWorksId());
        mFind2AudioPlayerData.setWorksUrl(mWork.getWorksUrl());
        mFind2AudioPlayerData.setUserId(mWork.getUserId());
        return mFind2AudioPlayerData;

    }

    /**
     * Null or empty text becomes an empty string, so a missing value leaves the label blank.
     */
    private void setText(TextView tv, String info) {
        if (TextUtils.isEmpty(info)) {
            tv.setText("");
        } else {
            tv.setText(info);
        }
    }

    /**
     * Returns the live banner list, not a copy; getNewBanner refills this same list in place.
     */
    public ArrayList<BannerDiscoveryBean> getDiscoveryBean() {
        return discoveryBean;
    }
}
