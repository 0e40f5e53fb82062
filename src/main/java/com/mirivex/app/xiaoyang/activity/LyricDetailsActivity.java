/*
 * Shows the details of one lyric: initData reads the lyric id from the launching intent,
 * getInfoMehtord fetches it, and only after that succeeds are the first comment page and the
 * soundtrack list requested, because both requests read the id from lyricsDto. Each request runs
 * through LoadingUtils.loading with an OnLoading whose prepareData builds the request and whose
 * postExecute parses the reply with RspLyricsDao, treating code 0 as success. Clicks arrive in
 * processCilck, and most actions there ask a guest to log in first. Paging state lives in pageNo
 * and lyricCommentDtos, like and comment counts are mirrored into GlobleStateLyric, and onResume
 * re-fetches the lyric once lyricsId is set.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.LyricDetails_CommentAdapter;
import com.mirivex.app.xiaoyang.adapter.LyricDetails_SoundtracksListAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricAddCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricDeleteCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricLikeBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricListCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricListSoundTrackBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricReportBean;
import com.mirivex.app.xiaoyang.bean.vobean.LyricCommentDto;
import com.mirivex.app.xiaoyang.bean.vobean.LyricsDto;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.SoundtrackDto;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.GlobleStateLyric;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqLyricsDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspLyricsDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ShareSDKUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.IconImageView;
import com.mirivex.app.xiaoyang.view.LyricDetails_lyricScrollview;
import com.mirivex.app.xiaoyang.view.NoScrollListView;
import com.mirivex.app.xiaoyang.widget.AudioShareDialog;
import com.mirivex.app.xiaoyang.widget.DeleteCommentDialog;
import com.mirivex.app.xiaoyang.widget.LyricsdetailsEditAndDeleteLyricsDialog;
import com.mirivex.app.xiaoyang.widget.PilotDialog;
import com.mirivex.app.xiaoyang.widget.PublishCommentDialog;
import com.mirivex.app.xiaoyang.widget.ReportLyricsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the BaseActivity hooks initView, initData, initListener and processCilck. The four prepare
 * and postExecute hooks below return null or do nothing; every request this screen makes goes
 * through LoadingUtils.loading instead.
 */
public class LyricDetailsActivity extends BaseActivity {

    private TextView tv_shoucangnum;
    private RelativeLayout bt_addsoundtrack;
    private ImageView img_lyricDetails_comment;
    private LyricDetails_lyricScrollview lydetails_scrollview;
    private RelativeLayout rl_lyr;//歌词详情
    private IconImageView iv_userheard;//用户头像
    private ImageView mIv_badge;
    private RelativeLayout rl_more;// 更多 举报
    private TextView lyricname;
    private TextView doctorcname;
    private TextView lyric;
    private ImageView mIv_background;
    private ImageView mIv_forward;
    private ImageView iv_share;
    private ImageView iv_shoucang;
    /**
     * Number of the last comment page merged into lyricCommentDtos. LoadCommentMethod resets it to
     * firstPageNo, and MoreCommentMethod raises it by one only when the server says more pages
     * follow.
     */
    private int pageNo=1;
    private final int firstPageNo=1;
    private LyricDetails_SoundtracksListAdapter lyricDetails_soundtracksListAdapter;
    /**
     * The same list object is handed to the comment adapter, so appends in MoreCommentMethod and
     * inserts in loadLyrciCommentMethod show up after notifyDataSetChanged. LoadCommentMethod
     * replaces the reference, which is why it also builds a new adapter.
     */
    private List<LyricCommentDto> lyricCommentDtos = new ArrayList<>();
    private LyricDetails_CommentAdapter lyricDetails_commentAdapter;
    /**
     * Kept as one instance that is cleared and refilled, so the soundtrack adapter, created once
     * over this list, stays bound to current data.
     */
    private List<SoundtrackDto> soundtrackDtos = new ArrayList<>();
    /**
     * Stays null until the first successful info reply. Several click paths and request builders
     * read it directly, so they depend on that reply having arrived.
     */
    private LyricsDto lyricsDto;
    private AudioShareDialog mShareDialog;
    private RelativeLayout rl_lookmorecommnet;
    private NoScrollListView lv_comment;
    private ListView lv_soundtarck;
    private RelativeLayout rl_nocomment;
    private ImageView imgPlay;
    /**
     * -1 marks "no id read yet"; onResume only re-fetches once this has changed.
     */
    private int lyricsId=-1;
    private Typeface fromAsset;
    private int NscreenHeight;
    private int NscreenWidth;
    private String activityName;
    private LinearLayout rl_lv;
    /**
     * Passed to startActivityForResult when opening the add-soundtrack screen. onActivityResult
     * does not compare it and reloads on any RESULT_OK.
     */
    private int REQUEST_SOUNDTRACK = 666;

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isSuccess, String protocolTag, String resultStr) {

    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean isSuccess, String protocolTag, String resultStr) {

    }

    @Override
    protected void initView() {
        // The layout must be set before the findViewById calls below, and the fields bound here
        // are used by every later method.
        setContentView(R.layout.activity_lyric_details);
        setBaseActivityBottomVisible(true);
        // Initialises the share library before the share dialog can invoke any platform.
        ShareSDK.initSDK(this);
        img_lyricDetails_comment = (ImageView) findViewById(R.id.img_lyricDetails_comment);
        lydetails_scrollview = (LyricDetails_lyricScrollview) findViewById(R.id.lydetails_scrollview);
        rl_lyr = (RelativeLayout) findViewById(R.id.rl_lyr);
        iv_userheard = (IconImageView) findViewById(R.id.iv_userheard_luricdetails);
        mIv_badge = (ImageView) findViewById(R.id.iv_badge);
        lyricname = (TextView) findViewById(R.id.tv_lyricname_luricdetails);
        doctorcname = (TextView) findViewById(R.id.tv_doctorcname_luricdetails);
        rl_more = (RelativeLayout) findViewById(R.id.rl_more_lyricdetails);
        lyric = (TextView) findViewById(R.id.tv_lyric_lyricdetails);
        mIv_background = (ImageView) findViewById(R.id.iv_background_lyricdetails);
        iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang_lyricdetails);
        tv_shoucangnum = (TextView) findViewById(R.id.tv_shoucangnum_lyricdetails);
        tv_shoucangnum.setTypeface(fromAsset);
        mIv_forward = (ImageView) findViewById(R.id.iv_forward_lyricdetails);
        iv_share = (ImageView) findViewById(R.id.iv_share_lyricdetails);
        lv_soundtarck = (ListView) findViewById(R.id.lv_soundtrack_lyricdetails);
        bt_addsoundtrack = (RelativeLayout) findViewById(R.id.bt_addsoundtrack_lyricdetails);
        rl_lv = (LinearLayout)findViewById(R.id.rl_lv);
        rl_nocomment = (RelativeLayout)findViewById(R.id.rl_nocomment);
        imgPlay = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
        lv_comment = (NoScrollListView) findViewById(R.id.lv_comment_lyricdetails);
        rl_lookmorecommnet = (RelativeLayout) findViewById(R.id.rl_lookmorecomment_lyricsdetails);
    }

    @Override
    protected void initData() {
        setBaseActivityBottomOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        // When the extra is missing this yields 0, not -1, so after this line onResume treats the
        // id as set unless the caller passed -1 itself.
        lyricsId = bundle.getInt("lyricsId", 0);
        // Remembered so that deleteLyric can tell which list screen to notify by broadcast after a
        // delete.
        activityName = bundle.getString("activityName");
        getInfoMehtord(lyricsId);
    }

    /**
     * Fetches the lyric, fills the header views and then chains the comment and soundtrack loads.
     * A guest sends an empty sid. A failed transport (canPass false) is ignored here without a
     * toast, unlike the other loaders.
     */
    public void getInfoMehtord(int lyricId) {
        final int lyricid=lyricId;
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqLyricsDao.reqLyricInfo(UserInfoDao.isLogin()?UserInfoDao.getUserInfoSid():"",lyricid);
            }
            @Override
            public void postExecute(boolean canPass, String msg, String dataStr) {
                if(canPass){
                    RspParamsBean rspParamsBean=RspLyricsDao.rspLyricInfo(dataStr);
                    if(rspParamsBean!=null){
                        if(rspParamsBean.getCode()==0){
                            RspLyricInfoBean rspLyricInfoBean=(RspLyricInfoBean)rspParamsBean.getData();
                            // From here on lyricsDto is non-null, which LoadCommentMethod,
                            // loadSoundrackMethod and the click handlers rely on.
                            lyricsDto=rspLyricInfoBean.getData();
                            Glide.with(getApplicationContext()).load(lyricsDto.getUser().getAvatar()).asBitmap().into(iv_userheard);
                            // With no background image set, the author's avatar is used as the
                            // background instead.
                            if (TextUtils.isEmpty(lyricsDto.getBackground())){
                                Glide.with(getApplicationContext()).load(lyricsDto.getUser().getAvatar()).asBitmap().into(mIv_background);
                            } else {
                                Glide.with(getApplicationContext()).load(lyricsDto.getBackground()).asBitmap().into(mIv_background);
                            }
                            // The badge shows only for an authentication value of exactly 2; any
                            // other value hides it.
                            if(lyricsDto.getUser().getAuthentication() == 2){
                                mIv_badge.setVisibility(View.VISIBLE);
                            } else{
                                mIv_badge.setVisibility(View.GONE);
                            }
                            lyricname.setText(lyricsDto.getTitle());//歌词名字
                            doctorcname.setText(lyricsDto.getUser().getNickName());//歌词博士
                            lyric.setText(lyricsDto.getContent());//歌词****************歌词详情
                            // Sent on every successful load with the current title and content, so
                            // a listener can refresh its copy after the lyric was edited
                            // elsewhere.
                            sendPersonCenterLyricsUpDataBroadcast(lyricid, lyricsDto.getTitle(), lyricsDto.getContent());
                            GlobleStateLyric.commentNum = lyricsDto.getCommentCount(); //获取评论数
                            GlobleStateLyric.collectNum = lyricsDto.getLikeCount(); //获取赞个数
                            iv_shoucang.setSelected(lyricsDto.isLike());//是否赞过
                            // The counter is shown only when positive: a like count of 3 shows
                            // "3", while 0 hides the text entirely.
                            if (GlobleStateLyric.collectNum>0){
                                tv_shoucangnum.setText("" +  GlobleStateLyric.collectNum);
                                tv_shoucangnum.setVisibility(View.VISIBLE);
                            } else {
                                tv_shoucangnum.setVisibility(View.GONE);
                            }
                            // Both loads are started only now, because their prepareData methods
                            // read lyricsDto.getLyricsId().
                            LoadCommentMethod();//加载评论列表
                            loadSoundrackMethod();//加载原声列表
                        } else if(rspParamsBean.getCode()==-1){
                            ToastUtils.showMToast(LyricDetailsActivity.this, "歌词ID不能为空");
                            finish();
                            overridePendingTransition(R.anim.entry_from_right,R.anim.leave_from_left);

                        } else if(rspParamsBean.getCode()==-2){
                            ToastUtils.showMToast(LyricDetailsActivity.this, "歌词ID无效");
                            finish();
                            overridePendingTransition(R.anim.entry_from_right,R.anim.leave_from_left);
                        }
                    }
                }
            }
        });
    }


    /**
     * Always asks for firstPageNo; this screen has no paging for soundtracks.
     */
    public void loadSoundrackMethod() {//加载原声列表
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqLyricsDao.reqLyricListSoundTrack(UserInfoDao.getUserInfoSid(), lyricsDto.getLyricsId(), firstPageNo);
            }
            @Override
            public void postExecute(boolean canPass, String msg, String dataStr) {
                if (canPass) {
                    RspParamsBean rspParamsBean = RspLyricsDao.rspLyricListSoundTrack(dataStr);
                    if (rspParamsBean != null) {
                        if (rspParamsBean.getCode() == 0) {
                            RspLyricListSoundTrackBean rspLyricListSoundTrackBean = (RspLyricListSoundTrackBean) rspParamsBean.getData();
                            // An empty reply body or a null data list returns early and keeps the
                            // previous soundtracks on screen.
                            if (rspLyricListSoundTrackBean==null){
                                return;
                            }
                            if (rspLyricListSoundTrackBean.getData()==null){
                                return;
                            }
                            soundtrackDtos.clear();
                            soundtrackDtos.addAll(rspLyricListSoundTrackBean.getData());
                            // Only the first successful load creates the adapter, scrolls the
                            // outer scroll view to the top and collapses rl_lyr to zero height.
                            // Later loads just notify the existing adapter.
                            if (lyricDetails_soundtracksListAdapter == null) {
                                lyricDetails_soundtracksListAdapter = new LyricDetails_SoundtracksListAdapter(lv_soundtarck, soundtrackDtos, LyricDetailsActivity.this,lyricsDto.getLyricsId());
                                lv_soundtarck.setAdapter(lyricDetails_soundtracksListAdapter);
                                //设置ScrollView默认滑动到顶部
                                lydetails_scrollview.smoothScrollTo(0, 0);
                                rl_lyr.getLayoutParams().height = 0;
                                rl_lyr.requestLayout();
                            } else {
                                lyricDetails_soundtracksListAdapter.notifyDataSetChanged();
                            }
                            // The list's height is recomputed from its rows after each refill, so
                            // every soundtrack row is laid out at full height rather than in a
                            // scrolling window.
                            if (lv_soundtarck != null) {
                                //计算ListView的高度，以便完全展示内容
                                setListViewHeightBasedOnChildren(lv_soundtarck);
                            }

                        }
                    }
                } else {
                    ToastUtils.showMToast(LyricDetailsActivity.this, msg);
                }

            }
        });
    }
    /**
     * Reloads the comments from the first page and discards anything paged in before, which also
     * resets pageNo.
     */
    public void LoadCommentMethod( ) {//歌词评论接口加载
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqLyricsDao.reqLyricListComment(UserInfoDao.getUserInfoSid(),lyricsDto.getLyricsId(), firstPageNo);
            }
            @Override
            public void postExecute(boolean canPass, String msg, String dataStr) {
                if(canPass){
                    RspParamsBean rspParamsBean=RspLyricsDao.rspLyricListComment(dataStr);
                    if(rspParamsBean!=null){
                        if(rspParamsBean.getCode()==0) {
                            LogUtils.error("歌词详情","LoadCommentMethod() 时间:"+System.currentTimeMillis());
                            RspLyricListCommentBean rspLyricListCommentBean = (RspLyricListCommentBean) rspParamsBean.getData();
                            // The field now points at the reply's list, so the adapter built below
                            // must be new to see it.
                            lyricCommentDtos = rspLyricListCommentBean.getData();
                            pageNo = firstPageNo;
                            // The "look more" row is shown only while the server reports further
                            // pages.
                            if(rspLyricListCommentBean.isMore()){
                                rl_lookmorecommnet.setVisibility(View.VISIBLE);
                            }else{
                                rl_lookmorecommnet.setVisibility(View.GONE);
                            }

                            // An empty first page swaps the list container for the no-comments
                            // view, and a non-empty one does the reverse.
                            if (lyricCommentDtos.size()==0){
                                rl_nocomment.setVisibility(View.VISIBLE);
                                rl_lv.setVisibility(View.GONE);
                            }else {
                                rl_lv.setVisibility(View.VISIBLE);
                                rl_nocomment.setVisibility(View.GONE);
                            }
                            lyricDetails_commentAdapter = new LyricDetails_CommentAdapter(lyricCommentDtos, LyricDetailsActivity.this);
                            lv_comment.setAdapter(lyricDetails_commentAdapter);
                            //设置ScrollView默认滑动到顶部
                            lydetails_scrollview.smoothScrollTo(0, 0);
                            rl_lyr.getLayoutParams().height = 0;
                            rl_lyr.requestLayout();
                        }
                    }
                }else{
                    ToastUtils.showMToast(LyricDetailsActivity.this,msg);
                }
            }
        });
    }
    /**
     * Appends the next comment page. Example: with pageNo 1 it requests page 2; if that reply says
     * more follow, pageNo becomes 2 and the next click asks for 3. If not, pageNo stays 1 and the
     * row is hidden, so the button cannot request page 2 again.
     */
    public void MoreCommentMethod() {//加载更多评论
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqLyricsDao.reqLyricListComment(UserInfoDao.getUserInfoSid(), lyricsDto.getLyricsId(), pageNo+1);
            }

            @Override
            public void postExecute(boolean canPass, String msg, String dataStr) {
                if(canPass){
                    RspParamsBean rspParamsBean = RspLyricsDao.rspLyricListComment(dataStr);
                    if(rspParamsBean!=null){
                        if(rspParamsBean.getCode()==0){
                            RspLyricListCommentBean rspLyricListCommentBean = (RspLyricListCommentBean) rspParamsBean.getData();
                            lyricCommentDtos.addAll(rspLyricListCommentBean.getData());
                            if(rspLyricListCommentBean.isMore()){
                                pageNo++;
                                rl_lookmorecommnet.setVisibility(View.VISIBLE);
                            }else{
                                rl_lookmorecommnet.setVisibility(View.GONE);
                            }

                            if (lyricCommentDtos.size()==0){
                                rl_nocomment.setVisibility(View.VISIBLE);
                                rl_lv.setVisibility(View.GONE);
                            }else {
                                rl_lv.setVisibility(View.VISIBLE);
                                rl_nocomment.setVisibility(View.GONE);
                            }
                            // The adapter exists only after LoadCommentMethod has run, and since
                            // it wraps the same list, notifying it is enough to show the appended
                            // rows.
                            if (null!= lyricDetails_commentAdapter){
                                lyricDetails_commentAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                }else{
                    ToastUtils.showMToast(LyricDetailsActivity.this,msg);
                }
            }
        });
    }
    /**
     * Registers this activity as the click listener, so every click below ends up in processCilck
     * keyed by view id.
     */
    @Override
    protected void initListener() {
        setBaseActivityBottomOnClickListener(this);
        img_lyricDetails_comment.setOnClickListener(this);
        imgPlay.setOnClickListener(this);
        iv_shoucang.setOnClickListener(this);
        mIv_forward.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_userheard.setOnClickListener(this);
        bt_addsoundtrack.setOnClickListener(this);
        rl_more.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        rl_lookmorecommnet.setOnClickListener(this);
    }

    /**
     * Dispatches clicks by view id. Apart from the play button, the avatar and "look more", each
     * action first checks for a login and otherwise shows the login dialog.
     */
    @Override
    protected void processCilck(int id) {
        switch (id) {
            case R.id.img_base_activity_bottom_play:// 播放器
                GlobleStateAudio.onClickPlayCycleImage(LyricDetailsActivity.this, imgPlay, null);
                break;
            case R.id.bt_addsoundtrack_lyricdetails://新建原声
                if (UserInfoDao.isLogin()){
                    // Started for a result so that onActivityResult can reload the soundtracks
                    // after one is added.
                    Intent intent=new Intent(LyricDetailsActivity.this,LyricDetailsAddSoundtrackActivity.class);
                    intent.putExtra("lyricsId",lyricsDto.getLyricsId());
                    startActivityForResult(intent, REQUEST_SOUNDTRACK);
                    overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                }else {
                    LoginDialogUtils.showLoginJoinDialog(LyricDetailsActivity.this,null);
                }
                break;
            case R.id.img_lyricDetails_comment://评论
                if (UserInfoDao.isLogin()){
                    // Until lyricsDto and its user are loaded, the comment button does nothing.
                    if(lyricsDto!=null && lyricsDto.getUser()!=null){

                        // Both ids are turned into strings here, and the check below picks between
                        // the publish-comment dialog and deleteCommen.
                        String userId = "" + UserInfoDao.getUserInfoId();
                        String entityId =  "" + lyricsDto.getUserId();
                        if (userId != entityId){
                            addAlbumWorks("",true);
                        } else {
                            deleteCommen(UserInfoDao.getUserInfoId(),lyricsDto.getLyricsId());
                        }
                    }
                }else {
                    LoginDialogUtils.showLoginJoinDialog(LyricDetailsActivity.this,null);
                }
                break;
            case R.id.iv_shoucang_lyricdetails://赞的方法
                if(UserInfoDao.isLogin()){
                    loadZanMethord();
                }else{
                    LoginDialogUtils.showLoginJoinDialog(LyricDetailsActivity.this,null);
                }
                break;
            case R.id.iv_forward_lyricdetails:
                if (UserInfoDao.isLogin()) {
                    Intent intent = new Intent(LyricDetailsActivity.this, ForwardActivity.class);
                    // The forward screen receives type 3, this lyric's id as entityId, isComment
                    // false and a pMomentId of 0.
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",3);
                    bundle.putInt("entityId",lyricsDto.getLyricsId());
                    bundle.putBoolean("isComment", false);
                    bundle.putInt("pMomentId",0);
                    intent.putExtras(bundle);
                    startBaseActivity(true, intent);
                } else {
                    LoginDialogUtils.showLoginJoinDialog(LyricDetailsActivity.this, null);
                }
                break;
            case R.id.iv_share_lyricdetails:
                if (UserInfoDao.isLogin()) {
                    onClickShare();
                } else {
                    LoginDialogUtils.showLoginJoinDialog(LyricDetailsActivity.this,null);
                }
                break;
            case R.id.iv_userheard_luricdetails://跳转个人中心
                Intent intent = new Intent(LyricDetailsActivity.this, PersonalCenterActivity.class);
                Bundle bundle = new Bundle();
                // Opens the author's personal centre, keyed by the lyric's userId.
                bundle.putInt("userId", lyricsDto.getUserId());
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.entry_from_right,R.anim.leave_from_left);
                break;
            case R.id.rl_lookmorecomment_lyricsdetails:
                MoreCommentMethod();
                break;
            case R.id.rl_more_lyricdetails:
                if (UserInfoDao.isLogin()){
                    // The lyric author's numeric id is formatted as a string to match the stored
                    // user id. The author gets the edit/delete sheet, and everyone else gets the
                    // report sheet.
                    if (UserInfoDao.getUserInfoId().equals(""+lyricsDto.getUser().getUserId())){
                        editAndDeleteLyrics();
                    }else{
                        ReportLyrics();
                    }
                }else {
                    LoginDialogUtils.showLoginJoinDialog(LyricDetailsActivity.this,null);
                }

                break;

        }
    }
    /**
     * On RESULT_OK the existing adapter is notified first, then the soundtrack list is fetched
     * again so newly added tracks appear.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (lyricDetails_soundtracksListAdapter != null) {
                lyricDetails_soundtracksListAdapter.notifyDataSetChanged();
            }
            loadSoundrackMethod();
        }
    }
    /**
     * Stores the current display size in pixels in NscreenWidth and NscreenHeight.
     */
    public void isHeardShow() {
        Point outSize = new Point();
        LyricDetailsActivity.this.getWindowManager().getDefaultDisplay().getSize(outSize);
        // 获取屏幕外部view的大小
        NscreenWidth = outSize.x;
        NscreenHeight = outSize.y;
        Rect rect = new Rect(0, 0, NscreenWidth, NscreenHeight);

    }
    /**
     * Opens the share sheet for the loaded lyric and does nothing until lyricsDto exists.
     */
    private void onClickShare() {//分享方法*********
        if (lyricsDto == null) {
            return;
        }
        // The lyric is mirrored into a WorksDto: the share link goes into download and into the
        // user's shareUrl. This object feeds the Douban, email, chat and copy-link paths.
        final  WorksDto worksDto = new WorksDto();
        UserDto userDto = new UserDto();
        worksDto.setWorksId(lyricsDto.getLyricsId());
        worksDto.setDownload(lyricsDto.getShareLink());
        worksDto.setTitle(lyricsDto.getTitle());
        userDto.setAvatar(lyricsDto.getUser().getAvatar());
        userDto.setNickName(lyricsDto.getUser().getNickName());
        userDto.setShareUrl(lyricsDto.getShareLink());
        worksDto.setUser(userDto);
        // The dialog is created once and reused across clicks, but its listener is set again on
        // each call so that the callbacks capture this call's worksDto.
        if (mShareDialog == null) {
            mShareDialog = new AudioShareDialog(this, R.style.playedhistory);
        }
        if (mShareDialog.isShowing()) {
        } else {
            mShareDialog.show();
            mShareDialog.initAnim();
        }
        mShareDialog.setOnClickAlertDialogListener(new AudioShareDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                mShareDialog.dismiss();
            }
            @Override
            public void onClickSinaWeiBo() {
                // The Weibo entry calls ShareSDKUtils.onShare, while the QQ and WeChat entries
                // below call onLyricShare. All of them pass the lyric's title, the author's avatar
                // and nickname, and the share link.
                ShareSDKUtils.onShare(LyricDetailsActivity.this, 4, 1, SinaWeibo.NAME,lyricsDto.getTitle(),lyricsDto.getUser().getAvatar(),
                        lyricsDto.getUser().getNickName(),lyricsDto.getShareLink(),"",lyricsDto.getLyricsId());
                mShareDialog.dismiss();
            }
            @Override
            public void onClickQQ() {
                ShareSDKUtils.onLyricShare(LyricDetailsActivity.this, 4, 2, QQ.NAME,lyricsDto.getTitle(),lyricsDto.getUser().getAvatar(),
                        lyricsDto.getUser().getNickName(),lyricsDto.getShareLink(),"",lyricsDto.getLyricsId());
                mShareDialog.dismiss();
            }
            @Override
            public void onClickWeChat() {
                ShareSDKUtils.onLyricShare(LyricDetailsActivity.this, 4, 3, Wechat.NAME,lyricsDto.getTitle(),lyricsDto.getUser().getAvatar(),
                        lyricsDto.getUser().getNickName(),lyricsDto.getShareLink(),"",lyricsDto.getLyricsId());
                mShareDialog.dismiss();
            }
            @Override
            public void onClickWeChatFriends() {
                ShareSDKUtils.onLyricShare(LyricDetailsActivity.this, 4, 4, WechatMoments.NAME,lyricsDto.getTitle(),lyricsDto.getUser().getAvatar(),
                        lyricsDto.getUser().getNickName(),lyricsDto.getShareLink(),"",lyricsDto.getLyricsId());
                mShareDialog.dismiss();
            }

            @Override
            public void onClickDouBan() {
                // Douban sharing goes through ShareActivity instead of ShareSDKUtils. The author's
                // avatar is copied into the cover first, and "from" is set to "lyric".
                worksDto.setCover(worksDto.getUser().getAvatar());
                Bundle bundle = new Bundle();
                bundle.putString("platform",Douban.NAME);
                bundle.putSerializable("worksDto", worksDto);
                bundle.putString("from","lyric");
                startBaseActivity(ShareActivity.class,false,bundle);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickEmail() {
                // Any missing field among link, user, title or id cancels the email share and
                // leaves the dialog open.
                if (worksDto.getDownload() == null){
                    return;
                }
                if (worksDto.getUser() == null){
                    return;
                }
                if (worksDto.getTitle() == null){
                    return;
                }
                if (worksDto.getWorksId() == null){
                    return;
                }
                ShareSDKUtils.onShareEmail(LyricDetailsActivity.this, 4, 6, Email.NAME,
                        "嗨, 这是小样儿demo的歌词,快来看看吧", worksDto.getDownload(), "点此查看" + worksDto.getTitle() + "-" + worksDto.getUser().getNickName() + "/词",
                        worksDto.getTitle() + "-" + worksDto.getUser().getNickName() + "/词", worksDto.getWorksId());
                mShareDialog.dismiss();
            }

            @Override
            public void onClickShareToFriends() {//分享给好友
                // Hands the whole worksDto to the chat share screen with state 105.
                Intent intent = new Intent(LyricDetailsActivity.this,ChatShareActivity.class);
                intent.putExtra("worksDto", worksDto);
                intent.putExtra("state",105);
                startActivity(intent);
                mShareDialog.dismiss();
            }

            @Override
            public void onClicCopyLink() {
                copyLinked(worksDto);
                mShareDialog.dismiss();

            }

            @Override
            public void onClickCancel() {
                mShareDialog.dismiss();

            }
        });
    }
    private void copyLinked(WorksDto worksDto){
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the lyric's share link, held in download. A share callback follows,
        // with an empty sid for guests.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", worksDto.getDownload()));
        ToastUtils.showMToast(this, "链接已拷贝到剪贴板!");
        if (UserInfoDao.isLogin()){
            ShareSDKUtils.getShareCallBack(UserInfoDao.getUserInfoSid(),4,8,worksDto.getWorksId());
        } else {
            ShareSDKUtils.getShareCallBack("",4,8,worksDto.getWorksId());
        }
    }



    /**
     * Sends a like request and trusts the reply for the new state: isLike and likeCount come from
     * the server rather than from toggling local values, so repeated taps stay consistent with it.
     */
    public void loadZanMethord() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqLyricsDao.reqLyricLike(UserInfoDao.getUserInfoSid(), lyricsDto.getLyricsId());
            }

            @Override
            public void postExecute(boolean canPass, String msg, String dataStr) {
                if (canPass) {
                    RspParamsBean rspParamsBean = RspLyricsDao.rspLyricLike(dataStr);
                    if (rspParamsBean != null) {
                        if (rspParamsBean.getCode() == 0) {
                            RspLyricLikeBean rspLyricLike = (RspLyricLikeBean) rspParamsBean.getData();
                            boolean isLike=rspLyricLike.getData().isLike();
                            int collectCount = rspLyricLike.getData().getLikeCount();
                            //设置赞个数
                            iv_shoucang.setSelected(isLike);
                            if (collectCount>0){
                                tv_shoucangnum.setText("" + collectCount);
                                tv_shoucangnum.setVisibility(View.VISIBLE);
                            } else {
                                tv_shoucangnum.setVisibility(View.GONE);
                            }
                            //设置赞接口的状态
                            GlobleStateLyric.collectNum = collectCount;
                        } else if (rspParamsBean.getCode()==-1){
                            ToastUtils.showMToast(LyricDetailsActivity.this,"歌词ID不能为空");
                        }
                    }
                } else {
                    ToastUtils.showMToast(LyricDetailsActivity.this, msg);
                }
            }
        });

    }


    /**
     * Deletes a comment through the server. On success only the "look more" row and a toast
     * change; lyricCommentDtos and the adapter are left as they are.
     */
    public void  LoadDeleteCommnet(String sid, int commentId) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqLyricsDao.reqLyricDeleteComment(sid, commentId);
            }

            @Override
            public void postExecute(boolean canPass, String msg, String dataStr) {
                if (canPass) {
                    RspParamsBean rspParamsBean = RspLyricsDao.rspLyricDeleteComment(dataStr);
                    if (rspParamsBean != null) {
                        if (rspParamsBean.getCode() == 0){
                            RspLyricDeleteCommentBean rspLyricDeleteCommentBean = (RspLyricDeleteCommentBean) rspParamsBean.getData();
                            // With 10 or fewer comments held locally the "look more" row is
                            // hidden. For example, 10 comments hides it, while 11 leaves its
                            // visibility untouched.
                            if (lyricCommentDtos.size()<=10){
                                rl_lookmorecommnet.setVisibility(View.GONE);
                            }
                            // The success toast appears only when the reply message matches this
                            // exact text.
                            if (rspLyricDeleteCommentBean.getMsg().equals("删除成功")){
                                ToastUtils.showMToast(LyricDetailsActivity.this,"删除成功");
                            }
                        } else if (rspParamsBean.getCode()==-1){
                            ToastUtils.showMToast(LyricDetailsActivity.this,"评论ID不能为空");
                        } else if (rspParamsBean.getCode()==-2) {
                            ToastUtils.showMToast(LyricDetailsActivity.this, "评论不存在");
                        }

                    }
                } else {
                    ToastUtils.showMToast(LyricDetailsActivity.this, msg);
                }
            }
        });

    }
    /**
     * These two getters expose the no-comments view and the list container so that other code can
     * switch between them.
     */
    public RelativeLayout getNocommentLv() {
        return rl_nocomment;
    }

    public LinearLayout getRlLv() {
        return rl_lv;
    }

    /**
     * Asks for confirmation first; only the delete button sends the request, with the sid and id
     * given here, and every button closes the dialog.
     */
    private void deleteCommen(final String sid, final int commentId){//删除评论
        final DeleteCommentDialog dialogreport = new DeleteCommentDialog(this, R.style.playedhistory);
        dialogreport.show();
        dialogreport.setOnClickAlertDialogListener(new DeleteCommentDialog.OnClickAlertDialogListener(){
            @Override
            public void onClickTopView() {
                dialogreport.dismiss();
            }

            @Override
            public void onClickDeletePaperButton() {
                LoadDeleteCommnet(sid,commentId);
                dialogreport.dismiss();
            }

            @Override
            public void onClickCancleButton() {
                dialogreport.dismiss();
            }

        });
    }

    /**
     * Opens the comment editor. The only caller passes an empty replyName, so the hint stays as
     * the layout defines it.
     */
    private void addAlbumWorks( final String replyName, final boolean isParent) {//发表评论
        final PublishCommentDialog publishCommentDialog = new PublishCommentDialog(this);
        final EditText et_publish_comm_info = publishCommentDialog.et_publish_comm_info;
        if (!TextUtils.isEmpty(replyName)) {
            et_publish_comm_info.setHint("回复: " + replyName);
        }
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //显示软键盘
        publishCommentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                LyricDetailsActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                imm.showSoftInput(et_publish_comm_info,InputMethodManager.SHOW_IMPLICIT );
            }
        });
        publishCommentDialog.show();
        publishCommentDialog.setOnCommentlistener(new PublishCommentDialog.OnCommentListener() {
            @Override
            public void onClickTopView() {
                // Every way of closing the dialog restores ADJUST_PAN and hides the keyboard
                // through the field's window token before dismissing.
                LyricDetailsActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                publishCommentDialog.dismiss();
            }
            @Override
            public void outOfAlertDialog() {
                LyricDetailsActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                publishCommentDialog.dismiss();
            }

            @Override
            public void onClickConfirmButton(String etInput) {
                // The text is submitted before the dialog is closed; the request runs on its own
                // and updates the list when the reply arrives.
                loadLyrciCommentMethod(etInput,isParent);
                 LyricDetailsActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                publishCommentDialog.dismiss();
            }
        });
    }
    /**
     * Posts a new comment and shows it at the top of the list.
     */
    public void loadLyrciCommentMethod( String content, boolean isParent ) {
        final String mContent = content;
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqLyricsDao.reqLyricAddComment(UserInfoDao.getUserInfoSid(),lyricsDto.getLyricsId(),mContent);
            }

            @Override
            public void postExecute(boolean canPass, String msg, String dataStr) {
                if (canPass) {
                    RspParamsBean rspParamsBean = RspLyricsDao.rspLyricAddComment(dataStr);
                    if (rspParamsBean != null) {
                        if (rspParamsBean.getCode() == 0) {
                            RspLyricAddCommentBean rspLyricAddCommentBean = (RspLyricAddCommentBean) rspParamsBean.getData();
                            LyricCommentDto lyricCommentDto = rspLyricAddCommentBean.getData();
                            // Index 0 puts the newest comment first. This relies on the comment
                            // adapter created by LoadCommentMethod, which wraps this same list.
                            lyricCommentDtos.add(0,lyricCommentDto);
                            lyricDetails_commentAdapter.notifyDataSetChanged();
                            if (lyricCommentDtos.size()==0){
                                rl_nocomment.setVisibility(View.VISIBLE);
                                rl_lv.setVisibility(View.GONE);
                            }else {
                                rl_lv.setVisibility(View.VISIBLE);
                                rl_nocomment.setVisibility(View.GONE);
                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * Reports the loaded lyric; only a code 0 reply produces feedback, as a toast.
     */
    public void  loadReportLyricMethord() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqLyricsDao.reqLyricReport(UserInfoDao.getUserInfoSid(), lyricsDto.getLyricsId());
            }

            @Override
            public void postExecute(boolean canPass, String msg, String dataStr) {
                if (canPass) {
                    RspParamsBean rspParamsBean = RspLyricsDao.rspLyricReport(dataStr);
                    if (rspParamsBean != null) {
                        if (rspParamsBean.getCode() == 0){
                            RspLyricReportBean rspLyricReportBean = (RspLyricReportBean) rspParamsBean.getData();
                            ToastUtils.showMToast(LyricDetailsActivity.this,"举报成功");
                        }

                    }
                }
            }
        });

    }

    /**
     * Reporting takes two steps: choosing report in the sheet closes it and opens a PilotDialog,
     * and only its positive button sends the request.
     */
    public void ReportLyrics(){
        final ReportLyricsDialog dialogReport = new ReportLyricsDialog(this, R.style.playedhistory);
        dialogReport.show();
        dialogReport.setOnClickAlertDialogListener(new ReportLyricsDialog.OnClickAlertDialogListener(){
            @Override
            public void onClickTopView() {
                dialogReport.dismiss();
            }
            @Override
            public void onClickDeletePaperButton() {
                dialogReport.dismiss();
                PilotDialog.Builder builder = new PilotDialog.Builder(LyricDetailsActivity.this);
                builder.setMessage("是否要举报？");
                builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadReportLyricMethord();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
            @Override
            public void onClickCancleButton() {
                dialogReport.dismiss();
            }
        });
    }

    /**
     * Owner actions. Delete goes through a confirmation dialog before deleteLyric runs; edit opens
     * LyricUpdateActivity with the id from the intent, and onResume re-fetches the lyric on return
     * so the edits show.
     */
    public void editAndDeleteLyrics(){
        final LyricsdetailsEditAndDeleteLyricsDialog dialogDeleteAndEdit = new LyricsdetailsEditAndDeleteLyricsDialog(this, R.style.playedhistory);
        dialogDeleteAndEdit.show();
        dialogDeleteAndEdit.setOnClickAlertDialogListener(new LyricsdetailsEditAndDeleteLyricsDialog.OnClickAlertDialogListener(){
            @Override
            public void onClickTopView() {
                dialogDeleteAndEdit.dismiss();
            }

            @Override
            public void onDeleteLyrics() {
                dialogDeleteAndEdit.dismiss();
                PilotDialog.Builder builder = new PilotDialog.Builder(LyricDetailsActivity.this);
                builder.setMessage("是否要删除？");
                builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteLyric();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
            @Override
            public void onEditLyrics() {
                Intent intent=new Intent(LyricDetailsActivity.this,LyricUpdateActivity.class);
                intent.putExtra("lyricsId",lyricsId);
                startActivity(intent);
                dialogDeleteAndEdit.dismiss();
            }

            @Override
            public void onClickCancleButton() {
                dialogDeleteAndEdit.dismiss();
            }
        });
    }
    /**
     * Deletes by the lyricsId read from the intent, not by lyricsDto.
     */
    private void deleteLyric(){
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqLyricsDao.reqLyricDelete(UserInfoDao.getUserInfoSid(), lyricsId);
            }

            @Override
            public void postExecute(boolean canPass, String msg, String dataStr) {
                if (canPass) {
                    RspParamsBean rspParamsBean = RspLyricsDao.rspLyricDelete(dataStr);
                    if (rspParamsBean != null) {
                        if (rspParamsBean.getCode() == 0){//删除成功
                            // Only the list screen named in activityName is notified. Any other or
                            // missing name sends no broadcast, but the toast and close still
                            // happen.
                            if ("LyricSquareActivity".equals(activityName)){
                                sendLyricSquareBroadcast();//更新歌词广场广播
                            }else if ("LyricMineListActivity".equals(activityName)){
                                sendLyricMineListActivityBroadcast();//更新我的歌词广播
                            }else if ("PersonalCenterActivity".equals(activityName)){
                                sendPersonCenterBroadcast(lyricsId);//更新个人中心广播
                            }
                            ToastUtils.showMToast(LyricDetailsActivity.this,"删除成功");
                            finish();
                            // The animation pair is the reverse of the one used when opening
                            // screens, so this close slides back the other way.
                            overridePendingTransition( R.anim.entry_from_left,R.anim.leave_from_right);
                        }else if (rspParamsBean.getCode()==-1){
                            ToastUtils.showMToast(LyricDetailsActivity.this,"歌词ID不能为空");
                        }else if (rspParamsBean.getCode()==-2){
                            //歌词不存在
                            ToastUtils.showMToast(LyricDetailsActivity.this,"歌词不存在");
                        }

                    }
                }
            }
        });
    }
    /**
     * Re-fetches the lyric whenever the id is set, so edits made on other screens show on return.
     * It also syncs the play icon and the soundtrack rows with the current playback state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(lyricsId!=-1){
            getInfoMehtord(lyricsId);
        }
        GlobleStateAudio.playingProgress(imgPlay, GlobleStateAudio.isPlaying());
        if (lyricDetails_soundtracksListAdapter!=null){
            lyricDetails_soundtracksListAdapter.setMusicState();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(activityName!=null){
            activityName.equals("PersonalCenterActivity");
        }
        // Detaches the reused share dialog and drops its listeners, so no callback reaches this
        // activity after it is destroyed.
        if (mShareDialog!=null){
            mShareDialog.onDestory();
            mShareDialog.setOnClickAlertDialogListener(null);
            mShareDialog.setOnDismissListener(null);
            mShareDialog=null;
        }

        GlobleStateAudio.onPlayingProgressDestory(imgPlay);
    }

    /**
     * Sets the list's height to the sum of its rows plus the dividers between them. Example: 3
     * rows of 100px with a 2px divider give 300 + 2 × 2 = 304. An empty adapter gives 0, because
     * max(0, -1) is 0. Without an adapter the height is left as it is.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount()    ; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each row is built fresh and measured with a zero spec, which is
            // MeasureSpec.UNSPECIFIED, so rows report their natural height regardless of the
            // list's width.
            View listItem = listAdapter.getView(i, null, listView);
            if (listItem != null) {
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);

    }

    /******发送歌词广场动态更新广播*******/
    private void sendLyricSquareBroadcast() {
        // Sent after a delete when this screen was opened from the lyric square; carries no
        // extras.
        Intent intent = new Intent();
        intent.setAction("com.mirivex.app.xiaoyang.LyricSquareDeleteLyrics");
        sendBroadcast(intent);
    }
    /******发送我的歌词动态删除广播*******/
    private void sendLyricMineListActivityBroadcast(){
        // Sent after a delete when this screen was opened from the user's own lyric list; carries
        // no extras.
        Intent intent = new Intent();
        intent.setAction("com.mirivex.app.xiaoyang.LyricMineListActivity");
        sendBroadcast(intent);
    }
    /**
     * Carries the deleted lyric's id so that the receiver can remove that entry.
     */
    private void sendPersonCenterBroadcast(int lyricsId){
        Intent intent = new Intent();
        intent.setAction("com.mirivex.app.xiaoyang.sendPersonCenterBroadcast");
        intent.putExtra("lyricsId",lyricsId);
        sendBroadcast(intent);

    }
    /**
     * Carries the id, title and content under the keys "lyricsId", "lyricname" and "lyric".
     */
    private void sendPersonCenterLyricsUpDataBroadcast(int lyricsId, String lyricName, String lyric) {
        Intent intent = new Intent();
        intent.setAction("com.mirivex.app.xiaoyang.sendPersonCenterLyricsUpdataBroadcast");
        intent.putExtra("lyricsId", lyricsId);
        intent.putExtra("lyricname", lyricName);
        intent.putExtra("lyric", lyric);
        sendBroadcast(intent);
    }
    /**
     * Sends the update action with no extras.
     */
    private void sendPersonCenterBroadcastUpdate(){
        Intent intent = new Intent();
        intent.setAction("com.mirivex.app.xiaoyang.sendPersonCenterBroadcastUpdate");
        sendBroadcast(intent);
    }
}
