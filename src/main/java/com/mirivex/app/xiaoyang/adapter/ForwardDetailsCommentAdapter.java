/*
 * Backs a list of comments and their nested replies on a forward detail screen. Each row draws a
 * main comment with its replies inflated inside it, and turns taps into profile navigation, reply
 * dialogs or delete dialogs depending on whether the signed-in user wrote the tapped item. Taps
 * record the tapped row in currentCommentPosition and the tapped reply in onClickChildrenPosition,
 * and later network callbacks read those fields to know which entry to change. Network work runs
 * through LoadingUtils.loading: prepareData builds the request and postExecute handles the
 * response. Results are posted as Message objects to a Handler, which edits mList and calls
 * notifyDataSetChanged. The static PaperStateConstants.forwardCommNum holds the comment total, and
 * setData redraws the header label and toggles the list and empty views from it.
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
 * Row clicks and network callbacks share the position fields below, so a callback acts on
 * whichever row and reply were tapped last, not on the row that built the listener.
 */
public class ForwardDetailsCommentAdapter extends BaseAdapter {
    /**
     * Host activity used for inflating, dialogs, Glide loads, system services and starting
     * activities; onDestory sets it to null.
     */
    private Activity mActivity;
    /**
     * Caller's list kept by reference without copying; the handler replaces and removes entries in
     * place and then calls notifyDataSetChanged.
     */
    private ArrayList<RspPaperListCommentBean.ListCommentData> mList;
    /**
     * Header label that setData and the COMMCOUNT case rewrite with the total; setData checks it
     * for null because onDestory clears it.
     */
    private TextView tv;
    /**
     * Last entry received by the REPLACECOMMENT case; getView declares a local of the same name,
     * so binding never reads this field.
     */
    private RspPaperListCommentBean.ListCommentData myCommentsData;
    /**
     * Container shown while the total is positive; set once by setCurrentView and hidden by
     * setData when the total reaches zero.
     */
    private View mListView;
    /**
     * Empty-state view, the opposite of mListView: setData shows it only when the total is zero or
     * less.
     */
    private View mTextView;
    /**
     * 点击的子评论在列表中的位置
     */
    private int onClickChildrenPosition = -1;
    /**
     * 读取当前的点击评论的位置
     */
    private int currentCommentPosition = -1;
    /**
     * Number of comments that a confirmed main comment delete takes out of the count.
     */
    private int deleteParentSize;
    /**
     * 替换当前评论数据
     */
    private static final int REPLACECOMMENT = 105;
    /**
     * 主评论删除后移除列表项
     */
    private static final int PRAENTDELETE = 103;
    /**
     * Code with which getCommentCount hands its computed total back to the handler thread.
     */
    private final int COMMCOUNT = 107;
    /**
     * Posted when the server answers -5 to a reply; the handler then removes the main comment at
     * currentCommentPosition.
     */
    private final int PARENTDELETED = 108;
    /**
     * Posted when the server answers -3; the handler removes the reply at onClickChildrenPosition
     * from the main comment at currentCommentPosition.
     */
    private final int CHILDDELETED = 109;
    /**
     * Keeps the given list and label as they are; mListView and mTextView stay null until
     * setCurrentView is called.
     */
    public ForwardDetailsCommentAdapter(Activity activity, ArrayList<RspPaperListCommentBean.ListCommentData> dataList, TextView tv){
        this.mActivity = activity;
        this.mList = dataList;
        this.tv = tv;
    }

    @Override
    public int getCount() {
        // Reads mList directly, so once onDestory has set it to null the list view must no longer
        // ask this adapter for rows.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the handler removes an entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // View.inflate with a non-null root attaches the layout to that throwaway LinearLayout
            // and returns the wrapper, so convertView is the wrapper holding the item layout.
            convertView = View.inflate(mActivity, R.layout.paperdetail_comm_item, new LinearLayout(mActivity));
        }
        // The holder lives in convertView's tag; the data is tagged on ll_tweetinfo, a different
        // view, so the two tags never overwrite each other.
        ViewHolder holder = getViewHolder(convertView);
        final RspPaperListCommentBean.ListCommentData myCommentsData = mList.get(position);
        // Rows whose sender is null skip all binding and listener setup and return the view as it
        // was.
        if (myCommentsData.getSender() != null) {
            // Listeners read the entry from this tag instead of capturing position, and then look
            // it up in mList by comment id.
            holder.ll_tweetinfo.setTag(myCommentsData);
            // Loads through the application context, not the activity. Skipping the memory cache
            // makes each bind read from the disk cache or the network, and RESULT keeps the
            // transformed image on disk.
            Glide.with(mActivity.getApplicationContext())
                    .load(myCommentsData.getSender().getAvatar())
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .crossFade()
                    .into(holder.iv_papaerdetail_commicon);
            // Appending an empty string shows a null nickname as the text null instead of passing
            // null to setText.
            holder.tv_paperdetail_commname.setText(myCommentsData.getSender().getNickName() + "");
            holder.tv_paperdetail_commcomm.setText(myCommentsData.getContent());
            holder.tv_paperdetail_commdate.setText(myCommentsData.getDate());
            int authentication = myCommentsData.getSender().getAuthentication();
            // Only an authentication value of 2 shows the badge; the else branch hides it so a
            // recycled row does not keep a badge from an earlier item.
            if (authentication == 2) {
                holder.iv_badge.setVisibility(View.VISIBLE);
            } else {
                holder.iv_badge.setVisibility(View.GONE);
            }

            /**
             * 子节点评论返回
             * */
            final ArrayList<RspPaperListCommentBean.ListCommentData.NodesEntity> childrenNodes = myCommentsData.getNodes();
            // A null reply list and an empty one both hide the reply container.
            if (childrenNodes == null) {
                holder.ll_papaeradetail_note.setVisibility(View.GONE);
            } else {
                if (childrenNodes.size() == 0) {
                    holder.ll_papaeradetail_note.setVisibility(View.GONE);
                } else {
                    holder.ll_papaeradetail_note.setVisibility(View.VISIBLE);
                    // A recycled row still holds the reply views of its earlier item, so they are
                    // cleared before one view is inflated per node.
                    holder.ll_papaeradetail_note.removeAllViews();
                    for (int i = 0; i < childrenNodes.size(); i++) {
                        View childrenView = View.inflate(mActivity, R.layout.audiop_comment_children_item, new LinearLayout(mActivity));
                        LinearLayout ll_content = (LinearLayout) childrenView.findViewById(R.id.ll_content);
                        TextView tv_sender = (TextView) childrenView.findViewById(R.id.tv_audiop_children_comment_sender);
                        TextView tv_comment = (TextView) childrenView.findViewById(R.id.tv_audiop_children_comment_info);
                        TextView tv_datetime = (TextView) childrenView.findViewById(R.id.tv_audiop_children_comment_date);
                        tv_sender.setText(childrenNodes.get(i).getSender().getNickName());
                        // The reply line is two font spans: a dark prefix of 回复 plus the
                        // receiver's nickname, then the content in grey. Both user values pass
                        // through htmlEncode, so characters such as < or & show as text instead of
                        // being read as markup by Html.fromHtml. String.valueOf prints a null as
                        // null.
                        String forCallResult = "<font color=" + "\"" + "#303133" + "\"" + ">" + "回复" + TextUtils.htmlEncode(String.valueOf(childrenNodes.get(i).getReceiver().getNickName())) + "：" + "</font>";
                        String sendResult = "<font color=" + "\"" + "#6e7275" + "\"" + ">" + TextUtils.htmlEncode(String.valueOf(childrenNodes.get(i).getContent())) + "</font>";
                        tv_comment.setText(Html.fromHtml(forCallResult + sendResult));
                        tv_datetime.setText(childrenNodes.get(i).getDate());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        childrenView.setLayoutParams(params);
                        // The node tag lets both listeners below recover the node, and by view
                        // identity its index in the container.
                        childrenView.setTag(childrenNodes.get(i));
                        holder.ll_papaeradetail_note.addView(childrenView);
                        // Tapping a reply's sender name opens that sender's profile.
                        tv_sender.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The sender text sits two levels below the tagged reply view, so
                                // two getParent calls reach the view that carries the node.
                                View whichSenderlinearlayout = (View) v.getParent().getParent();
                                Object tag = whichSenderlinearlayout.getTag();
                                if (tag == null) {
                                    return;
                                }
                                if (tag instanceof RspPaperListCommentBean.ListCommentData.NodesEntity) {
                                    RspPaperListCommentBean.ListCommentData.NodesEntity nodesEntityAudioWorks = (RspPaperListCommentBean.ListCommentData.NodesEntity) tag;
                                    // Finds the tapped reply's index by comparing views; with
                                    // three replies and the third one tapped,
                                    // onClickChildrenPosition becomes 2.
                                    for (int i = 0; i < holder.ll_papaeradetail_note.getChildCount(); i++) {
                                        View currentClickSendView = holder.ll_papaeradetail_note.getChildAt(i);
                                        if (currentClickSendView == whichSenderlinearlayout) {
                                            onClickChildrenPosition = i;
                                        }
                                    }
                                    // Finds the main comment that owns the reply. Only comments
                                    // with at least onClickChildrenPosition + 1 replies are
                                    // checked, and one matches when its reply at that index has
                                    // the same comment id; with index 2 a comment needs three or
                                    // more replies. The loop does not stop at a match, so the last
                                    // match wins, and if nothing matches currentCommentPosition
                                    // keeps its earlier value.
                                    for (int i = 0; i < mList.size(); i++) {
                                        if (mList.get(i).getNodes() == null) {
                                            continue;
                                        }
                                        int sizeChildrenData;
                                        int sizePositionData;
                                        sizeChildrenData = mList.get(i).getNodes().size();
                                        // The needed reply count is the index plus one, floored at
                                        // 1, so index 0 needs one reply.
                                        sizePositionData = onClickChildrenPosition + 1 > 1 ? onClickChildrenPosition + 1 : 1;
                                        if (sizeChildrenData < sizePositionData) {
                                        } else {
                                            if (nodesEntityAudioWorks.getCommentId() == mList.get(i).getNodes().get(onClickChildrenPosition).getCommentId()) {
                                                currentCommentPosition = i;
                                            }
                                        }
                                    }
                                    // The profile opens only when both recorded indices point at
                                    // an existing reply; otherwise the tap does nothing.
                                    if (currentCommentPosition < 0 || currentCommentPosition >= mList.size() || mList.get(currentCommentPosition).getNodes() == null || onClickChildrenPosition < 0 || onClickChildrenPosition >= mList.get(currentCommentPosition).getNodes().size()) {

                                    } else {
                                        Intent intent = new Intent(mActivity, PersonalCenterActivity.class);
                                        Bundle userData = new Bundle();
                                        // PersonalCenterActivity receives the reply sender's id
                                        // under the key userId.
                                        userData.putInt("userId", mList.get(currentCommentPosition).getNodes().get(onClickChildrenPosition).getSender().getUserId());
                                        intent.putExtras(userData);
                                        mActivity.startActivity(intent);
                                    }
                                }
                            }
                        });
                        // Tapping a reply's body either offers to delete it or opens a reply
                        // dialog, depending on who wrote it.
                        ll_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ll_content is a direct child of the tagged reply view, so one
                                // getParent call reaches the node.
                                View whithLinearLayoutSend = (View) v.getParent();
                                Object tag = whithLinearLayoutSend.getTag();
                                if (tag == null) {
                                    return;
                                }
                                if (tag instanceof RspPaperListCommentBean.ListCommentData.NodesEntity) {
                                    RspPaperListCommentBean.ListCommentData.NodesEntity nodesEntityAudioWorks = (RspPaperListCommentBean.ListCommentData.NodesEntity) tag;
                                    // The reply count plus one covers the main comment and all its
                                    // replies. It is passed on and used only when the server
                                    // answers -5, to take the whole thread off the total; with
                                    // three replies it is 4.
                                    int indexCount = holder.ll_papaeradetail_note.getChildCount() + 1;

                                    for (int i = 0; i < holder.ll_papaeradetail_note.getChildCount(); i++) {
                                        View currentClickSendView = holder.ll_papaeradetail_note.getChildAt(i);
                                        if (currentClickSendView == whithLinearLayoutSend) {
                                            onClickChildrenPosition = i;
                                        }
                                    }
                                    for (int i = 0; i < mList.size(); i++) {
                                        if (mList.get(i).getNodes() == null) {
                                            continue;
                                        }
                                        int sizeChildrenData, sizePositionData;
                                        sizeChildrenData = mList.get(i).getNodes().size();
                                        sizePositionData = onClickChildrenPosition + 1 <= 1 ? 1 : onClickChildrenPosition + 1;
                                        if (sizeChildrenData < sizePositionData) {
                                        } else {
                                            if (nodesEntityAudioWorks.getCommentId() == mList.get(i).getNodes().get(onClickChildrenPosition).getCommentId()) {
                                                currentCommentPosition = i;
                                            }
                                        }
                                    }
                                    // A signed-out user gets the login dialog and nothing else
                                    // happens.
                                    if (UserInfoDao.isLogin()) {
                                        // The stored user id is compared as a string with the
                                        // sender id printed in decimal. A match means the user
                                        // wrote this reply and is offered deletion; otherwise a
                                        // reply dialog opens, hinted with the sender's nickname.
                                        if (UserInfoDao.getUserInfoId().equals(Integer.toString(nodesEntityAudioWorks.getSender().getUserId()))) {
                                            onDeleteChild(UserInfoDao.getUserInfoSid(), nodesEntityAudioWorks.getCommentId());
                                        } else {
                                            addChildComment(nodesEntityAudioWorks.getCommentId(),
                                                    UserInfoDao.getUserInfoSid(),
                                                    nodesEntityAudioWorks.getSender().getNickName(), indexCount);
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

            // Tapping the main comment area either deletes the comment or replies to it, depending
            // on who wrote it.
            holder.ll_tweetinfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag == null) {
                        return;
                    }
                    if (tag instanceof RspPaperListCommentBean.ListCommentData) {
                        RspPaperListCommentBean.ListCommentData myCommentsData = (RspPaperListCommentBean.ListCommentData) tag;
                        // Finds the row by comment id instead of by position; if several entries
                        // share the id, the last one wins.
                        for (int i = 0; i < mList.size(); i++) {
                            if (myCommentsData.getCommentId() == mList.get(i).getCommentId()) {
                                currentCommentPosition = i;
                            }
                        }
                        if (UserInfoDao.isLogin()) {
                            // For the user's own comment the thread size is the reply count plus
                            // one, or 1 without a reply list; it is taken off the total once the
                            // server accepts the delete. With two replies it is 3.
                            if (UserInfoDao.getUserInfoId().equals(Integer.toString(myCommentsData.getSender().getUserId()))) {
                                if (myCommentsData.getNodes() != null) {
                                    onDeleteParent(UserInfoDao.getUserInfoSid(), myCommentsData.getCommentId(), myCommentsData.getNodes().size() + 1);
                                } else {
                                    onDeleteParent(UserInfoDao.getUserInfoSid(), myCommentsData.getCommentId(), 1);
                                }
                            } else {
                                // For someone else's comment a reply dialog opens, carrying the
                                // same thread size in case the server answers -5.
                                if (myCommentsData.getNodes() != null) {
                                    addParentComment(myCommentsData.getCommentId(),
                                            UserInfoDao.getUserInfoSid(),
                                            myCommentsData.getSender().getNickName(), myCommentsData.getNodes().size() + 1);
                                } else {
                                    addParentComment(myCommentsData.getCommentId(),
                                            UserInfoDao.getUserInfoSid(),
                                            myCommentsData.getSender().getNickName(), 1);
                                }
                            }
                        } else {
                            LoginDialogUtils.showLoginJoinDialog(mActivity, null);
                        }
                    }
                }
            });
        }
        return convertView;
    }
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

    private ViewHolder getViewHolder(View convertView) {
        // Builds the holder and its findViewById lookups once per inflated view, then reuses it on
        // recycling.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
    /**
     * 删除我的转发主评论
     */
    private void onDeleteParent(final String session, final int commentId, final int size) {
        // First of two dialogs: the top area and cancel only dismiss it, while choosing delete
        // passes the thread size on to confirmDeleteParent for a second confirmation.
        final WorksCommentDeleteDialog dialog = new WorksCommentDeleteDialog(mActivity, R.style.playedhistory);
        dialog.show();
        dialog.setOnClickAlertDialogListener(new WorksCommentDeleteDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                dialog.dismiss();
            }
            @Override
            public void onClickDeleteComment() {
                confirmDeleteParent(commentId, session, size);
                dialog.dismiss();
            }
            @Override
            public void onClickCancleButton() {
                dialog.dismiss();
            }
        });
    }
    /**删除我的转发主评论*/
    private void deleteParentComment(final int commentId, final String sid) {
        // prepareData builds the delete request and postExecute gets the outcome. Success needs a
        // parsed bean with code 0; a bean with another code shows the server's errmsg, and a
        // failed request shows resMSG.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqForwardDao.reqForwarDeleteMoment(sid, commentId);
            }

            @Override
            public void postExecute(boolean isSucceed, String resMSG, String jsonRes) {
                if (isSucceed) {
                    RspParamsBean rspParamsBean = RspForwardDao.rspForwardDeleteComment(jsonRes);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        // Subtracts the thread size stored by confirmDeleteParent and clamps at
                        // zero; a total of 5 with size 3 becomes 2.
                        PaperStateConstants.forwardCommNum -= deleteParentSize;
                        if (PaperStateConstants.forwardCommNum < 0){
                            PaperStateConstants.forwardCommNum = 0;
                        }
                        // Runs after the count changes so the header text and the empty view
                        // reflect the new total.
                        setData();
                        RspForwardDeleteCommentBean rspForwardDeleteMomentBean = (RspForwardDeleteCommentBean) rspParamsBean.getData();
                        if (rspForwardDeleteMomentBean != null) {
                            // The handler removes the row at currentCommentPosition; nothing is
                            // posted when the response carries no data bean.
                            personCenterSendMessage(PRAENTDELETE, rspForwardDeleteMomentBean.getData());
                        }
                    } else if (rspParamsBean != null) {
                        ToastUtils.showMToast(mActivity, rspParamsBean.getErrmsg());
                    }
                } else {
                    ToastUtils.showMToast(mActivity, resMSG);
                }
            }
        });
    }
    /**
     * 删除我的子评论
     */
    private void onDeleteChild(final String session, final int commentId) {
        // Same two-step flow as onDeleteParent, but for a single reply, so no size is carried.
        final WorksCommentDeleteDialog dialog = new WorksCommentDeleteDialog(mActivity, R.style.playedhistory);
        dialog.show();
        dialog.setOnClickAlertDialogListener(new WorksCommentDeleteDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                dialog.dismiss();
            }
            @Override
            public void onClickDeleteComment() {
                confirmDeleteChild(commentId, session);
                dialog.dismiss();
            }
            @Override
            public void onClickCancleButton() {
                dialog.dismiss();
            }
        });
    }
    /**删除子节点的评论*/
    private void deleteComment(final int commentId, final String sid) {
        // Sends the same delete request as deleteParentComment. Only the bookkeeping differs: one
        // comment leaves the total, and the response data replaces the entry at
        // currentCommentPosition instead of removing it.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqForwardDao.reqForwarDeleteMoment(sid, commentId);
            }

            @Override
            public void postExecute(boolean isSucceed, String resMSG, String jsonRes) {
                if (isSucceed) {
                    RspParamsBean rspParamsBean = RspForwardDao.rspForwardDeleteComment(jsonRes);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        // setData's else branch resets a total that falls to zero or below to 0.
                        PaperStateConstants.forwardCommNum--;
                        setData();
                        RspForwardDeleteCommentBean rspAudioDeleteCommentBean = (RspForwardDeleteCommentBean) rspParamsBean.getData();
                        if (rspAudioDeleteCommentBean != null) {
                            personCenterSendMessage(REPLACECOMMENT, rspAudioDeleteCommentBean.getData());
                        }
                    } else if (rspParamsBean != null) {
                        ToastUtils.showMToast(mActivity, rspParamsBean.getErrmsg());
                    }
                } else {
                    ToastUtils.showMToast(mActivity, resMSG);
                }
            }
        });
    }
    /**
     * 回复子评论
     */
    private void addChildComment(int commentId, final String sid, final String replayName, final int indexTotal) {
        // Reply dialog for a reply. Its hint names the person answered, and confirming sends the
        // text through addChildCommet.
        final PublishCommentDialog dialog = new PublishCommentDialog(mActivity);
        final EditText et_publish_comm_info = dialog.et_publish_comm_info;
        if (!TextUtils.isEmpty(replayName)) {
            et_publish_comm_info.setHint("回复: " + replayName);
        }
        final InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Once the dialog shows, the activity window resizes with the keyboard and the
                // keyboard is requested for the input field; 1 is the value of
                // InputMethodManager.SHOW_IMPLICIT.
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                inputManager.showSoftInput(et_publish_comm_info, 1);
            }
        });
        dialog.show();
        // Every way out restores SOFT_INPUT_ADJUST_PAN and hides the keyboard before dismissing,
        // so the activity does not stay in resize mode.
        dialog.setOnCommentlistener(new PublishCommentDialog.OnCommentListener() {
            @Override
            public void onClickTopView() {
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                inputManager.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }

            @Override
            public void outOfAlertDialog() {
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                inputManager.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }

            @Override
            public void onClickConfirmButton(String inputContent) {
                // The request starts before the dialog closes; its result comes back later through
                // postExecute.
                addChildCommet(sid, inputContent , commentId, indexTotal);
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                inputManager.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
    }

    /**
     * 回复主评论
     */
    private void addParentComment(int commentId, final String sid, final String replayName, final int indexTotal) {
        // Same dialog and keyboard handling as addChildComment; confirming logs the comment id and
        // text and calls addParentCommet.
        final PublishCommentDialog dialog = new PublishCommentDialog(mActivity);
        final EditText et_publish_comm_info = dialog.et_publish_comm_info;
        if (!TextUtils.isEmpty(replayName)) {
            et_publish_comm_info.setHint("回复: " + replayName);
        }
        final InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                inputManager.showSoftInput(et_publish_comm_info, 1);
            }
        });
        dialog.show();
        dialog.setOnCommentlistener(new PublishCommentDialog.OnCommentListener() {
            @Override
            public void onClickTopView() {
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                inputManager.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }

            @Override
            public void outOfAlertDialog() {
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                inputManager.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }

            @Override
            public void onClickConfirmButton(String inputContent) {
                addParentCommet(commentId, sid, inputContent , indexTotal);
                LogUtils.info("纸条", "主评论" +commentId + "发表内容"+ inputContent);
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                inputManager.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
    }
    /**新增子评论*/
    private void addChildCommet(final String sid, final String content, final int commentId, final int indexTotal) {
       // Posts the reply with reqForwarNodeMoment, the same request addParentCommet sends, keyed
       // by the comment id being answered.
       LoadingUtils.loading(new OnLoading() {
           @Override
           public ReqParamsBean prepareData() {

               return ReqForwardDao.reqForwarNodeMoment(sid, content,commentId);
           }

           @Override
           public void postExecute(boolean isSucceed, String resMSG, String jsonRes) {
               if (isSucceed) {
                   RspParamsBean rspParamsBean = RspForwardDao.rspForwardAddNodeComment(jsonRes);
                   // On code 0 the returned ListCommentData replaces the entry at
                   // currentCommentPosition through the handler, and the total rises by one.
                   if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                       RspPaperListCommentBean.ListCommentData addCommentData = (RspPaperListCommentBean.ListCommentData) rspParamsBean.getData();
                       personCenterSendMessage(REPLACECOMMENT, addCommentData);
                       PaperStateConstants.forwardCommNum++;
                       setData();
                   } else if (rspParamsBean != null) {
                       // Code -3 is treated as the answered reply being gone: it is removed
                       // locally and one is taken off the total.
                       if (rspParamsBean.getCode() == -3){
                           LogUtils.info("纸条", "需要删除本纸条");
                           personCenterSendMessage(CHILDDELETED, "子节点");
                           PaperStateConstants.forwardCommNum--;
                           setData();
                       }
                       // Code -5 removes the whole main comment and takes indexTotal off the
                       // total, for example 4 for a thread with three replies. Every code other
                       // than -5, -3 included, shows the server's errmsg.
                       if (rspParamsBean.getCode() == -5){
                           personCenterSendMessage(PARENTDELETED, "父节点");
                           PaperStateConstants.forwardCommNum -= indexTotal;
                           setData();
                       } else {
                           ToastUtils.showMToast(mActivity, rspParamsBean.getErrmsg());
                       }
                   }
               } else {
                   ToastUtils.showMToast(mActivity, resMSG);
               }
           }
       });
    }

    /**添加父级评论*/
    private void addParentCommet(final int commentId, final String sid, final String content, final int indexCount) {
        // Same request and response handling as addChildCommet, with indexCount as the thread size
        // subtracted on -5.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                LogUtils.info("纸条", "纸条id"+ commentId + "纸条内容" + content);
                return ReqForwardDao.reqForwarNodeMoment(sid, content,commentId);
            }

            @Override
            public void postExecute(boolean isSucceed, String resMSG, String jsonRes) {
                if (isSucceed) {
                    RspParamsBean rspParamsBean = RspForwardDao.rspForwardAddNodeComment(jsonRes);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspPaperListCommentBean.ListCommentData addCommentData = (RspPaperListCommentBean.ListCommentData) rspParamsBean.getData();
                        personCenterSendMessage(REPLACECOMMENT, addCommentData);
                        PaperStateConstants.forwardCommNum++;
                        setData();
                    } else if (rspParamsBean != null) {
                        if (rspParamsBean.getCode() == -3){
                            LogUtils.info("纸条", "需要删除本纸条");
                            personCenterSendMessage(CHILDDELETED, "子节点");
                            PaperStateConstants.forwardCommNum--;
                            setData();
                        }
                        if (rspParamsBean.getCode() == -5){
                            personCenterSendMessage(PARENTDELETED, "父节点");
                            PaperStateConstants.forwardCommNum -= indexCount;
                            setData();
                        } else {
                            ToastUtils.showMToast(mActivity, rspParamsBean.getErrmsg());
                        }
                    }
                } else {
                    ToastUtils.showMToast(mActivity, resMSG);
                }
            }
        });
    }

    /**
     * 添加子级评论
     */
    private void addAlbumWorksNet(final int commentId, final String sid, final String content, final boolean paretOrChild) {
       // Uses the scrip request and parser instead of the forward ones. When errmsg equals the
       // fixed text saying the answered comment does not exist, it posts PARENTDELETED or
       // CHILDDELETED according to paretOrChild. It does not change forwardCommNum.
       LoadingUtils.loading(new OnLoading() {
           @Override
           public ReqParamsBean prepareData() {
               LogUtils.info("纸条", "纸条id"+ commentId + "纸条内容" + content);
               return ReqScripDao.reqAddNodeComment(commentId, sid, content);
           }

           @Override
           public void postExecute(boolean isSucceed, String resMSG, String jsonRes) {
               if (isSucceed) {
                   RspParamsBean rspParamsBean = RspScripDao.rspAddNodeComment(jsonRes);
                   if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                       RspTweetAddCommentBean rspTweetAddCommentBean = (RspTweetAddCommentBean) rspParamsBean.getData();
                       // On success, the inner data of the returned bean replaces the entry at
                       // currentCommentPosition.
                       personCenterSendMessage(REPLACECOMMENT, rspTweetAddCommentBean.getData());
                   } else if ("回复的评论不存在".equals(rspParamsBean.getErrmsg())){
                       LogUtils.info("纸条", "需要删除本纸条");
                       if (paretOrChild){
                           personCenterSendMessage( PARENTDELETED,"父节点");
                       }else {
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
     * Counts main comments plus each one's replies on a new thread, then posts the total as
     * COMMCOUNT so the label is written on the handler's thread. Two comments with 1 and 3 replies
     * give 6.
     */
    private void getCommentCount(final ArrayList<RspPaperListCommentBean.ListCommentData> comms){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int act = 0;
                act = comms.size();
                for (int i = 0; i < comms.size(); i ++){
                    act += comms.get(i).getNodes().size();
                }
                Message message = Message.obtain();
                message.what = COMMCOUNT;
                message.obj = act;
                handler.sendMessage(message);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Wraps the code and payload in a pooled Message, so the list changes run inside the handler
     * callback and not inside the network callback.
     */
    private void personCenterSendMessage(int what, Object data) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = data;
        this.handler.sendMessage(message);
    }
    /**
     * The handler is created with no explicit looper while the adapter is constructed, so it runs
     * on the constructing thread's looper. It reads currentCommentPosition and
     * onClickChildrenPosition as they stand when the message arrives.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REPLACECOMMENT:
                    // Overwrites the row recorded by the last tap with the received comment.
                    myCommentsData = (RspPaperListCommentBean.ListCommentData) msg.obj;
                    mList.set(currentCommentPosition, myCommentsData);
                    notifyDataSetChanged();
                    break;
                case PRAENTDELETE:
                    // An out-of-range position skips the removal, but the list is still redrawn.
                    if (currentCommentPosition < 0 || currentCommentPosition >= mList.size()) {
                    } else {
                        mList.remove(currentCommentPosition);
                    }
                    LogUtils.info("纸条", "删除评论");
                    notifyDataSetChanged();
                    break;
                case COMMCOUNT:
                    // A positive count follows the label and becomes the stored total; zero or
                    // less shows the bare label and resets the total to 0.
                    int addCout = (int) msg.obj;
                    if (addCout > 0) {
                        tv.setText("评论  " + addCout);
                        PaperStateConstants.forwardCommNum = addCout;
                    }else {
                        tv.setText("评论");
                        PaperStateConstants.forwardCommNum = 0;
                    }
                    break;
                case PARENTDELETED:
                    // Acts only when the payload is the matching marker string posted with this
                    // code.
                    if ("父节点".equals((String) msg.obj)){
                        mList.remove(currentCommentPosition);
                        notifyDataSetChanged();
                    }
                    break;
                case CHILDDELETED:
                    // Removes the tapped reply from its main comment and skips when either
                    // recorded index is out of range.
                    if ("子节点".equals((String) msg.obj)){
                        if (currentCommentPosition < 0 || currentCommentPosition >= mList.size()) {
                        } else {
                            ArrayList<RspPaperListCommentBean.ListCommentData.NodesEntity> nodes = mList.get(currentCommentPosition).getNodes();
                            if (onClickChildrenPosition < 0 || onClickChildrenPosition >= nodes.size()){
                            }else {
                                nodes.remove(onClickChildrenPosition);
                                notifyDataSetChanged();
                            }
                        }
                    }
                    break;
            }
            return false;
        }
    });
    /**
     * Second confirmation for a reply: only the confirm button starts deleteComment, and the other
     * three exits just dismiss.
     */
    private void confirmDeleteChild(final int commentId, final String sid) {
        final ConfirmDeletePaperDialog confirmDeletePaperDialog = new ConfirmDeletePaperDialog(mActivity, R.style.playedhistory);
        confirmDeletePaperDialog.setTitle("确认要删除此条评论?");
        confirmDeletePaperDialog.show();
        confirmDeletePaperDialog.setOnClickAlertDialogListener(new ConfirmDeletePaperDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickConfirmButton() {
                // The count and label are lowered by deleteComment's callback once the server
                // accepts the delete.
                deleteComment(commentId, sid);
                confirmDeletePaperDialog.dismiss();
            }

            @Override
            public void onClickTopView() {
                confirmDeletePaperDialog.dismiss();
            }

            @Override
            public void onClickBottomView() {
                confirmDeletePaperDialog.dismiss();
            }

            @Override
            public void onClickBackButton() {
                confirmDeletePaperDialog.dismiss();
            }
        });
    }
    /**
     * Second confirmation for a main comment; size is the thread size chosen when the row was
     * tapped.
     */
    private void confirmDeleteParent(final int commentId, final String sid, final int size) {
        final ConfirmDeletePaperDialog confirmDeletePaperDialog = new ConfirmDeletePaperDialog(mActivity, R.style.playedhistory);
        confirmDeletePaperDialog.setTitle("确认要删除此条评论?");
        confirmDeletePaperDialog.show();
        confirmDeletePaperDialog.setOnClickAlertDialogListener(new ConfirmDeletePaperDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickConfirmButton() {

                // The count is lowered by deleteParentComment's callback once the server accepts
                // the delete.
                deleteParentSize = size;
                // deleteParentSize is assigned just before this call because the response callback
                // reads that field, not a parameter.
                deleteParentComment(commentId, sid);

                confirmDeletePaperDialog.dismiss();
            }

            @Override
            public void onClickTopView() {
                confirmDeletePaperDialog.dismiss();
            }

            @Override
            public void onClickBottomView() {
                confirmDeletePaperDialog.dismiss();
            }

            @Override
            public void onClickBackButton() {
                confirmDeletePaperDialog.dismiss();
            }
        });
    }
    /**
     * Redraws from forwardCommNum. A positive total shows the label followed by the count in
     * smaller grey text, hides the empty view and shows the list; zero or less shows only the
     * label, resets the total to 0 and swaps the views. Each view is checked for null because it
     * may be unset or cleared.
     */
    private void setData() {

        if (PaperStateConstants.forwardCommNum > 0) {
            if (tv != null) {
                // With a total of 3 this renders 评论 followed by (3) in size 13 grey.
                String countResult = "<font color=" + "\"" + "#9B9B9B" + "\"" + " " + "size=" + "\"" + "13" + "\"" + ">" + "(" + PaperStateConstants.forwardCommNum + ")" + "</font>";
                String sendResult = "<font color=" + "\"" + "#303133" + "\"" + " " + "size=" + "\"" + "16" + "\"" + ">" + "评论" + " " + "</font>";
                tv.setText(Html.fromHtml(sendResult + countResult));
            }
            if (mTextView != null) {
                mTextView.setVisibility(View.GONE);
            }
            if (mListView != null) {
                mListView.setVisibility(View.VISIBLE);
            }
        } else {
            if (tv != null) {
                String sendResult = "<font color=" + "\"" + "#303133" + "\"" + " " + "size=" + "\"" + "16" + "\"" + ">" + "评论" + " " + "</font>";
                tv.setText(Html.fromHtml(sendResult));
            }
            PaperStateConstants.forwardCommNum = 0;
            if (mTextView != null) {
                mTextView.setVisibility(View.VISIBLE);
            }
            if (mListView != null) {
                mListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each field is set only while it is null, so later calls cannot replace a view that is
     * already stored.
     */
    public void setCurrentView(View listView, View textView) {
        if (this.mListView == null) {
            this.mListView = listView;
        }
        if (this.mTextView == null) {
            this.mTextView = textView;
        }
    }

    /**
     * Drops the references to the activity, list and views; getCount and getView read mList, so
     * the adapter must be detached from its list view along with this call.
     */
    public void onDestory() {
        mActivity = null;
        tv = null;
        mList = null;
        myCommentsData =null;
        mListView = null;
        mTextView = null;
    }
}
