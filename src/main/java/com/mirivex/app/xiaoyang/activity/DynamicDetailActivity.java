/*
 * Shows a single tweet with its author, text, picture grid or video, like state and a paged
 * comment list, and lets a logged-in user like, comment on, forward, share, delete or report it.
 * Requests run through LoadingUtils.loading. Each postExecute parses the reply and, on success,
 * posts the parsed data with a message code through sendMessage, and the handler applies it to the
 * views. The tweet id, user id, list position and a seed comment count come from intent extras,
 * read in initView and again in onNewIntent; they start the detail request and page 1 of the
 * comments, and later pages load when the scroll view is pulled at its end. The comment count is
 * kept in the static PaperStateConstants.commNum. An added comment sets
 * PaperStateConstants.detailChange, which decides whether leaving by the back button returns a
 * result to the caller.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.DynamicDetailCommAdapter;
import com.mirivex.app.xiaoyang.adapter.DynamicNewGridViewAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspPaperDetailBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspPaperListCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspScripLike;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspScriptRemoveTweetComment;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspSendAddFriendBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspTweetAddCommentBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.PaperStateConstants;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqScripDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspScripDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ShareSDKUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.NoScrollGridView;
import com.mirivex.app.xiaoyang.view.NoScrollListView;
import com.mirivex.app.xiaoyang.widget.AddNewFriendAlertDialog;
import com.mirivex.app.xiaoyang.widget.AlbumShareDialog;
import com.mirivex.app.xiaoyang.widget.DeletePaperDialog;
import com.mirivex.app.xiaoyang.widget.PilotDialog;
import com.mirivex.app.xiaoyang.widget.PublishCommentDialog;
import com.mirivex.app.xiaoyang.widget.ReportLyricsDialog;

import java.util.ArrayList;

import org.song.videoplayer.DemoQSVideoView;
import org.song.videoplayer.PlayListener;

/**
 * Description:动态详情页
 */
public class DynamicDetailActivity extends BaseActivity {
    @Bind(R.id.iv_icon)
    ImageView iv_icon;//用户头像
    @Bind(R.id.tv_paperdetial_name)
    TextView tv_paperdetial_name;//用户昵称
    @Bind(R.id.tv_paperdetial_time)
    TextView tv_paperdetial_time;//用户标签+动态发布时间
    @Bind(R.id.rl_add)
    RelativeLayout rl_add;//更多操作
    @Bind(R.id.iv_badge)
    ImageView iv_badge;//用户身份标签
    @Bind(R.id.tv_info)
    TextView tv_info;//动态描述信息
    @Bind(R.id.gv_pics)
    NoScrollGridView gv_pics;//动态配图
    @Bind(R.id.iv_share)
    ImageView iv_share;//动态分享
    @Bind(R.id.iv_thumb)
    ImageView iv_thumb;//动态点赞
    @Bind(R.id.tv_thumb_num)
    TextView tv_thumb_num; //动态喜欢数
    @Bind(R.id.iv_forward)
    ImageView iv_forward;//动态转发
    @Bind(R.id.tv_paperdetail_comm)
    TextView tv_paperdetail_comm;//评论数
    @Bind(R.id.img_base_activity_bottom_back)
    ImageView iv_audiop_buttom_bk;//返回按钮
    @Bind(R.id.img_scrip_comment)
    ImageView iv_audiop_buttom_comm;//发表评论
    @Bind(R.id.img_base_activity_bottom_play)
    ImageView iv_audiop_buttom_play;//音乐播放
    @Bind(R.id.ll_paperdetail_comments)
    LinearLayout ll_paperdetail_comments;//评论
    @Bind(R.id.lv_comments)
    NoScrollListView mListView;//评论列表
    @Bind(R.id.tv_hint)
    TextView tv_hint;
    @Bind(R.id.sv_paperdetail)
    PullToRefreshScrollView sv_paperdetail;
    @Bind(R.id.videoView)
    DemoQSVideoView videoView;

    /**
     * Holds the last comment page requested. It starts at 1, is raised before each pull-to-load
     * request and lowered again if that request fails. The TWEETLISTCOMM handler uses it to choose
     * between inserting a first page and appending a later one.
     */
    private int pageNo = 1; //评论分页请求pageNo
    /**
     * Copied from the server's more flag on each successful comment page. While it is false, a
     * pull only ends the refresh animation and sends no request.
     */
    private boolean hasMore;
    /**
     * The same list object is handed to DynamicDetailCommAdapter. Page 1 is inserted at the front,
     * later pages are appended at the end, and a comment the user just posted is put at index 0.
     */
    private ArrayList<RspPaperListCommentBean.ListCommentData> comms = new ArrayList<RspPaperListCommentBean.ListCommentData>();
    private DynamicDetailCommAdapter commAdaper;
    private RspPaperListCommentBean.ListCommentData mListCommentData; //增加评论刷新item
    /**
     * Stays null until the first detail reply reaches the handler. The more, avatar and share taps
     * check it before use, and the THUMB handler writes the server's like state into it.
     */
    private RspPaperDetailBean.DataEntity mDetialData; //详情数据 存储点赞状态
    private int tweetId; //传递ID
    private int userId; //传递用户ID
    /**
     * Read from the extras and only sent back in the result intent, together with tweetId and
     * userId.
     */
    private int position;//被传递数据的positon

    /**
     * The values from here through DONOTHING serve two purposes. Some are handler message codes
     * posted by sendMessage with a parsed object as msg.obj; the others are result codes given to
     * toBackPaperActivity.
     */
    private final int TWEETIDFIRST = 10;//网络详情数据
    private final int DELETEPAPER = 11;//文章删除
    private final int COMMCOUNT = 12;//评论数目改变
    private static final int TWEETLISTCOMM = 3;//评论列表刷新
    private static final int ADDTWEETCOMM = 2;//添加评论刷新
    private final int THUMB = 13;//点赞
    /**
     * DELETEPAPERCODE is the result after a successful delete. DELETESELFT and RESULTCODE are
     * other results, and DONOTHING makes toBackPaperActivity finish without calling setResult.
     */
    private final int DELETEPAPERCODE = 85;//动态删除标
    private final int TWEETIDNULL = 88;//动态删除判断
    private final int DELETESELFT = 90;//删除自己
    private final int REPORT = 91;//举报成功
    private final int DONOTHING = 92;//返回

    /**
     * Its value 0 equals Activity.RESULT_CANCELED, so a caller has to compare against this exact
     * code to see that the detail changed.
     */
    private final int RESULTCODE = 0;//详情有变化时的返回码
    /**
     * One dialog instance serves both delete and report. deletePaper and reportPaper each reset
     * its title and listener every time they use it.
     */
    private DeletePaperDialog reportDialog;//删除title
    private ReportLyricsDialog dialogReport;//举报title
    /**
     * Created on the first share tap and reused after that. onDestroy clears its listeners and
     * drops it.
     */
    private AlbumShareDialog mShareDialog;

    private int videoPlayTime;//视频播放时间位置



    /**
     * Inflates the layout and binds the views before anything touches a field. It then sets up
     * load-more on the scroll view and reads the extras, which starts the detail and comment
     * requests.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_dynamicdetail);
        ButterKnife.bind(this);
        // The font is loaded from the app's assets on every call. If the file is missing,
        // createFromAsset throws.
        Typeface typeFace =Typeface.createFromAsset(getAssets(),"DINCondensedC.otf");
        tv_thumb_num.setTypeface(typeFace);

        /**
         * 设置模式-上拉加载更多
         */
        sv_paperdetail.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Uses PULL_FROM_END, so only a pull at the bottom of the scroll view reaches this
        // listener.
        sv_paperdetail.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ScrollView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ScrollView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // Pull states other than REFRESHING, such as pulling, release-to-refresh and
                // reset, return at once. Only the moment the refresh actually starts triggers a
                // load.
                if (state != PullToRefreshBase.State.REFRESHING) {
                    return;
                }
                // Example: page 1 replied with more=true, so a pull raises pageNo to 2 and
                // requests page 2. If that request fails, its postExecute sets pageNo back to 1,
                // and the next pull asks for page 2 again.
                if (hasMore){
                    pageNo = pageNo + 1;
                    requestListCommentFromNetWork(tweetId,pageNo);
                }else{
                    sv_paperdetail.onRefreshComplete();//完成刷新（初始化加载状态）
                }
            }
        });

        initPassedData();//请求文章详情数据
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The grid and video fields that the last tweet nulled (it had none) are bound again.
        ButterKnife.bind(this);
        // Unlike the first-launch path, this path also clears the old comments and resets the page
        // before it loads the new tweet.
        initPassedData(intent);

    }

    /**
     * A null intent, or one without extras, leaves every field and view as it was. Keys missing
     * from the extras read as 0 through getInt.
     */
    private void initPassedData(Intent intent) {
        if (intent == null)
            return;
        Bundle extras = intent.getExtras();
        if (extras != null) {
            tweetId = extras.getInt("tweetId");
            userId = extras.getInt("userId");
            position = extras.getInt("position");
            videoPlayTime = extras.getInt("playTime");
            Log.i("qwer", "videoPlayTime  :" + videoPlayTime);
            // The count the caller passed is shown straight away by setData. It is replaced when
            // the detail reply arrives in TWEETIDFIRST.
            PaperStateConstants.commNum = extras.getInt("commentTotal");

            setData();
            //刷新数据 或者取消点赞状态
            if (UserInfoDao.isLogin()) {
                requestDataFromNetWork(tweetId, UserInfoDao.getUserInfoSid());
            } else {
                requestDataFromNetWork(tweetId, "");
            }
            // The comment list is always requested from page 1 here, after the last tweet's
            // comments and page are dropped.
            pageNo = 1;
            comms.clear();
            // The adapter is told about the empty list now, so the previous tweet's comments
            // disappear before the new page 1 arrives.
            if (commAdaper != null)
                commAdaper.notifyDataSetChanged();
            // The literal 1 here matches the pageNo reset above, so a later pull starts from page
            // 2.
            requestListCommentFromNetWork(tweetId, 1);//每次数据刷新重置评论列表数据

        }
    }

    /**
     * Same steps as the intent overload, but reading getIntent(). pageNo and comms are not reset
     * here because this is called from initView, and at that point they still hold their initial
     * values of 1 and empty.
     */
    private void initPassedData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tweetId = extras.getInt("tweetId");
            userId = extras.getInt("userId");
            position = extras.getInt("position");
            videoPlayTime = extras.getInt("playTime");


            // Seeds the shared comment count before setData draws the header.
            PaperStateConstants.commNum = extras.getInt("commentTotal");
            setData();
            //刷新数据 或者取消点赞状态
            if (UserInfoDao.isLogin()) {
                requestDataFromNetWork(tweetId, UserInfoDao.getUserInfoSid());
            } else {
                requestDataFromNetWork(tweetId, "");
            }
            requestListCommentFromNetWork(tweetId, 1);//每次数据刷新重置评论列表数据

        }
    }
    /**
     * 请求评论数据
     * @param tweetId
     */
    private void requestListCommentFromNetWork(final int tweetId, final int pageNo) {
        // The parameters shadow the fields: pageNo here is the page being requested, and
        // DynamicDetailActivity.this.pageNo is the field. On success the page's list is posted as
        // TWEETLISTCOMM, and hasMore is updated from the same reply.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqScripDao.reqScripTweetComment(String.valueOf(tweetId), pageNo);
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMsg, String strRspResult) {
                // The loading dialog and the pull-refresh indicator are ended on every outcome.
                // sv_paperdetail is null-checked because unbind may already have cleared it when a
                // reply comes in late.
                LoadingDialogUtils.dismissLoadingDialog();
                if (sv_paperdetail != null) {
                    sv_paperdetail.onRefreshComplete();
                }
                if (isSuccess) {
                    RspParamsBean<RspPaperListCommentBean> rspResult = RspScripDao.rspPaperListCommnet(strRspResult);
                    if (rspResult != null && rspResult.getCode() == 0) {
                        RspPaperListCommentBean rspPaper = rspResult.getData();
                        // A null list from getData() is still posted. The handler then hides the
                        // list and shows tv_hint.
                        sendMessage(TWEETLISTCOMM,rspPaper.getData());
                        hasMore = rspPaper.getMore();
                        return;
                    } else if (rspResult != null) {
                        ToastUtils.showMToast(DynamicDetailActivity.this, rspResult.getErrmsg());
                        rspResult.getCode();
                    }
                } else {
                    ToastUtils.showMToast(DynamicDetailActivity.this, errorMsg);
                }
                // A failed later page is given back, so the next pull requests it again.
                if (pageNo > 1) {
                    // Example: a pull raised the field to 3 and the page-3 request fails, so the
                    // field becomes 2. A failed page 1 leaves the field unchanged.
                    DynamicDetailActivity.this.pageNo = pageNo - 1;
                }
            }
        });
    }
    /**
     * 在子线程中统计评论总数（含回复），结果通过COMMCOUNT消息刷新
     */
    private void getCommentCount(final ArrayList<RspPaperListCommentBean.ListCommentData> comms) {
        if (comms == null)
            return;

        final Runnable counter = new Runnable() {
            @Override
            public void run() {
                if (comms == null)
                    return;
                int count = comms.size();
                for (int i = 0; i < comms.size(); i++) {
                    RspPaperListCommentBean.ListCommentData nodes =  comms.get(i);
                    if (nodes.getNodes() !=null) {
                        count = count +nodes.getNodes().size();
                    }
                }
                Message message = Message.obtain();
                message.what = COMMCOUNT;
                message.obj = count;
                if (handler != null)
                    handler.sendMessage(message);
            }
        };
        new Thread(counter).start();
    }
    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean isSuccess, String errorMsg, String strRspResult) {

    }

    /**
     * Each of these views registers the activity as its click listener, and processCilck handles
     * their ids. The picture grid, the video view and the comment list get no click listener here.
     */
    @Override
    protected void initListener() {
        rl_add.setOnClickListener(this);
        iv_audiop_buttom_bk.setOnClickListener(this);
        iv_audiop_buttom_comm.setOnClickListener(this);
        iv_audiop_buttom_play.setOnClickListener(this);

        iv_icon.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_thumb.setOnClickListener(this);
        iv_forward.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }
    /**
     * Picks the action by the id of the tapped view. Ids that are not listed fall to the default
     * case and are ignored.
     */
    @Override
    protected void processCilck(int vId) {
        switch (vId) {
            //回到详情页面
            case R.id.img_base_activity_bottom_back:
                // detailChange is set only by ADDTWEETCOMM in this class. When it is true, the
                // caller gets RESULTCODE with the tweet's extras; otherwise the page finishes
                // without a result. The hardware back key takes a different path, through
                // onKeyDown.
                if (PaperStateConstants.detailChange) {
                    toBackPaperActivity(RESULTCODE);
                } else {
                    toBackPaperActivity(DONOTHING);
                }
                break;
            //进入音乐播放页
            case R.id.img_base_activity_bottom_play:
                // Passes this page's play image to the shared audio helper, which handles the tap.
                GlobleStateAudio.onClickPlayCycleImage(DynamicDetailActivity.this, iv_audiop_buttom_play, null);
                break;
            //发表评论
            case R.id.img_scrip_comment:
                // The comment, forward, like and more actions all check UserInfoDao.isLogin first
                // and show the login dialog otherwise. The comment dialog is always opened here
                // with an empty replyTo.
                if (UserInfoDao.isLogin())
                    addAComment(tweetId,UserInfoDao.getUserInfoSid(),"");
                else
                    LoginDialogUtils.showLoginJoinDialog(DynamicDetailActivity.this,null);
                break;
            //转发
            case R.id.iv_forward:
                if (UserInfoDao.isLogin()){
                    // Forwards the tweet itself, not a comment: entityId is the tweet id,
                    // isComment is false and pMomentId is 0.
                    Intent intent1 = new Intent(DynamicDetailActivity.this,ForwardActivity.class);

                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("type",6);
                    bundle1.putInt("entityId",tweetId);
                    bundle1.putBoolean("isComment",false);
                    bundle1.putInt("pMomentId",0);
                    intent1.putExtras(bundle1);
                    startBaseActivity(true,intent1);
                }else
                    LoginDialogUtils.showLoginJoinDialog(DynamicDetailActivity.this, null);
                break;
            //点赞动态
            case R.id.iv_thumb:
                if (UserInfoDao.isLogin())
                    tweetLike(UserInfoDao.getUserInfoSid(),tweetId);
                else
                    LoginDialogUtils.showLoginJoinDialog(DynamicDetailActivity.this, null);
                break;
            //添加更多
            case R.id.rl_add:
                if (UserInfoDao.isLogin()) {
                    // Before the detail reply has set mDetialData (or after it failed) there is no
                    // author yet, so the tap does nothing.
                    RspPaperDetailBean.DataEntity.User1Entity userInfo =mDetialData == null ? null : mDetialData.getUser();
                    if(userInfo==null){
                        return;
                    }
                    //自己的动态可删除，否则举报
                    if (Integer.toString(userInfo.getUserId()).equals(UserInfoDao.getUserInfoId())){
                        // Reached only when the author's int id, turned into a string, equals the
                        // stored id string. For example, author 42 and stored "42" match and open
                        // delete; any other value, including a null stored id, opens report.
                        deletePaper(tweetId,UserInfoDao.getUserInfoSid());
                    }else{
                        reportPaper(tweetId,UserInfoDao.getUserInfoSid());
                    }
                } else {
                    LoginDialogUtils.showLoginJoinDialog(DynamicDetailActivity.this, null);
                }
                break;
            //点击头像进入个人主页
            case R.id.iv_icon:
                // The tap is ignored until the detail reply has supplied a user, so the id passed
                // on is always the author from the server.
                if (mDetialData != null && mDetialData.getUser() != null) {
                    Bundle bundleExtra = new Bundle();
                    bundleExtra.putInt("userId", mDetialData.getUser().getUserId());
                    bundleExtra.putString("fromWhere", "PAPERDETAIL");
                    startBaseActivity(PersonalCenterActivity.class, false, bundleExtra);
                }
                break;
            //分享
            case R.id.iv_share:
                //断网情况直接返回
                if (mDetialData ==null)
                    return;
                //分享图片和内容
                String sharePic = "";//分享图片
                // Both texts start empty and stay empty when neither user object is present.
                String shareContent = "" ;
                String shareLink = mDetialData.getShareLink();
                String nickName = "" ;
                //判断是否有图
                boolean isCover = mDetialData.getPics() != null && mDetialData.getPics().size() > 0;
                if (isCover){
                    sharePic = mDetialData.getPics().get(0).getUrl();
                    // Content longer than 16 characters is cut to its first 16 plus "...". For
                    // example, a 20-character text gives 16 characters and the ellipsis, and an
                    // 8-character text is kept whole. Empty content takes a fixed caption instead.
                    shareContent = TextUtils.isEmpty(mDetialData.getContent())?"分享图片":mDetialData.getContent().length()>16?mDetialData.getContent().substring(0,16)+"...":mDetialData.getContent();

                    if (mDetialData.getUser()!=null){
                        nickName = mDetialData.getUser().getNickName();
                    }else if (mDetialData.getUser2()!=null) {
                        nickName = mDetialData.getUser2().getNickName();
                    }
                }else{
                    // Without pictures, the avatar of getUser, or of getUser2 as a fallback,
                    // becomes the share image. The caption fallback for empty content depends on
                    // whether there is a video; plain tweets get an empty string.
                    if (mDetialData.getVideo()!=null){
                        shareContent = TextUtils.isEmpty(mDetialData.getContent())?"分享视频":mDetialData.getContent().length()>16?mDetialData.getContent().substring(0,16)+"...":mDetialData.getContent();
                    }else{
                        shareContent = TextUtils.isEmpty(mDetialData.getContent())?"":mDetialData.getContent().length()>16?mDetialData.getContent().substring(0,16)+"...":mDetialData.getContent();
                    }
                    if (mDetialData.getUser() != null) {
                        sharePic = mDetialData.getUser().getAvatar();
                        nickName = mDetialData.getUser().getNickName();
                    }else if (mDetialData.getUser2()!=null) {
                        sharePic = mDetialData.getUser2().getAvatar();
                        nickName = mDetialData.getUser2().getNickName();
                    }
                }
                // onClickShare only opens the platform dialog. Nothing is shared until one of its
                // buttons is tapped.
                onClickShare("动态title",sharePic,nickName,shareLink,shareContent, mDetialData.getTweetId());
                break;
            default:
                break;
        }

    }

    /**
     * 点赞/取消点赞
     * @param sid
     * @param tweetId
     */
    private void tweetLike(final String sid, final int tweetId) {
        // One call serves both like and unlike. Only sid and tweetId are sent, and the THUMB
        // handler applies the like state and count that the server returns.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqScripDao.reqTweetLike(sid,tweetId);
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMsg, String strRspResult) {
                if (isSuccess){
                    RspParamsBean<RspScripLike> rspResult = RspScripDao.rspTweetLike(strRspResult);
                    // On code 0 the like object is posted as THUMB. A reply that does not parse
                    // gets a generic network-error toast, and a non-zero code shows the server's
                    // errmsg.
                    if (rspResult != null && rspResult.getCode() == 0) {
                        RspScripLike rspPaper = rspResult.getData();
                        sendMessage(THUMB,rspPaper);

                    }else if (rspResult != null) {
                        ToastUtils.showMToast(DynamicDetailActivity.this, rspResult.getErrmsg());
                    }else{
                        ToastUtils.showMToast(DynamicDetailActivity.this, "网络异常");
                    }
                }else{
                    ToastUtils.showMToast(DynamicDetailActivity.this, errorMsg);
                }
            }
        });
    }
    /**
     * 分享
     * @param shareTitle
     * @param shareImg
     * @param authorName
     * @param shareUrl
     */
    private void onClickShare(final String shareTitle, final String shareImg, final String authorName, final String shareUrl, final String shareContent, final int itemId) {
        // The dialog is built once. Its listener is replaced on every call, so the callbacks
        // always use the arguments of the latest share tap.
        if (mShareDialog == null) {
            mShareDialog = new AlbumShareDialog(this, R.style.playedhistory);
        }

        // Show and the opening animation run only when the dialog is not already visible, so a
        // second tap does not restart it.
        if (!mShareDialog.isShowing()) {
            mShareDialog.show();
            mShareDialog.initAnim();
        }

        mShareDialog.setOnClickAlertDialogListener(new AlbumShareDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                mShareDialog.dismiss();
            }

            @Override
            public void onClickSinaWeiBo() {
                // Each platform button calls ShareSDKUtils with its own numeric code and the
                // platform's NAME constant, then closes the dialog.
                ShareSDKUtils.onDynamicShare(DynamicDetailActivity.this, 5, 1, SinaWeibo.NAME, shareTitle, shareImg, authorName, shareUrl, shareContent, itemId);
                mShareDialog.dismiss();

            }

            @Override
            public void onClickQQ() {
                ShareSDKUtils.onDynamicShare(DynamicDetailActivity.this, 5, 2, QQ.NAME, shareTitle, shareImg, authorName, shareUrl, shareContent, itemId);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickWeChat() {
                ShareSDKUtils.onDynamicShare(DynamicDetailActivity.this, 5, 3, Wechat.NAME, shareTitle, shareImg, authorName, shareUrl, shareContent, itemId);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickWeChatFriends() {
                ShareSDKUtils.onDynamicShare(DynamicDetailActivity.this, 5, 4, WechatMoments.NAME, shareTitle, shareImg, authorName, shareUrl, shareContent, itemId);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickDouBan() {
                // Douban is not shared from here. The values are packed into a WorksDto, with the
                // content stored as tags and the link as download, and ShareActivity is opened
                // with that object.
                WorksDto worksDto = new WorksDto();
                worksDto.setTitle(shareTitle);
                worksDto.setCover(shareImg);
                worksDto.setNickName(authorName);
                worksDto.setDownload(shareUrl);
                worksDto.setTags(shareContent);
                worksDto.setWorksId(itemId);
                Bundle bundle = new Bundle();
                bundle.putString("platform", Douban.NAME);
                bundle.putSerializable("worksDto", worksDto);
                bundle.putString("from", "DynamicDetail");
                startBaseActivity(ShareActivity.class, false, bundle);
                mShareDialog.dismiss();

            }

            @Override
            public void onClickEmail() {
                // If the nickname or the link is null, the method returns before anything is
                // shared and the dialog stays open.
                if (authorName == null)return;
                if (shareUrl == null)return;
                ShareSDKUtils.onShareEmail(DynamicDetailActivity.this, 5, 6, Email.NAME, "嗨, 这是小样儿APP的精彩内容,快来看看吧", shareUrl, "点此查看来自 " + authorName + " 的动态", "来自 " + authorName + " 的动态", itemId);
                mShareDialog.dismiss();
            }

            @Override
            public void onClicCopyLink() {
                copyLinked();//复制url
                mShareDialog.dismiss();
            }

            @Override
            public void onClickCancel() {
                mShareDialog.dismiss();
            }
        });
    }
    private void copyLinked() {
        ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // mDetialData is read without a null check. The share tap that leads here returns early
        // while it is null.
        ClipData clip = ClipData.newPlainText("text", "https://www.share-host.example/user/getUserAndWorksWithParam/"+mDetialData.getShareLink());
        cm.setPrimaryClip(clip);

        ToastUtils.showMToast(this,"链接已拷贝到剪贴板!");

        // The copy is reported with the static ShareSDKUtils.itemId, not with the itemId given to
        // onClickShare. Logged-out users are reported with an empty sid and a different first
        // code.
        if (UserInfoDao.isLogin()){
            //copy保存没有shareSDK分享回调
            ShareSDKUtils.getShareCallBack(UserInfoDao.getUserInfoSid(), 5, 8, ShareSDKUtils.itemId);
        }else{
            ShareSDKUtils.getShareCallBack("",2, 8, ShareSDKUtils.itemId);
        }

    }

    /**
     * 删除自己编辑的动态
     * @param sid
     */
    private void deletePaper(final int tweetId,final String sid) {
        // Deleting takes two steps: the shared sheet, titled for deletion, and then a PilotDialog
        // confirmation. Only the confirmation's positive button sends the request.
        if (reportDialog == null) {
            reportDialog = new DeletePaperDialog(this, R.style.playedhistory);
        }
        if (!reportDialog.isShowing()) {
            reportDialog.show();
        }
        // The title and listener are set after show and on every call, because the same dialog may
        // last have been set up for report.
        reportDialog.setTitle("删除动态");
        reportDialog.setOnClickAlertDialogListener(new DeletePaperDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                reportDialog.dismiss();
            }

            @Override
            public void onClickDeletePaperButton() {
                reportDialog.dismiss();
                final PilotDialog.Builder builder = new PilotDialog.Builder(DynamicDetailActivity.this);
                builder.setMessage("确认删除？");
                builder.setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The request starts before the confirmation closes, and its
                                // result arrives later through the handler as DELETEPAPER.
                                deletePaperFromNet(tweetId,sid);
                                dialog.dismiss();
                            }
                        });
                builder.setNegativeButton("取消",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                builder.create().show();
            }

            @Override
            public void onClickCancleButton() {
                reportDialog.dismiss();
            }
        });
    }
    /**
     * Follows the same two-step flow as deletePaper on the same dialog, with a report title. Here
     * the sheet's delete-button callback starts the report confirmation.
     */
    private void reportPaper(final int tweetId,final String sid) {
        if (reportDialog == null) {
            reportDialog = new DeletePaperDialog(this, R.style.playedhistory);
        }
        if (!reportDialog.isShowing()) {
            reportDialog.show();
        }
        // Overwrites the delete title in case the shared dialog was last used by deletePaper.
        reportDialog.setTitle("举报");
        reportDialog.setOnClickAlertDialogListener(new DeletePaperDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                reportDialog.dismiss();
            }

            @Override
            public void onClickDeletePaperButton() {
                reportDialog.dismiss();
                final PilotDialog.Builder builder = new PilotDialog.Builder(DynamicDetailActivity.this);
                builder.setMessage("是否要举报？");
                builder.setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                reportPaperFromNet(tweetId,sid);
                                dialog.dismiss();
                            }
                        });
                builder.setNegativeButton("取消",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                builder.create().show();
            }

            @Override
            public void onClickCancleButton() {
                reportDialog.dismiss();
            }
        });
    }

    /**
     * On code 0 the server's message text is posted as DELETEPAPER, and the handler only leaves
     * the page when that text equals a fixed success string. Codes -1 and -2 get their own toasts;
     * any other non-zero code shows nothing.
     */
    private void deletePaperFromNet(final int tweetId,final String sid) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqScripDao.reqScriptRemoveTweet(tweetId, sid);
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMsg, String strRspResult) {
                if (isSuccess) {
                    RspParamsBean<RspScriptRemoveTweetComment> rspResult = RspScripDao.rspScriptRemoveTweet(strRspResult);
                    if (rspResult != null && rspResult.getCode() == 0) {
                        RspScriptRemoveTweetComment rspPaper = rspResult.getData();
                        // Only the message text is passed on. The tweet id for the broadcasts
                        // comes from the tweetId field when the handler runs.
                        sendMessage(DELETEPAPER,rspPaper.getData().getMsg());
                    } else if (rspResult == null) {
                        ToastUtils.showMToast(DynamicDetailActivity.this, "网络异常");
                    } else if (rspResult.getCode() == -1) {
                        ToastUtils.showMToast(DynamicDetailActivity.this, "纸条ID不能为空");
                    } else if (rspResult.getCode() == -2) {
                        ToastUtils.showMToast(DynamicDetailActivity.this, "纸条不存在");
                    }
                } else {
                    ToastUtils.showMToast(DynamicDetailActivity.this, errorMsg);
                }
            }
        });
    }
    /**
     * Reuses the removal reply parser for the report reply. On code 0 it posts the data's code as
     * REPORT, and failures map to toasts in the same way as deletion.
     */
    private void reportPaperFromNet(final int tweetId,final String sid) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqScripDao.reqScriptReportTweet(tweetId, sid);
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMsg, String strRspResult) {
                if (isSuccess) {
                    RspParamsBean<RspScriptRemoveTweetComment> rspResult = RspScripDao.rspScriptRemoveTweet(strRspResult);
                    if (rspResult != null && rspResult.getCode() == 0) {
                        RspScriptRemoveTweetComment rspPaper = rspResult.getData();
                        sendMessage(REPORT,rspPaper.getCode());
                    } else if (rspResult == null) {
                        ToastUtils.showMToast(DynamicDetailActivity.this, "网络异常");
                    } else if (rspResult.getCode() == -1) {
                        ToastUtils.showMToast(DynamicDetailActivity.this, "纸条ID不能为空");
                    } else if (rspResult.getCode() == -2) {
                        ToastUtils.showMToast(DynamicDetailActivity.this, "纸条不存在");
                    }
                } else {
                    ToastUtils.showMToast(DynamicDetailActivity.this, errorMsg);
                }
            }
        });
    }
    /**
     * 编辑评论
     * @param tweetId
     * @param sid
     * @param replyTo
     */
    private void addAComment(final int tweetId,final String sid,String replyTo) {
        // replyTo only changes the input hint. With the empty string that processCilck passes, the
        // dialog's own hint stays.
        final PublishCommentDialog dialog = new PublishCommentDialog(DynamicDetailActivity.this);
        final EditText et_publish_comm_info =  dialog.et_publish_comm_info;
        if(!TextUtils.isEmpty(replyTo)){
            et_publish_comm_info.setHint("回复: "+replyTo);
        }
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // While the dialog is showing, the window resizes for the keyboard and the
                // keyboard is requested for the text field. Every close path below switches back
                // to ADJUST_PAN and hides the keyboard again.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                imm.showSoftInput(et_publish_comm_info, 1);
            }
        });
        dialog.show();

        dialog.setOnCommentlistener(new PublishCommentDialog.OnCommentListener() {
            @Override
            public void onClickTopView() {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);

                dialog.dismiss();
            }

            @Override
            public void outOfAlertDialog() {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }

            @Override
            public void onClickConfirmButton(String info) {

                // Empty input just closes the dialog and sends no request.
                if (!TextUtils.isEmpty(info))
                    addTweetComment(tweetId, sid, info);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
    }

    /**
     * 评论作品
     * @param tweetId
     * @param info
     */
    private void addTweetComment(final int tweetId, final String sid, final String info) {
        // On code 0 the new comment object is posted as ADDTWEETCOMM. Codes -1 to -4 map to
        // specific toasts, and any other non-zero code shows nothing.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqScripDao.reqAddComment(tweetId,sid,info);
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMsg, String strRspResult) {
                if (isSuccess){
                    RspParamsBean<RspTweetAddCommentBean> rspResult = RspScripDao.rspAddComment(strRspResult);
                    if (rspResult != null && rspResult.getCode() == 0) {
                        RspTweetAddCommentBean rspPaper = rspResult.getData();
                        sendMessage(ADDTWEETCOMM,rspPaper.getData());
                    }else if (rspResult == null) {
                        ToastUtils.showMToast(DynamicDetailActivity.this, "网络异常");
                    }else if (-1 == rspResult.getCode()) {
                        ToastUtils.showMToast(DynamicDetailActivity.this, "作品ID不能为空");
                    }else if (-2 == rspResult.getCode()) {
                        ToastUtils.showMToast(DynamicDetailActivity.this, "作品不存在");
                    }else if (-3 == rspResult.getCode()) {
                        ToastUtils.showMToast(DynamicDetailActivity.this, "评论内容不能为空");
                    }else if (-4 == rspResult.getCode()) {
                        ToastUtils.showMToast(DynamicDetailActivity.this, "评论长度不能大于140个字");
                    }
                }else{
                    ToastUtils.showMToast(DynamicDetailActivity.this, errorMsg);
                }
            }
        });
    }

    /**
     * The handler is built while the activity is constructed, so it uses the main looper and every
     * case below runs on the UI thread. Returning false tells Handler the callback did not consume
     * the message, so Handler's own handleMessage also runs.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                //动态不存在时返回
                case TWEETIDNULL:
                    String code = (String) msg.obj;
                    if (!TextUtils.isEmpty(code)) {
                        if ("动态不存在".equals(code)) {
                            toBackPaperActivity(DELETESELFT);
                        }
                    }
                    break;
                //文章详情
                case TWEETIDFIRST:
                    // Server data replaces the seeded comment count and, when the detail carries
                    // its user, the userId passed in by the caller. setData must run after
                    // commNum is assigned so the header shows the server count.
                    mDetialData = (RspPaperDetailBean.DataEntity) msg.obj;
                    PaperStateConstants.commNum = mDetialData.getCommentTotal();
                    if (mDetialData.getUser() != null)
                        userId = mDetialData.getUser().getUserId();//获取详情userId

                    setData();//将PaperStateConstants.commNum赋给评论数目
                    // Fills the header, the media and the like views from the detail that was just
                    // stored.
                    initAdapterData(mDetialData);//文章详情数据填充
                    break;
                case TWEETLISTCOMM:
                    // msg.obj is copied into a new local list, so data is never null inside the
                    // branch. Only its size and the field pageNo choose the path.
                    ArrayList<RspPaperListCommentBean.ListCommentData> data = new ArrayList<>();
                    if (msg.obj != null) {
                        data.addAll( (ArrayList) msg.obj);
                        // Example: page 1 with 10 comments puts them at the front and attaches a
                        // new adapter. Page 2 with 10 comments appends them after the existing
                        // ones. A null or empty page hides the list and shows tv_hint.
                        if (data!=null&&data.size()>0&&pageNo==1){//有数据
                            //刷新评论列表展示
                            comms.addAll(0,data);
                            // Only comment-page messages still queued are dropped; a detail,
                            // like or count result waiting in the queue is still handled.
                            if (handler!=null)
                                handler.removeMessages(TWEETLISTCOMM);
                            // A new adapter is created for every first page, so a reload after
                            // onNewIntent replaces the previous adapter rather than reusing it.
                            commAdaper = new DynamicDetailCommAdapter(DynamicDetailActivity.this, comms,tv_paperdetail_comm);
                            mListView.setAdapter(commAdaper);
                            commAdaper.setCurrentView(mListView,tv_hint);
                        }else if (data!=null&&data.size()>0&&pageNo>1){//未到最后一页继续添加信息
                            // Appends at the end of comms, after the earlier pages.
                            comms.addAll(comms.size(),(ArrayList)msg.obj);
                            if (commAdaper != null){
                                commAdaper.notifyDataSetChanged();
                            }else {
                                commAdaper = new DynamicDetailCommAdapter(DynamicDetailActivity.this, comms,tv_paperdetail_comm);
                                if (mListView != null) {
                                    mListView.setAdapter(commAdaper);
                                    commAdaper.setCurrentView(mListView,tv_hint);
                                }else{
                                    // If the list view has already been unbound, the new adapter
                                    // is kept but not attached, and every queued message is
                                    // dropped.
                                    if (handler!=null)
                                        handler.removeCallbacksAndMessages(null);
                                }
                            }
                        } else{
                            if (mListView != null)
                                mListView.setVisibility(View.GONE);
                            if (tv_hint != null)
                                tv_hint.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mListView != null)
                            mListView.setVisibility(View.GONE);
                        if (tv_hint != null)
                            tv_hint.setVisibility(View.VISIBLE);
                    }
                    // Clearing the local copy does not affect comms, because addAll copied the
                    // elements into comms.
                    data.clear();
                    break;
                case ADDTWEETCOMM:
                    // Marks the detail as changed, so the back button returns RESULTCODE. The
                    // comment is put first and commNum is raised by one; for example 4 becomes 5,
                    // and setData then shows 5.
                    mListCommentData = (RspPaperListCommentBean.ListCommentData) msg.obj;//添加评论刷新
                    PaperStateConstants.detailChange = true;
                    if (mListCommentData != null) {
                        comms.add(0, mListCommentData);
                        PaperStateConstants.commNum = PaperStateConstants.commNum+1;
                        setData();
                        if (PaperStateConstants.commNum > 0) {
                            if (mListView != null)
                                mListView.setVisibility(View.VISIBLE);
                            if (tv_hint != null)
                                tv_hint.setVisibility(View.GONE);
                        } else {
                            if (mListView != null)
                                mListView.setVisibility(View.GONE);
                            if (tv_hint != null)
                                tv_hint.setVisibility(View.VISIBLE);
                        }
                        if (commAdaper != null) {
                            commAdaper.notifyDataSetChanged();
                        } else {
                            commAdaper = new DynamicDetailCommAdapter(DynamicDetailActivity.this, comms,tv_paperdetail_comm);
                            mListView.setAdapter(commAdaper);
                            commAdaper.setCurrentView(mListView,tv_hint);
                        }
                    }
                    break;
                case DELETEPAPER:
                    String deleteStr = (String) msg.obj;
                    // Only an exact match of the server's message closes the page with
                    // DELETEPAPERCODE. Both delete broadcasts still go out within this same
                    // message, after finish has been called.
                    if ("删除成功".equals(deleteStr)) {
                        ToastUtils.showMToast(DynamicDetailActivity.this, "删除成功");
                        toBackPaperActivity(DELETEPAPERCODE);
                        sendDynamicItemDeleteBroadcast(tweetId);
                        sendPersonDynamicItemDeleteBroadcast(tweetId);//通知itemDelete
                    }
                    break;
                case REPORT:
                    String reportStr = (String) msg.obj;
                    if ("0".equals(reportStr)) {
                        ToastUtils.showMToast(DynamicDetailActivity.this, "举报成功");
                    }
                    break;
                case COMMCOUNT:
                    int commentsCount = (int) msg.obj;//评论总数-刷新
                    if (commentsCount > 0) {
                        if (tv_paperdetail_comm != null) {
                            tv_paperdetail_comm.setText("评论  " + commentsCount);
                        }
                        PaperStateConstants.commNum = commentsCount;
                    } else {
                        if (tv_paperdetail_comm != null) {
                            tv_paperdetail_comm.setText("评论");
                        }
                        PaperStateConstants.commNum = 0;
                    }
                    break;
                case THUMB:
                    RspScripLike response = (RspScripLike) msg.obj;//点赞刷新
                    if (response != null) {
                        // The server's like state and count replace the local values instead of
                        // being toggled on the client. Before the detail reply has set
                        // mDetialData (or after it failed) only the views take them.
                        if (mDetialData != null) {
                            // Both values come straight from the server's reply, so a later share
                            // or detail read sees the current like state.
                            mDetialData.setLike(response.isIsLike());
                            mDetialData.setLikeCount(response.getLikeCount());
                        }
                        likeCount(response.getLikeCount());//点赞数
                        isLike(response.isIsLike());//点赞状态
                    }
                    break;
                default:
                    break;

            }
            return false;
        }
    });
    /**
     * Can be called from any thread. After onDestroy sets the handler to null, results from late
     * replies are silently dropped here.
     */
    private void sendMessage(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        if (handler != null)
            handler.sendMessage(message);
    }

    /**
     * 请求文章详情数据
     *
     * @param tweetId
     * @param sid
     */
    private void requestDataFromNetWork(final int tweetId, final String sid) {
        // A successful reply that contains the detail posts TWEETIDFIRST. Code -2 finishes the
        // page after its toast, and other failures only toast and leave the seeded count showing.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqScripDao.reqPaperDetailComment(tweetId,sid);
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMsg, String strRspResult) {
                // Closes the loading dialog before looking at the outcome, so it never stays open
                // after a failed request.
                LoadingDialogUtils.dismissLoadingDialog();
                if (isSuccess) {
                    RspParamsBean<RspPaperDetailBean> rspResult = RspScripDao.rspPaperDetial(strRspResult);
                    if (rspResult != null && rspResult.getCode() == 0) {
                        RspPaperDetailBean rspPaper = rspResult.getData();
                        // A reply without the detail leaves the page as it is.
                        if (rspPaper != null && rspPaper.getData() != null)
                            sendMessage(TWEETIDFIRST, rspPaper.getData());
                    } else if (rspResult != null) {
                        ToastUtils.showMToast(DynamicDetailActivity.this, rspResult.getErrmsg());
                        if (rspResult.getCode() == -2){
                            finish();//未找到该动态 退出
                        }
                    }
                } else {
                    ToastUtils.showMToast(DynamicDetailActivity.this, errorMsg);
                }
            }
        });
    }

    /**
     * Fills the name, tag or time line, text, badge, picture grid, video, like views and avatar.
     * When getPics() is null the grid is hidden and its field set to null; when getVideo() is null
     * the same happens to the video view. The rebinding in onNewIntent restores both fields for
     * the next tweet.
     */
    private void initAdapterData(RspPaperDetailBean.DataEntity detialData) {
        if (detialData != null) {
            //用户名信息填充
            setText(tv_paperdetial_name,detialData.getUser() != null ? detialData.getUser().getNickName() : null);

            // A custom tag takes precedence over the tag list. The tag list has each comma
            // replaced by a spaced dot, so "a,b" becomes "a ・ b".
            if (detialData.getUser() != null && !TextUtils.isEmpty(detialData.getUser().getCustomTag())){
                String customTag = detialData.getUser().getCustomTag();
                setText(tv_paperdetial_time,customTag);
            }else if (detialData.getUser() != null && !TextUtils.isEmpty(detialData.getUser().getTags())) {
                String tag = detialData.getUser().getTags();
                String replaceAll = tag.replaceAll(",", " " + "・" + " ");
                setText(tv_paperdetial_time,replaceAll);
            }
            setText(tv_paperdetial_time,detialData.getDate());
            //填写配图信息
            if (TextUtils.isEmpty(detialData.getContent())){
                if ( detialData.getVideo() != null)
                    tv_info.setText("分享视频");
                else
                    tv_info.setText("分享图片");
            }
            else
                tv_info.setText(detialData.getContent());

            if (detialData.getUser() != null) {
                // Only authentication value 2 shows the badge. Without a user object, the badge
                // keeps whatever visibility it had.
                int authentication = detialData.getUser().getAuthentication();
                //是否展示认证校验 标志
                if (authentication == 2) {
                    iv_badge.setVisibility(View.VISIBLE);
                } else {
                    iv_badge.setVisibility(View.GONE);
                }
            }
            // An empty picture list leaves the grid as it was, while a null list hides it and sets
            // the field to null.
            if (detialData.getPics() !=null) {
                if (detialData.getPics().size() > 0) {
                    DynamicNewGridViewAdapter adapter = new DynamicNewGridViewAdapter(DynamicDetailActivity.this, detialData.getPics());
                    gv_pics.setVisibility(View.VISIBLE);
                    gv_pics.setAdapter(adapter);
                }
            }else{
                gv_pics.setVisibility(View.GONE);
                gv_pics = null;
            }


            // Every videoView call is null-checked because the field may already be null, either
            // from an earlier tweet without a video or from the back key.
            if (detialData.getVideo() != null ) {
                if (videoView != null)
                    videoView.setVisibility(View.VISIBLE);
                // The poster image is loaded into the player's cover before the video url is set
                // up and playback starts.
                if (videoView != null)
                    Glide.with(getApplicationContext()).load(detialData.getVideo().getPoster()).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into(videoView.getCoverImageView());
                if (videoView!= null)
                    videoView.setFullscreen(true);
                if (videoView != null)
                    videoView.setUp(detialData.getVideo().getVideo());

                //设置播放方式-横屏
                if (videoView != null)
                    videoView.enterFullMode = 3;
                //开始播放
                if (videoView != null)
                    videoView.setiMediaControl(2);

                // Playback starts automatically once the detail has been shown.
                if (videoView != null)
                    videoView.play();

                if (videoView != null)
                    videoView.setPlayListener(new PlayListener() {
                        @Override
                        public void onStatus(int status) {

                        }
                        @Override
                        public void onMode(int mode) {

                        }
                        @Override
                        public void onEvent(int event, Integer... objects) {

                        }
                    });
            }else{
                if (videoView != null)
                    videoView.setVisibility(View.GONE);
                // With the field null, onKeyDown treats the page as having no video and finishes
                // it on back.
                videoView = null;
            }
            LogUtils.info("动态", "点赞num: " + detialData.getLikeCount() + ", isLike: " + detialData.isLike());
            // Sets the like count and icon from the detail. Later changes arrive only through
            // THUMB.
            likeCount(detialData.getLikeCount());//点赞数目
            isLike(detialData.isLike());//点赞状态
            //加载头像
            Glide.with(getApplicationContext()).load(detialData.getUser() != null ? detialData.getUser().getAvatar() : null).error(R.drawable.user_photo_defualt).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade().into(iv_icon);

        }
    }

    /**
     * Selects between the two like drawables; nothing else changes.
     */
    private void isLike(boolean like) {
        if (like) {
            iv_thumb.setImageResource(R.drawable.icon_like_p);//点赞了
        } else {
            iv_thumb.setImageResource(R.drawable.icon_like_n);//取消赞
        }
    }

    /**
     * A count of zero or less hides the number with INVISIBLE, so its space is kept and the row
     * does not shift. For example, 3 shows "3" and 0 shows nothing.
     */
    private void likeCount(int likeCount) {
        if (likeCount > 0) {
            tv_thumb_num.setVisibility(View.VISIBLE);
            tv_thumb_num.setText(Integer.toString(likeCount));
        } else {
            tv_thumb_num.setVisibility(View.INVISIBLE);//占位
        }
    }

    /**
     * A null or empty text clears the view, so text left over from an earlier tweet does not
     * remain.
     */
    private void setText(TextView textView, String txt) {
        if (!TextUtils.isEmpty(txt)) {
            textView.setText(txt);
        } else {
            textView.setText("");
        }
    }

    /**
     * 添加关注
     */
    private void addFriend(final int userId,final String sid) {
        final AddNewFriendAlertDialog dialog = new AddNewFriendAlertDialog(this, R.style.playedhistory);
        final EditText et_publish_comm_info =  dialog.et_dialog_addf_desc;
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                imm.showSoftInput(et_publish_comm_info, 1);
            }
        });
        dialog.show();

        dialog.setOnClickAlertDialogListener(new AddNewFriendAlertDialog.OnClickAlertDialogListener() {
            @Override
            public void outOfAlertDialog() {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }

            @Override
            public void onClickConfirmButton(String info) {
                sendAddRequest(userId, sid,info);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
    }

    /**
     * 发送添加关注请求
     * @param userId
     * @param sid
     * @param requestDesc
     */
    private void sendAddRequest(final int userId, final String sid, final String requestDesc) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqsendAddRequest(userId,sid,requestDesc);
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMsg, String strRspResult) {
                if (isSuccess) {
                    RspParamsBean<RspSendAddFriendBean> rspResult = RspUserDao.rspSendAddFriendRequest(strRspResult);
                    if (rspResult != null && rspResult.getCode() == 0) {
                        RspSendAddFriendBean rspSendAdd = rspResult.getData();
                        //需要验证时提示请求已发送
                        if (mDetialData.getUser().getNeedCheck() == 1) {
                            ToastUtils.showMToast(DynamicDetailActivity.this, "好友请求已发送");
                        }
                    }else if (rspResult == null) {
                        ToastUtils.showMToast(DynamicDetailActivity.this, "网络异常");
                    }else if (-1 == rspResult.getCode()) {
                        ToastUtils.showMToast(DynamicDetailActivity.this, "用户ID不能为空");
                    }else if (-2 == rspResult.getCode()) {
                        ToastUtils.showMToast(DynamicDetailActivity.this, "用户不存在");
                    }
                }else{
                    ToastUtils.showMToast(DynamicDetailActivity.this, errorMsg);
                }
            }
        });
    }

    /**
     * Each time the page comes to the front, any music playing through GlobleStateAudio is paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //暂停正在播放的音乐
        if (GlobleStateAudio.isPlaying()){
            GlobleStateAudio.pauseMusic(this);
        }
    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isSuccess, String errorMsg, String strRspResult) {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * If the video view is missing or not visible, back finishes through finishSubActivity,
     * releases the player and sets no result. If the video is visible, the player's onBackPressed
     * gets the key first, and only when it returns false does the default back handling run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 重写返回键，区别播放和全屏状态
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (videoView == null || videoView.getVisibility() != View.VISIBLE) {
                finishSubActivity(true);//页面退出 移除栈内引用
                if (videoView != null) {
                    videoView.release();
                    videoView = null;
                }
                return true;
            }
            // When onBackPressed returns false, execution falls through to super.onKeyDown, which
            // handles back as usual.
            if (videoView.onBackPressed())
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * The handler is cleared and set to null first, so late network replies post nothing. Dialogs,
     * adapters and the player are released next, and views are unbound last because the earlier
     * steps still read the bound fields.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        handler = null;
        if (reportDialog != null) {
            reportDialog.onDestory();
            reportDialog.dismiss();
            reportDialog = null;
        }
        if (dialogReport != null){
            dialogReport.onDestory();
            dialogReport.dismiss();
            dialogReport = null;
        }
        // gv_pics may already be null when the tweet had no picture list, and then the grid
        // adapter is skipped.
        if (gv_pics !=null&&gv_pics.getAdapter()!=null){
            DynamicNewGridViewAdapter adapter = (DynamicNewGridViewAdapter)gv_pics.getAdapter();
            if (adapter!=null){
                adapter.onDesotry();
            }
        }
        if (mShareDialog != null) {
            mShareDialog.onDestory();
            mShareDialog.setOnClickAlertDialogListener(null);
            mShareDialog.setOnDismissListener(null);
            mShareDialog = null;
        }
        if (commAdaper !=null){
            commAdaper.onDestory();
            commAdaper = null;
        }

        gv_pics = null;

        if (videoView != null) {
            videoView.setVisibility(View.GONE);
            videoView.release();
            videoView = null;
        }
        // Detaches the shared playback progress from this page's play image before unbind clears
        // that field.
        GlobleStateAudio.onPlayingProgressDestory (iv_audiop_buttom_play);
        LoadingDialogUtils.deleteDialog();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * For any code except DONOTHING, the result intent carries position, tweetId and userId;
     * userId is the author's id once the detail has arrived. finish runs in every case.
     */
    private void toBackPaperActivity(int resultCode) {
            if (DONOTHING != resultCode) {
                Intent intent = new Intent(this, PaperActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("finish", false);
                bundle.putInt("position", position);
                bundle.putInt("tweetId", tweetId);
                bundle.putInt("userId", userId);
                intent.putExtras(bundle);
                setResult(resultCode, intent);
            }
        finish();

    }
    /**
     * 根据PaperStateConstants.commNum显示评论数目
     */
    private void setData() {
        // A positive count shows the label followed by the number in brackets, for example 7 shows
        // as (7). Zero or a negative count shows only the label and resets commNum to 0.
        if (PaperStateConstants.commNum > 0) {
            if (tv_paperdetail_comm != null) {
                String str = "<font color=\"#9B9B9B\" size=\"13\">(" + PaperStateConstants.commNum + ")</font>";
                tv_paperdetail_comm.setText(Html.fromHtml("<font color=\"#303133\" size=\"16\">评论 </font>" + str));
            }
        } else {
            if (tv_paperdetail_comm != null) {
                tv_paperdetail_comm.setText(Html.fromHtml("<font color=\"#303133\" size=\"16\">评论 </font>"));
            }
            PaperStateConstants.commNum = 0;
        }
    }
    /**
     * 通知动态列表删除该条目
     */
    private void sendDynamicItemDeleteBroadcast(int itemId) {
        // Both broadcasts carry the deleted tweet's id under the key tweetId. Receivers pick them
        // up only by these two action strings.
        Intent intent = new Intent("com.mirivex.app.xiaoyang.sendDynamicListDelete.Broadcast");
        intent.putExtra("tweetId", itemId);
        sendBroadcast(intent);
    }
    private void sendPersonDynamicItemDeleteBroadcast(int itemId) {
        Intent intent = new Intent("com.mirivex.app.xiaoyang.sendPersonDynamicListDelete.Broadcast");
        intent.putExtra("tweetId", itemId);
        sendBroadcast(intent);
    }
}
