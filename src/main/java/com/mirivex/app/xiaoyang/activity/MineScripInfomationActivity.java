/*
 * Shows one scrip (a post) in full and lets the reader comment on it or, if they wrote it, delete
 * it. initData reads the post id from the intent extras and fetches the post through
 * LoadingUtils.loading, which pairs a request builder (prepareData) with a result handler
 * (postExecute). initScripData then fills the header views, stores the post in scripItemBean and
 * chains into loadComments. Later actions run off scripItemBean: posting a comment reloads the
 * comment list, and a confirmed delete broadcasts the removed id, sets RESULT_OK and finishes. The
 * comments list object is shared with its adapter and refilled in place.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.MineScripInformationPicAdapter;
import com.mirivex.app.xiaoyang.adapter.ScripCommentListViewAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspScripTweetCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspScripTweetViewBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspTweetAddCommentBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.ScripCommentBean;
import com.mirivex.app.xiaoyang.bean.vobean.ScripItemBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqScripDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspScripDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;
import com.mirivex.app.xiaoyang.view.NoScrollListView;
import com.mirivex.app.xiaoyang.widget.DeletePaperDialog;
import com.mirivex.app.xiaoyang.widget.PublishCommentDialog;

import java.util.ArrayList;
import java.util.List;

public class MineScripInfomationActivity extends BaseActivity {

    private ScrollView scrollView;

    private CircleImageView cirUserIcon;

    private ImageView imgScripComment;

    private TextView tvUserName;

    private TextView tvScripTime;

    /**
     * Both come from the launching intent's extras; scripId is reused by every comment reload,
     * while userId is read but not used by the requests shown here.
     */
    private String userId, scripId;

    private TextView tvScripTitle;

    private TextView tvScripContent;

    private NoScrollListView lvScripPics;

    private TextView tvCommentTitle;

    private NoScrollListView lvScripComment;

    private ScripCommentListViewAdapter scripCommentListViewAdapter;

    /**
     * Starts non-null and is later handed to ScripCommentListViewAdapter, so loadComments must
     * refill this same instance for notifyDataSetChanged to show new rows.
     */
    private List<ScripCommentBean> comments = new ArrayList<>();

    /**
     * Set in initScripData and then passed to both list adapters, so the comment adapter can only
     * be built after the post detail has loaded.
     */
    private ImageLoader imageLoader;

    /**
     * Holds the loaded post; the click handlers read its tweet id and author from here, and stay
     * inert (for the comment icon and avatar) until it is set.
     */
    private ScripItemBean scripItemBean;
    private RelativeLayout rlDelete;

    private ImageView imgPlay;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_scrip_infomation);
        setBaseActivityTitleVisible(true);
        setBaseActivityBottomVisible(true);
        setBaseActivityTitleText("纸条详情");

        scrollView = (ScrollView) findViewById(R.id.scrollview_scrip_info);
        cirUserIcon = (CircleImageView) findViewById(R.id.img_scrip_info_user);
        tvUserName = (TextView) findViewById(R.id.tv_scrip_info_user_name);
        tvScripTime = (TextView) findViewById(R.id.tv_scrip_info_time);
        imgScripComment = (ImageView) findViewById(R.id.img_scrip_comment);
        tvScripTitle = (TextView) findViewById(R.id.tv_myscripitem_title);
        tvScripContent = (TextView) findViewById(R.id.tv_myscriptiem_content);
        lvScripPics = (NoScrollListView) findViewById(R.id.lv_scrip_info_pics);
        tvCommentTitle = (TextView) findViewById(R.id.tv_comment_title);
        lvScripComment = (NoScrollListView) findViewById(R.id.lv_scrip_info_comments);
        rlDelete = (RelativeLayout) findViewById(R.id.rl_scrip_delete);
        // This view id comes from the base activity's bottom bar, which initView makes visible
        // above.
        imgPlay = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
    }

    @Override
    protected void initData() {
        // Without extras nothing is requested and the screen stays empty.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // The key is spelled "tweeid"; the launching screen must use exactly this spelling or
            // scripId stays null.
            scripId = bundle.getString("tweeid");
            userId = bundle.getString("userId");

            LoadingUtils.loading(new OnLoading() {
                @Override
                public ReqParamsBean prepareData() {

                    return ReqScripDao.reqScripTweetView(scripId);
                }

                @Override
                public void postExecute(boolean isSuccess, String errorMSG, String businessMsg) {
                    if (isSuccess) {

                        RspParamsBean data = RspScripDao.rspScripTweetView(businessMsg);

                        // A code of 0 marks success; any other code shows the server's message,
                        // and a null parse result is dropped without a toast.
                        if (data != null && data.getCode() == 0) {

                            RspScripTweetViewBean bean = (RspScripTweetViewBean) data.getData();

                            if (bean != null) {

                                ScripItemBean itemBean = bean.getData();

                                // The delete control is shown only when the post's author id
                                // equals the logged-in user's id; INVISIBLE keeps its layout space
                                // rather than collapsing it.
                                if (itemBean.getUser().getUserId().equals(UserInfoDao.getUserInfoId())) {

                                    rlDelete.setVisibility(View.VISIBLE);

                                } else {

                                    rlDelete.setVisibility(View.INVISIBLE);

                                }

                                // Only reached on success, so the comment list is never requested
                                // for a post that failed to load.
                                initScripData(itemBean);
                            }
                        } else if (data != null) {

                            ToastUtils.showMToast(MineScripInfomationActivity.this, data.getErrmsg());
                        }
                    } else {
                        ToastUtils.showMToast(MineScripInfomationActivity.this, errorMSG);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the bottom play button with the shared audio state each time the screen
        // returns, since playback may have changed while it was hidden.
        GlobleStateAudio.playingProgress(imgPlay, GlobleStateAudio.isPlaying());
    }

    private void initScripData(ScripItemBean itemBean) {

        // The global loader is initialised here with a default configuration before any image is
        // displayed.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(MineScripInfomationActivity.this));
        scripItemBean = itemBean;

        // Appending "" turns each value into text before it is set on the view.
        imageLoader.displayImage(itemBean.getUser().getAvatar() + "", cirUserIcon);
        tvUserName.setText(itemBean.getUser().getNickName() + "");
        tvScripTime.setText(scripItemBean.getDate() + "");
        tvScripTitle.setText(scripItemBean.getTitle() + "");
        tvScripContent.setText(scripItemBean.getContent() + "");
        // A null or empty picture list hides the picture list entirely instead of showing an empty
        // area.
        if (scripItemBean.getPics() == null || scripItemBean.getPics().size() == 0) {

            lvScripPics.setVisibility(View.GONE);
        } else {

            lvScripPics.setVisibility(View.VISIBLE);
            MineScripInformationPicAdapter adapter = new MineScripInformationPicAdapter(scripItemBean.getPics(), imageLoader, MineScripInfomationActivity.this);
            lvScripPics.setAdapter(adapter);
            // The picture list is kept from taking focus while it sits inside the ScrollView.
            lvScripPics.setFocusable(false);
        }

        // The comment list is loaded only after the header is filled, so imageLoader is ready when
        // the comment adapter is first built.
        loadComments();
    }

    /**
     * Fetches page 1 of the comments for scripId; it is called after the post loads, after a
     * comment is posted, and from refreshComments.
     */
    private void loadComments() {

        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {

                return ReqScripDao.reqScripTweetComment(scripId, 1);
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMSG, String businessMsg) {

                if (isSuccess) {
                    RspParamsBean data = RspScripDao.rspScripTweetListComment(businessMsg);

                    if (data == null) {
                        // An unparseable response ends the reload quietly, leaving the current
                        // list on screen.
                        return;
                    }
                    if (data.getCode() == 0) {

                        RspScripTweetCommentBean bean = (RspScripTweetCommentBean) data.getData();

                        // Clearing and refilling keeps the list instance the adapter already
                        // holds; replacing the field would leave the adapter showing the old rows.
                        if (comments != null) {
                            comments.clear();
                            comments.addAll(bean.getData());
                        } else {
                            comments = bean.getData();
                        }

                        getComments();

                    } else {
                        ToastUtils.showMToast(MineScripInfomationActivity.this, data.getErrmsg() + "");
                    }
                } else {
                    ToastUtils.showMToast(MineScripInfomationActivity.this, errorMSG + "");
                }
            }
        });
    }


    /**
     * Hides both the list and its heading when there are no comments, then creates the adapter the
     * first time and only notifies it on later reloads.
     */
    private void getComments() {
        if (comments == null || comments.size() == 0) {

            lvScripComment.setVisibility(View.GONE);
            tvCommentTitle.setVisibility(View.GONE);
        } else {

            lvScripComment.setVisibility(View.VISIBLE);
            tvCommentTitle.setVisibility(View.VISIBLE);

        }

        if (scripCommentListViewAdapter == null) {

            scripCommentListViewAdapter = new ScripCommentListViewAdapter(comments, imageLoader, this);
            lvScripComment.setAdapter(scripCommentListViewAdapter);
        } else {
            scripCommentListViewAdapter.notifyDataSetChanged();
        }

        lvScripComment.setFocusable(false);
        // Returns the page to the top after each reload, including after posting a comment.
        scrollView.smoothScrollTo(0, 0);

    }

    /**
     * Public entry point that simply repeats the page-1 comment fetch.
     */
    public void refreshComments() {
        loadComments();
    }

    @Override
    protected void initListener() {
        // Every listener is this activity, so all clicks arrive in processCilck keyed by view id.
        setBaseActivityBottomOnClickListener(MineScripInfomationActivity.this);
        imgScripComment.setOnClickListener(MineScripInfomationActivity.this);
        cirUserIcon.setOnClickListener(MineScripInfomationActivity.this);
        rlDelete.setOnClickListener(MineScripInfomationActivity.this);
        imgPlay.setOnClickListener(MineScripInfomationActivity.this);

    }

    @Override
    protected void processCilck(int id) {

        switch (id) {
            case R.id.img_scrip_comment:

                // Needs a loaded post with a non-empty tweet id; the string id is parsed to an
                // int, e.g. "42" becomes 42.
                if (scripItemBean != null && !TextUtils.isEmpty(scripItemBean.getTweetId())) {

                    int tweetId = Integer.parseInt(scripItemBean.getTweetId());
                    addAComment(tweetId, UserInfoDao.getUserInfoSid(), UserInfoDao.getUserinfoNickName());
                }
                break;
            case R.id.img_scrip_info_user:

                if (scripItemBean == null) {
                    break;
                }
                Intent intent = new Intent(MineScripInfomationActivity.this, PersonalCenterActivity.class);
                Bundle data = new Bundle();
                // The user id is turned into text and then parsed, so the extra is an int whatever
                // type getUserId returns.
                data.putInt("userId", Integer.parseInt(scripItemBean.getUser().getUserId() + ""));
                intent.putExtras(data);
                startActivity(intent);

                // Plays a slide-in-from-right transition for the profile screen.
                overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                break;

            case R.id.rl_scrip_delete:

                // Logged-out users get the login prompt instead of the delete confirmation.
                if (UserInfoDao.isLogin()) {
                    deletePaper(Integer.parseInt(scripItemBean.getTweetId()), UserInfoDao.getUserInfoSid());
                } else {
                    LoginDialogUtils.showLoginJoinDialog(MineScripInfomationActivity.this, null);
                }
                break;
            case R.id.img_base_activity_bottom_play:
                // Lets the shared audio helper toggle playback and update imgPlay.
                GlobleStateAudio.onClickPlayCycleImage(MineScripInfomationActivity.this, imgPlay, null);
                break;
        }
    }

    /**
     * Opens the comment dialog; its third argument is not used here, because the confirm callback
     * supplies its own content.
     */
    private void addAComment(int tweetId, String sid, String content) {

        final PublishCommentDialog dialog = new PublishCommentDialog(this);
        final EditText et_publish_comm_info = dialog.et_publish_comm_info;
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // On show, the window switches to resize mode and the keyboard is requested for
                // the input field (flag 1 is InputMethodManager.SHOW_IMPLICIT).
                MineScripInfomationActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                imm.showSoftInput(et_publish_comm_info, 1);
            }
        });

        dialog.show();

        dialog.setOnCommentlistener(new PublishCommentDialog.OnCommentListener() {
            @Override
            public void onClickTopView() {
                // Each of the three exits restores pan mode and hides the keyboard before
                // dismissing, so the activity window is left as it was before the dialog.
                MineScripInfomationActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }

            @Override
            public void outOfAlertDialog() {
                MineScripInfomationActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }

            @Override
            public void onClickConfirmButton(String content) {
                if (content != null) {
                    // The limit counts chars: 139 characters are posted, while 140 or more only
                    // show a toast. The dialog closes in both cases, and null content does
                    // neither.
                    if (content.length() >= 140) {
                        ToastUtils.showMToast(MineScripInfomationActivity.this, "评论字数大于140字,请斟酌后发表");
                    } else {
                        addTweetComment(tweetId, sid, content);
                    }
                }
                MineScripInfomationActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the new comment with the session id; on success it reloads page 1 so the new comment
     * appears.
     */
    private void addTweetComment(int tweetId, String sid, String content) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {

                return ReqScripDao.reqAddComment(tweetId, sid, content);
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMSG, String businessMsg) {

                // Success and failure each show a toast.
                if (isSuccess) {
                    RspParamsBean data = RspScripDao.rspAddComment(businessMsg);

                    if (data != null && data.getCode() == 0) {

                        ToastUtils.showMToast(MineScripInfomationActivity.this, "评论成功");
                        RspTweetAddCommentBean rspBean = (RspTweetAddCommentBean) data.getData();
                        // The parsed response bean is cast but not used; the list is refreshed
                        // from the server instead.
                        loadComments();
                    } else if (data != null) {
                        ToastUtils.showMToast(MineScripInfomationActivity.this, data.getErrmsg() + "");
                    }
                } else {
                    ToastUtils.showMToast(MineScripInfomationActivity.this, errorMSG + "");
                }
            }
        });
    }

    /**
     * Runs only after the user confirms in deletePaper; on success it notifies other screens,
     * reports RESULT_OK to the caller and closes this screen.
     */
    private void deletePaperFromNet(final int tweetId, final String sid) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqScripDao.reqScriptRemoveTweet(tweetId, sid);
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMSG, String businessMsg) {

                if (isSuccess) {
                    RspParamsBean data = RspScripDao.rspScriptRemoveTweet(businessMsg);

                    if (data != null && data.getCode() == 0) {

                        // Sent before finish so listeners receive the removed id while this
                        // activity still exists.
                        sendPersonCenterTweetBroadcast(tweetId);
                        ToastUtils.showMToast(MineScripInfomationActivity.this, "删除纸条成功");
                        MineScripInfomationActivity.this.setResult(RESULT_OK);
                        MineScripInfomationActivity.this.finish();
                    } else if (data != null) {
                        ToastUtils.showMToast(MineScripInfomationActivity.this, data.getErrmsg() + "");
                    }
                } else {
                    ToastUtils.showMToast(MineScripInfomationActivity.this, errorMSG + "");
                }
            }
        });
    }

    /**
     * Empty overrides of the BaseActivity request hooks; this screen makes all its requests
     * through LoadingUtils.loading instead.
     */
    @Override
    protected void partPostExecute(boolean isSuccess, String errorMSG, String businessMsg) {

    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }


    @Override
    protected void allPostExecute(boolean isSuccess, String errorMSG, String businessMsg) {

    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches imgPlay from the shared playback progress when the screen is destroyed.
        GlobleStateAudio.onPlayingProgressDestory(imgPlay);
    }

    /**
     * Broadcasts a custom action with the deleted tweet id as the "tweetId" extra, so any
     * registered receiver can remove that post.
     */
    private void sendPersonCenterTweetBroadcast(int tweetId) {
        Intent intent = new Intent("com.mirivex.app.xiaoyang.sendPersonCenterTweetBroadcast");
        intent.putExtra("tweetId", tweetId);
        sendBroadcast(intent);
    }

    /**
     * Shows a confirmation dialog; the network delete runs only from its delete button, while the
     * top area and cancel only close it.
     */
    private void deletePaper(final int tweetId, final String sid) {

        final DeletePaperDialog dialog = new DeletePaperDialog(this, R.style.playedhistory);
        dialog.show();

        dialog.setOnClickAlertDialogListener(new DeletePaperDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {

                dialog.dismiss();
            }

            @Override
            public void onClickDeletePaperButton() {

                // The confirm dialog is dismissed before the request; on success the activity
                // finishes, and on failure a toast explains why.
                dialog.dismiss();
                deletePaperFromNet(tweetId, sid);

            }

            @Override
            public void onClickCancleButton() {
                dialog.dismiss();
            }
        });

    }
}
