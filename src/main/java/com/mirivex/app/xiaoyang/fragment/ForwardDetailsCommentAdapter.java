/*
 * Shows parent comments as list rows, each with its own child replies, and turns taps into reply,
 * delete or open-profile actions. getView tags each row and each reply view with its bean, so
 * click listeners can find which comment was tapped. The listeners store that comment's indices in
 * currentCommentPosition and onClickChildrenPosition. Dialogs lead to network calls run through
 * LoadingUtils, whose results are posted as Messages to one Handler. The Handler edits mList at
 * the stored indices and calls notifyDataSetChanged. The static counter
 * PaperStateConstants.forwardCommNum changes around each action, and setData shows it in the title
 * TextView and in which of the two views from setCurrentView is visible.
 */
package com.mirivex.app.xiaoyang.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspForwardDeleteCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspPaperListCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspTweetAddCommentBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.PaperStateConstants;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqForwardDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqScripDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspForwardDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspScripDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.ConfirmDeletePaperDialog;
import com.mirivex.app.xiaoyang.widget.PublishCommentDialog;
import com.mirivex.app.xiaoyang.widget.WorksCommentDeleteDialog;

import java.util.ArrayList;

/**
 * 纸条回复的适配器
 */
public class ForwardDetailsCommentAdapter extends BaseAdapter {
    /**
     * Host activity used for inflation, Glide, dialogs and starting the profile screen; onDestory
     * sets it to null.
     */
    private Activity mActivity;
    /**
     * Holds the caller's list object itself, so when the Handler removes or replaces entries, the
     * caller's list changes too.
     */
    private ArrayList<RspPaperListCommentBean.ListCommentData> mList;
    //纸条对应的每条评论
    private RspPaperListCommentBean.ListCommentData myCommentsData;
    /**
     * Message what codes handled by handler. PRAENTDELETE removes the parent at
     * currentCommentPosition once a parent delete succeeds.
     */
    private static final int PRAENTDELETE = 103;//删除父评论
    /**
     * REPLACECOMMENT puts the bean carried by the message in place of the entry at
     * currentCommentPosition.
     */
    private static final int REPLACECOMMENT = 105;//替换评论
    /**
     * Index of the tapped reply inside its parent's reply container. The child listeners set it,
     * and the profile jump and CHILDDELETED read it. It starts at -1 and is never reset, so it
     * keeps the last tap's value.
     */
    private int onClickChildrenPosition = -1;//按下子评论的position
    /**
     * Index in mList of the last tapped parent, or of the parent owning the last tapped reply. All
     * rows share it, so the most recent tap decides which entry the Handler edits.
     */
    private int currentCommentPosition = -1;//当前父评论的position
    /**
     * COMMCOUNT carries the total computed by getCommentCount; PARENTDELETED and CHILDDELETED
     * follow a reply attempt whose target the server reports as gone.
     */
    private final int COMMCOUNT = 107;
    private final int PARENTDELETED = 108;//删除父节点
    private final int CHILDDELETED = 109;//删除子节点

    /**
     * Title view rewritten by setData and by the COMMCOUNT case.
     */
    private TextView tv;//评论标题
    /**
     * mTextView and mListView are set through setCurrentView; setData shows exactly one of them
     * depending on whether the count is above zero.
     */
    private View mTextView;//留言板
    private View mListView;//评论列表

    /**
     * Stores the list and title view as given, without copying; the two toggled views come later
     * through setCurrentView.
     */
    public ForwardDetailsCommentAdapter(Activity mActivity, ArrayList<RspPaperListCommentBean.ListCommentData> comms, TextView textView) {
        this.mActivity = mActivity;
        mList = comms;
        tv = textView;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when the Handler removes an entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A non-null root is passed, so View.inflate attaches the item layout to the new
        // LinearLayout and returns that wrapper as the row view.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.paperdetail_comm_item, new LinearLayout(mActivity));
        }
        // The holder is cached in the row view's tag, so the findViewById lookups run once per row
        // view.
        ViewHolder holder = getViewHolder(convertView);
        RspPaperListCommentBean.ListCommentData listCommentData = mList.get(position);
        // A comment without a sender gets a blank, non-clickable row in the else branch.
        if (listCommentData.getSender() != null) {
            // The listener reads the bean back from this tag rather than capturing position, so it
            // acts on whatever comment the reused row shows now.
            holder.ll_tweetinfo.setTag(listCommentData);
            // skipMemoryCache(true) skips Glide's memory cache for avatars, and
            // DiskCacheStrategy.RESULT keeps the final decoded image on disk.
            Glide.with(mActivity).load(listCommentData.getSender().getAvatar()).priority(Priority.HIGH)
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade().into(holder.iv_papaerdetail_commicon);//评论者头像
            // Concatenating with "" shows a null nickname as the text "null" instead of passing
            // null to setText.
            holder.tv_paperdetail_commname.setText(listCommentData.getSender().getNickName() + "");//评论者昵称
            holder.tv_paperdetail_commcomm.setText(listCommentData.getContent());//评论内容
            holder.tv_paperdetail_commdate.setText(listCommentData.getDate());//评论日期
            // The badge shows only when the value is exactly 2. Other values hide it again, which
            // matters for a reused row that showed it earlier.
            if (listCommentData.getSender().getAuthentication() == 2) {
                holder.iv_badge.setVisibility(View.VISIBLE);
            } else {
                holder.iv_badge.setVisibility(View.GONE);
            }
            //获取对应的子评论回复
            final ArrayList<RspPaperListCommentBean.ListCommentData.NodesEntity> nodes = listCommentData.getNodes();
            // Both null and empty reply lists hide the container; visibility is set on every
            // branch because the row view may be reused.
            if (nodes == null) {
                holder.ll_papaeradetail_note.setVisibility(View.GONE);
            } else {
                if (nodes.size() == 0) {
                    holder.ll_papaeradetail_note.setVisibility(View.GONE);
                } else {
                    holder.ll_papaeradetail_note.setVisibility(View.VISIBLE);
                    // Replies are rebuilt from scratch on each bind; without removeAllViews, a
                    // reused row would still show an earlier comment's replies.
                    holder.ll_papaeradetail_note.removeAllViews();
                    for (int i = 0; i < nodes.size(); i++) {
                        // As with the row, passing a root makes childrenView the wrapping
                        // LinearLayout, and the click listeners walk up the hierarchy to reach it.
                        View childrenView = View.inflate(mActivity, R.layout.audiop_comment_children_item, new LinearLayout(mActivity));
                        LinearLayout ll_content = (LinearLayout) childrenView.findViewById(R.id.ll_content);
                        TextView sender = (TextView) childrenView.findViewById(R.id.tv_audiop_children_comment_sender);
                        TextView content = (TextView) childrenView.findViewById(R.id.tv_audiop_children_comment_info);
                        TextView date = (TextView) childrenView.findViewById(R.id.tv_audiop_children_comment_date);
                        // The sender name is set as plain text, while the receiver and content
                        // below are escaped and then parsed as HTML.
                        sender.setText(nodes.get(i).getSender().getNickName());
                        // htmlEncode escapes user text before it is wrapped in font tags, so a
                        // name or content such as "a<b" is shown literally as "a&lt;b" and not
                        // parsed as markup. String.valueOf renders a null value as "null".
                        String replyName = "<font color=\"#303133\">回复"+TextUtils.htmlEncode(String.valueOf(nodes.get(i).getReceiver().getNickName()))+"："+"</font>";
                        String replyContent = "<font color=\"#6e7275\">"+TextUtils.htmlEncode(String.valueOf(nodes.get(i).getContent()))+"</font>";
                        // Html.fromHtml turns the two font spans into one styled text: reply
                        // prefix and receiver name in one color, then the content in another.
                        content.setText(Html.fromHtml(replyName+replyContent));
                        date.setText(nodes.get(i).getDate());
                        // Full width and wrapped height so each reply spans the container and
                        // grows with its text.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        childrenView.setLayoutParams(params);
                        // This tag is how both listeners identify the tapped reply; they find
                        // childrenView by walking up from the clicked view.
                        childrenView.setTag(nodes.get(i));
                        holder.ll_papaeradetail_note.addView(childrenView);
                        sender.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The sender text is expected to sit two levels below
                                // childrenView; if the layout nests it differently, the tag check
                                // fails and the click does nothing.
                                View v1 = (View) v.getParent().getParent();
                                Object object = v1.getTag();
                                if (object != null && object instanceof RspPaperListCommentBean.ListCommentData.NodesEntity) {
                                    RspPaperListCommentBean.ListCommentData.NodesEntity mNodesEntity = (RspPaperListCommentBean.ListCommentData.NodesEntity) object;
                                    // Finds the tapped reply's index by identity among the
                                    // container's children; with no match, onClickChildrenPosition
                                    // keeps its previous value.
                                    for (int j = 0; j < holder.ll_papaeradetail_note.getChildCount(); j++) {
                                        View view = holder.ll_papaeradetail_note.getChildAt(j);
                                        if (view == v1) {
                                            onClickChildrenPosition = j;
                                        }
                                    }
                                    for (int a = 0; a < mList.size(); a++) {
                                        // Looks for a parent whose reply at the same index has the
                                        // same commentId. The size test requires more replies than
                                        // the index, with a minimum of one. For example, a tap on
                                        // the third reply (index 2) with id 57 only checks parents
                                        // with at least 3 replies whose reply[2] has id 57. The
                                        // last matching parent wins.
                                        if (mList.get(a).getNodes() != null && mList.get(a).getNodes().size() >= ((onClickChildrenPosition + 1 <= 1) ? 1 : onClickChildrenPosition + 1)) {
                                            if (mNodesEntity.getCommentId() == mList.get(a).getNodes().get(onClickChildrenPosition).getCommentId()) {
                                                currentCommentPosition = a;
                                            }
                                        }
                                    }
                                    // The profile jump goes ahead only when both stored indices
                                    // point into the current data; otherwise the tap is dropped.
                                    if (currentCommentPosition < 0 || currentCommentPosition >= mList.size() || mList.get(currentCommentPosition).getNodes() == null
                                            || onClickChildrenPosition < 0 || onClickChildrenPosition >= mList.get(currentCommentPosition).getNodes().size()) {
                                        return;
                                    }
                                    //跳到个人中心
                                    Intent intent = new Intent(mActivity, PersonalCenterActivity.class);
                                    Bundle bundle = new Bundle();
                                    // The user id comes from the reply stored in mList at the
                                    // recorded indices, not from the tagged bean.
                                    bundle.putInt("userId", mList.get(currentCommentPosition).getNodes().get(onClickChildrenPosition).getSender().getUserId());
                                    intent.putExtras(bundle);
                                    mActivity.startActivity(intent);
                                }

                            }
                        });
                        //点击事件子节点
                        ll_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                View v1 = (View) v.getParent();
                                Object object = v1.getTag();
                                if (object != null && object instanceof RspPaperListCommentBean.ListCommentData.NodesEntity) {
                                    RspPaperListCommentBean.ListCommentData.NodesEntity mNodesEntity = (RspPaperListCommentBean.ListCommentData.NodesEntity) object;
                                    // Counts the replies shown plus the parent itself, for example
                                    // 3 replies give 4. If the server says the parent is gone
                                    // (-5), the whole thread is subtracted from forwardCommNum.
                                    final int count = holder.ll_papaeradetail_note.getChildCount() + 1;
                                    for (int j = 0; j < holder.ll_papaeradetail_note.getChildCount(); j++) {
                                        View view = holder.ll_papaeradetail_note.getChildAt(j);
                                        if (view == v1) {
                                            onClickChildrenPosition = j;
                                        }
                                    }

                                    // Same search as the sender listener, so
                                    // currentCommentPosition points at the reply's parent before
                                    // any dialog opens.
                                    for (int a = 0; a < mList.size(); a++) {
                                        if (mList.get(a).getNodes() != null && mList.get(a).getNodes().size() >= ((onClickChildrenPosition + 1 <= 1) ? 1 : onClickChildrenPosition + 1)) {
                                            if (mNodesEntity.getCommentId() == mList.get(a).getNodes().get(onClickChildrenPosition).getCommentId()) {
                                                currentCommentPosition = a;
                                            }
                                        }
                                    }
                                    // Logged-out users get the login dialog. A logged-in user who
                                    // wrote the reply gets the delete flow, and anyone else gets a
                                    // reply dialog. The check compares the stored user id string
                                    // with the decimal form of the sender id.
                                    if (UserInfoDao.isLogin()) {
                                        if (UserInfoDao.getUserInfoId().equals(Integer.toString(mNodesEntity.getSender().getUserId()))) {
                                            //点击删除评论
                                            onDeleteChild(UserInfoDao.getUserInfoSid(), mNodesEntity.getCommentId());//子节点删除
                                        } else {
                                            //点击评论回复
                                            addChildComment(mNodesEntity.getCommentId(), UserInfoDao.getUserInfoSid(), mNodesEntity.getSender().getNickName(), count);
                                        }
                                    } else {
                                        LoginDialogUtils.showLoginJoinDialog(mActivity, null);
                                    }
                                }

                            }
                        });
                    }
                }

            }

            //父节点评论点击事件
            holder.ll_tweetinfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the bean stored by the bind rather than a captured position.
                    Object object = v.getTag();
                    if (object != null && object instanceof RspPaperListCommentBean.ListCommentData) {
                        RspPaperListCommentBean.ListCommentData mlistCommentData = (RspPaperListCommentBean.ListCommentData) object;
                        // Matches by commentId across mList; if ids repeat, the last match wins.
                        for (int a = 0; a < mList.size(); a++) {
                            if (mlistCommentData.getCommentId() == mList.get(a).getCommentId()) {
                                currentCommentPosition = a;
                            }
                        }
                        if (UserInfoDao.isLogin()) {
                            if (UserInfoDao.getUserInfoId().equals(Integer.toString(mlistCommentData.getSender().getUserId()))) {
                                //点击删除评论
                                if (mlistCommentData.getNodes() != null) {
                                    onDeleteParent(UserInfoDao.getUserInfoSid(), mlistCommentData.getCommentId(), mlistCommentData.getNodes().size() + 1);//父节点删除
                                } else {
                                    onDeleteParent(UserInfoDao.getUserInfoSid(), mlistCommentData.getCommentId(), 1);//父节点删除
                                }
                            } else {
                                //点击评论回复
                                if (mlistCommentData.getNodes() != null) {
                                    addParentComment(mlistCommentData.getCommentId(), UserInfoDao.getUserInfoSid(), mlistCommentData.getSender().getNickName(), mlistCommentData.getNodes().size() + 1);
                                } else {
                                    addParentComment(mlistCommentData.getCommentId(), UserInfoDao.getUserInfoSid(), mlistCommentData.getSender().getNickName(), 1);
                                }
                            }
                        } else {
                            LoginDialogUtils.showLoginJoinDialog(mActivity, null);
                        }
                    }
                }
            });
        } else {
            // For a sender-less row, clearing the tag and listener stops a reused view from acting
            // on an earlier comment. Glide.clear cancels a pending load that could otherwise fill
            // the avatar later.
            holder.ll_tweetinfo.setTag(null);
            holder.ll_tweetinfo.setOnClickListener(null);
            Glide.clear(holder.iv_papaerdetail_commicon);
            holder.iv_papaerdetail_commicon.setImageDrawable(null);
            holder.tv_paperdetail_commname.setText("");
            holder.tv_paperdetail_commcomm.setText("");
            holder.tv_paperdetail_commdate.setText("");
            holder.iv_badge.setVisibility(View.GONE);
            // Old reply views stay inside the container but are hidden; the next non-empty bind
            // removes them.
            holder.ll_papaeradetail_note.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 获取 ViewHolder
     */
    private ViewHolder getViewHolder(View v) {
        // The first call for a row view creates the holder and stores it in the tag; later calls
        // reuse it.
        ViewHolder holder = (ViewHolder) v.getTag();
        if (holder == null) {
            holder = new ViewHolder(v);
            v.setTag(holder);
        }
        return holder;
    }

    /**
     * 子节点删除
     */
    private void onDeleteChild(String sid, int commentId) {
        // Shows an action dialog for a reply. Only onClickDeleteComment continues, to a second
        // confirmation in confirmDeleteChild; the other callbacks just dismiss.
        final WorksCommentDeleteDialog dialog = new WorksCommentDeleteDialog(mActivity, R.style.playedhistory);
        dialog.show();
        dialog.setOnClickAlertDialogListener(new WorksCommentDeleteDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                dialog.dismiss();
            }

            @Override
            public void onClickDeleteComment() {
                //点击删除评论
                confirmDeleteChild(commentId, sid);
                dialog.dismiss();
            }

            @Override
            public void onClickCancleButton() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 父节点删除
     */
    private void onDeleteParent(String sid, int commentId, int count) {
        // Same action dialog as onDeleteChild, but it also passes the thread size on to
        // confirmDeleteParent.
        final WorksCommentDeleteDialog dialog = new WorksCommentDeleteDialog(mActivity, R.style.playedhistory);
        dialog.show();
        dialog.setOnClickAlertDialogListener(new WorksCommentDeleteDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                dialog.dismiss();
            }

            @Override
            public void onClickDeleteComment() {
                //点击删除评论
                confirmDeleteParent(commentId, sid, count);
                dialog.dismiss();
            }

            @Override
            public void onClickCancleButton() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 父节点网络删除
     */
    private void deleteParentComment(final int commentId, final String sid) {
        // Sends the delete request and, when the code is 0 with data present, posts PRAENTDELETE;
        // the Handler ignores the data object for that case. forwardCommNum was already lowered in
        // confirmDeleteParent, and no branch here changes it.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqForwardDao.reqForwarDeleteMoment(sid, commentId);
            }

            @Override
            public void postExecute(boolean isNetOk, String msg, String dataJson) {
                if (isNetOk) {
                    RspParamsBean rspParamsBean = RspForwardDao.rspForwardDeleteComment(dataJson);
                    // An unparsable response (null) shows nothing, a non-zero code shows the
                    // server's errmsg, and a network failure shows msg.
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspForwardDeleteCommentBean rspDeleteWorksComment = (RspForwardDeleteCommentBean) rspParamsBean.getData();
                        if (rspDeleteWorksComment != null) {
                            personCenterSendMessage(PRAENTDELETE, rspDeleteWorksComment.getData());
                        }
                    } else if (rspParamsBean != null) {
                        ToastUtils.showMToast(mActivity, rspParamsBean.getErrmsg());
                    }
                } else {
                    ToastUtils.showMToast(mActivity, msg);
                }
            }
        });
    }

    /**
     * 父子节点的网络删除
     */
    private void deleteComment(final int commentId, final String sid) {
        // Sends the same request as deleteParentComment, but on success posts REPLACECOMMENT with
        // the returned data. The server's copy then replaces the parent at currentCommentPosition,
        // and the Handler casts that data to ListCommentData.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqForwardDao.reqForwarDeleteMoment(sid, commentId);
            }

            @Override
            public void postExecute(boolean isNetOk, String msg, String dataJson) {
                if (isNetOk) {
                    RspParamsBean rspParamsBean = RspForwardDao.rspForwardDeleteComment(dataJson);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspForwardDeleteCommentBean rspDeleteWorksComment = (RspForwardDeleteCommentBean) rspParamsBean.getData();
                        if (rspDeleteWorksComment != null) {
                            personCenterSendMessage(REPLACECOMMENT, rspDeleteWorksComment.getData());
                        }
                    } else if (rspParamsBean != null) {
                        ToastUtils.showMToast(mActivity, rspParamsBean.getErrmsg());
                    }
                } else {
                    ToastUtils.showMToast(mActivity, msg);
                }
            }
        });
    }

    /**
     * 添加子节点评论
     */
    private void addChildComment(final int commentId, final String sid, String name, final int count) {

        // Opens the reply dialog for a reply; the hint shows the target's nickname unless it is
        // empty.
        final PublishCommentDialog dialog = new PublishCommentDialog(mActivity);
        final EditText et_publish_comm_info = dialog.et_publish_comm_info;
        if (!TextUtils.isEmpty(name)) {
            et_publish_comm_info.setHint("回复: " + name);
        }
        final InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // On show, the window switches to resize mode and the keyboard is requested for
                // the input field; flag 1 is InputMethodManager.SHOW_IMPLICIT.
                mActivity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                imm.showSoftInput(et_publish_comm_info, 1);
            }
        });
        dialog.show();
        dialog.setOnCommentlistener(new PublishCommentDialog.OnCommentListener() {
            @Override
            public void onClickTopView() {
                // Every close path puts the window back to ADJUST_PAN and hides the keyboard
                // before dismissing, undoing onShow.
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }

            @Override
            public void outOfAlertDialog() {
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }

            @Override
            public void onClickConfirmButton(String publishinfo) {
                // commentId here is the tapped reply's id, and count is the parent thread size
                // from the listener, used if the server reports the parent gone.
                addChildCommet(sid, publishinfo, commentId, count);
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
    }

    /**
     * 添加父节点评论
     */
    private void addParentComment(final int commentId, final String sid, String name, final int count) {
        // Same dialog as addChildComment, but the reply targets the parent comment's id.
        final PublishCommentDialog dialog = new PublishCommentDialog(mActivity);
        final EditText et_publish_comm_info = dialog.et_publish_comm_info;
        if (!TextUtils.isEmpty(name)) {
            et_publish_comm_info.setHint("回复: " + name);
        }
        final InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mActivity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                imm.showSoftInput(et_publish_comm_info, 1);
            }
        });
        dialog.show();
        dialog.setOnCommentlistener(new PublishCommentDialog.OnCommentListener() {
            @Override
            public void onClickTopView() {
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }

            @Override
            public void outOfAlertDialog() {
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }

            @Override
            public void onClickConfirmButton(String publishinfo) {
                // Sends the reply before the window mode is restored; the network work continues
                // after the dialog closes.
                addParentCommet(commentId, sid, publishinfo, count);
                LogUtils.info("纸条", "主评论" + commentId + "发表内容" + publishinfo);
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
    }

    /**
     * 子评论提交
     */
    private void addChildCommet(final String sid, final String content, final int commentId, final int count) {
        // On code 0, posts REPLACECOMMENT with the parent bean returned by the server and adds one
        // to the counter. Code -3 removes the tapped reply and takes one off. Code -5 removes the
        // whole parent and subtracts count, for example 10 with count 4 gives 6. A network failure
        // shows nothing.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqForwardDao.reqForwarNodeMoment(sid, content, commentId);
            }

            @Override
            public void postExecute(boolean isNetOk, String msg, String dataJson) {
                if (isNetOk) {
                    RspParamsBean rspParamsBean = RspForwardDao.rspForwardAddNodeComment(dataJson);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        // This local variable hides the field of the same name; the field is only
                        // set when the Handler handles the message.
                        RspPaperListCommentBean.ListCommentData myCommentsData = (RspPaperListCommentBean.ListCommentData) rspParamsBean.getData();
                        personCenterSendMessage(REPLACECOMMENT, myCommentsData);
                        PaperStateConstants.forwardCommNum++;
                        // setData runs right away, while the posted message is handled later, so
                        // the title updates before the list does.
                        setData();
                    } else if (rspParamsBean != null) {
                        if (rspParamsBean.getCode() == -3) {
                            LogUtils.info("纸条", "需要删除本纸条");
                            personCenterSendMessage(CHILDDELETED, "子节点");
                            PaperStateConstants.forwardCommNum--;
                            setData();
                        }
                         else if (rspParamsBean.getCode() == -5) {
                            personCenterSendMessage(PARENTDELETED, "父节点");
                            PaperStateConstants.forwardCommNum -= count;
                            setData();
                        } else {
                            ToastUtils.showMToast(mActivity, rspParamsBean.getErrmsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * 父评论提交
     */
    private void addParentCommet(final int commentId, final String sid, final String content, final int count) {
        // Same flow and result codes as addChildCommet, with commentId being the parent's id.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                LogUtils.info("纸条", "纸条id" + commentId + "纸条内容" + content);
                return ReqForwardDao.reqForwarNodeMoment(sid, content, commentId);
            }
            @Override
            public void postExecute(boolean isNetOk, String msg, String dataJson) {
                if (isNetOk) {
                    RspParamsBean rspParamsBean = RspForwardDao.rspForwardAddNodeComment(dataJson);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspPaperListCommentBean.ListCommentData myCommentsData = (RspPaperListCommentBean.ListCommentData) rspParamsBean.getData();
                        personCenterSendMessage(REPLACECOMMENT, myCommentsData);
                        PaperStateConstants.forwardCommNum++;
                        setData();
                    } else if (rspParamsBean != null) {
                        if (rspParamsBean.getCode() == -3) {
                            LogUtils.info("纸条", "需要删除本纸条");
                            personCenterSendMessage(CHILDDELETED, "子节点");
                            PaperStateConstants.forwardCommNum--;
                            setData();
                        } else if (rspParamsBean.getCode() == -5) {
                            personCenterSendMessage(PARENTDELETED, "父节点");
                            PaperStateConstants.forwardCommNum -= count;
                            setData();
                        } else {
                            ToastUtils.showMToast(mActivity, rspParamsBean.getErrmsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * 作品评论回复
     */
    private void addAlbumWorksNet(final int commentId, final String sid, final String content, final boolean isParent) {
        // Sends the reply through ReqScripDao and posts the inner data for replacement on success.
        // If errmsg equals a fixed server message, isParent decides whether the parent or the
        // tapped reply is removed; any other error is shown as a toast.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                LogUtils.info("纸条", "纸条id" + commentId + "纸条内容" + content);
                return ReqScripDao.reqAddNodeComment(commentId, sid, content);
            }
            @Override
            public void postExecute(boolean isNetOk, String msg, String dataJson) {
                if (isNetOk) {
                    RspParamsBean rspParamsBean = RspScripDao.rspAddNodeComment(dataJson);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspTweetAddCommentBean myCommentsData = (RspTweetAddCommentBean) rspParamsBean.getData();
                        personCenterSendMessage(REPLACECOMMENT, myCommentsData.getData());
                    } else if ("回复的评论不存在".equals(rspParamsBean.getErrmsg())) {
                        LogUtils.info("纸条", "需要删除本纸条");
                        if (isParent) {
                            personCenterSendMessage(PARENTDELETED, "父节点");
                        } else {
                            personCenterSendMessage(CHILDDELETED, "子节点");
                        }
                    } else {
                        ToastUtils.showMToast(mActivity, rspParamsBean.getErrmsg());
                    }
                }
            }
        });
    }

    /**
     * 获取评论数量
     */
    private void getCommentCount(final ArrayList<RspPaperListCommentBean.ListCommentData> comms) {
        // Counts each parent plus its replies on a new thread, then posts COMMCOUNT; for example 3
        // parents with 2, 0 and 1 replies give 6. Every entry must have a non-null nodes list
        // here.
        Runnable runnable = new Runnable() {
            public void run() {
                int a = comms.size();
                for (int i = 0; i < comms.size(); i++) {
                    RspPaperListCommentBean.ListCommentData listCommentData = comms.get(i);
                    a = a + listCommentData.getNodes().size();
                }
                Message msgs = Message.obtain();
                msgs.what = COMMCOUNT;
                msgs.obj = a;
                handler.sendMessage(msgs);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Handler(Callback) binds to the looper of the thread that builds the adapter, so all list
     * edits and notifyDataSetChanged calls run in order on that thread. Returning false lets the
     * Handler's own handleMessage run after the callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case PRAENTDELETE:
                    //删除当前父评论
                    if (currentCommentPosition >= 0 && currentCommentPosition < mList.size()) {
                        mList.remove(currentCommentPosition);
                    }
                    LogUtils.info("纸条", "删除评论");
                    notifyDataSetChanged();
                    break;
                case REPLACECOMMENT:
                    //当前评论的替换
                    myCommentsData = (RspPaperListCommentBean.ListCommentData) msg.obj;
                    // Puts the server's bean at the index recorded by the last tap; the bean must
                    // be a ListCommentData.
                    mList.set(currentCommentPosition, myCommentsData);
                    notifyDataSetChanged();
                    break;
                case PARENTDELETED:
                    //删除父节点
                    String parent = (String) msg.obj;
                    // Acts only on the exact text the senders post, which is the same for both
                    // reply paths.
                    if ("父节点".equals(parent)) {
                        mList.remove(currentCommentPosition);
                        notifyDataSetChanged();
                    }
                    break;
                case CHILDDELETED:
                    //删除子节点
                    String child = (String) msg.obj;
                    if ("子节点".equals(child)) {
                        // Both indices are range-checked before removal; an out-of-range value
                        // ends handling and leaves the list unchanged.
                        if (currentCommentPosition < 0 || currentCommentPosition >= mList.size()) {
                            return false;
                        }
                        ArrayList<RspPaperListCommentBean.ListCommentData.NodesEntity> nodes = mList.get(currentCommentPosition).getNodes();
                        if (onClickChildrenPosition < 0 || onClickChildrenPosition >= nodes.size()) {
                            return false;
                        } else {
                            // Removes the reply from the parent bean's own nodes list; the rebind
                            // triggered next rebuilds the reply views from it.
                            nodes.remove(onClickChildrenPosition);
                            notifyDataSetChanged();
                        }
                    }
                    break;
                case COMMCOUNT:
                    //更新评论数量
                    int count = (int) msg.obj;
                    // A positive total is shown as plain title text and becomes the counter; zero
                    // or less shows the bare title and resets the counter to 0.
                    if (count > 0) {
                        tv.setText("评论  " + count);
                        PaperStateConstants.forwardCommNum = count;
                    } else {
                        tv.setText("评论");
                        PaperStateConstants.forwardCommNum = 0;
                    }
                    break;
            }

            return false;
        }
    });

    /**
     * sendMessage only queues the message, even on the Handler's own thread, so the change is
     * applied after the current callback returns.
     */
    private void personCenterSendMessage(int what, Object object) {
        Message msgUserInfo = Message.obtain();
        msgUserInfo.what = what;
        msgUserInfo.obj = object;
        handler.sendMessage(msgUserInfo);
    }

    /**
     * 确定删除子节点该条评论吗
     */
    private void confirmDeleteChild(final int commentId, final String sid) {
        // On confirm, lowers the counter and refreshes the title before the request is sent; the
        // list entry is replaced only after the server succeeds.
        final ConfirmDeletePaperDialog dialog = new ConfirmDeletePaperDialog(mActivity, R.style.playedhistory);
        dialog.setTitle("确认要删除此条评论?");
        dialog.show();
        dialog.setOnClickAlertDialogListener(new ConfirmDeletePaperDialog.OnClickAlertDialogListener() {

            @Override
            public void onClickConfirmButton() {
                PaperStateConstants.forwardCommNum--;
                setData();
                deleteComment(commentId, sid);
                dialog.dismiss();
            }

            @Override
            public void onClickTopView() {
                dialog.dismiss();
            }

            @Override
            public void onClickBottomView() {
                dialog.dismiss();
            }

            @Override
            public void onClickBackButton() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 确定删除父节点该条评论吗
     */
    private void confirmDeleteParent(final int commentId, final String sid, final int count) {
        final ConfirmDeletePaperDialog dialog = new ConfirmDeletePaperDialog(mActivity, R.style.playedhistory);
        dialog.setTitle("确认要删除此条评论?");
        dialog.show();
        dialog.setOnClickAlertDialogListener(new ConfirmDeletePaperDialog.OnClickAlertDialogListener() {

            @Override
            public void onClickConfirmButton() {
                // Subtracts the whole thread and floors at zero; for example count 4 against a
                // counter of 3 gives 0.
                PaperStateConstants.forwardCommNum -= count;
                if (PaperStateConstants.forwardCommNum < 0) {
                    PaperStateConstants.forwardCommNum = 0;
                }
                setData();
                deleteParentComment(commentId, sid);
                dialog.dismiss();
            }

            @Override
            public void onClickTopView() {
                dialog.dismiss();
            }

            @Override
            public void onClickBottomView() {
                dialog.dismiss();
            }

            @Override
            public void onClickBackButton() {
                dialog.dismiss();
            }
        });
    }

    /**
     * A positive count shows the title with the count in parentheses and the list view. Otherwise
     * it shows the bare title and the other view, and forces the counter back to 0, which also
     * clears any negative value left by decrements.
     */
    private void setData() {
        if (PaperStateConstants.forwardCommNum > 0) {
            if (tv != null) {
                String titel = "<font color=\"#303133\" size=\"16\">评论 </font>";
                String num = "<font color=\"#9B9B9B\" size=\"13\">(" + PaperStateConstants.forwardCommNum + ")</font>";
                tv.setText(Html.fromHtml(titel + num));
            }
            if (mTextView!=null) {
                mTextView.setVisibility(View.GONE);
            }
            if (mListView!=null) {
                mListView.setVisibility(View.VISIBLE);
            }

        } else {
            if (tv != null) {
                String titel = "<font color=\"#303133\" size=\"16\">评论 </font>";
                tv.setText(Html.fromHtml(titel));
            }
            PaperStateConstants.forwardCommNum = 0;
            if (mTextView!=null) {
                mTextView.setVisibility(View.VISIBLE);
            }
            if (mListView!=null) {
                mListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * v1 becomes the list view and v2 the empty-state view; each is kept only while still null, so
     * later calls cannot replace a view already set.
     */
    public void setCurrentView(View v1, View v2){
        if(mListView==null){
            mListView = v1;
        }
        if(mTextView==null){
            mTextView = v2;
        }
    }

    /**
     * Drops references to the activity, views and list; after this the adapter must not be bound
     * or used again, as mList is null.
     */
    public void onDestory() {
        mActivity = null;
        tv = null;
        mList = null;
        myCommentsData = null;
        mListView = null;
        mTextView = null;
    }

    /**
     * Holds the row's child views found once in the constructor and reused on every bind of that
     * row view.
     */
    class ViewHolder {
        ImageView iv_papaerdetail_commicon;
        TextView tv_paperdetail_commname;
        TextView tv_paperdetail_commcomm;
        TextView tv_paperdetail_commdate;
        LinearLayout ll_tweetinfo;
        LinearLayout ll_papaeradetail_note;
        ImageView iv_badge;

        public ViewHolder(View v) {
            iv_papaerdetail_commicon = (ImageView) v.findViewById(R.id.iv_papaerdetail_commicon);
            tv_paperdetail_commname = (TextView) v.findViewById(R.id.tv_paperdetail_commname);
            tv_paperdetail_commcomm = (TextView) v.findViewById(R.id.tv_paperdetail_commcomm);
            tv_paperdetail_commdate = (TextView) v.findViewById(R.id.tv_paperdetail_commdate);
            ll_tweetinfo = (LinearLayout) v.findViewById(R.id.ll_tweetinfo);
            ll_papaeradetail_note = (LinearLayout) v.findViewById(R.id.ll_papaeradetail_note);
            iv_badge = (ImageView) v.findViewById(R.id.iv_badge);
        }
    }
}
