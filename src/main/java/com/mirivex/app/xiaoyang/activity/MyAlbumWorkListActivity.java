/*
 * Shows one album's detail screen. It loads the album's metadata and the first page of its works
 * over the network. It then switches between a list with a header, when the album has works, and a
 * standalone detail panel, when it has none. The intent extras pick the folder and decide whether
 * the owner sees a menu (delete, rename, add songs) or another user sees a play-all button.
 * Network calls go through LoadingUtils with an OnLoading callback whose postExecute updates the
 * views, and a like reply is passed through a Handler message so both copies of the like and
 * comment counters refresh together. Two broadcast receivers, registered in initView and
 * unregistered in onDestroy, reload or prune the list when works change elsewhere, and rename and
 * delete send a broadcast of their own.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.MyAlbumWorkListRecyclerViewAdapter;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumDeleteBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumLike;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumRenameBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumUserListWorksBean;
import com.mirivex.app.xiaoyang.bean.vobean.AlbumFolderListBean;
import com.mirivex.app.xiaoyang.bean.vobean.BannerBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqAlbumDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqScripDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspAlbumDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspScripDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.receiver.PublishReceiver;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ShareSDKUtils;
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog;
import com.mirivex.app.xiaoyang.widget.AlbumEditTextDialog;
import com.mirivex.app.xiaoyang.widget.AlbumShareDialog;
import com.mirivex.app.xiaoyang.widget.PilotCheckDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的专辑
 */
public class MyAlbumWorkListActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "MyAlbumWorkListActivity";
    private String fromMark;
    /**
     * Tracks the delete-works checkbox in the delete dialog: checkflag is true while the box shows
     * unchecked, and deleteflag, the value sent with the delete request, is its opposite after
     * every toggle. getDeleteAlbumDialog resets both, so each dialog opens unchecked.
     */
    private boolean checkflag = true;
    private boolean deleteflag = false;
    private MyAlbumReceiver myAlbumReceiver;
    private ImageView imgempty;
    //活动的实例
    public static MyAlbumWorkListActivity instance;
    /**
     * Works loaded so far across pages. The adapter is built on this same list object, so the
     * visible list changes by clearing or appending here and then calling notifyDataSetChanged.
     */
    private List<WorksDto> myWorksList = new ArrayList<>();
    /**
     * Page number of the last request. It starts at 1, is bumped before each load-more request, is
     * stepped back by one when that request fails, and is reset to 1 by refresh mode.
     */
    private int pageNo = 1;
    private XRecyclerView listView;
    private MyAlbumWorkListRecyclerViewAdapter adapter;
    //头部控件
    private TextView mtvTitle;
    private TextView mtvWorksNumber;
    private LinearLayout mLin_comment;
    private LinearLayout mLin_like;
    private TextView mTv_content;
    private ImageView mIvCotent;
    private TextView mComment_num;
    private TextView mLike_num;
    private ImageView iv_like_album;

    /**
     * The *_sec views belong to a separate detail panel in the activity layout, shown instead of
     * the list header when the album has no works. Each header widget has a twin here, kept in
     * step by the *Sec helpers.
     */
    private RelativeLayout head_sec;
    private TextView mTv_content_sec;
    private ImageView mIvCotent_sec;
    private TextView mComment_num_sec;
    private TextView mLike_num_sec;
    private ImageView iv_like_album_sec;
    private LinearLayout mLin_comment_sec;
    private LinearLayout mLin_like_sec;

    /**
     * Shared by both intro views. True means the intro is collapsed to two lines with the expand
     * arrow showing, so the next tap on the text or the arrow expands it.
     */
    private boolean isMore;
    /**
     * Estimated number of lines the intro needs, set in the global-layout callbacks of hasMusics
     * and noHasMusics.
     */
    private int linesCount;
    private LinearLayout mll_all;
    private RelativeLayout mimgMenu;
    private RelativeLayout baseActivityBottom;
    private ImageView mimgback;
    private ImageView iv_paper_play;
    private ImageView imgDemoShare;
    /**
     * Holds "Other" when the album belongs to someone else. Any other value selects the owner's
     * layout and listeners.
     */
    private String userflag;
    /**
     * Folder id from the intent extras, replaced by the id the details response returns. The list,
     * like, comment, rename, add and delete actions all use it.
     */
    private int myfolderId;
    private String myAlbumName;
    /**
     * Work count from the details response. A positive count picks the list layout; zero picks the
     * empty detail panel.
     */
    private int myWorksCount;
    private AlbumShareDialog mShareDialog;
    /**
     * Album details from the server. It stays null until getAlbumDetails succeeds, and comments,
     * likes, rename and both intro views read from it.
     */
    private AlbumFolderListBean rspAlbumUserBean;
    private ImageView mIv_background;
    /**
     * Share payload built from the album details. The share button does nothing while it is still
     * null.
     */
    private BannerBean bannerBean;
    private MyDeleteReceiver mDeleteReceiver;
    private NestedScrollView ns_scolll;
    /**
     * Message code for a like reply passed through handler.
     */
    private final int THUMB = 13;
    /**
     * The handler is created together with the activity, so it runs on the main thread and can
     * touch views. It copies the new like state and count into rspAlbumUserBean and then redraws
     * the header and detail-panel counters, so whichever layout is visible shows the new values.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == THUMB){
                RspAlbumLike rsp = (RspAlbumLike) msg.obj;
                if(null != rsp && null != rspAlbumUserBean){
                    rspAlbumUserBean.setLike(rsp.isLike());
                    rspAlbumUserBean.setLikeCount(rsp.getLikeCount());
                    commentCount(rspAlbumUserBean.getCommentCount());
                    commentCountSec(rspAlbumUserBean.getCommentCount());
                    likeCount(rspAlbumUserBean.getLikeCount());
                    isLike(rspAlbumUserBean.isLike());
                    likeCountSec(rspAlbumUserBean.getLikeCount());
                    isLikeSec(rspAlbumUserBean.isLike());
                }
            }
            // Returning false lets Handler fall through to its own handleMessage, which adds
            // nothing here.
            return false;
        }
    });
    /**
     * Order matters: initView sets the content view and finds the widgets that initListener then
     * attaches click handlers to.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 状态栏占位
        SystemUtils.setStatusBar(getWindow());
        initView();
        initData();
        initListener();
    }
    //view初始化
    protected void initView() {
        //初始化广播
        rigisterReceiver();
        // The layout, widget lookup and both network loads happen only when the intent carries
        // extras.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                instance = this;
                fromMark = bundle.getString("FromMark");
                userflag = bundle.getString("UserMark");
                myfolderId = bundle.getInt("FolderId");
                setContentView(R.layout.activity_my_album_otherworklist);
                initOthersAlbumWorklist();
                // getAlbumDetails fills the title, cover, intro and counters; the works request
                // that follows fills the list itself.
                getAlbumDetails(String.valueOf(myfolderId));
                // Another user's album loads in refresh mode and shows the play-all button. The
                // owner's album loads in set mode and shows the operations menu.
                if ("Other".equals(userflag)) {
                    getMyAlbumWorkList(pageNo, myfolderId, "refresh", true);
                    mll_all.setVisibility(View.VISIBLE);
                } else {
                    getMyAlbumWorkList(pageNo, myfolderId, "set", true);
                    mimgMenu.setVisibility(View.VISIBLE);
                }
            }
        }
        // Shows the bottom bar with the back and play controls for every album.
        setBaseActivityBottomVisible(true);
    }
    /**
     * 配置是否显示activity底布局
     */

    protected void setBaseActivityBottomVisible(boolean isVisible) {
        // The bottom bar is looked up on every call. A content view without base_activity_bottom
        // makes this throw.
        this.baseActivityBottom = ((RelativeLayout) findViewById(R.id.base_activity_bottom));
        if (this.baseActivityBottom == null) {
            throw new RuntimeException("没有配置activity底布局");
        }
        if (isVisible)
            this.baseActivityBottom.setVisibility(View.VISIBLE);
        else
            this.baseActivityBottom.setVisibility(View.GONE);
    }
    protected void onResume() {
        super.onResume();
        // Resyncs the bottom play indicator with the global audio state, which may have changed
        // while another screen was in front.
        GlobleStateAudio.playingProgress(iv_paper_play, GlobleStateAudio.isPlaying());
    }
    private void initOthersAlbumWorklist() {
        mtvTitle = (TextView) findViewById(R.id.tv_title);
        mtvWorksNumber = (TextView) findViewById(R.id.tv_num);
        listView = (XRecyclerView) findViewById(R.id.lv);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        listView.setLayoutManager(mLayoutManager);
        // Pull-to-refresh is off and load-more is on, so new pages arrive only by scrolling to the
        // end. The loading listener itself is installed later by setListViewPullMode.
        listView.setPullRefreshEnabled(false);
        listView.setRefreshProgressStyle(7);
        listView.setLoadingMoreEnabled(true);
        listView.setLoadingMoreProgressStyle(7);
        imgempty = (ImageView) findViewById(R.id.iv_empty);
        mIv_background = (ImageView) findViewById(R.id.iv_background);

        // The intro, like and comment controls live in a header view inside the list, so they
        // scroll with the works.
        View inflate = View.inflate(this, R.layout.my_album_worklist_heardview, null);
        listView.addHeaderView(inflate);
        mTv_content = (TextView) inflate.findViewById(R.id.tv_content);
        mIvCotent = (ImageView) inflate.findViewById(R.id.iv_cotent);
        mComment_num = (TextView) inflate.findViewById(R.id.tv_comment_num);
        mLike_num = (TextView) inflate.findViewById(R.id.tv_like_num);
        iv_like_album = (ImageView) inflate.findViewById(R.id.iv_like_album);
        mLin_comment = (LinearLayout) inflate.findViewById(R.id.lin_comment_album);
        mLin_like = (LinearLayout) inflate.findViewById(R.id.lin_like_album);
        imgempty = (ImageView) findViewById(R.id.iv_empty);
        mll_all = (LinearLayout) findViewById(R.id.ll_all);
        mimgMenu = (RelativeLayout) findViewById(R.id.iv_menu);
        mimgback = (ImageView) findViewById(R.id.img_base_activity_bottom_back);
        iv_paper_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
        imgDemoShare = (ImageView) findViewById(R.id.iv_share);

        //详情界面
        head_sec = (RelativeLayout) findViewById(R.id.head_sec);
        mTv_content_sec = (TextView) findViewById(R.id.tv_content_sec);
        mIvCotent_sec = (ImageView) findViewById(R.id.iv_cotent_sec);
        mComment_num_sec = (TextView) findViewById(R.id.tv_comment_num_sec);
        mLike_num_sec = (TextView) findViewById(R.id.tv_like_num_sec);
        iv_like_album_sec = (ImageView) findViewById(R.id.iv_like_album_sec);
        mLin_comment_sec = (LinearLayout) findViewById(R.id.lin_comment_album_sec);
        mLin_like_sec = (LinearLayout) findViewById(R.id.lin_like_album_sec);
        ns_scolll = (NestedScrollView) findViewById(R.id.ns_scolll);

    }
    protected void initData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if(null != bundle){
                fromMark = bundle.getString("FromMark");
            }
        }
    }

    protected void initListener() {
        // The intro text and arrow views are not wired here. hasMusics and noHasMusics attach them
        // only when the intro needs collapsing.
        imgempty.setOnClickListener(this);
        mimgback.setOnClickListener(this);
        iv_paper_play.setOnClickListener(this);
        imgDemoShare.setOnClickListener(this);
        mLin_like.setOnClickListener(this);
        mLin_comment.setOnClickListener(this);
        mLin_like_sec.setOnClickListener(this);
        mLin_comment_sec.setOnClickListener(this);
        // Only one of play-all and the menu is made clickable, matching the one initView made
        // visible.
        if ("Other".equals(userflag)) {
            mll_all.setOnClickListener(this);
        } else {
            mimgMenu.setOnClickListener(this);
        }
    }

    /**
     * Every clickable view uses this activity as its listener, and processCilck dispatches by view
     * id.
     */
    public void onClick(View v) {
        processCilck(v.getId());
    }
    /**
     * 处理点击事件
     *
     * @param viewId
     */
    protected void processCilck(int viewId) {
        switch (viewId) {
            // Tapping the empty-state image opens the same add-songs screen as the menu item.
            case R.id.iv_empty:
                getAddWorkstoAlbum();
                break;
            case R.id.iv_menu:
                getOperationDialog();
                break;
            case R.id.img_base_activity_bottom_back:
                finish();
                break;
            case R.id.img_base_activity_bottom_play:
                GlobleStateAudio.onClickPlayCycleImage(this, iv_paper_play, null);
                break;
            case R.id.iv_share:
                //分享
                if(null != bannerBean){
                    onClickShare();
                }
                break;
            case R.id.ll_all:
                // Play-all needs at least one loaded work. Only the pages already fetched are
                // passed to the player.
                if (myWorksList.size() > 0) {
                    PlayallWorks();
                } else {
                    Toast.makeText(this, "当前专辑未包含任何音乐不能播放~", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_content:
                // Header intro toggle. When collapsed, turning single-line mode off lets the text
                // grow and the arrow is hidden. When expanded, the text is clamped back to two
                // lines and the arrow returns.
                if (isMore) {
                    mTv_content.setSingleLine(false);
                    isMore = false;
                    mIvCotent.setVisibility(View.GONE);
                } else {
                    mTv_content.setLines(2);
                    isMore = true;
                    mIvCotent.setVisibility(View.VISIBLE);
                }
                break;
            // The arrow toggles exactly like the text above and shares isMore with it.
            case R.id.iv_cotent:
                  /* 判断mTextView是否已经处理过显示内容 */
                if (isMore) {
                    mTv_content.setSingleLine(false);
                    isMore = false;
                    mIvCotent.setVisibility(View.GONE);
                } else {
                    mTv_content.setLines(2);
                    isMore = true;
                    mIvCotent.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.lin_like_album: {
                // Liking needs the user's session id, so a signed-out user gets the login prompt
                // instead of a request.
                if(UserInfoDao.isLogin()){
                    albumLike( UserInfoDao.getUserInfoSid(),myfolderId);
                }else{
                    LoginDialogUtils.showLoginJoinDialog(MyAlbumWorkListActivity.this, null);
                }
            }
            break;
            case R.id.lin_comment_album: {
                toComments();
            }
            break;
            // Same toggle for the detail panel's intro, which is shown when the album has no
            // works.
            case R.id.tv_content_sec:
                if (isMore) {
                    mTv_content_sec.setSingleLine(false);
                    isMore = false;
                    mIvCotent_sec.setVisibility(View.GONE);
                } else {
                    mTv_content_sec.setLines(2);
                    isMore = true;
                    mIvCotent_sec.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_cotent_sec:
                  /* 判断mTextView是否已经处理过显示内容 */
                if (isMore) {
                    mTv_content_sec.setSingleLine(false);
                    isMore = false;
                    mIvCotent_sec.setVisibility(View.GONE);
                } else {
                    mTv_content_sec.setLines(2);
                    isMore = true;
                    mIvCotent_sec.setVisibility(View.VISIBLE);
                }
                break;
            // The detail panel's like and comment buttons behave the same as the header's.
            case R.id.lin_like_album_sec: {
                if(UserInfoDao.isLogin()){
                    albumLike( UserInfoDao.getUserInfoSid(),myfolderId);
                }else{
                    LoginDialogUtils.showLoginJoinDialog(MyAlbumWorkListActivity.this, null);
                }
            }
            break;
            case R.id.lin_comment_album_sec: {
                toComments();
            }
            break;
        }
    }

    /**
     * Does nothing until album details have loaded, because the comments screen needs the album
     * title along with the folder id.
     */
    private void toComments() {
        if (null == rspAlbumUserBean) {
            return;
        }
        Intent i = new Intent(this, AlbumCommentsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("folderId", myfolderId);
        bundle.putString("albumname", rspAlbumUserBean.getTitle());
        i.putExtras(bundle);
        startActivity(i);
    }

    /**
     * prepareData builds the request and postExecute handles the reply. Code 0 forwards the
     * response to the handler. Any other code shows the server's error message. An unparsable body
     * shows a network error, and a transport failure shows the error text passed in.
     */
    private void albumLike(final String userInfoSid, final int myfolderId) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqScripDao.reqAlbumLike(userInfoSid,myfolderId);
            }
            @Override
            public void postExecute(boolean isSuccess, String error, String result) {
                if(isSuccess){
                    RspParamsBean rspParamsBean = RspScripDao.rspAlbumLike(result);
                    if(null != rspParamsBean && rspParamsBean.getCode()==0){
                        RspAlbumLike rsp = (RspAlbumLike) rspParamsBean.getData();
                        sendMessage(THUMB,rsp);
                    }else if(null != rspParamsBean){
                        ToastUtils.showMToast(MyAlbumWorkListActivity.this,rspParamsBean.getErrmsg());
                    }else{
                        ToastUtils.showMToast(MyAlbumWorkListActivity.this,"网络异常");
                    }
                }else{
                    ToastUtils.showMToast(MyAlbumWorkListActivity.this,error);
                }
            }
        });
    }

    /**
     * The null check matters because onDestroy clears handler; a reply that arrives after that
     * point is dropped.
     */
    private void sendMessage(int i, Object obj) {
        //发送消息
        Message obtain = Message.obtain();
        obtain.what = i;
        obtain.obj = obj;
        if(null != handler){
            this.handler.sendMessage(obtain);
        }
    }

    /**
     * Shows the pressed icon when liked and the normal icon otherwise.
     */
    private void isLike(boolean isLike) {
        if(isLike){
            iv_like_album.setImageResource(R.drawable.like_press);
        }else{
            iv_like_album.setImageResource(R.drawable.like_normal);
        }
    }

    /**
     * A count of zero or less hides the number with INVISIBLE rather than GONE, so the layout
     * keeps its space. For example, 5 shows "5" and 0 shows nothing.
     */
    private void commentCount(int commentCount) {
        if(commentCount>0){
            mComment_num.setVisibility(View.VISIBLE);
            String data = Integer.toString(commentCount);
            mComment_num.setText(data);
        }else{
            mComment_num.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Detail-panel twin of commentCount, with the same rules.
     */
    private void commentCountSec(int commentCount) {
        if(commentCount>0){
            mComment_num_sec.setVisibility(View.VISIBLE);
            String data = Integer.toString(commentCount);
            mComment_num_sec.setText(data);
        }else{
            mComment_num_sec.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Same rule as commentCount for the header like number: 12 shows "12", and 0 hides it.
     */
    private void likeCount(int numberLike) {

        if(numberLike>0){
            mLike_num.setVisibility(View.VISIBLE);
            String data = Integer.toString(numberLike);
            mLike_num.setText(data);
        }else{
            mLike_num.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Detail-panel twin of isLike.
     */
    private void isLikeSec(boolean isLike) {
        if(isLike){
            iv_like_album_sec.setImageResource(R.drawable.like_press);
        }else{
            iv_like_album_sec.setImageResource(R.drawable.like_normal);
        }
    }

    /**
     * Detail-panel twin of likeCount.
     */
    private void likeCountSec(int numberLike) {
        if(numberLike>0){
            mLike_num_sec.setVisibility(View.VISIBLE);
            String data = Integer.toString(numberLike);
            mLike_num_sec.setText(data);
        }else{
            mLike_num_sec.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The dialog is created once and reused. The listener is set again on every call, replacing
     * the previous one, and every choice dismisses the dialog.
     */
    private void onClickShare() {
        if (mShareDialog == null) {
            mShareDialog = new AlbumShareDialog(this, R.style.playedhistory);
        }
        // A second tap while the dialog is already up doesn't show it again.
        if (!mShareDialog.isShowing()) {
            mShareDialog.show(); // 如果当前不显示,就显示dialog
            mShareDialog.initAnim();
        }
        mShareDialog.setOnClickAlertDialogListener(new AlbumShareDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                mShareDialog.dismiss();
            }

            @Override
            public void onClickSinaWeiBo() {
                // These platforms go straight to ShareSDKUtils with the album's banner data.
                ShareSDKUtils.onAlbumShare(MyAlbumWorkListActivity.this, false, SinaWeibo.NAME,bannerBean);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickQQ() {
                ShareSDKUtils.onAlbumShare(MyAlbumWorkListActivity.this, false, QQ.NAME,bannerBean);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickWeChat() {
                ShareSDKUtils.onAlbumShare(MyAlbumWorkListActivity.this, false, Wechat.NAME,bannerBean);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickWeChatFriends() {
                ShareSDKUtils.onAlbumShare(MyAlbumWorkListActivity.this, false, WechatMoments.NAME,bannerBean);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickDouBan() {
                // Douban opens ShareActivity instead, with the album packed into a WorksDto: the
                // title also fills the nickname, and the share link goes in the download field.
                Bundle bundle = new Bundle();
                bundle.putString("platform", Douban.NAME);
                WorksDto works = new WorksDto();
                works.setTitle(bannerBean.getTitle());
                works.setCover(bannerBean.getPic());
                works.setNickName(bannerBean.getTitle());
                works.setDownload(bannerBean.getData());
                bundle.putSerializable("worksDto", works);
                bundle.putString("from", "myAlbumWorkList");
                Intent intent = new Intent(MyAlbumWorkListActivity.this,ShareActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickEmail() {
                ShareSDKUtils.onAlbumShare(MyAlbumWorkListActivity.this, false, Email.NAME,bannerBean);
                mShareDialog.dismiss();
            }

            @Override
            public void onClicCopyLink() {
                // The copied link is the album's share link. With no banner data, a failure toast
                // shows instead.
                if(null != bannerBean){
                    String link = bannerBean.getData();
                    copyLinked(link);
                }else{
                    Toast.makeText(MyAlbumWorkListActivity.this, "抱歉,分享不成功!!!", Toast.LENGTH_SHORT).show();
                }

                mShareDialog.dismiss();
            }

            @Override
            public void onClickCancel() {
                mShareDialog.dismiss();
            }
        });
    }

    private void copyLinked(String link) {
        // Puts the link on the system clipboard as plain text under the label "text", replacing
        // whatever was there.
        ClipboardManager cmb = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", link);
        cmb.setPrimaryClip(clip);
        Toast.makeText(this, "链接已拷贝到剪贴板!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Each work gets a UserDto carrying its own nickname. When someone is logged in, each work's
     * userId is overwritten with the logged-in user's id. The whole list then goes to the player,
     * starting at index 0.
     */
    private void PlayallWorks() {
        for (int i = 0; i < this.myWorksList.size(); i++) {
            UserDto userDto = new UserDto();
            userDto.setNickName(this.myWorksList.get(i).getNickName());
            this.myWorksList.get(i).setUser(userDto);
            //设置userId
            if(UserInfoDao.isLogin()){
                myWorksList.get(i).setUserId(Integer.valueOf(UserInfoDao.getUserInfoId()));
            }
        }
        Intent it = new Intent(MyAlbumWorkListActivity.this, AudioPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("currentPosition", 0);
        // The cast holds because myWorksList is created as an ArrayList and never reassigned.
        bundle.putSerializable("AudioList", (ArrayList) myWorksList);
        bundle.putString("from", "MiME");
        it.putExtras(bundle);
        GlobleStateAudio.MUSICTYPE = 55;
        startActivity(it);
        // Slides in from the right, like the other forward navigations in this activity.
        overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);

    }

    /**
     * Owner-only menu with three actions: delete the album, add songs, or rename.
     */
    private void getOperationDialog() {
        new ActionSheetDialog(MyAlbumWorkListActivity.this).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("删除专辑", ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                getDeleteAlbumDialog();
                            }
                        })
                .addSheetItem("添加歌曲", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                getAddWorkstoAlbum();
                            }
                        })
                .addSheetItem("重命名", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                getRemaneAlbumDialog();
                            }
                        }).show();

    }

    /**
     * When the dialog reports content, the title text and size change right away and the rename
     * broadcast goes out before the server answers. The album's current intro is sent along with
     * the new name.
     */
    private void getRemaneAlbumDialog() {
        //重命名
        AlbumEditTextDialog albumEditTextDialog = new AlbumEditTextDialog(this, "作品名称", "", myfolderId, 2);
        albumEditTextDialog.show();
        albumEditTextDialog.setOnEditTextClickListener(new AlbumEditTextDialog.OnEditTextClickListener() {
            @Override
            public void onClickConfirmButton(String s, boolean isEditTextContent) {
                if (isEditTextContent) {
                    changeTextSiseTitle(s);
                    mtvTitle.setText(s + "");
                    sendPersonCenterAlbumBroadcast(myfolderId,s,3);
                    getRemaneMyAlbum(myfolderId, s, rspAlbumUserBean.getIntro());
                }

            }

        });
    }

    /**
     * Each listed negative code maps to a fixed message. A code not listed, or a transport
     * failure, shows nothing.
     */
    private void getRemaneMyAlbum(final Integer folderid, final String s, final String Intro) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqAlbumDao.reqAlbumRenameWorks(UserInfoDao.getUserInfoSid(), folderid, s, null, Intro);
            }

            @Override
            public void postExecute(boolean isSuccess, String error, String result) {
                if (isSuccess) {
                    RspParamsBean rspParamsBean = RspAlbumDao.rspAlbumRenameWorks(result);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspAlbumRenameBean rspAlbumRenameBean = (RspAlbumRenameBean) rspParamsBean.getData();
                        if (rspAlbumRenameBean != null) {
                            ToastUtils.showMToast(MyAlbumWorkListActivity.this, rspAlbumRenameBean.getMsg() + "");
                        }
                    } else if (rspParamsBean == null) {
                        ToastUtils.showMToast(MyAlbumWorkListActivity.this, "网络异常");
                    } else if (rspParamsBean.getCode() == -1) {
                        ToastUtils.showMToast(MyAlbumWorkListActivity.this, "标题不能为空");
                    } else if (rspParamsBean.getCode() == -2) {
                        ToastUtils.showMToast(MyAlbumWorkListActivity.this, "标题长度不能大于50个字");
                    } else if (rspParamsBean.getCode() == -3) {
                        ToastUtils.showMToast(MyAlbumWorkListActivity.this, "专辑ID不能为空");

                    } else if (rspParamsBean.getCode() == -4) {
                        ToastUtils.showMToast(MyAlbumWorkListActivity.this, "专辑不存在");
                    } else if (rspParamsBean.getCode() == -5) {
                        ToastUtils.showMToast(MyAlbumWorkListActivity.this, "无效封面");
                    }
                }
            }
        });
    }

    /**
     * Titles longer than seven characters drop from 24 to 18 so they fit the header. A
     * ten-character title gets 18, a seven-character one keeps 24, and null also gets 24.
     */
    private void changeTextSiseTitle(String title) {
        if (title != null && title.length() > 7) {
            mtvTitle.setTextSize(18);
        } else {
            mtvTitle.setTextSize(24);
        }
    }

    /**
     * Opens the picker of works not yet in this folder, passing an empty starting list, FromFlag
     * 2, this folder id and page 0.
     */
    private void getAddWorkstoAlbum() {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(MyAlbumWorkListActivity.this, WorksNotInFolderActivity.class);
        bundle.putSerializable("AudioList", new ArrayList<WorksDto>());
        bundle.putInt("FromFlag", 2);
        bundle.putInt("FolderID", myfolderId);
        bundle.putInt("Requestedpage", 0);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);

    }

    /**
     * Flips the checkbox image and both flags on each tap. The view passed in is the checkbox
     * itself.
     */
    private PilotCheckDialog.CheckboxClickListener myCheckboxListener = new PilotCheckDialog.CheckboxClickListener() {
        @Override
        public void CheckboxOnClick(View v) {
            if (checkflag == true) {
                v.setBackgroundResource(R.drawable.contact_group_add_checked);
                checkflag = false;
                deleteflag = true;
            } else {
                v.setBackgroundResource(R.drawable.contact_group_add_unchecked);
                checkflag = true;
                deleteflag = false;
            }
        }
    };

    /**
     * Only deleteflag is read on confirm, so the request tells the server whether the album's
     * works are deleted too.
     */
    private void getDeleteAlbumDialog() {
        PilotCheckDialog.Builder builder = new PilotCheckDialog.Builder(MyAlbumWorkListActivity.this);
        builder.setTitle("您确定要删除此专辑么？");
        builder.setMessage("同时删除专辑中的作品");
        checkflag = true;
        deleteflag = false;
        builder.setCheckBox(myCheckboxListener);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // finish() is called right after the delete request is handed to getDeleteMyAlbum,
                // not from its reply.
                getDeleteMyAlbum(myfolderId, deleteflag);
                MyAlbumWorkListActivity.this.finish();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The parameter checkflag here is the delete-works flag passed in, not the field of the same
     * name. On code 0, the server message is toasted and a type 2 album broadcast tells other
     * screens to drop the folder.
     */
    private void getDeleteMyAlbum(final Integer folderid, final boolean checkflag) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqAlbumDao.reqAlbumDeleteWorks(UserInfoDao.getUserInfoSid(), folderid, checkflag);
            }

            @Override
            public void postExecute(boolean isSuccess, String error, String result) {
                if (isSuccess) {
                    RspParamsBean rspParamsBean = RspAlbumDao.rspAlbumDeleteWorks(result);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspAlbumDeleteBean rspAlbumDeleteBean = (RspAlbumDeleteBean) rspParamsBean.getData();
                        if (rspAlbumDeleteBean != null) {
                            ToastUtils.showMToast(MyAlbumWorkListActivity.this, rspAlbumDeleteBean.getMsg() + "");
                        }
                        sendPersonCenterAlbumBroadcast(folderid,"",2);
                    } else if (rspParamsBean == null) {
                        ToastUtils.showMToast(MyAlbumWorkListActivity.this, "网络异常");
                    } else if (rspParamsBean.getCode() == -1) {
                        ToastUtils.showMToast(MyAlbumWorkListActivity.this, "专辑ID不能为空");
                    } else if (rspParamsBean.getCode() == -2) {
                        ToastUtils.showMToast(MyAlbumWorkListActivity.this, "删除专辑不存在");

                    } else if (rspParamsBean.getCode() == -3) {
                        ToastUtils.showMToast(MyAlbumWorkListActivity.this, "是否删除文件夹内数据不能为空");
                    }
                }
            }
        });
    }
    /**
     * Sends an album change under a fixed action for other screens. The rename path passes the new
     * name; the delete path passes an empty one.
     */
    private void sendPersonCenterAlbumBroadcast(int folerId,String albumName,int updata) {
        Intent intent = new Intent("com.mirivex.app.xiaoyang.sendPersonCenterAlbumBroadcast");
        intent.putExtra("folderid", folerId);
        intent.putExtra("updata",updata);//2 删除 3 修改
        intent.putExtra("albumName",albumName);
        sendBroadcast(intent);
    }
    private void sendPersonCenterAlbumDeleteBroadcast(int workId) {
        Intent intent = new Intent("com.mirivex.app.xiaoyang.sendPersonCenterWorksBroadcast");
        intent.putExtra("workId", workId);
        sendBroadcast(intent);
    }


    /**
     * On code 0 this replaces myfolderId with the server's id, sets the title and cover, picks the
     * list or empty layout by work count, and builds the share banner. A nonzero code toasts the
     * server message; a transport failure shows nothing.
     */
    public void getAlbumDetails(final String folderId) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqAlbumDao.reqUserFolder(UserInfoDao.getUserInfoSid(), folderId);
            }

            @Override
            public void postExecute(boolean isSuccess, String error, String result) {
                if (isSuccess) {
                    RspParamsBean rspParamsBean = RspAlbumDao.rspUserFolder(result);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        rspAlbumUserBean = (AlbumFolderListBean) rspParamsBean.getData();
                        myfolderId = rspAlbumUserBean.getFolderId();
                        myAlbumName = rspAlbumUserBean.getTitle();
                        myWorksCount = rspAlbumUserBean.getResCount();
                        changeTextSiseTitle(myAlbumName);
                        mtvTitle.setText(myAlbumName);
                        // Loading with the application context keeps the image request from being
                        // tied to this activity's lifecycle.
                        Glide.with(getApplicationContext()).load(rspAlbumUserBean.getCover()).asBitmap().into(mIv_background);
                        if(myWorksCount > 0 ){
                            //有歌曲的专辑详情页
                            hasMusics();
                        }else{
                            //无歌曲的专辑详情页
                            noHasMusics();
                        }
                        // Shows the server's total here. Later list updates in refresh or
                        // load-more mode replace it with the number of works loaded so far.
                        mtvWorksNumber.setText("共" + String.valueOf(myWorksCount) + "首");

                        if(null != rspAlbumUserBean){
                            bannerBean = new BannerBean();
                            bannerBean.setData(rspAlbumUserBean.getShareLink());
                            bannerBean.setId(String.valueOf(rspAlbumUserBean.getFolderId()));
                            bannerBean.setPic(rspAlbumUserBean.getShareIco());
                            bannerBean.setTitle(rspAlbumUserBean.getTitle());
                        }
                    } else if(rspParamsBean != null){
                        Toast.makeText(MyAlbumWorkListActivity.this, rspParamsBean.getErrmsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Empty-album layout: shows the scroll panel and its header, fills the intro, and copies the
     * like and comment state into the detail-panel views.
     */
    private void noHasMusics() {
        ns_scolll.setVisibility(View.VISIBLE);
        head_sec.setVisibility(View.VISIBLE);
        // An intro that is null, empty or "*" counts as missing, and "无" is shown instead.
        if(null != rspAlbumUserBean && rspAlbumUserBean.getIntro() != null && !"*".equals(rspAlbumUserBean.getIntro()) && rspAlbumUserBean.getIntro().length() > 0){
            // The text's single-line pixel width can be measured now, but the view's width is
            // known only after layout, so the line estimate waits for the global layout pass.
            final int mTextViewWidth = (int) mTv_content_sec.getPaint().measureText(rspAlbumUserBean.getIntro());
            mTv_content_sec.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes this run once, not on every later layout.
                    mTv_content_sec.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    String selfTest = String.valueOf((double) mTextViewWidth / (double) mTv_content_sec.getWidth());
                    // Lines are the measured width divided by the view width, rounded up. For
                    // example, 900 px of text in a 400 px view gives 2.25, so 3 lines; that is
                    // over 2, so the intro is clamped to two lines with the arrow shown and both
                    // views made clickable. 700 px gives 2 lines, so no arrow appears.
                    linesCount = (int) Math.ceil(Double.parseDouble(selfTest));
                    LogUtils.error(TAG, " selfTest ："+mTv_content_sec.getWidth()+" 字符串宽度 ："+mTextViewWidth+" 行数 ： "+ linesCount+" 实际的结果 ： "+selfTest);
                    if (linesCount > 2) {
                        mTv_content_sec.setLines(2);
                        isMore = true;
                        mIvCotent_sec.setVisibility(View.VISIBLE);
                        mTv_content_sec.setOnClickListener(MyAlbumWorkListActivity.this);
                        mIvCotent_sec.setOnClickListener(MyAlbumWorkListActivity.this);
                    } else {
                        isMore = false;
                        mIvCotent_sec.setVisibility(View.GONE);
                    }
                    // The intro text is set inside the callback, after the collapse decision, so
                    // it appears only once layout has run.
                    mTv_content_sec.setText(rspAlbumUserBean.getIntro());
                }
            });
        }else{
            mTv_content_sec.setText("无");
        }
        // Counters are filled whether or not an intro exists.
        if(null != rspAlbumUserBean){
            likeCountSec(rspAlbumUserBean.getLikeCount());
            isLikeSec(rspAlbumUserBean.isLike());
            commentCountSec(rspAlbumUserBean.getCommentCount());
        }
    }

    /**
     * List layout: hides the empty panel and fills the header inside the list the same way
     * noHasMusics fills the panel. rspAlbumUserBean must already be loaded when this runs, since
     * it is read without a null check.
     */
    private void hasMusics() {
        ns_scolll.setVisibility(View.GONE);
        head_sec.setVisibility(View.GONE);
        // Same intro rules and two-line estimate as noHasMusics, applied to the header views.
        if(rspAlbumUserBean.getIntro() != null && !"*".equals(rspAlbumUserBean.getIntro()) && rspAlbumUserBean.getIntro().length() > 0){
            final int mTextViewWidth = (int) mTv_content.getPaint().measureText(rspAlbumUserBean.getIntro());
            mTv_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mTv_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    String selfTest = String.valueOf((double) mTextViewWidth / (double) mTv_content.getWidth());
                    linesCount = (int) Math.ceil(Double.parseDouble(selfTest));
                    LogUtils.error(TAG, " selfTest ："+mTv_content.getWidth()+" 字符串宽度 ："+mTextViewWidth+" 行数 ： "+ linesCount+" 实际的结果 ： "+selfTest);
                    if (linesCount > 2) {
                        mTv_content.setLines(2);
                        isMore = true;
                        mIvCotent.setVisibility(View.VISIBLE);
                        mTv_content.setOnClickListener(MyAlbumWorkListActivity.this);
                        mIvCotent.setOnClickListener(MyAlbumWorkListActivity.this);
                    } else {
                        isMore = false;
                        mIvCotent.setVisibility(View.GONE);
                    }
                    mTv_content.setText(rspAlbumUserBean.getIntro());
                }
            });
        }else{
            mTv_content.setText("无");
        }
        likeCount(rspAlbumUserBean.getLikeCount());
        isLike(rspAlbumUserBean.isLike());
        commentCount(rspAlbumUserBean.getCommentCount());
    }

    /**
     * s names the mode passed on to setListView: set, refresh, loadmore or modifyWork. When
     * iscreatedilog is true, a loading dialog is shown here and closed at the end of postExecute
     * whatever the outcome.
     */
    private void getMyAlbumWorkList(final int pageno, final int myfolderid, final String s, final boolean iscreatedilog) {

        if(iscreatedilog){
            LoadingDialogUtils.showLoadingDialog(this);
        }

        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqAlbumDao.reqAlbumUserListWorks(UserInfoDao.getUserInfoSid(), pageno, myfolderid);
            }

            @Override
            public void postExecute(boolean isSuccess, String error, String result) {
                if (isSuccess) {
                    RspParamsBean rspParamsBean = RspAlbumDao.rspAlbumUserListWorks(result);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspAlbumUserListWorksBean rspAlbumUserListWorksBean = (RspAlbumUserListWorksBean) rspParamsBean.getData();
                        if (rspAlbumUserListWorksBean != null) {
                            if (rspAlbumUserListWorksBean.getData() != null) {
                                // Each page is appended, so callers that want a fresh list clear
                                // myWorksList first. The mode's layout work runs only when the
                                // page carries data.
                                myWorksList.addAll(rspAlbumUserListWorksBean.getData());
                                setListView(myfolderid, s);
                            }
                            // Both branches do the same thing: if more pages exist, the load-more
                            // listener is re-armed with this response; if not, the list is marked
                            // as finished.
                            if (userflag.equals("Other")) {
                                if (rspAlbumUserListWorksBean.getMore()) {
                                    listView.setNoMore(false);
                                    setListViewPullMode(rspAlbumUserListWorksBean);
                                } else {
                                    listView.setNoMore(true);
                                }

                            } else {
                                if (rspAlbumUserListWorksBean.getMore()) {
                                    listView.setNoMore(false);
                                    setListViewPullMode(rspAlbumUserListWorksBean);
                                } else {
                                    listView.setNoMore(true);
                                }

                            }
                        }

                    } else if (rspParamsBean == null) {
                        ToastUtils.showMToast(MyAlbumWorkListActivity.this, "网络异常");
                    } else if (rspParamsBean.getCode() == -1) {
                        ToastUtils.showMToast(MyAlbumWorkListActivity.this, "页码不能为空");
                    } else if (rspParamsBean.getCode() == -2) {
                        ToastUtils.showMToast(MyAlbumWorkListActivity.this, "页码必须大于0");

                    } else if (rspParamsBean.getCode() == -3) {
                        ToastUtils.showMToast(MyAlbumWorkListActivity.this, "专辑ID不能为空");
                    }
                    // A failed load-more page is given back, so the next load-more requests it again.
                    if ((rspParamsBean == null || rspParamsBean.getCode() != 0) && s.equals("loadmore")) {
                        pageNo = pageno - 1;
                    }
                } else if (s.equals("loadmore")) {
                    pageNo = pageno - 1;
                }
                if(iscreatedilog){
                    LoadingDialogUtils.dismissLoadingDialog();
                    LoadingDialogUtils.deleteDialog();
                }
            }
        });

    }
    /**
     * Picks the list or empty layout by whether any works are loaded, plus mode-specific steps.
     * Set re-applies the title; loadmore and refresh update the count label; refresh also resets
     * pageNo to 1; modifyWork only switches the layout. Every mode ends by binding or refreshing
     * the adapter.
     */
    private void setListView(int myfolderid, String work) {
        if (work.equals("set")) {
            if (myWorksList != null && myWorksList.size() > 0) {
                SetEmptyImageGone();
            } else {
                SetEmptyImage();
            }
            changeTextSiseTitle(myAlbumName);
            mtvTitle.setText(myAlbumName);
        } else if (work.equals("loadmore")) {
            RefreshFolderinfo();
            // removeDuplicate prunes repeated work ids from myWorksList in place.
            myWorksList.addAll(removeDuplicate(myWorksList));
            if (myWorksList != null && myWorksList.size() > 0) {
                SetEmptyImageGone();
            } else {
                SetEmptyImage();
            }
        } else if (work.equals("refresh")) {
            pageNo = 1;
            RefreshFolderinfo();
            if (myWorksList != null && myWorksList.size() > 0) {
                SetEmptyImageGone();
            } else {
                SetEmptyImage();
            }
        } else if (work.equals("modifyWork")) {
            if (myWorksList != null && myWorksList.size() > 0) {
                SetEmptyImageGone();
            } else {
                SetEmptyImage();
            }
        }

        refreshData(myfolderid);
    }

    /**
     * The first call creates the adapter over myWorksList and triggers the list's refresh. Later
     * calls only notify the adapter of changes.
     */
    private void refreshData(int myfolderid) {
        if (adapter == null) {
            changeTextSiseTitle(myAlbumName);
            mtvTitle.setText(myAlbumName);
            adapter = new MyAlbumWorkListRecyclerViewAdapter(MyAlbumWorkListActivity.this, myWorksList, myfolderid, userflag);
            listView.setAdapter(adapter);
            listView.refresh();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Public reload from page 1 without the loading dialog. Refresh mode puts pageNo back to 1
     * once data arrives.
     */
    public void RefreshData() {
        myWorksList.clear();
        getMyAlbumWorkList(1, myfolderId, "refresh", false);
    }

    /**
     * The listener keeps the response it was installed with, so load-more reads that page's more
     * flag. Each later page that reports more data installs a fresh listener.
     */
    private void setListViewPullMode(final RspAlbumUserListWorksBean result) {
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay this resets the page, clears the works and reloads page
                // 1 in refresh mode.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        pageNo = 1;
                        myWorksList.clear();
                        getMyAlbumWorkList(pageNo, myfolderId, "refresh", false);
                        // refreshComplete and loadMoreComplete are called right after
                        // getMyAlbumWorkList is invoked, not from its postExecute.
                        listView.refreshComplete();
                    }
                }, 1000);

            }

            @Override
            public void onLoadMore() {
                // If more pages exist, the next page number is taken and requested in loadmore
                // mode after one second. Otherwise the list is marked as having no more, with the
                // same delay.
                if (result.getMore()) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            pageNo = pageNo + 1;
                            getMyAlbumWorkList(pageNo, myfolderId, "loadmore", false);
                            listView.loadMoreComplete();
                            if (null != adapter) {
                                adapter.notifyDataSetChanged();
                            }

                        }

                    }, 1000);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            listView.setNoMore(true);
                            if (null != adapter) {
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }, 1000);
                }

            }
        });
    }

    /**
     * Counts loaded works, not the server total. With 20 works loaded, it shows 共20首.
     */
    public void RefreshFolderinfo() {

        mtvWorksNumber.setText("共" + String.valueOf(myWorksList.size()) + "首");

    }


    /**
     * Hides the list and shows the empty detail panel.
     */
    public void SetEmptyImage() {
        listView.setVisibility(View.GONE);
        noHasMusics();
    }

    /**
     * Switches to the list layout and hides the empty image.
     */
    public void SetEmptyImageGone() {
        hasMusics();
        imgempty.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Both receivers are unregistered because, as inner classes, they hold this activity. Dropping
     * queued messages and clearing handler makes sendMessage ignore late like replies. The share
     * dialog's listeners are cleared before the dialog is released.
     */
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myAlbumReceiver);
        GlobleStateAudio.onPlayingProgressDestory(iv_paper_play);
        if(null != mDeleteReceiver){
            unregisterReceiver(mDeleteReceiver);
        }
        if(null != handler){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if(null != mShareDialog){
            mShareDialog.onDestory();
            mShareDialog.setOnClickAlertDialogListener(null);
            mShareDialog.setOnDismissListener(null);
            mShareDialog = null;
        }
        mDeleteReceiver = null;
    }
    private static void print(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * 双层List集合去重。
     *
     * @param list,需要去重的List集合
     */
    private List<WorksDto> removeDuplicate(List<WorksDto> list) {
        // For each position i, this scans from the end down to i+1 and removes every later work
        // whose id string matches, so the first occurrence survives: ids 5, 7, 5, 9, 7 become 5,
        // 7, 9. Scanning backwards keeps the remaining indexes valid, and comparing as strings
        // lets two null ids match.
        List<WorksDto> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if ((list.get(j).getWorksId() + "").equals(list.get(i).getWorksId() + "")) {
                    list.remove(j);
                }
            }
        }
        return result;
    }
    /**
     * Registers the publish receiver for one action and the delete receiver for two: the
     * works-changed broadcast and the delete-my-work broadcast.
     */
    private void rigisterReceiver() {
        myAlbumReceiver = new MyAlbumReceiver();
        IntentFilter intent = new IntentFilter();
        intent.addAction("com.mirivex.app.xiaoyang.PUBLISH");
        registerReceiver(myAlbumReceiver, intent);
        mDeleteReceiver =new MyDeleteReceiver();
        IntentFilter inFilter = new IntentFilter("com.mirivex.app.xiaoyang.sendPersonCenterWorksBroadcast");
        inFilter.addAction("com.mirivex.app.xiaoyang.DELETE_MYWORK");
        registerReceiver(mDeleteReceiver,inFilter);
    }


    /**
     * Any publish broadcast discards the loaded works and reloads page 1 in modifyWork mode.
     */
    public class MyAlbumReceiver extends PublishReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            myWorksList.clear();
            getMyAlbumWorkList(1, myfolderId, "modifyWork", false);

        }

    }
    /**
     * 作品删除广播，从列表中移除对应作品
     */
    class MyDeleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Removes the first loaded work whose id equals the broadcast workId, then stops. A
            // missing or non-positive id does nothing, because getInt returns 0 when the key is
            // absent.
            if(null != intent){
                LogUtils.error("专辑","删除了作品:");
                Bundle bundle = intent.getExtras();
                if(null != bundle){
                    int workId = bundle.getInt("workId");
                    if(workId>0){
                        if(null != myWorksList){
                            for (int i = 0; i < myWorksList.size(); i++) {
                                // intValue() unboxes the id, so the comparison is by number rather
                                // than by Integer identity.
                                if(myWorksList.get(i).getWorksId().intValue() == workId){
                                    myWorksList.remove(i);
                                    adapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
