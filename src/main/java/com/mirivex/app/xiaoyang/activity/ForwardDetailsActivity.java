/*
 * Shows one forwarded moment, chosen by the "momentId" extra, with its forwarding user, that
 * user's remark, the forwarded entity and a paged list of comments. initData starts the details
 * request and the first comment page. The details answer stores mMMForwardDetails and draws one of
 * three entity layouts, for type 1, 3 or 6, while comment pages and newly posted comments pass
 * through the handler, which merges them into comms and the list adapter. Pulling past the bottom
 * asks for the next page while hasMore is true, and pageNo is rolled back when a page fails. The
 * shown comment count lives in the static PaperStateConstants.forwardCommNum, which the details
 * answer sets, each posted comment raises and setData draws.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.DynamicGridAdapter;
import com.mirivex.app.xiaoyang.adapter.ForwardDetailsCommentAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspForwardBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspForwardDetailsBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspForwardLikeCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMomentListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspPaperListCommentBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.ScripPicBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.PaperStateConstants;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqForwardDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspForwardDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ShareSDKUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.NineGridlayout;
import com.mirivex.app.xiaoyang.view.NoScrollListView;
import com.mirivex.app.xiaoyang.widget.AlbumShareDialog;
import com.mirivex.app.xiaoyang.widget.DeletePaperDialog;
import com.mirivex.app.xiaoyang.widget.PilotDialog;
import com.mirivex.app.xiaoyang.widget.PublishCommentDialog;

import java.util.ArrayList;
import java.util.List;

import org.song.videoplayer.DemoQSVideoView;
import org.song.videoplayer.PlayListener;

/**
 * Views registered in initListener pass this activity as their click listener, and processCilck
 * switches on the tapped view's id. Bound fields are package-private because the generated
 * ViewBinder assigns them directly.
 */
public class ForwardDetailsActivity extends BaseActivity {
    /**
     * Avatar of the user who forwarded the moment, loaded with Glide from the details answer.
     * Tapping it opens that user's profile.
     */
    @Bind(R.id.iv_icon)
    ImageView iv_icon;
    @Bind(R.id.tv_paperdetial_name)
    TextView tv_paperdetial_name;
    /**
     * Shows getMomentDate() exactly as the server sends it; no formatting happens here.
     */
    @Bind(R.id.tv_paperdetial_time)
    TextView tv_paperdetial_time;
    /**
     * Opens the delete menu when the moment belongs to the logged-in user, and the report menu
     * otherwise.
     */
    @Bind(R.id.rl_add)
    RelativeLayout rl_add;

    /**
     * Holds the forwarder's own remark, and is hidden when that remark is null or empty.
     */
    @Bind(R.id.tv_comment)
    TextView tv_comment;
    /**
     * Visible only when the forwarding user's authentication value is 2.
     */
    @Bind(R.id.iv_badge)
    ImageView iv_badge;
    @Bind(R.id.tv_info)
    TextView tv_info;
    /**
     * Picture grid for a type 6 entity. Its item taps open the full-size preview at the tapped
     * position.
     */
    @Bind(R.id.gv_pics)
    NineGridlayout gv_pics;
    @Bind(R.id.iv_share)
    ImageView iv_share;
    /**
     * Its icon follows the like state through isLike, both when details load and after each like
     * request.
     */
    @Bind(R.id.iv_thumb)
    ImageView iv_thumb;
    /**
     * Like count as text; it is hidden whenever the count is 0 or less.
     */
    @Bind(R.id.tv_thumb_num)
    TextView tv_thumb_num;
    @Bind(R.id.iv_forward)
    ImageView iv_forward;
    /**
     * Comment heading that setData fills from the shared count. The comment adapter is also given
     * this view.
     */
    @Bind(R.id.tv_paperdetail_comm)
    TextView tv_paperdetail_comm;
    //    底部布局
    @Bind(R.id.img_base_activity_bottom_back)
    ImageView iv_audiop_buttom_bk;
    /**
     * Bottom bar comment button: opens the publish dialog when logged in, and the login dialog
     * otherwise.
     */
    @Bind(R.id.img_scrip_comment)
    ImageView iv_audiop_buttom_comm;
    /**
     * Bottom bar play button. GlobleStateAudio toggles it, and in onDestroy it is handed to
     * onPlayingProgressDestory.
     */
    @Bind(R.id.img_base_activity_bottom_play)
    ImageView iv_audiop_buttom_play;
    /**
     * Read from the "momentId" extra in initData and used by every request on this screen. It
     * stays 0 when the intent carries no extras.
     */
    private int mMomentId;
    private int videoPlayTime;
    /**
     * Session id copied once in initData, or "" when logged out. The like, comment and list
     * requests use this copy, while delete and report read the stored sid again at tap time.
     */
    private String sid;
    /**
     * What-codes for the handler: ADDTWEETCOMM carries one new comment, and TWEETLISTCOMM carries
     * one page of comments.
     */
    private static final int ADDTWEETCOMM = 2; //added comment
    private static final int TWEETLISTCOMM = 3; //Tweet comment list
    /**
     * Backing list shared with commAdaper. A posted comment and the first page go in at the front,
     * and later pages go in at the end.
     */
    private ArrayList<RspPaperListCommentBean.ListCommentData> comms = new ArrayList<RspPaperListCommentBean.ListCommentData>();
    /**
     * Last comment that the handler received through ADDTWEETCOMM.
     */
    private RspPaperListCommentBean.ListCommentData mListCommentData;
    /**
     * Created on the first non-empty page or the first posted comment. It is built anew whenever
     * page 1 arrives with data.
     */
    private ForwardDetailsCommentAdapter commAdaper;
    /**
     * Page the pull listener last asked for. Each pull raises it by one, and getListComment sets
     * it back when that page fails.
     */
    private int pageNo = 1;
    /**
     * The more flag from the last successful page. It stays false until then, so a pull made
     * before page 1 answers only ends the refresh.
     */
    private boolean hasMore;

    @Bind(R.id.ll_paperdetail_comments)
    LinearLayout ll_paperdetail_comments;
    @Bind(R.id.base_activity_bottom)
    RelativeLayout baseActivityBottom;
    /**
     * Comment list; it is hidden in favour of tv_hint when there are no comments to show.
     */
    @Bind(R.id.lv_comments)
    NoScrollListView mListView;
    @Bind(R.id.tv_hint)
    TextView tv_hint;
    /**
     * Pull-to-refresh scroll view. Its only refresh action is loading the next comment page.
     */
    @Bind(R.id.sv_paperdetail)
    PullToRefreshScrollView sv_paperdetail;
    @Bind(R.id.rl_dynamic)
    RelativeLayout mRlDynamic;
    /**
     * Shown in place of the entity layout when the forwarded entity has been deleted.
     */
    @Bind(R.id.tv_isDelete)
    TextView tv_isDelete;
    /**
     * Name line of the entity's author with a colored prefix. It is set for each non-deleted
     * entity type.
     */
    @Bind(R.id.tv_nameAndContent)
    TextView mTvNameAndContent;
    /**
     * Cover image of a type 1 entity.
     */
    @Bind(R.id.iv_squareContent)
    ImageView mIvSquareContent;
    @Bind(R.id.tv_coverTitle)
    TextView mTvCoverTitle;
    /**
     * Carries the clickable tag line of a type 1 entity, built by addClickablePart.
     */
    @Bind(R.id.tv_coverAuthorName)
    TextView mTvCoverAuthorName;
    /**
     * Layout made visible for a non-deleted type 1 entity.
     */
    @Bind(R.id.rl_lyrics)
    RelativeLayout mRlLyrics;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Content of a type 3 entity; it is cut to three lines when longer.
     */
    @Bind(R.id.tv_content)
    TextView mTvContent;
    /**
     * Shown only when mTvContent has been cut to three lines.
     */
    @Bind(R.id.tv_more)
    TextView mTvMore;
    /**
     * Layout made visible for a non-deleted type 3 entity.
     */
    @Bind(R.id.rl_music)
    LinearLayout mRlMusic;
    /**
     * Tapping it opens the forwarded entity's own screen by type, unless the entity is deleted.
     */
    @Bind(R.id.lin_click_content)
    LinearLayout lin_click_content;

    /**
     * Set up only for a type 6 entity with video. Back and onDestroy release it and set it to
     * null, which is why every use checks it for null.
     */
    @Bind(R.id.videView)
    DemoQSVideoView videView;    //视频播放View

    /**
     * Single dialog shared by deletePaper and reportPaper. Each call resets its title and replaces
     * its listener.
     */
    private DeletePaperDialog reportDialog;
    /**
     * Created on the first share, and kept until onDestroy clears its listeners and drops it.
     */
    private AlbumShareDialog mShareDialog;
    /**
     * Set only by a successful details response and null before that. processCilck ignores the
     * taps that read it until then.
     */
    private RspForwardDetailsBean.DataBean mMMForwardDetails;

    /**
     * Inflates the layout, binds the views, enables the bottom bar and sets up paging. Only the
     * REFRESHING state of a pull starts a request.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_forward_details);
        ButterKnife.bind(this);
        setBaseActivityBottomVisible(true);
        setBaseActivityBottomOnClickListener(this);
        // PULL_FROM_END means pulls at the top do nothing; only pulling past the bottom can
        // trigger a load.
        sv_paperdetail.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        sv_paperdetail.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ScrollView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ScrollView> refreshView, PullToRefreshBase.State state,
                                    PullToRefreshBase.Mode direction) {
                // onPullEvent also fires for the other pull states, such as while dragging or on
                // release; those states are ignored.
                if (state != PullToRefreshBase.State.REFRESHING) {
                    return;
                }
                // With hasMore true and pageNo 1, a pull sets pageNo to 2 and requests page 2.
                // getListComment ends the refresh when the answer comes.
                if (hasMore) {
                    pageNo++;
                    getListComment(pageNo);
                } else {
                    // With nothing more to load, the refresh indicator is closed at once instead
                    // of waiting for a request.
                    sv_paperdetail.onRefreshComplete();
                }
            }
        });

    }

    /**
     * Reads the extras, takes the session id, and starts both the details request and the first
     * comment page.
     */
    @Override
    protected void initData() {

        Bundle extras = this.getIntent().getExtras();
        // Without extras, mMomentId and videoPlayTime keep their default of 0.
        if (extras != null) {
            mMomentId = extras.getInt("momentId");
            videoPlayTime = extras.getInt("playTime");
        }

        if (UserInfoDao.isLogin()) {   //登录
            sid = UserInfoDao.getUserInfoSid();
        } else {
            sid = "";
        }

        getForwardDetailsInfo();

        // Page 1 is requested directly while pageNo is still 1, so the handler treats the result
        // as the first page.
        getListComment(1);

    }

    /**
     * Registers the header, action and bottom-bar views, so that their taps reach processCilck.
     */
    @Override
    protected void initListener() {
        rl_add.setOnClickListener(this);
        iv_audiop_buttom_bk.setOnClickListener(this);
        iv_audiop_buttom_comm.setOnClickListener(this);
        iv_audiop_buttom_play.setOnClickListener(this);
        iv_icon.setOnClickListener(this);
        iv_thumb.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_forward.setOnClickListener(this);
        lin_click_content.setOnClickListener(this);
    }

    /**
     * Handles each tap by view id. Actions that post, like, forward, share, delete or report first
     * require a login, and otherwise show the login dialog.
     */
    @Override
    protected void processCilck(int resId) {
        // These four cases read mMMForwardDetails without a check of their own. iv_share checks it
        // inside its own case.
        if (mMMForwardDetails == null && (resId == R.id.iv_forward || resId == R.id.iv_icon
                || resId == R.id.lin_click_content || resId == R.id.rl_add)) {
            return;
        }
        switch (resId) {
            case R.id.img_base_activity_bottom_back:
                // The player is released and set to null after finishing, so onDestroy and
                // onKeyDown skip it.
                finishSubActivity(true);
                if (videView != null) {
                    videView.release();
                    videView = null;
                }
                break;
            case R.id.img_base_activity_bottom_play:
                //播放、暂停
                GlobleStateAudio.onClickPlayCycleImage(ForwardDetailsActivity.this, iv_audiop_buttom_play, null);
                break;
            case R.id.img_scrip_comment:
                if (UserInfoDao.isLogin()) {
                    // An empty reply name keeps the dialog's default hint.
                    sendComment("");
                } else {
                    LoginDialogUtils.showLoginJoinDialog(ForwardDetailsActivity.this, null);
                }

                break;
            case R.id.iv_forward:     //转发
                if (UserInfoDao.isLogin()) {
                    Intent intent = new Intent(ForwardDetailsActivity.this, ForwardActivity.class);
                    Bundle bundle = new Bundle();
                    // entityId depends on the type: the works id for 1, the lyrics id for 3, and
                    // the tweet id for 6. Any other type sends no entityId.
                    bundle.putInt("type", mMMForwardDetails.getType());
                    if (mMMForwardDetails.getType() == 1) {
                        bundle.putInt("entityId", mMMForwardDetails.getEntity().getWorksId());
                    } else if (mMMForwardDetails.getType() == 3) {
                        bundle.putInt("entityId", mMMForwardDetails.getEntity().getLyricsId());
                    } else if (mMMForwardDetails.getType() == 6) {
                        bundle.putInt("entityId", mMMForwardDetails.getEntity().getTweetId());
                    }
                    // ForwardActivity also gets the forwarder's remark, the recommend flag under
                    // "isComment", this moment's id as "pMomentId", the entity's deleted flag and
                    // the forwarder's nickname.
                    bundle.putString("comment", mMMForwardDetails.getComment());
                    bundle.putBoolean("isComment", mMMForwardDetails.isIsRecommend());
                    bundle.putInt("pMomentId", mMMForwardDetails.getMomentId());
                    bundle.putBoolean("isDelete", mMMForwardDetails.isEntityIsDelete());
                    bundle.putString("nickName", mMMForwardDetails.getUser().getNickName());
                    intent.putExtras(bundle);
                    startBaseActivity(true, intent);
                } else {
                    LoginDialogUtils.showLoginJoinDialog(ForwardDetailsActivity.this, null);
                }

                break;
            case R.id.iv_icon:

                toPersonDetails(mMMForwardDetails.getUser().getUserId()); //跳转到个人主页

                break;
            case R.id.iv_share:

                if (UserInfoDao.isLogin()) {
                    // If the details, the entity or the share link is missing, the tap ends
                    // silently.
                    if (mMMForwardDetails == null) {
                        return;
                    } else if (mMMForwardDetails.getEntity() == null) {
                        return;
                    } else if (mMMForwardDetails.getShareLink() == null) {
                        return;
                    }

                    String cover = mMMForwardDetails.getUser().getAvatar();
                    String reference = mMMForwardDetails.getComment();
                    String downloadUrl = mMMForwardDetails.getShareLink();
                    // nickName stays "" unless the entity has a user; in that case it takes the
                    // nickname of the moment's own user.
                    String nickName = "";
                    if (mMMForwardDetails.getEntity().getUser() != null) {
                        nickName = mMMForwardDetails.getUser().getNickName();
                    }
                    if (mMMForwardDetails.getType() == 1) {

                        // Only privacy value 2 is shared. Any other value shows a toast instead of
                        // the share dialog.
                        if (mMMForwardDetails.getEntity().getPrivacy() == 2) {
                            onClickShare("动态title", cover, nickName, downloadUrl, reference, mMMForwardDetails.getEntity().getWorksId());
                        } else {
                            ToastUtils.showMToast(ForwardDetailsActivity.this, "作品为私密不能分享");
                        }

                    } else if (mMMForwardDetails.getType() == 3) {
                        // Types 3 and 6 are shared without a privacy check, each with its own
                        // entity id as the last argument.
                        onClickShare("动态title", cover, nickName, downloadUrl, reference, mMMForwardDetails.getEntity().getLyricsId());
                    } else if (mMMForwardDetails.getType() == 6) {
                        onClickShare("动态title", cover, nickName, downloadUrl, reference, mMMForwardDetails.getEntity().getTweetId());
                    }

                } else {
                    LoginDialogUtils.showLoginJoinDialog(ForwardDetailsActivity.this, null);
                }

                break;
            case R.id.iv_thumb:    //点赞与取消
                if (UserInfoDao.isLogin()) {
                    // getThumb needs only mMomentId, so this case works even before the details
                    // arrive.
                    getThumb();
                } else {
                    LoginDialogUtils.showLoginJoinDialog(ForwardDetailsActivity.this, null);
                }

                break;
            case R.id.lin_click_content:  //点击整个Item

                // A deleted entity has no screen to open, so the tap is dropped.
                if (mMMForwardDetails.isEntityIsDelete()) {
                    return;
                } else {
                    if (mMMForwardDetails.getType() == 1) {

                        toAudioPlayer();
                    } else if (mMMForwardDetails.getType() == 3) {

                        toLyricsDetails(mMMForwardDetails.getEntity().getLyricsId());
                    } else if (mMMForwardDetails.getType() == 6) {
                        //相册详情
                        toAlbumDetails();
                    }
                }
                break;
            case R.id.rl_add:  //转发详情删除或举报
                if (UserInfoDao.isLogin()) {
                    // The owner is the moment's user, not the entity's. A missing user ends the
                    // tap.
                    RspForwardDetailsBean.DataBean.UserBeanX mMomentUser = mMMForwardDetails.getUser();
                    if (mMomentUser == null) {
                        return;
                    }
                    // The numeric id is turned into text to compare with the stored id, so user 42
                    // matches "42".
                    if (Integer.toString(mMomentUser.getUserId()).equals(UserInfoDao.getUserInfoId())) {
                        deletePaper(UserInfoDao.getUserInfoSid(), mMomentId);
                    } else {
                        reportPaper(UserInfoDao.getUserInfoSid(), mMomentId);
                    }

                } else {
                    LoginDialogUtils.showLoginJoinDialog(ForwardDetailsActivity.this, null);
                }

                break;
            default:
                break;
        }
    }


    /**
     * Opens the comment dialog and posts non-empty text as a new comment on this moment. Each way
     * out of the dialog sets the window back to ADJUST_PAN, hides the keyboard and dismisses the
     * dialog.
     */
    private void sendComment(String replyName) {

        final PublishCommentDialog dialog = new PublishCommentDialog(ForwardDetailsActivity.this);
        final EditText et_publish_comm_info = dialog.et_publish_comm_info;
        // A non-empty replyName turns the hint into "回复: " plus that name. processCilck always
        // passes "", so the default hint shows there.
        if (!TextUtils.isEmpty(replyName)) {
            et_publish_comm_info.setHint("回复: " + replyName);
        }
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 显示或者隐藏输入法:
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Runs only once the dialog is showing, so the edit text already has a window when
                // showSoftInput asks for the keyboard.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                imm.showSoftInput(et_publish_comm_info, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        dialog.show();

        // The listener is set after show(). Its three callbacks all restore the input mode and
        // close the dialog.
        dialog.setOnCommentlistener(new PublishCommentDialog.OnCommentListener() {

            @Override
            public void onClickTopView() {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0); // 隐藏键盘
                dialog.dismiss();

            }

            @Override
            public void outOfAlertDialog() {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0); // 隐藏键盘
                dialog.dismiss();
            }

            @Override
            public void onClickConfirmButton(final String content) {
                // Empty text sends nothing, but the dialog still closes below.
                if (!TextUtils.isEmpty(content)) {   //添加评论
                    LoadingUtils.loading(new OnLoading() {
                        @Override
                        public ReqParamsBean prepareData() {
                            return ReqForwardDao.reqForwarAddMoment(sid, content, mMomentId);
                        }

                        @Override
                        public void postExecute(boolean result, String msg, String rsp) {
                            if (result) {
                                RspParamsBean mRspParamsBean = RspForwardDao.rspForwardAddComment(rsp);
                                // A null parse result or a non-zero code shows the request's msg.
                                // A failed request shows nothing.
                                if (mRspParamsBean == null || mRspParamsBean.getCode() != 0) {
                                    ToastUtils.showMToast(ForwardDetailsActivity.this, msg);
                                    return;
                                }
                                // The returned comment is posted as ADDTWEETCOMM, so the handler
                                // puts it at the top of comms and raises the count.
                                RspPaperListCommentBean.ListCommentData mListCommentData = (RspPaperListCommentBean.ListCommentData) mRspParamsBean.getData();
                                sendMessage(ADDTWEETCOMM, mListCommentData);
                            }
                        }
                    });
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0); // 隐藏键盘
                dialog.dismiss();
            }
        });
    }


    /**
     * 评论列表
     */
    private void getListComment(final int pageNum) {
        // Asks for page pageNum of this moment's comments. Whatever the outcome, the pull
        // indicator is closed first.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqForwardDao.reqForwarListMoment(sid, pageNum, mMomentId);
            }

            @Override
            public void postExecute(boolean result, String msg, String rsp) {
                // This field is null after ButterKnife.unbind, which covers an answer that arrives
                // after onDestroy.
                if (sv_paperdetail != null) {
                    sv_paperdetail.onRefreshComplete();
                }
                if (result) {
                    RspParamsBean mRspParamsBean = RspForwardDao.rspForwardListComment(rsp);
                    if (mRspParamsBean != null && mRspParamsBean.getCode() == 0) {

                        RspPaperListCommentBean mListCommentBean = (RspPaperListCommentBean) mRspParamsBean.getData();
                        // The page goes to the handler, and hasMore decides whether the next pull
                        // loads anything.
                        sendMessage(TWEETLISTCOMM, mListCommentBean.getData());
                        hasMore = mListCommentBean.getMore();
                        // Returning here keeps pageNo at the value the pull raised it to.
                        return;
                    } else if (mRspParamsBean != null) {
                        // Codes -1 to -4 each get their own toast. Other codes show nothing, but
                        // still fall through to the page rollback.
                        if (mRspParamsBean.getCode() == -1) {
                            ToastUtils.showMToast(ForwardDetailsActivity.this, "页码不能为空");
                        } else if (mRspParamsBean.getCode() == -2) {
                            ToastUtils.showMToast(ForwardDetailsActivity.this, "页码必须大于");
                        } else if (mRspParamsBean.getCode() == -3) {
                            ToastUtils.showMToast(ForwardDetailsActivity.this, "转发动态ID不能为空");
                        } else if (mRspParamsBean.getCode() == -4) {
                            ToastUtils.showMToast(ForwardDetailsActivity.this, "转发内容不存在");
                        }
                    }
                }
                // A failed later page is given back, so the next pull requests it again.
                if (pageNum > 1) {
                    // Example: page 3 fails, pageNo becomes 2, and the next pull asks for 3 again.
                    // A failed page 1 leaves pageNo at 1.
                    pageNo = pageNum - 1;
                }
            }
        });
    }

    /**
     * 转发详情
     */
    private void getForwardDetailsInfo() {
        // Loads the moment's details. On success it stores mMMForwardDetails and fills the header,
        // the like state, the comment count and the entity section for its type.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqForwardDao.reqForwarDetails(sid, mMomentId);
            }

            @Override
            public void postExecute(boolean result, String msg, String rsp) {
                if (result) {
                    RspParamsBean mRspParamsBean = RspForwardDao.rspForwardDetails(rsp);
                    if (mRspParamsBean != null && mRspParamsBean.getCode() == 0) {
                        RspForwardDetailsBean mForwardBean = (RspForwardDetailsBean) mRspParamsBean.getData();
                        // Returning here leaves mMMForwardDetails null, so processCilck keeps
                        // ignoring the taps that need it.
                        if (mForwardBean == null || mForwardBean.getData() == null) {
                            return;
                        }
                        mMMForwardDetails = mForwardBean.getData();
                        // Loaded through the application context, so the image load is tied to the
                        // application rather than to this activity's lifecycle.
                        Glide.with(ForwardDetailsActivity.this.getApplicationContext()).load(mMMForwardDetails.getUser().getAvatar()).asBitmap().into(iv_icon);
                        tv_paperdetial_name.setText(mMMForwardDetails.getUser().getNickName());
                        tv_paperdetial_time.setText(mMMForwardDetails.getMomentDate());
                        if (mMMForwardDetails.getLikeCount() > 0) {
                            tv_thumb_num.setVisibility(View.VISIBLE);
                            tv_thumb_num.setText(mMMForwardDetails.getLikeCount() + "");
                        } else {
                            tv_thumb_num.setVisibility(View.GONE);
                        }
                        isLike(mMMForwardDetails.isLike());
                        // Overwrites the shared static count with the server's total before
                        // setData draws it. A comment posted here later adds one to it.
                        PaperStateConstants.forwardCommNum = mMMForwardDetails.getCommentCount();
                        setData();
                        if (mMMForwardDetails.getUser().getAuthentication() == 2) {
                            iv_badge.setVisibility(View.VISIBLE);
                        } else {
                            iv_badge.setVisibility(View.GONE);
                        }


                        if (mMMForwardDetails.getComment() == null || mMMForwardDetails.getComment().equals("")) {
                            tv_comment.setVisibility(View.GONE);
                        } else {
                            tv_comment.setVisibility(View.VISIBLE);
                            tv_comment.setText(mMMForwardDetails.getComment());
                        }

                        // 资源类型: 1是音频 3是歌词 6是动态
                        if (mMMForwardDetails.getType() == 1) {
                            // For each type, a deleted entity shows tv_isDelete and hides that
                            // type's layout and the name line.
                            if (mMMForwardDetails.isEntityIsDelete()) {

                                tv_isDelete.setVisibility(View.VISIBLE);
                                mRlLyrics.setVisibility(View.GONE);
                                mTvNameAndContent.setVisibility(View.GONE);

                            } else {
                                tv_isDelete.setVisibility(View.GONE);
                                mRlLyrics.setVisibility(View.VISIBLE);
                                mTvNameAndContent.setVisibility(View.VISIBLE);
                                // htmlEncode keeps any markup in a nickname literal for
                                // Html.fromHtml, so "a<b" becomes "a&lt;b". A null nickname shows
                                // as "null" because of String.valueOf.
                                String nameColor = "<font color=\"#29D0f5\">" + TextUtils.htmlEncode(String.valueOf(mMMForwardDetails.getEntity().getUser().getNickName())) + "</font>";
                                mTvNameAndContent.setText(Html.fromHtml(nameColor + ":"));
                                Glide.with(ForwardDetailsActivity.this.getApplicationContext()).load(mMMForwardDetails.getEntity().getCover()).asBitmap().into(mIvSquareContent);
                                mTvCoverTitle.setText(mMMForwardDetails.getEntity().getTitle());

                                // Each tag becomes "#name#", sharing the # between neighbours: two
                                // tags a and b give "#a#b#". Of four or more, the first three
                                // are shown.
                                if (mMMForwardDetails.getEntity().getTagList() != null && mMMForwardDetails.getEntity().getTagList().size() > 0) {
                                    StringBuilder tags = new StringBuilder();
                                    if (mMMForwardDetails.getEntity().getTagList().size() == 1) {
                                        tags.append("#" + mMMForwardDetails.getEntity().getTagList().get(0).getTagName() + "#");
                                    } else if (mMMForwardDetails.getEntity().getTagList().size() == 2) {
                                        tags.append("#" + mMMForwardDetails.getEntity().getTagList().get(0).getTagName() + "#");
                                        tags.append(mMMForwardDetails.getEntity().getTagList().get(1).getTagName() + "#");
                                    } else if (mMMForwardDetails.getEntity().getTagList().size() >= 3) {
                                        tags.append("#" + mMMForwardDetails.getEntity().getTagList().get(0).getTagName() + "#");
                                        tags.append(mMMForwardDetails.getEntity().getTagList().get(1).getTagName() + "#");
                                        tags.append(mMMForwardDetails.getEntity().getTagList().get(2).getTagName() + "#");
                                    }
                                    // Copies the whole builder into a String.
                                    String tag = tags.substring(0, tags.length()).toString();
                                    // LinkMovementMethod lets the ClickableSpans from
                                    // addClickablePart receive taps.
                                    mTvCoverAuthorName.setMovementMethod(LinkMovementMethod.getInstance());
                                    mTvCoverAuthorName.setText(addClickablePart(tag, mMMForwardDetails));
                                    mTvCoverAuthorName.setTextColor(getResources().getColor(R.color.works_type));
                                }
                            }
                        }
                        /**歌词**/
                        else if (mMMForwardDetails.getType() == 3) {
                            if (mMMForwardDetails.isEntityIsDelete()) {

                                tv_isDelete.setVisibility(View.VISIBLE);
                                mRlMusic.setVisibility(View.GONE);
                                mTvNameAndContent.setVisibility(View.GONE);

                            } else {
                                tv_isDelete.setVisibility(View.GONE);
                                mRlMusic.setVisibility(View.VISIBLE);
                                mTvNameAndContent.setVisibility(View.VISIBLE);
                                String nameColor = "<font color=\"#29D0f5\">" + TextUtils.htmlEncode(String.valueOf(mMMForwardDetails.getEntity().getUser().getNickName())) + "</font>";
                                mTvNameAndContent.setText(Html.fromHtml(nameColor + ":"));

                                mTvTitle.setText(mMMForwardDetails.getEntity().getTitle());
                                mTvContent.setText(mMMForwardDetails.getEntity().getContent());
                                // Posted so that it runs after layout; getLineCount returns 0
                                // before the text has been laid out.
                                mTvContent.post(new Runnable() {    //文字太多时折叠
                                    @Override
                                    public void run() {
                                        if (mTvContent.getLineCount() > 3) {
                                            mTvContent.setMaxLines(3);
                                            mTvMore.setVisibility(View.VISIBLE);
                                        } else {
                                            mTvMore.setVisibility(View.GONE);
                                        }
                                    }
                                });

                            }
                        }

                        /**动态**/
                        else if (mMMForwardDetails.getType() == 6) {
                            if (mMMForwardDetails.isEntityIsDelete()) {

                                tv_isDelete.setVisibility(View.VISIBLE);
                                mRlDynamic.setVisibility(View.GONE);
                                mTvNameAndContent.setVisibility(View.GONE);

                            } else {

                                tv_isDelete.setVisibility(View.GONE);
                                mRlDynamic.setVisibility(View.VISIBLE);
                                mTvNameAndContent.setVisibility(View.VISIBLE);
                                // setTextMessagr chooses between content, picture and video text
                                // by itself, so each branch here sets the same result.
                                if (TextUtils.isEmpty(mMMForwardDetails.getEntity().getContent())) {

                                    if (mMMForwardDetails.getEntity().getPics().size() > 0) {
                                        mTvNameAndContent.setText(setTextMessagr("#29D0F5", mMMForwardDetails));
                                    } else {
                                        mTvNameAndContent.setText(setTextMessagr("#29D0F5", mMMForwardDetails));
                                    }
                                    if (mMMForwardDetails.getEntity().getVideo() != null) {  //视频
                                        mTvNameAndContent.setText(setTextMessagr("#29D0F5", mMMForwardDetails));
                                    } else {
                                        mTvNameAndContent.setText(setTextMessagr("#29D0F5", mMMForwardDetails));
                                    }

                                } else {          //文字

                                    mTvNameAndContent.setText(setTextMessagr("#29D0F5", mMMForwardDetails));

                                }

                                // Pictures go to the grid adapter and, copied into ScripPicBean
                                // items, to the preview screen.
                                if (mMMForwardDetails.getEntity().getPics().size() > 0) {    //图片内容
                                    gv_pics.setVisibility(View.VISIBLE);
                                    List<RspMomentListBean.DataList.EntityBean.PicsBean> dataList = mMMForwardDetails.getEntity().getPics();

                                    DynamicGridAdapter dynamicAdapter = new DynamicGridAdapter(ForwardDetailsActivity.this, dataList);
                                    gv_pics.setAdapter(dynamicAdapter);
                                    // Final so that the item listener can capture it. The preview
                                    // receives the whole list and the tapped position.
                                    final ArrayList<ScripPicBean> imags = new ArrayList<>();
                                    for (int i = 0; i < dataList.size(); i++) {
                                        ScripPicBean mScripPicBean = new ScripPicBean();
                                        mScripPicBean.setWidth(dataList.get(i).getWidth());
                                        mScripPicBean.setHeight(dataList.get(i).getHeight());
                                        mScripPicBean.setUrl(dataList.get(i).getUrl());
                                        mScripPicBean.setPreview(dataList.get(i).getPreview());
                                        imags.add(mScripPicBean);
                                    }
                                    gv_pics.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("checked", imags);
                                            bundle.putInt("position", position);
                                            Intent intent = new Intent(ForwardDetailsActivity.this, AlbumPhotoScripListPreviewActivity.class);
                                            intent.putExtras(bundle);
                                            startBaseActivity(true, intent);
                                        }
                                    });
                                }

                                // The player is set up and started at once. Each step re-checks
                                // videView, which back and destroy set to null.
                                if (mMMForwardDetails.getEntity().getVideo() != null) {  //视频内容
                                    /**视频播放**/
                                    if (videView != null) {
                                        videView.setVisibility(View.VISIBLE);
                                    }
                                    // 设置全屏
                                    if (videView != null) {
                                        videView.setFullscreen(true);
                                    }
                                    // 全屏模式
                                    if (videView != null) {
                                        videView.enterFullMode = 3;
                                    }
                                    //控制
                                    if (videView != null) {
                                        videView.setiMediaControl(2);
                                    }
                                    // 播放
                                    if (videView != null) {
                                        videView.setUp(mMMForwardDetails.getEntity().getVideo().getVideo());
                                    }
                                    if (videView != null) {
                                        videView.play();
                                    }
                                    // 设置播放监听
                                    if (videView != null) {
                                        if (videView != null) {
                                            // All three of the listener's callbacks are empty.
                                            videView.setPlayListener(new PlayListener() {
                                                @Override
                                                public void onEvent(int what, Integer... extra) {
                                                }

                                                @Override
                                                public void onStatus(int status) {
                                                }

                                                @Override
                                                public void onMode(int mode) {
                                                }
                                            });
                                        }
                                    }
                                }

                            }

                        }
                    } else if (mRspParamsBean != null) {
                        // Codes -1 and -2 close the screen after their toast. Other codes leave it
                        // open with empty content.
                        if (mRspParamsBean.getCode() == -1) {
                            ToastUtils.showMToast(ForwardDetailsActivity.this, "转发动态的Id不能为空");
                            finishSubActivity(true);
                        } else if (mRspParamsBean.getCode() == -2) {
                            ToastUtils.showMToast(ForwardDetailsActivity.this, "转发动态不存在");
                            finishSubActivity(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds "nickname:text" with the nickname and colon in color. With nickname "Ann" and content
     * "hi" it gives "Ann:hi", and the color covers 0 to 4, that is "Ann:".
     */
    private SpannableString setTextMessagr(String color, RspForwardDetailsBean.DataBean data) {
        SpannableString ss = null;
        // Only null counts as no content here. Empty content takes this branch and gives just
        // "Ann:".
        if (data.getEntity().getContent() != null) {
            ss = new SpannableString(data.getEntity().getUser().getNickName() + ":" + data.getEntity().getContent());
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, data.getEntity().getUser().getNickName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            if (data.getEntity().getPics().size() > 0) {
                ss = new SpannableString(data.getEntity().getUser().getNickName() + ":" + "分享图片");
            }
            // Checked after pictures, so the video label replaces the picture label when both
            // exist.
            if (data.getEntity().getVideo() != null) {

                ss = new SpannableString(data.getEntity().getUser().getNickName() + ":" + "分享视频");
            }
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, data.getEntity().getUser().getNickName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return ss;
    }

    /**
     * 点赞与取消
     */
    private void getThumb() {
        // Sends a like request for this moment, then redraws the icon and the count from the like
        // state and count in the response.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqForwardDao.reqForwarLikeMoment(sid, mMomentId);
            }

            @Override
            public void postExecute(boolean result, String msg, String rsp) {
                if (result) {
                    RspParamsBean mRspParamsBean = RspForwardDao.rspForwardLikeComment(rsp);
                    // A null parse result or a non-zero code shows msg. A failed request shows
                    // nothing.
                    if (mRspParamsBean == null || mRspParamsBean.getCode() != 0) {
                        ToastUtils.showMToast(ForwardDetailsActivity.this, msg);
                        return;
                    }
                    RspForwardLikeCommentBean mRspForwardLikeCommentBean = (RspForwardLikeCommentBean) mRspParamsBean.getData();
                    isLike(mRspForwardLikeCommentBean.isLike());
                    if (mRspForwardLikeCommentBean.getLikeCount() > 0) {
                        tv_thumb_num.setVisibility(View.VISIBLE);
                        tv_thumb_num.setText(mRspForwardLikeCommentBean.getLikeCount() + "");
                    } else {
                        tv_thumb_num.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    /**
     * Shows the pressed icon when liked, and the normal icon otherwise.
     */
    private void isLike(boolean isRespect) {
        if (isRespect) {
            iv_thumb.setImageResource(R.drawable.icon_like_p);
        } else {
            iv_thumb.setImageResource(R.drawable.icon_like_n);
        }
    }

    /**
     * Wraps a payload in a pooled Message and queues it on handler, which applies it to comms and
     * the list.
     */
    private void sendMessage(int what, Object mObject) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = mObject;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }


    /**
     * Built with the looper of the thread that constructs the activity. The callback returns
     * false, so the plain Handler's own empty handleMessage also runs.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case ADDTWEETCOMM:  //评论回复列表。添加评论
                    // A posted comment is put at position 0 and the count is raised by one. The
                    // heading is then redrawn, and the list is shown while the count is above 0.
                    mListCommentData = (RspPaperListCommentBean.ListCommentData) msg.obj;
                    if (mListCommentData != null) {
                        comms.add(0, mListCommentData);  //添加数据
                        PaperStateConstants.forwardCommNum++;
                        setData();
                        if (PaperStateConstants.forwardCommNum > 0) {
                            if (mListView != null) {
                                mListView.setVisibility(View.VISIBLE);
                            }
                            if (tv_hint != null) {
                                tv_hint.setVisibility(View.GONE);
                            }
                        } else {
                            if (mListView != null) {
                                mListView.setVisibility(View.GONE);
                            }
                            if (tv_hint != null) {
                                tv_hint.setVisibility(View.VISIBLE);
                            }
                        }
                        if (commAdaper != null) {
                            commAdaper.notifyDataSetChanged();
                        } else {
                            // The adapter is created here when no page has built one yet.
                            commAdaper = new ForwardDetailsCommentAdapter(ForwardDetailsActivity.this, comms, tv_paperdetail_comm);
                            mListView.setAdapter(commAdaper);
                            commAdaper.setCurrentView(mListView, tv_hint);
                        }
                    }
                    break;
                case TWEETLISTCOMM: //评论回复列表
                    ArrayList<RspPaperListCommentBean.ListCommentData> mCommentsList = new ArrayList<>();
                    // A null page hides the list and shows the hint.
                    if ((ArrayList<RspPaperListCommentBean.ListCommentData>) msg.obj != null) {
                        mCommentsList.addAll((ArrayList<RspPaperListCommentBean.ListCommentData>) msg.obj);//评论列表
                        // First page: the items go in front of anything already in comms and the
                        // adapter is rebuilt. removeMessages(TWEETLISTCOMM) drops only comment
                        // pages still queued on this handler, so any ADDTWEETCOMM posted in
                        // between is kept.
                        if (mCommentsList.size() > 0 && pageNo == 1) {  //数据
                            comms.addAll(0, mCommentsList);
                            if (handler != null)
                                handler.removeMessages(TWEETLISTCOMM);
                            commAdaper = new ForwardDetailsCommentAdapter(ForwardDetailsActivity.this, comms, tv_paperdetail_comm);
                            mListView.setAdapter(commAdaper);
                            commAdaper.setCurrentView(mListView, tv_hint);
                        } else if (mCommentsList.size() > 0 && pageNo > 1) {
                            comms.addAll(comms.size(), (ArrayList<RspPaperListCommentBean.ListCommentData>) msg.obj);
                            if (commAdaper != null) {
                                commAdaper.notifyDataSetChanged();
                            } else {
                                commAdaper = new ForwardDetailsCommentAdapter(ForwardDetailsActivity.this, comms, tv_paperdetail_comm);
                                if (mListView != null) {
                                    mListView.setAdapter(commAdaper);
                                    commAdaper.setCurrentView(mListView, tv_hint);
                                } else {
                                    // With mListView already unbound, all pending messages and
                                    // callbacks on the handler are dropped.
                                    if (handler != null)
                                        handler.removeCallbacksAndMessages(null);
                                }
                            }
                        } else {//当数据为空时
                            // An empty page hides the list and shows the hint, whatever pageNo is.
                            if (mListView != null) {
                                mListView.setVisibility(View.GONE);
                            }
                            if (tv_hint != null) {
                                tv_hint.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (mListView != null) {
                            mListView.setVisibility(View.GONE);
                        }
                        if (tv_hint != null) {
                            tv_hint.setVisibility(View.VISIBLE);
                        }
                    }
                    // Clears only the local copy; comms keeps its own references.
                    mCommentsList.clear();
                    break;
                default:
                    break;
            }
            return false;
        }

    });

    /**
     * Draws the comment heading from the shared count. A count of 5 gives "评论 " followed by "(5)"
     * in grey. A count of 0 or less gives only the label and resets the count to 0.
     */
    private void setData() {
        if (PaperStateConstants.forwardCommNum > 0) {
            if (tv_paperdetail_comm != null) {

                String num = "<font color=\"#9B9B9B\" size=\"13\">(" + PaperStateConstants.forwardCommNum + ")</font>";
                String comment = "<font color=\"#303133\" size=\"16\">评论 </font>";
                tv_paperdetail_comm.setText(Html.fromHtml(comment + num));
            }
        } else {
            if (tv_paperdetail_comm != null) {
                String comment = "<font color=\"#303133\" size=\"16\">评论 </font>";
                tv_paperdetail_comm.setText(Html.fromHtml(comment));
            }
            PaperStateConstants.forwardCommNum = 0;
        }
    }

    /**************************View页面跳转*******************************/

    /**
     * 跳转到个人主页面
     */

    private void toPersonDetails(int userId) {
        // Opens the profile of userId with the entry_from_right and leave_from_left animations
        // that all the navigation helpers here use.
        Intent intent = new Intent(ForwardDetailsActivity.this, PersonalCenterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
    }

    /**
     * 跳转到相册详情
     */
    private void toAlbumDetails() {

        // Opens DynamicDetailActivity for a type 6 entity, with its tweet id, owner id and total
        // comment count.
        Intent intent = new Intent(ForwardDetailsActivity.this, DynamicDetailActivity.class);
        Bundle bundle = new Bundle();

        bundle.putInt("tweetId", mMMForwardDetails.getEntity().getTweetId());
        bundle.putInt("userId", mMMForwardDetails.getEntity().getUserId());
        bundle.putInt("commentTotal", mMMForwardDetails.getEntity().getCommentCountAll()); //评论总数
        intent.putExtras(bundle);

        startActivity(intent);
        overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
    }

    /**
     * 歌词跳转
     */
    private void toLyricsDetails(int lyricsId) {


        // Passes the lyrics id, and this screen's name under "activityName".
        Intent intent = new Intent(ForwardDetailsActivity.this, LyricDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("lyricsId", lyricsId);
        bundle.putString("activityName", "ForwardDetailsActivity");
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
    }

    private void sendPersonCenterDynamicForwordBroadcast(int momentId) {
        // Sends the delete broadcast action. deletePaperFromNet calls it right before closing the
        // screen.
        Intent intent = new Intent("com.mirivex.app.xiaoyang.sendPersonDynamicListForwordDelete.Broadcast");
        sendBroadcast(intent);
    }
    /**************************View页面跳转*******************************/

    /**
     * 跳转到音频播放activity
     */
    private void toAudioPlayer() {

        /**音频数据**/
        List<WorksDto> worksDtoList = new ArrayList<WorksDto>();
        // Builds a one-item play list from the type 1 entity, then opens AudioPlayerActivity at
        // position 0.
        WorksDto worksDto = new WorksDto();    //作品
        worksDto.setWorksId(mMMForwardDetails.getEntity().getWorksId());
        worksDto.setPrivacy(mMMForwardDetails.getEntity().getPrivacy());
        worksDto.setOriginal(mMMForwardDetails.getEntity().isOriginal());
        worksDto.setTitle(mMMForwardDetails.getEntity().getTitle());
        worksDto.setCover(mMMForwardDetails.getEntity().getCover());
        worksDto.setListenUserCount(mMMForwardDetails.getEntity().getListenUserCount());
        worksDto.setReference(mMMForwardDetails.getEntity().getReference());
        worksDto.setLyrics(mMMForwardDetails.getEntity().getReference()); //歌词
        worksDto.setTags(mMMForwardDetails.getEntity().getTags());
        worksDto.setUserId(mMMForwardDetails.getEntity().getUserId());// 用户id
        worksDto.setWaveUrl(mMMForwardDetails.getEntity().getWaveUrl());
        worksDto.setWorksUrl(mMMForwardDetails.getEntity().getWorksUrl());
        // The player's user gets the entity's avatar, nickname and share url, with its id taken
        // from the entity's user object.
        UserDto user = new UserDto();     //用户

        user.setAvatar(mMMForwardDetails.getEntity().getAvatar());
        user.setNickName(mMMForwardDetails.getEntity().getNickName());
        user.setShareUrl(mMMForwardDetails.getEntity().getShareUrl());
        user.setUserId(mMMForwardDetails.getEntity().getUser().getUserId());
        worksDto.setUser(user); //设置用户
        worksDtoList.add(worksDto);   // 作品

        /**音频播放**/
        Intent intent = new Intent(ForwardDetailsActivity.this, AudioPlayerActivity.class);
        // The list was created as an ArrayList, so the cast needed by putSerializable holds.
        Bundle bundle = new Bundle();
        //当前音频 位置
        bundle.putInt("currentPosition", 0);
        //音频播放传递列表
        bundle.putSerializable("AudioList", (ArrayList<WorksDto>) worksDtoList);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);

    }

    /**
     * 动态详情
     * 删除动态
     */

    private void deletePaper(final String sid, final int momentId) {
        // The dialog is shared with reportPaper. It is shown only if not already visible, then
        // retitled and given fresh listeners.
        if (reportDialog == null) {
            reportDialog = new DeletePaperDialog(ForwardDetailsActivity.this, R.style.playedhistory);
        }

        if (!reportDialog.isShowing()) {
            reportDialog.show();
        }
        reportDialog.setTitle("删除消息");
        reportDialog.setOnClickAlertDialogListener(new DeletePaperDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                reportDialog.dismiss();
            }

            @Override
            public void onClickDeletePaperButton() {
                // The delete button closes the menu and asks for confirmation in a PilotDialog.
                // Only its positive button sends the request.
                reportDialog.dismiss();
                PilotDialog.Builder builder = new PilotDialog.Builder(ForwardDetailsActivity.this);
                builder.setMessage("确认删除？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deletePaperFromNet(sid, momentId);
                        dialogInterface.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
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

    private void deletePaperFromNet(final String sid, final int momentId) {
        // On code 0 it toasts, sends the delete broadcast and closes the screen. Codes -1 and -2
        // toast their own messages, and a failed request toasts msg.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqForwardDao.reqForwarDelete(sid, momentId);
            }

            @Override
            public void postExecute(boolean result, String msg, String rsp) {
                if (result) {
                    RspParamsBean mParamsBean = RspForwardDao.rspForwardDelete(rsp);
                    if (mParamsBean != null && mParamsBean.getCode() == 0) {
                        RspForwardBean mBean = (RspForwardBean) mParamsBean.getData();
                        ToastUtils.showMToast(ForwardDetailsActivity.this, "删除成功");
                        sendPersonCenterDynamicForwordBroadcast(momentId); //发广播
                        finishSubActivity(true);
                    } else if (mParamsBean != null) {
                        if (mParamsBean.getCode() == -1) {
                            ToastUtils.showMToast(ForwardDetailsActivity.this, "转发动态的ID不能为空");
                        } else if (mParamsBean.getCode() == -2) {
                            ToastUtils.showMToast(ForwardDetailsActivity.this, "转发动态不存在");
                        }
                    }
                } else {
                    ToastUtils.showMToast(ForwardDetailsActivity.this, msg);
                }
            }
        });
    }

    private void reportPaper(final String sid, final int momentId) {
        // Same flow as deletePaper, but with the report title and confirmation text. The confirm
        // button calls reportPaperFromNet.
        if (reportDialog == null) {
            reportDialog = new DeletePaperDialog(ForwardDetailsActivity.this, R.style.playedhistory);
        }
        if (!reportDialog.isShowing()) {
            reportDialog.show();
        }

        reportDialog.setTitle("举报");
        reportDialog.setOnClickAlertDialogListener(new DeletePaperDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                reportDialog.dismiss();
            }

            @Override
            public void onClickDeletePaperButton() {
                reportDialog.dismiss();
                PilotDialog.Builder builder = new PilotDialog.Builder(ForwardDetailsActivity.this);
                builder.setMessage("是否要举报？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        reportPaperFromNet(sid, momentId);
                        dialogInterface.dismiss();

                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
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

    private void reportPaperFromNet(final String sid, final int momentId) {
        // Reports the moment. Success only shows a toast, and the screen stays open.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqForwardDao.reqForwarReport(sid, momentId);
            }

            @Override
            public void postExecute(boolean result, String msg, String rsp) {
                if (result) {
                    RspParamsBean mParamsBean = RspForwardDao.rspForwardDelete(rsp);
                    if (mParamsBean != null && mParamsBean.getCode() == 0) {
                        RspForwardBean mBean = (RspForwardBean) mParamsBean.getData();
                        ToastUtils.showMToast(ForwardDetailsActivity.this, "举报成功");
                    } else if (mParamsBean != null) {
                        if (mParamsBean.getCode() == -1) {
                            ToastUtils.showMToast(ForwardDetailsActivity.this, "纸条ID不能为空");
                        } else if (mParamsBean.getCode() == -2) {
                            ToastUtils.showMToast(ForwardDetailsActivity.this, "纸条不存在");
                        }
                    }
                } else {
                    ToastUtils.showMToast(ForwardDetailsActivity.this, msg);
                }
            }
        });
    }


    /**
     * on Click Share
     */
    private void onClickShare(final String title, final String cover, final String nickName, String downloadUrl, final String reference, final int worksId) {
        // Reuses one share dialog. The enter animation runs only when the dialog was not already
        // showing.
        if (mShareDialog == null) {
            mShareDialog = new AlbumShareDialog(ForwardDetailsActivity.this, R.style.playedhistory);
        }
        if (!mShareDialog.isShowing()) {
            mShareDialog.show();
            mShareDialog.initAnim();
        }
        mShareDialog.setTitle("分享动态");
        // A final copy, so that the anonymous listener can capture the link.
        final String downloadlink = downloadUrl;
        mShareDialog.setOnClickAlertDialogListener(new AlbumShareDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                mShareDialog.dismiss();
            }

            @Override
            public void onClickSinaWeiBo() {
                // Each platform button passes the same values to onDynamicShare, differing only in
                // its platform codes and name, and then closes the dialog.
                ShareSDKUtils.onDynamicShare(ForwardDetailsActivity.this, 5, 1, SinaWeibo.NAME, title, cover, nickName, downloadlink, reference, worksId);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickQQ() {
                ShareSDKUtils.onDynamicShare(ForwardDetailsActivity.this, 5, 2, QQ.NAME, title, cover, nickName, downloadlink, reference, worksId);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickWeChat() {
                ShareSDKUtils.onDynamicShare(ForwardDetailsActivity.this, 5, 3, Wechat.NAME, title, cover, nickName, downloadlink, reference, worksId);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickWeChatFriends() {
                ShareSDKUtils.onDynamicShare(ForwardDetailsActivity.this, 5, 4, WechatMoments.NAME, title, cover, nickName, downloadlink, reference, worksId);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickDouBan() {

                // Douban goes through ShareActivity instead, with the values packed into a
                // WorksDto; reference is stored as its tags.
                WorksDto worksDto = new WorksDto();
                worksDto.setTitle(title);
                worksDto.setCover(cover);
                worksDto.setNickName(nickName);
                worksDto.setDownload(downloadlink);
                worksDto.setTags(reference);
                worksDto.setWorksId(worksId);
                Bundle bundle = new Bundle();
                bundle.putString("platform", Douban.NAME);
                bundle.putSerializable("worksDto", worksDto);
                bundle.putString("from","forwardDetails");
                startBaseActivity(ShareActivity.class, false, bundle);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickEmail() {
                // With no nickname or no link, the email button does nothing and the dialog stays
                // open.
                if (nickName == null) {
                    return;
                }
                 else if (downloadlink == null) {
                    return;
                }

                ShareSDKUtils.onShareEmail(ForwardDetailsActivity.this, 4, 6, Email.NAME, "嗨, 这是小样儿APP的精彩内容,快来看看吧", downloadlink, "点此查看来自 " + nickName + " 的转发", "来自 " + nickName + " 的转发", worksId);
                mShareDialog.dismiss();
            }

            @Override
            public void onClicCopyLink() {
                copyLinked();
                mShareDialog.dismiss();
            }

            @Override
            public void onClickCancel() {
                mShareDialog.dismiss();
            }

        });
    }

    /**
     * copy Link  复制链接
     */
    private void copyLinked() {
        //android.sdk系统剪贴板
        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Reachable only from the share dialog, which iv_share opens after checking the details
        // and the share link, so mMMForwardDetails is set here. The clipboard gets a fixed prefix
        // followed by the share link.
        clip.setPrimaryClip(ClipData.newPlainText("text", "https://www.app-share.example/user/getUserAndWorksWithParam/" + mMMForwardDetails.getShareLink()));
        ToastUtils.showMToast(ForwardDetailsActivity.this, "链接已拷贝到剪贴板!");

        // The share is reported with the current sid, or with "" when logged out, together with
        // ShareSDKUtils.itemId.
        if (UserInfoDao.isLogin()) {
            ShareSDKUtils.getShareCallBack(UserInfoDao.getUserInfoSid(), 6, 8, ShareSDKUtils.itemId);
        } else {
            ShareSDKUtils.getShareCallBack("", 6, 8, ShareSDKUtils.itemId);
        }

    }


    /**
     * 添加多个点击事件
     */

    private SpannableStringBuilder addClickablePart(String string, final RspForwardDetailsBean.DataBean movement) {
        // Adds one ClickableSpan per "#"-separated piece. For "#a#b#" split gives ["", "a", "b"]
        // because trailing empties are dropped. Piece i maps to tag i - 1, and the leading empty
        // piece gets no span.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Starts from the plain tag text, then lays one span over each tag name in it.
        ssb.append(string);
        final String[] split = string.split("#");
        final List<RspMomentListBean.DataList.TagsListBean> tagsList = movement.getEntity().getTagList();
        if (split.length > 0) {
            int searchFrom = 0;
            for (int i = 1; i < split.length; i++) {
                String name = split[i];
                //  取出标签里的每一个名称
                int st = string.indexOf(name, searchFrom);
                // searchFrom moves past each match, so a repeated name maps to its next
                // occurrence. In "#a#a#", the first "a" is found at 1 and the second at 3.
                searchFrom = st + name.length();
                // split 的第一项是开头 "#" 前的空串，所以标签下标要减一
                final int index = i - 1;
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The tag is looked up by index when tapped, so tagsList must still be in
                        // the order the text was built from.
                        String name = tagsList.get(index).getTagName();
                        String tagId = tagsList.get(index).getTagId();
                        int userId = movement.getEntity().getUser().getUserId();
                        //  查看标签
                        toTagsAggregationActivity(name, tagId, userId);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Colors the span like the tag line and removes the link underline.
                        ds.setColor(MirivexApplication.mContext.getResources().getColor(R.color.works_type));
                        ds.setUnderlineText(false); //去掉下划线
                    }
                }, st, st + name.length(), 0);
            }
        }
        return ssb;
    }


    /**
     * @param tagName 传标签词
     * @param tagId   标签Id
     */
    private void toTagsAggregationActivity(String tagName, String tagId, int userId) {
        // The intent is built with the application context but started through this activity, so
        // the new screen opens in the same task.
        Intent intent = new Intent(MirivexApplication.mContext, TagsAggregationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tagName", tagName);
        bundle.putString("tagId", tagId);
        bundle.putInt("userId", userId);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
    }


    @Override
    protected void onDestroy() {
        // Releases what this screen holds: the play icon's progress link, the share dialog's
        // listeners, the player and the bound views. After unbind the view fields are null, which
        // the answer handlers check for.
        super.onDestroy();
        GlobleStateAudio.onPlayingProgressDestory(iv_audiop_buttom_play);

        if (mShareDialog != null) {
            mShareDialog.onDestory();
            mShareDialog.setOnClickAlertDialogListener(null);
            mShareDialog.setOnDismissListener(null);
            mShareDialog = null;
        }

        if (videView != null) {
            videView.setVisibility(View.GONE);
            videView.release();
            videView = null;
        }
        ButterKnife.unbind(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videView != null) {
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Any global audio that is playing is paused each time the screen comes to the front.
        if (GlobleStateAudio.isPlaying()) {
            GlobleStateAudio.pauseMusic(ForwardDetailsActivity.this);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the player is visible, back goes to the player first; if the player declines it,
        // the key falls through to super. Otherwise back closes the screen, releases the player
        // and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (videView != null && videView.getVisibility() == View.VISIBLE) {
                if (videView.onBackPressed())
                    return true;
            } else {
                finishSubActivity(true);
                if (videView != null) {
                    videView.release();
                    videView = null;
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
