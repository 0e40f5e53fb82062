/*
 * Binds a list of comments, each with an optional list of nested replies, to the rows of a list
 * view, and turns taps into profile navigation, reply dialogs or delete confirmations. Each tap
 * records the row index of the comment acted on (currentCommentPosition) and, for replies, the
 * reply's index inside that row (onClickChildrenPosition). The network callbacks then post
 * messages to a Handler, which uses those two indexes to remove or replace entries in the shared
 * list and redraw. A global comment count in PaperStateConstants is adjusted after each server
 * result and pushed into the header label by setData, which also switches between the list view
 * and the empty-state view given to setCurrentView.
 */
package com.mirivex.app.xiaoyang.adapter;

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
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspPaperListCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspTweetAddCommentBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.PaperStateConstants;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqScripDao;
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
 * The list passed to the constructor is kept by reference, so every removal or replacement done by
 * the Handler also changes the caller's list.
 */
public class DynamicDetailCommAdapter extends BaseAdapter {
    /**
     * Used as the context for inflating rows, building dialogs and starting the profile screen;
     * onDestory sets it to null.
     */
    private Activity mActivity;
    private ArrayList<RspPaperListCommentBean.ListCommentData> mList;
    /**
     * Header label for the comment count, written by setData and by the COMMCOUNT message.
     */
    private TextView tv;
    /**
     * Holds the last comment delivered with a REPLACECOMMENT message.
     */
    private RspPaperListCommentBean.ListCommentData myCommentsData;
    /**
     * Index of the last tapped reply inside its parent's reply container; -1 until a reply is
     * tapped, and never reset, so a later message uses the most recent tap's value.
     */
    private int onClickChildrenPosition = -1;
    /**
     * Index into mList of the comment a tap last resolved to; tap handlers write it, and the
     * Handler reads it when a server result arrives, possibly after other taps.
     */
    private int currentCommentPosition = -1;
    /**
     * Posted by deleteComment when the response carries a comment whose tweetCommentId is 0;
     * REPLACECOMMENT is posted for any other returned comment and after a reply is added.
     */
    private static final int PRAENTDELETE = 103;//主评论
    private static final int REPLACECOMMENT = 105;
    /**
     * Carries the total computed by getCommentCount.
     */
    private final int COMMCOUNT = 107;
    private final int PARENTDELETED = 108;//主评论被删除
    private final int CHILDDELETED = 109;//子评论被删除
    /**
     * Set once through setCurrentView; setData shows one of mListView and mTextView and hides the
     * other, depending on the count.
     */
    private View mListView;
    private View mTextView;

    public DynamicDetailCommAdapter(
            Activity mActivity,
            ArrayList<RspPaperListCommentBean.ListCommentData> mList,
            TextView tv) {
        this.mActivity = mActivity;
        this.mList = mList;
        this.tv = tv;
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
        // The position doubles as the id, so after a removal shifts the list the same id refers to
        // a different comment.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.paperdetail_comm_item, new LinearLayout(mActivity));
        }
        // The holder is cached in the row's tag, so the subview lookups run once per inflated row
        // and recycled rows reuse them.
        final ViewHolder holder = getViewHolder(convertView);
        RspPaperListCommentBean.ListCommentData commentData = mList.get(position);
        // A row without a sender has its texts, tag, avatar and replies cleared, so nothing of a
        // previously bound row remains on it.
        if (commentData.getSender() == null) {
            holder.ll_tweetinfo.setTag(null);
            Glide.clear(holder.iv_papaerdetail_commicon);
            holder.iv_papaerdetail_commicon.setImageDrawable(null);
            holder.tv_paperdetail_commname.setText("");
            holder.tv_paperdetail_commcomm.setText(commentData.getContent());
            holder.tv_paperdetail_commdate.setText(commentData.getDate());
            holder.iv_badge.setVisibility(View.GONE);
            holder.ll_papaeradetail_note.removeAllViews();
            holder.ll_papaeradetail_note.setVisibility(View.GONE);
            return convertView;
        }
        // The click listener reads the comment back from this tag at tap time, so it acts on
        // whatever comment is currently bound to the recycled row.
        holder.ll_tweetinfo.setTag(commentData);
        // The avatar is loaded through the application context with the memory cache skipped and
        // the transformed result cached on disk.
        Glide.with(mActivity.getApplicationContext()).load(commentData.getSender().getAvatar()).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade().into(holder.iv_papaerdetail_commicon);
        // The empty-string prefix turns a null nickname into the text "null" instead of passing
        // null to setText.
        holder.tv_paperdetail_commname.setText("" + commentData.getSender().getNickName());
        holder.tv_paperdetail_commcomm.setText(commentData.getContent());
        holder.tv_paperdetail_commdate.setText(commentData.getDate());
        // Only an authentication value of 2 shows the badge; any other value hides it, which also
        // resets a badge left on a recycled row.
        if (commentData.getSender().getAuthentication() == 2) {
            holder.iv_badge.setVisibility(View.VISIBLE);
        } else {
            holder.iv_badge.setVisibility(View.GONE);
        }
        final ArrayList<RspPaperListCommentBean.ListCommentData.NodesEntity> nodes = commentData.getNodes();
        // A null list and an empty list are handled alike: the container is only hidden, and reply
        // views from an earlier bind stay inside it until a bind with replies clears them.
        if (nodes == null) {
            holder.ll_papaeradetail_note.setVisibility(View.GONE);
        } else if (nodes.size() == 0) {
            holder.ll_papaeradetail_note.setVisibility(View.GONE);
        } else {
            holder.ll_papaeradetail_note.setVisibility(View.VISIBLE);
            // Required because a recycled row may still hold another comment's reply views;
            // without the clear, replies from several comments would stack up in one row.
            holder.ll_papaeradetail_note.removeAllViews();
            for (int i = 0; i < nodes.size(); i++) {
                // Reply views are inflated anew on every bind; they are not recycled.
                final View view = View.inflate(mActivity, R.layout.audiop_comment_children_item, new LinearLayout(mActivity));
                LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
                TextView tv_sPaperdetail_commname = (TextView) view.findViewById(R.id.tv_audiop_children_comment_sender);
                TextView tv_paperdetail_commcomm = (TextView) view.findViewById(R.id.tv_audiop_children_comment_info);
                TextView tv_paperdetail_commdate = (TextView) view.findViewById(R.id.tv_audiop_children_comment_date);
                tv_sPaperdetail_commname.setText(nodes.get(i).getSender().getNickName());
                // The receiver name and the reply text are escaped, wrapped in font tags and
                // rendered through Html.fromHtml, so markup inside a nickname or content shows as
                // typed.
                String replyUserName = "<font color=\"#303133\">回复" + TextUtils.htmlEncode(String.valueOf(nodes.get(i).getReceiver().getNickName())) + "：</font>";
                String replyContent = "<font color=\"#6e7275\">" + TextUtils.htmlEncode(String.valueOf(nodes.get(i).getContent())) + "</font>";
                tv_paperdetail_commcomm.setText(Html.fromHtml(replyUserName + replyContent));
                tv_paperdetail_commdate.setText(nodes.get(i).getDate());
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                final RspPaperListCommentBean.ListCommentData.NodesEntity nodesEntity = nodes.get(i);
                // The listeners below find the reply again through this tag by walking up the view
                // tree from the tapped child, rather than using the captured loop variables.
                view.setTag(nodesEntity);
                holder.ll_papaeradetail_note.addView(view);
                tv_sPaperdetail_commname.setOnClickListener(new View.OnClickListener() {

                                                                @Override
                                                                public void onClick(View view) {
                                                                    int i1 = 0;
                                                                    // Two getParent steps must land on the view tagged
                                                                    // with the reply, so this depends on how deep the
                                                                    // name label sits in the reply layout; a view
                                                                    // without a reply tag makes the tap do nothing.
                                                                    View v = (View) view.getParent().getParent();
                                                                    Object tag = v.getTag();
                                                                    if (tag == null) {
                                                                        return;
                                                                    }
                                                                    if (tag instanceof RspPaperListCommentBean.ListCommentData.NodesEntity) {
                                                                        RspPaperListCommentBean.ListCommentData.NodesEntity nodesEntity = (RspPaperListCommentBean.ListCommentData.NodesEntity) tag;
                                                                        //查找点击的回复及其所在的评论
                                                                        for (int i = 0; i < holder.ll_papaeradetail_note.getChildCount(); i++) {
                                                                            View childAt = holder.ll_papaeradetail_note.getChildAt(i);
                                                                            if (childAt == v) {
                                                                                onClickChildrenPosition = i;
                                                                            }
                                                                        }
                                                                        // Finds the row whose reply at the same index has
                                                                        // the tapped reply's tweetCommentId. If several rows
                                                                        // match, the last one wins. num is max(1, index +
                                                                        // 1); for example, index 2 gives num 3, so a row
                                                                        // needs at least 3 replies before get(index) is
                                                                        // tried. A row with a null reply list counts as
                                                                        // having no replies.
                                                                        for (i1 = 0; i1 < mList.size(); i1++) {
                                                                            int num = 1;
                                                                            int size = mList.get(i1).getNodes() == null ? 0 : mList.get(i1).getNodes().size();
                                                                            if (onClickChildrenPosition + 1 > 1) {
                                                                                num = 1 + onClickChildrenPosition;
                                                                            }
                                                                            if (size >= num) {
                                                                                if (nodesEntity.getTweetCommentId() == mList.get(i1).getNodes().get(onClickChildrenPosition).getTweetCommentId()) {
                                                                                    currentCommentPosition = i1;
                                                                                }
                                                                            }
                                                                        }
                                                                        // Both indexes are checked against the current list
                                                                        // before the reply is read, so a stale index skips
                                                                        // navigation instead of reading out of range.
                                                                        if (currentCommentPosition >= 0 && currentCommentPosition < mList.size() && mList.get(currentCommentPosition).getNodes() != null
                                                                                && onClickChildrenPosition >= 0 && onClickChildrenPosition < mList.get(currentCommentPosition).getNodes().size()) {
                                                                            Intent intent = new Intent(mActivity, PersonalCenterActivity.class);
                                                                            Bundle bundle = new Bundle();
                                                                            // The profile screen receives the reply sender's id
                                                                            // under the key "userId".
                                                                            bundle.putInt("userId", mList.get(currentCommentPosition).getNodes().get(onClickChildrenPosition).getSender().getUserId());
                                                                            intent.putExtras(bundle);
                                                                            mActivity.startActivity(intent);
                                                                        }
                                                                    }
                                                                }
                                                            }
                );
                // A tap on the reply body deletes the reply when it belongs to the logged-in user
                // and otherwise opens a dialog to answer it.
                ll_content.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        int i1;
                        int i2 = 1;
                        // Here a single getParent step reaches the tagged reply view, one level
                        // less than for the name label.
                        View v = (View) view.getParent();
                        Object tag = v.getTag();
                        if (tag == null) {
                            return;
                        }
                        if (tag instanceof RspPaperListCommentBean.ListCommentData.NodesEntity) {
                            RspPaperListCommentBean.ListCommentData.NodesEntity nodesentity = (RspPaperListCommentBean.ListCommentData.NodesEntity) tag;
                            // num for a later parent-deleted result: the parent plus every reply
                            // shown in this row; for example, 3 replies give 4.
                            i1 = holder.ll_papaeradetail_note.getChildCount() + 1;
                            for (int i = 0; i < holder.ll_papaeradetail_note.getChildCount(); i++) {
                                View childAt = holder.ll_papaeradetail_note.getChildAt(i);
                                if (childAt == v) {
                                    onClickChildrenPosition = i;
                                }
                            }
                            // Same search as in the name listener, with i2 as the minimum reply
                            // count a row needs before get(index) is tried; the last matching row
                            // wins.
                            for (int i = 0; i < mList.size(); i++) {
                                int num = mList.get(i).getNodes() == null ? 0 : mList.get(i).getNodes().size();
                                if (onClickChildrenPosition + 1 > 1) {
                                    i2 = onClickChildrenPosition + 1;
                                }
                                if (num >= i2) {
                                    if (nodesentity.getTweetCommentId() == mList.get(i).getNodes().get(onClickChildrenPosition).getTweetCommentId()) {
                                        currentCommentPosition = i;
                                    }
                                }
                            }
                            // A logged-out user only gets the login prompt; a logged-in user whose
                            // id string equals the sender's id gets the delete flow, and anyone
                            // else gets the reply dialog.
                            if (UserInfoDao.isLogin()) {
                                // The stored user id is a string, so the sender's int id is turned
                                // into its decimal text before comparing.
                                if (UserInfoDao.getUserInfoId().equals(Integer.toString(nodesentity.getSender().getUserId()))) {
                                    onDeleteChild(UserInfoDao.getUserInfoSid(), nodesentity.getTweetCommentId());
                                    return;
                                }
                                // A reply to a reply targets the tapped reply's tweetCommentId,
                                // and its sender's nickname becomes the dialog hint.
                                addChildComment(nodesentity.getTweetCommentId(), UserInfoDao.getUserInfoSid(), nodesentity.getSender().getNickName(), i1);
                                return;
                            }
                            LoginDialogUtils.showLoginJoinDialog(mActivity, null);
                        }
                    }
                });
            }
        }
        // The listener is set again on every bind and reads the comment from the row's tag, so it
        // always matches the currently bound comment.
        holder.ll_tweetinfo.setOnClickListener(new View.OnClickListener() {

                                                   @Override
                                                   public void onClick(View view) {
                                                       Object tag = view.getTag();
                                                       if (tag == null) {
                                                           return;
                                                       }
                                                       if (tag instanceof RspPaperListCommentBean.ListCommentData) {
                                                           RspPaperListCommentBean.ListCommentData comm = (RspPaperListCommentBean.ListCommentData) tag;
                                                           // Resolves the tapped comment's row by
                                                           // tweetCommentId; the last match wins, and if none
                                                           // matches, currentCommentPosition keeps its earlier
                                                           // value.
                                                           for (int i = 0; i < mList.size(); i++) {
                                                               if (comm.getTweetCommentId() == mList.get(i).getTweetCommentId()) {
                                                                   currentCommentPosition = i;
                                                               }
                                                           }
                                                           if (UserInfoDao.isLogin()) {
                                                               if (UserInfoDao.getUserInfoId().equals(Integer.toString(comm.getSender().getUserId()))) {
                                                                   if (comm.getNodes() != null) {
                                                                       // Deleting a parent also removes its replies from
                                                                       // the count, so num is replies plus one; for
                                                                       // example, 2 replies give 3.
                                                                       onDeleteParent(UserInfoDao.getUserInfoSid(), comm.getTweetCommentId(), comm.getNodes().size() + 1);
                                                                       return;
                                                                   }
                                                                   // A null reply list counts as the parent alone.
                                                                   onDeleteParent(UserInfoDao.getUserInfoSid(), comm.getTweetCommentId(), 1);
                                                                   return;
                                                               } else if (comm.getNodes() != null) {
                                                                   // The same replies-plus-one num is passed so that a
                                                                   // parent-deleted result (code -5) can lower the
                                                                   // count by the whole thread.
                                                                   addParentComment(comm.getTweetCommentId(), UserInfoDao.getUserInfoSid(), comm.getSender().getNickName(), comm.getNodes().size() + 1);
                                                                   return;
                                                               } else {
                                                                   addParentComment(comm.getTweetCommentId(), UserInfoDao.getUserInfoSid(), comm.getSender().getNickName(), 1);
                                                                   return;
                                                               }
                                                           }
                                                           LoginDialogUtils.showLoginJoinDialog(mActivity, null);
                                                       }
                                                   }
                                               }
        );
        return convertView;
    }

    /**
     * The first call on a new row creates the holder and stores it in the row's tag; later calls
     * return the stored holder.
     */
    private ViewHolder getViewHolder(View convertView) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    /**
     * Holds the row's fixed subviews, found once in the constructor; reply views are not held here
     * because their number varies.
     */
    class ViewHolder {
        ImageView iv_papaerdetail_commicon;
        TextView tv_paperdetail_commname;
        TextView tv_paperdetail_commcomm;
        TextView tv_paperdetail_commdate;
        LinearLayout ll_tweetinfo;
        LinearLayout ll_papaeradetail_note;
        ImageView iv_badge;

        public ViewHolder(View view) {
            iv_papaerdetail_commicon = (ImageView) view.findViewById(R.id.iv_papaerdetail_commicon);
            tv_paperdetail_commname = (TextView) view.findViewById(R.id.tv_paperdetail_commname);
            tv_paperdetail_commcomm = (TextView) view.findViewById(R.id.tv_paperdetail_commcomm);
            tv_paperdetail_commdate = (TextView) view.findViewById(R.id.tv_paperdetail_commdate);
            ll_tweetinfo = (LinearLayout) view.findViewById(R.id.ll_tweetinfo);
            ll_papaeradetail_note = (LinearLayout) view.findViewById(R.id.ll_papaeradetail_note);
            iv_badge = (ImageView) view.findViewById(R.id.iv_badge);
        }
    }

    /**
     * First step of a two-step delete: choosing delete here opens a second confirmation, and only
     * that one sends the request. alwaysReading is the reply's tweetCommentId.
     */
    private void onDeleteChild(final String session, final int alwaysReading) {
        final WorksCommentDeleteDialog dialog = new WorksCommentDeleteDialog(mActivity, R.style.playedhistory);
        dialog.show();
        dialog.setOnClickAlertDialogListener(new WorksCommentDeleteDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                dialog.dismiss();
            }

            @Override
            public void onClickDeleteComment() {
                confirmDeleteChild(alwaysReading, session);
                dialog.dismiss();
            }

            @Override
            public void onClickCancleButton() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same two-step flow for a top-level comment; num, the parent plus its replies, is passed
     * through to the count reduction.
     */
    private void onDeleteParent(final String session, final int alwaysReading, final int num) {
        final WorksCommentDeleteDialog dialog = new WorksCommentDeleteDialog(mActivity, R.style.playedhistory);
        dialog.show();
        dialog.setOnClickAlertDialogListener(new WorksCommentDeleteDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                dialog.dismiss();
            }

            @Override
            public void onClickDeleteComment() {
                confirmDeleteParent(alwaysReading, session, num);
                dialog.dismiss();
            }

            @Override
            public void onClickCancleButton() {
                dialog.dismiss();
            }
        });
    }

    /**
     * alwaysReading is the tweetCommentId to delete. Once the server accepts the delete, commNum
     * is lowered by num, clamped at 0 so the label never shows a negative count.
     */
    private void deleteComment(final int alwaysReading, final String session, final int num) {
        // prepareData builds the delete request; postExecute receives whether the connection
        // succeeded, an error message and the raw response text.
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                return ReqScripDao.reqScripDeleteComment(session, alwaysReading);
            }

            @Override
            public void postExecute(boolean isConnectSuccess, String message, String result) {
                if (!isConnectSuccess) {
                    ToastUtils.showMToast(mActivity, message);
                    return;
                }
                RspParamsBean rspData;
                rspData = RspScripDao.rspScripDeleteComment(result);
                // An unparsable response is ignored silently; a non-zero code shows the server's
                // errmsg and leaves the count and list unchanged.
                if (rspData == null || rspData.getCode() != 0) {
                    if (rspData != null) {
                        ToastUtils.showMToast(mActivity, rspData.getErrmsg());
                    }
                } else {
                    PaperStateConstants.commNum -= num;
                    if (PaperStateConstants.commNum < 0) {
                        PaperStateConstants.commNum = 0;
                    }
                    // The label is refreshed at once, while the list change happens later, when
                    // the Handler processes the message posted below.
                    setData();
                    RspTweetAddCommentBean data = (RspTweetAddCommentBean) rspData.getData();
                    if (data.getData() != null) {
                        // A returned comment whose tweetCommentId is 0 makes the Handler remove
                        // the row at currentCommentPosition; any other returned comment replaces
                        // that row.
                        if (data.getData().getTweetCommentId() == 0) {
                            personCenterSendMessage(PRAENTDELETE, data.getData());
                        } else {
                            personCenterSendMessage(REPLACECOMMENT, data.getData());
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens the input dialog for answering a reply. Every way out of the dialog restores pan mode
     * and hides the keyboard before dismissing; confirming also sends the text through
     * addChildCommet with num.
     */
    private void addChildComment(final int tweetId, final String session, String replayUserName, final int num) {
        final PublishCommentDialog publishCommDialog = new PublishCommentDialog(mActivity);
        final EditText et = publishCommDialog.et_publish_comm_info;
        // With an empty nickname no hint is set, and the dialog keeps its own default hint.
        if (!TextUtils.isEmpty(replayUserName)) {
            et.setHint("\u56de\u590d: " + replayUserName);
        }

        final InputMethodManager im = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        publishCommDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // While the dialog shows, the window resizes around the keyboard, and the keyboard
                // is then requested for the input field.
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                im.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        publishCommDialog.show();

        publishCommDialog.setOnCommentlistener(new PublishCommentDialog.OnCommentListener() {

                                                   @Override
                                                   public void onClickTopView() {
                                                       // Closing the dialog returns the window to pan mode
                                                       // and hides the keyboard, undoing what onShow set.
                                                       mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                                                       im.hideSoftInputFromWindow(et.getWindowToken(), 0);
                                                       publishCommDialog.dismiss();
                                                   }

                                                   @Override
                                                   public void outOfAlertDialog() {
                                                       mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                                                       im.hideSoftInputFromWindow(et.getWindowToken(), 0);
                                                       publishCommDialog.dismiss();
                                                   }

                                                   @Override
                                                   public void onClickConfirmButton(String comment) {
                                                       // The request is started before the dialog is
                                                       // dismissed; the typed text is passed on unchanged,
                                                       // including an empty string.
                                                       addChildCommet(tweetId, session, comment, num);
                                                       LogUtils.info("\u7eb8\u6761", "\u4e3b\u8bc4\u8bba" + tweetId + "\u53d1\u8868\u5185\u5bb9" + comment);
                                                       mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                                                       im.hideSoftInputFromWindow(et.getWindowToken(), 0);
                                                       publishCommDialog.dismiss();
                                                   }

                                               }
        );
    }

    /**
     * Same dialog flow as addChildComment; the only difference is that confirming sends through
     * addParentCommet, with tweetId being the top-level comment's id.
     */
    private void addParentComment(final int tweetId, final String session, String replayUserName, final int num) {
        final PublishCommentDialog publishCommDialog = new PublishCommentDialog(mActivity);
        final EditText et = publishCommDialog.et_publish_comm_info;
        if (!TextUtils.isEmpty(replayUserName)) {
            et.setHint("\u56de\u590d: " + replayUserName);
        }
        final InputMethodManager im = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        publishCommDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                im.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        publishCommDialog.show();
        publishCommDialog.setOnCommentlistener(new PublishCommentDialog.OnCommentListener() {

                                                   @Override
                                                   public void onClickTopView() {
                                                       mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                                                       im.hideSoftInputFromWindow(et.getWindowToken(), 0);
                                                       publishCommDialog.dismiss();
                                                   }

                                                   @Override
                                                   public void outOfAlertDialog() {
                                                       mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                                                       im.hideSoftInputFromWindow(et.getWindowToken(), 0);
                                                       publishCommDialog.dismiss();
                                                   }

                                                   @Override
                                                   public void onClickConfirmButton(String comment) {
                                                       addParentCommet(tweetId, session, comment, num);
                                                       LogUtils.info("\u7eb8\u6761", "\u4e3b\u8bc4\u8bba" + tweetId + "\u53d1\u8868\u5185\u5bb9" + comment);
                                                       mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                                                       im.hideSoftInputFromWindow(et.getWindowToken(), 0);
                                                       publishCommDialog.dismiss();
                                                   }

                                               }
        );
    }

    /**
     * Sends a reply to commentId. Code 0 replaces the row with the returned comment and adds 1 to
     * the count; code -3 drops the tapped reply and subtracts 1; code -5 drops the whole row and
     * subtracts num; any other code shows errmsg.
     */
    private void addChildCommet(final int commentId, final String session, final String content, final int num) {
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                LogUtils.info("\u7eb8\u6761", "\u7eb8\u6761id" + commentId + "\u7eb8\u6761\u5185\u5bb9" + content);
                return ReqScripDao.reqAddNodeComment(commentId, session, content);
            }

            @Override
            public void postExecute(boolean isConnectSuccess, String message, String result) {
                // On a failed connection the message is shown and the count is left unchanged.
                if (!isConnectSuccess) {
                    ToastUtils.showMToast(mActivity, message);
                    return;
                }
                RspParamsBean rspData = RspScripDao.rspAddNodeComment(result);
                if (rspData == null || rspData.getCode() != 0) {
                    if (rspData != null) {
                        // A code of -3 also reaches the else branch of the -5 test below, so its
                        // errmsg is shown as well.
                        if (rspData.getCode() == -3) {
                            LogUtils.info("\u7eb8\u6761", "\u9700\u8981\u5220\u9664\u672c\u7eb8\u6761");
                            personCenterSendMessage(CHILDDELETED, "\u5b50\u8282\u70b9");
                            // No clamp here: setData, called right after, resets any count at or
                            // below 0 to 0.
                            PaperStateConstants.commNum--;
                            setData();
                        }
                        if (rspData.getCode() == -5) {
                            personCenterSendMessage(PARENTDELETED, "\u7236\u8282\u70b9");
                            // num is the parent plus the replies counted when the tap happened;
                            // for example, 3 replies give 4.
                            PaperStateConstants.commNum -= num;
                            setData();
                        } else {
                            ToastUtils.showMToast(mActivity, rspData.getErrmsg());
                        }
                    }
                    return;
                }
                RspTweetAddCommentBean data = (RspTweetAddCommentBean) rspData.getData();
                // The returned comment replaces the row at currentCommentPosition, and the count
                // grows by one for the new reply.
                personCenterSendMessage(REPLACECOMMENT, data.getData());
                PaperStateConstants.commNum++;
                setData();
            }
        });
    }

    /**
     * Same request and result handling as addChildCommet; the two differ only in which dialog
     * calls them.
     */
    private void addParentCommet(final int tweetId, final String session, final String comment, final int num) {
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                LogUtils.info("\u7eb8\u6761", "\u7eb8\u6761id" + tweetId + "\u7eb8\u6761\u5185\u5bb9" + comment);
                return ReqScripDao.reqAddNodeComment(tweetId, session, comment);
            }

            @Override
            public void postExecute(boolean isConnectSuccess, String message, String result) {
                if (!isConnectSuccess) {
                    ToastUtils.showMToast(mActivity, message);
                    return;
                }
                RspParamsBean rspData = RspScripDao.rspAddNodeComment(result);
                if (rspData == null || rspData.getCode() != 0) {
                    if (rspData != null) {
                        if (rspData.getCode() == -3) {
                            LogUtils.info("\u7eb8\u6761", "\u9700\u8981\u5220\u9664\u672c\u7eb8\u6761");
                            personCenterSendMessage(CHILDDELETED, "\u5b50\u8282\u70b9");
                            PaperStateConstants.commNum--;
                            setData();
                        }
                        if (rspData.getCode() == -5) {
                            personCenterSendMessage(PARENTDELETED, "\u7236\u8282\u70b9");
                            PaperStateConstants.commNum -= num;
                            setData();
                        } else {
                            ToastUtils.showMToast(mActivity, rspData.getErrmsg());
                        }
                    }
                    return;
                }
                RspTweetAddCommentBean data = (RspTweetAddCommentBean) rspData.getData();
                personCenterSendMessage(REPLACECOMMENT, data.getData());
                PaperStateConstants.commNum++;
                setData();
            }
        });
    }

    /**
     * Posts the same add-reply request, but a deleted target is recognised by comparing errmsg
     * with a fixed server text instead of by code. isParent selects whether the whole row or only
     * the tapped reply is removed, and the count is not touched. A failed connection returns
     * without any message.
     */
    private void addAlbumWorksNet(final int tweetId, final String session, final String comment, final boolean isParent) {
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                LogUtils.info("\u7eb8\u6761", "\u7eb8\u6761id" + tweetId + "\u7eb8\u6761\u5185\u5bb9" + comment);
                return ReqScripDao.reqAddNodeComment(tweetId, session, comment);
            }

            @Override
            public void postExecute(boolean isConnectSuccess, String message, String result) {
                if (!isConnectSuccess) {
                    return;
                }
                RspParamsBean rspData = RspScripDao.rspAddNodeComment(result);
                if (rspData == null || rspData.getCode() != 0) {
                    if (rspData != null) {
                        if ("回复的评论不存在".equals(rspData.getErrmsg())) {
                            LogUtils.info("\u7eb8\u6761", "\u9700\u8981\u5220\u9664\u672c\u7eb8\u6761");
                            if (isParent) {
                                personCenterSendMessage(PARENTDELETED, "\u7236\u8282\u70b9");
                            } else {
                                personCenterSendMessage(CHILDDELETED, "\u5b50\u8282\u70b9");
                            }
                        } else {
                            ToastUtils.showMToast(mActivity, rspData.getErrmsg());
                        }
                    }
                    return;
                }
                RspTweetAddCommentBean data = (RspTweetAddCommentBean) rspData.getData();
                personCenterSendMessage(REPLACECOMMENT, data.getData());
            }
        });
    }

    /**
     * Counts the top-level comments plus all their replies on a new thread; for example, two
     * comments with 3 and 0 replies give 5. Each comment's reply list must be non-null here,
     * because unlike getView this method does not treat a null list as empty.
     */
    private void getCommentCount(final ArrayList<RspPaperListCommentBean.ListCommentData> comms) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int total = comms.size();
                for (int i = 0; i < comms.size(); i++) {
                    total += comms.get(i).getNodes().size();
                }
                Message msg = Message.obtain();
                msg.what = COMMCOUNT;
                msg.obj = total;
                // The Handler was created on the thread that built the adapter, so the total is
                // applied there and not on the worker thread.
                handler.sendMessage(msg);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Queues the code and payload on the Handler instead of acting directly, so the list change
     * runs after the current callback returns.
     */
    private void personCenterSendMessage(int message, Object obj) {
        Message msg = Message.obtain();
        msg.what = message;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * Every change to mList in this class happens here, keyed by msg.what. Each case relies on
     * currentCommentPosition and onClickChildrenPosition as left by the last tap. Only
     * PRAENTDELETE and REPLACECOMMENT set the detailChange flag.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case PRAENTDELETE:
                    PaperStateConstants.detailChange = true;
                    // An index of -1 or one past the end leaves the list untouched, but the view
                    // is still refreshed.
                    if (currentCommentPosition >= 0 && currentCommentPosition < mList.size()) {
                        mList.remove(currentCommentPosition);
                    }
                    LogUtils.info("\u7eb8\u6761", "\u5220\u9664\u8bc4\u8bba");
                    notifyDataSetChanged();
                    break;
                case REPLACECOMMENT:
                    myCommentsData = (RspPaperListCommentBean.ListCommentData) msg.obj;
                    PaperStateConstants.detailChange = true;
                    mList.set(currentCommentPosition, myCommentsData);
                    notifyDataSetChanged();
                    break;
                case COMMCOUNT:
                    // The payload is a boxed Integer from getCommentCount.
                    int commentCount = (int) msg.obj;
                    // A positive total is shown after the label and becomes the global count; zero
                    // shows the label alone and sets the count to 0.
                    if (commentCount > 0) {
                        tv.setText("评论  " + commentCount);
                        PaperStateConstants.commNum = commentCount;

                    } else {
                        tv.setText("评论");
                        PaperStateConstants.commNum = 0;
                    }
                    break;
                case PARENTDELETED:
                    String string = (String) msg.obj;
                    // Only the parent marker payload removes the row; any other payload leaves the
                    // list as it is.
                    if ("父节点".equals(string)) {
                        mList.remove(currentCommentPosition);
                        notifyDataSetChanged();
                    }
                    break;
                case CHILDDELETED:
                    if ("子节点".equals(msg.obj)) {
                        if (currentCommentPosition >= 0 && currentCommentPosition < mList.size()) {
                            ArrayList<RspPaperListCommentBean.ListCommentData.NodesEntity> nodes = mList.get(currentCommentPosition).getNodes();
                            // The reply index is checked against the current reply list of the
                            // resolved row, so a stale index removes nothing.
                            if (onClickChildrenPosition >= 0 && onClickChildrenPosition < nodes.size()) {
                                nodes.remove(onClickChildrenPosition);
                                notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // here because it is not overridden.
            return false;
        }
    });

    /**
     * The count is lowered and the label refreshed once the server accepts the delete.
     */
    private void confirmDeleteChild(final int showId, final String session) {
        final ConfirmDeletePaperDialog deletePaperDialog = new ConfirmDeletePaperDialog(mActivity, R.style.playedhistory);
        deletePaperDialog.setTitle("确认要删除此条评论?");
        deletePaperDialog.show();
        deletePaperDialog.setOnClickAlertDialogListener(new ConfirmDeletePaperDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickConfirmButton() {
                // A reply counts as one comment, so the count drops by exactly 1.
                deleteComment(showId, session, 1);
                deletePaperDialog.dismiss();
            }

            @Override
            public void onClickTopView() {
                deletePaperDialog.dismiss();
            }

            @Override
            public void onClickBottomView() {
                deletePaperDialog.dismiss();
            }

            @Override
            public void onClickBackButton() {
                deletePaperDialog.dismiss();
            }
        });
    }

    /**
     * Second confirmation for a top-level comment; showId is its tweetCommentId, and only the
     * confirm button sends the delete.
     */
    private void confirmDeleteParent(final int showId, final String session, final int num) {
        final ConfirmDeletePaperDialog deletePaperDialog = new ConfirmDeletePaperDialog(mActivity, R.style.playedhistory);
        deletePaperDialog.setTitle("确认要删除此条评论?");
        deletePaperDialog.show();
        deletePaperDialog.setOnClickAlertDialogListener(new ConfirmDeletePaperDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickConfirmButton() {
                // num covers the parent and its replies.
                deleteComment(showId, session, num);
                deletePaperDialog.dismiss();
            }

            @Override
            public void onClickTopView() {
                deletePaperDialog.dismiss();
            }

            @Override
            public void onClickBottomView() {
                deletePaperDialog.dismiss();
            }

            @Override
            public void onClickBackButton() {
                deletePaperDialog.dismiss();
            }
        });
    }

    /**
     * Renders the global count into the header: a positive count shows the label followed by the
     * count in grey parentheses, for example "(5)" for 5, shows the list and hides the empty view.
     * A count of zero or less shows the label alone, forces the count to 0, shows the empty view
     * and hides the list. The null checks let it run before setCurrentView or after onDestory.
     */
    private void setData() {
        if (PaperStateConstants.commNum > 0) {
            if (tv != null) {
                String paperDetailComm = "<font color=\"#9B9B9B\" size=\"13\">(" + PaperStateConstants.commNum + ")</font>";
                String publishComm = "<font color=\"#303133\" size=\"16\">评论 </font>";
                tv.setText(Html.fromHtml(publishComm + paperDetailComm));
            }
            if (mTextView != null) {
                mTextView.setVisibility(View.GONE);
            }
            if (mListView != null) {
                mListView.setVisibility(View.VISIBLE);
            }
        } else {
            if (tv != null) {
                String publishComm = "<font color=\"#303133\" size=\"16\">评论 </font>";
                tv.setText(Html.fromHtml(publishComm));
            }
            PaperStateConstants.commNum = 0;
            if (mTextView != null) {
                mTextView.setVisibility(View.VISIBLE);
            }
            if (mListView != null) {
                mListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each field is set only while it is still null, so the first non-null view given sticks and
     * later calls cannot replace it; passing null leaves that slot open for a later call.
     */
    public void setCurrentView(View view, View textView) {
        if (mListView == null) {
            this.mListView = view;
        }
        if (mTextView == null) {
            this.mTextView = textView;
        }
    }

    /**
     * Drops the adapter's references to the activity, views and list. Call it only once the list
     * is no longer shown, because getCount and the Handler cases read mList without a null check.
     */
    public void onDestory() {
        mActivity = null;
        tv = null;
        mList = null;
        myCommentsData = null;
        mListView = null;
        mTextView = null;
    }
}
