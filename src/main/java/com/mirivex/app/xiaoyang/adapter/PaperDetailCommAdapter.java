/*
 * Binds a list of comment threads to a ListView: each row shows a top-level comment with its
 * replies built underneath, and taps on the header or a reply lead to a delete flow for the user's
 * own comment, a reply dialog for someone else's, or a login prompt. Click handlers record the
 * tapped row and reply in currentCommentPosition and onClickChildrenPosition. The network
 * callbacks later post a Message to the handler, which reads those two fields to remove or replace
 * the matching entry in mList and redraw. The shared total in PaperStateConstants.commNum is
 * adjusted after each server answer and written to the label passed in. onDestory releases the
 * activity, label, list and queued messages when the screen closes.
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
 * Adapter over a list it does not copy: every remove or set done by the handler changes the
 * caller's list object as well.
 */
public class PaperDetailCommAdapter extends BaseAdapter {

    /**
     * Each entry is one top-level comment; its getNodes() list holds the replies shown under it.
     */
    private ArrayList<RspPaperListCommentBean.ListCommentData> mList;
    /**
     * Used to inflate rows, build dialogs, start the profile screen and show toasts; onDestory
     * sets it to null.
     */
    private Activity mActivity;
    /**
     * Holds the last thread the server sent back for a REPLACECOMMENT message; the rows read the
     * list entry, not this field.
     */
    private RspPaperListCommentBean.ListCommentData myCommentsData;
    /**
     * Comment-count label outside the list; setData skips it when it is null.
     */
    private TextView tv;
    /**
     * Index of the tapped reply among its row's reply views, set by the reply click handlers and
     * read by the CHILDDELETED case to pick the node to remove; -1 until a reply is tapped.
     */
    private int onClickChildrenPosition = -1;

    /**
     * Index in mList of the thread touched by the latest tap. It is set when the tap happens but
     * read only when a network answer reaches the handler, so a second tap before that answer
     * changes which row the answer acts on.
     */
    private int currentCommentPosition = -1;

    /**
     * Message code for the total computed by getCommentCount; the handler copies it into the label
     * and into commNum.
     */
    private final int COMMCOUNT = 107;

    /**
     * Message codes for the handler: PRAENTDELETE removes the current row, REPLACECOMMENT swaps it
     * for the thread returned by the server. The five codes in this class are distinct so the
     * switch can tell them apart.
     */
    private final static int PRAENTDELETE = 103;
    private final static int REPLACECOMMENT = 105;

    // 点击父或子节点已被删除
    private final int PARENTDELETED = 108;
    private final int CHILDDELETED = 109;



    /**
     * Only stores references; nothing is loaded here. tv may be null, which setData tolerates.
     */
    public PaperDetailCommAdapter(Activity activity, ArrayList<RspPaperListCommentBean.ListCommentData> list,TextView tv) {
        mActivity = activity;
        mList = list;
        this.tv=tv;
    }


    @Override
    public int getCount() {
        // A null list, as left by onDestory, reports zero rows so the ListView draws nothing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing a new LinearLayout as root attaches the inflated item to it, and that
            // wrapper is what View.inflate returns and what later comes back as convertView.
            convertView = View.inflate(mActivity, R.layout.paperdetail_comm_item, new LinearLayout(mActivity));
        }

        // The holder is cached in the view's tag, so the findViewById lookups run once per
        // recycled view rather than on every bind.
        ViewHolder holder = getViewHolder(convertView);

        //计算Item位置
        final RspPaperListCommentBean.ListCommentData data = mList.get(position);
        // Rows whose sender is missing skip every step of binding below, including the click
        // handlers.
        if (data.getSender() != null) {
            // The thread is stored on the clickable header so its listener can read it back from
            // the view instead of relying on the row position.
            holder.ll_tweetinfo.setTag(data);
            // The application context is used so the load is not bound to the activity; the memory
            // cache is skipped while the resized result is kept in the disk cache.
            Glide.with(mActivity.getApplicationContext()).load(data.getSender().getAvatar()).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade().into(holder.iv_papaerdetail_commicon);
            holder.tv_paperdetail_commname.setText(data.getSender().getNickName() + "");
            holder.tv_paperdetail_commcomm.setText(data.getContent());
            holder.tv_paperdetail_commdate.setText(data.getDate());
            // Authentication level 2 shows the badge and every other value hides it, which also
            // clears a badge left by a recycled row.
            if (data.getSender().getAuthentication() == 2) {
                holder.iv_badge.setVisibility(View.VISIBLE);
            } else {
                holder.iv_badge.setVisibility(View.GONE);
            }

            //处理子节点内容
            ArrayList<RspPaperListCommentBean.ListCommentData.NodesEntity> nodes = data.getNodes();
            // Null and empty reply lists are handled alike: the reply container is hidden.
            if (nodes == null) {
                holder.ll_papaeradetail_note.setVisibility(View.GONE);
            } else if (nodes.size() == 0) {
                holder.ll_papaeradetail_note.setVisibility(View.GONE);
            } else {
                holder.ll_papaeradetail_note.setVisibility(View.VISIBLE);

                // Clears reply views left from the previous use of this recycled row; without it
                // replies from other threads would pile up.
                holder.ll_papaeradetail_note.removeAllViews();
                for (int i = 0; i < nodes.size(); i++) {
                    // Each reply gets its own wrapper LinearLayout, the same inflate-with-root
                    // pattern as the row, and that wrapper carries the reply as its tag.
                    View child = View.inflate(mActivity, R.layout.audiop_comment_children_item, new LinearLayout(mActivity));
                    final LinearLayout ll_content = (LinearLayout) child.findViewById(R.id.ll_content);
                    final TextView tv_audiop_hildren_comment_sender = (TextView) child.findViewById(R.id.tv_audiop_children_comment_sender);
                    final TextView tv_audiop_children_comment_info = (TextView) child.findViewById(R.id.tv_audiop_children_comment_info);
                    TextView tv_audiop_children_comment_date = (TextView) child.findViewById(R.id.tv_audiop_children_comment_date);


                    tv_audiop_hildren_comment_sender.setText(nodes.get(i).getSender().getNickName());
                    // Nickname and content are HTML-escaped before being wrapped in font tags, so
                    // characters such as < or & in user text show as written instead of being
                    // parsed by Html.fromHtml; the receiver part is dark and the content grey.
                    String str1 = "<font color=\"#303133\">回复" + TextUtils.htmlEncode(String.valueOf(nodes.get(i).getReceiver().getNickName())) + "：</font>";
                    String str2 = "<font color=\"#6e7275\">" + TextUtils.htmlEncode(String.valueOf(nodes.get(i).getContent())) + "</font>";
                    String str = str1 + str2;
                    tv_audiop_children_comment_info.setText(Html.fromHtml(str));
                    tv_audiop_children_comment_date.setText(nodes.get(i).getDate());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Set on the wrapper so every reply spans the container's width and takes only
                    // the height it needs.
                    child.setLayoutParams(layoutParams);

                    // This tag is how both listeners below find the tapped reply again from the
                    // clicked view.
                    child.setTag(nodes.get(i));
                    holder.ll_papaeradetail_note.addView(child);

                    // Tapping the sender's name opens that user's profile screen.
                    tv_audiop_hildren_comment_sender.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The handler expects the tagged wrapper two levels above the sender
                            // text; if the nesting changes, the tag found is not a NodesEntity and
                            // the tap does nothing.
                            View viewParent = (View) v.getParent().getParent();
                            Object tag = viewParent.getTag();
                            if (tag == null) {
                                return;
                            }
                            //对子节点内容进行处理
                            if (tag instanceof RspPaperListCommentBean.ListCommentData.NodesEntity) {
                                RspPaperListCommentBean.ListCommentData.NodesEntity nodesEntity = (RspPaperListCommentBean.ListCommentData.NodesEntity) tag;

                                // Finds which slot of the reply container holds the tapped
                                // wrapper, giving the reply's index within its thread.
                                for (int i = 0; i < holder.ll_papaeradetail_note.getChildCount(); i++) {
                                    View childAt = holder.ll_papaeradetail_note.getChildAt(i);
                                    if (childAt == viewParent) {
                                        onClickChildrenPosition = i;
                                    }
                                }
                                // Finds the thread by comparing the node at that same index in
                                // every thread with the tapped reply's id; there is no break, so
                                // if several threads match, the last one wins.
                                for (int j = 0; j < mList.size(); j++) {


                                    int size = mList.get(j).getNodes() == null ? 0 : mList.get(j).getNodes().size();
                                    int i1 = onClickChildrenPosition+1;

                                    // The bound keeps the get below inside each thread's reply
                                    // list: for index 2 it needs at least 3 replies, for index 0
                                    // at least 1.
                                    if (size >=(i1 > 1? onClickChildrenPosition +1:1)) {
                                        if (nodesEntity.getTweetCommentId() == mList.get(j).getNodes().get(onClickChildrenPosition).getTweetCommentId()) {
                                            currentCommentPosition = j;
                                        }
                                    }
                                }

                                // Opens the profile only when both recorded indexes still point
                                // inside mList and that thread's replies; the user id comes from
                                // the list entry found above, not from the tag.
                                if (currentCommentPosition >= 0 && currentCommentPosition < mList.size() && mList.get(currentCommentPosition).getNodes() != null && onClickChildrenPosition >= 0 && onClickChildrenPosition < mList.get(currentCommentPosition).getNodes().size()) {
                                    Intent intent = new Intent(mActivity, PersonalCenterActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("userId", mList.get(currentCommentPosition).getNodes().get(onClickChildrenPosition).getSender().getUserId());
                                    intent.putExtras(bundle);
                                    mActivity.startActivity(intent);
                                }

                            }
                        }
                    });

                    ll_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Here the tapped content view is expected directly inside the tagged
                            // wrapper, one level up.
                            View view = (View) v.getParent();
                            Object tag = view.getTag();
                            if (tag == null) {
                                return;
                            }
                            //对子节点内容进行处理
                            if (tag instanceof RspPaperListCommentBean.ListCommentData.NodesEntity) {
                                RspPaperListCommentBean.ListCommentData.NodesEntity nodesEntity = (RspPaperListCommentBean.ListCommentData.NodesEntity) tag;
                                //子评论条数加上父评论本身
                                int positionClick = holder.ll_papaeradetail_note.getChildCount() + 1;

                                // Same index and thread lookup as in the sender-name handler
                                // above.
                                for (int i = 0; i < holder.ll_papaeradetail_note.getChildCount(); i++) {
                                    View childAt = holder.ll_papaeradetail_note.getChildAt(i);
                                    if (childAt == view) {
                                        onClickChildrenPosition = i;
                                    }
                                }

                                for (int j = 0; j < mList.size(); j++) {


                                    int size = mList.get(j).getNodes() == null ? 0 : mList.get(j).getNodes().size();
                                    int i = onClickChildrenPosition+1;

                                    if (size >=( i> 1? onClickChildrenPosition +1:1)) {

                                        if (nodesEntity.getTweetCommentId() == mList.get(j).getNodes().get(onClickChildrenPosition).getTweetCommentId()) {

                                            currentCommentPosition = j;

                                        }
                                    }
                                }


                                // A logged-in user tapping their own reply gets the delete flow,
                                // anyone else's reply opens the reply dialog aimed at this reply's
                                // id. The sender's int id is turned into a String before being
                                // compared with the stored user id.
                                if (UserInfoDao.isLogin()) {
                                    if (UserInfoDao.getUserInfoId().equals(Integer.toString(nodesEntity.getSender().getUserId()))) {
                                        onDeleteChild(UserInfoDao.getUserInfoSid(), nodesEntity.getTweetCommentId());
                                    } else {


                                        addChildComment(nodesEntity.getTweetCommentId(), UserInfoDao.getUserInfoSid(), nodesEntity.getSender().getNickName(), positionClick);


                                    }
                                } else {
                                    // Guests only see the login dialog; no index recorded above is
                                    // used.
                                    LoginDialogUtils.showLoginJoinDialog(mActivity, null);
                                }

                            }

                        }
                    });
                }
            }
            holder.ll_tweetinfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The thread comes from the tag set during binding, so the tap acts on the
                    // data this view was last bound to.
                    Object tag = v.getTag();
                    if (tag == null) {
                        return;
                    }
                    //获取父节点内容
                    if (tag instanceof RspPaperListCommentBean.ListCommentData) {
                        RspPaperListCommentBean.ListCommentData listCommentData = (RspPaperListCommentBean.ListCommentData) tag;


                        // Finds the thread's index in mList by id; there is no break, so the last
                        // match wins.
                        for (int i = 0; i < mList.size(); i++) {

                            if (listCommentData.getTweetCommentId() == mList.get(i).getTweetCommentId()) {

                                currentCommentPosition = i;

                            }


                        }

                        // Own comment leads to deletion, others to a reply. The size passed on is
                        // the replies plus the parent itself, or 1 when nodes is null; two replies
                        // give 3, the amount commNum loses if the whole thread goes.
                        if (UserInfoDao.isLogin()) {
                            if (UserInfoDao.getUserInfoId().equals(Integer.toString(listCommentData.getSender().getUserId()))) {
                                if (listCommentData.getNodes() != null) {
                                    onDeleteParent(UserInfoDao.getUserInfoSid(), listCommentData.getTweetCommentId(), listCommentData.getNodes().size() + 1);
                                } else {
                                    onDeleteParent(UserInfoDao.getUserInfoSid(), listCommentData.getTweetCommentId(), 1);
                                }
                            } else {
                                if (listCommentData.getNodes() != null) {
                                    addParentComment(listCommentData.getTweetCommentId(), UserInfoDao.getUserInfoSid(), listCommentData.getSender().getNickName(), listCommentData.getNodes().size() + 1);
                                } else {
                                    addParentComment(listCommentData.getTweetCommentId(), UserInfoDao.getUserInfoSid(), listCommentData.getSender().getNickName(), 1);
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

    /**
     * Returns the holder stored in the view's tag, creating and storing one the first time a view
     * is seen.
     */
    private ViewHolder getViewHolder(View convertView) {
        ViewHolder ViewHolder = (ViewHolder) convertView.getTag();
        if (ViewHolder == null) {
            ViewHolder = new ViewHolder(convertView);
            convertView.setTag(ViewHolder);
        }
        return ViewHolder;
    }

    /**
     * Row view references, found once per inflated row and reused on every bind.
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
     * First step of deleting a reply: an options dialog whose delete choice opens the confirmation
     * dialog, while the other two choices only close it.
     */
    private void onDeleteChild(final String sessionId, final int commentID) {
        final WorksCommentDeleteDialog dialog = new WorksCommentDeleteDialog(mActivity, R.style.playedhistory);
        dialog.show();
        dialog.setOnClickAlertDialogListener(new WorksCommentDeleteDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                dialog.dismiss();

            }

            @Override
            public void onClickDeleteComment() {

                confirmDeleteChild(commentID, sessionId);
                dialog.dismiss();

            }

            @Override
            public void onClickCancleButton() {
                dialog.dismiss();
            }
        });


    }

    /**
     * Same two-step flow for a whole thread; size travels along so deleteComment can lower the
     * count by the thread's full length.
     */
    private void onDeleteParent(final String sessionId, final int commentID, final int size) {
        final WorksCommentDeleteDialog dialog = new WorksCommentDeleteDialog(mActivity, R.style.playedhistory);
        dialog.show();
        dialog.setOnClickAlertDialogListener(new WorksCommentDeleteDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                dialog.dismiss();

            }

            @Override
            public void onClickDeleteComment() {

                confirmDeleteParent(commentID, sessionId, size);
                dialog.dismiss();

            }

            @Override
            public void onClickCancleButton() {
                dialog.dismiss();
            }
        });

    }

    /**
     * Sends the delete request. On code 0 the returned bean decides what happens: a tweetCommentId
     * of 0 removes the whole parent row, and any other value is the updated parent that replaces
     * the row at currentCommentPosition. A null payload leaves the list untouched, and a failure
     * only shows a toast. Once the server accepts the delete, commNum is lowered by num, clamped
     * at 0, so commNum 3 with num 5 ends at 0 rather than -2.
     */
    private void deleteComment(final int commentID, final String sessionID, final int num) {
        // LoadingUtils takes the request from prepareData and reports the outcome to postExecute.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqScripDao.reqScripDeleteComment(sessionID, commentID);
            }

            @Override
            public void postExecute(boolean isNetSuccess, String netMessage, String respBody) {
                if (isNetSuccess) {
                    //请求成功
                    RspParamsBean rsp = RspScripDao.rspScripDeleteComment(respBody);
                    if (rsp != null && rsp.getCode() == 0) {
                        PaperStateConstants.commNum -= num;
                        if (PaperStateConstants.commNum < 0) {
                            PaperStateConstants.commNum = 0;
                        }
                        // The label is refreshed first; the list changes only when the handler
                        // processes the message posted below.
                        setData();
                        // The payload is cast to RspTweetAddCommentBean, whose inner data is the
                        // thread as it stands after the delete.
                        RspTweetAddCommentBean data = (RspTweetAddCommentBean) rsp.getData();
                        if (data.getData() != null) {
                            if(data.getData().getTweetCommentId()==0){
                                //删除父评论
                                personCenterSendMessage(PRAENTDELETE, data.getData());
                            }
                            else{
                                //用返回的父评论替换当前评论
                                personCenterSendMessage(REPLACECOMMENT,data.getData());
                            }
                        }
                    } else if (rsp != null) {
                        ToastUtils.showMToast(mActivity, rsp.getErrmsg());
                    }

                } else {
                    //请求失败
                    ToastUtils.showMToast(mActivity, netMessage);
                }
            }
        });

    }
    /**
     * Opens the reply dialog for a reply. The hint names the person answered when a nickname is
     * known. Every exit resets the window to ADJUST_PAN and hides the keyboard before dismissing,
     * so the screen does not stay in resize mode.
     */
    private void addChildComment(final int commentId, final String sessionId, String nickName, final int positionClick) {
        final PublishCommentDialog dialog = new PublishCommentDialog(mActivity);
        final EditText et_publish_comm_info = dialog.et_publish_comm_info;

        if (!TextUtils.isEmpty(nickName)) {
            et_publish_comm_info.setHint("回复: " + nickName);
        }

        final InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Switches the window to resize mode once the dialog is up, then asks the keyboard to open
        // for the input field.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // 自动弹出
                imm.showSoftInput(et_publish_comm_info, InputMethodManager.SHOW_IMPLICIT);

            }
        });
        dialog.show();
        dialog.setOnCommentlistener(new PublishCommentDialog.OnCommentListener() {
            @Override
            public void onClickTopView() {
                //关闭软键盘
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }

            @Override
            public void outOfAlertDialog() {
                //关闭软键盘
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);

                dialog.dismiss();
            }

            @Override
            public void onClickConfirmButton(String commentInfo) {
                //回复内容接口
                addChildCommet(commentId, sessionId, commentInfo, positionClick);
                LogUtils.info("纸条", "主评论" + commentId + "发表内容" + commentInfo);

                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
    }
    /**
     * Same dialog as addChildComment, but the reply targets the top-level comment and carries the
     * thread size instead of positionClick.
     */
    private void addParentComment(final int commentID, final String sessionID, String nickName, final int size) {
        final PublishCommentDialog dialog = new PublishCommentDialog(mActivity);
        final EditText et_publish_comm_info = dialog.et_publish_comm_info;

        if (!TextUtils.isEmpty(nickName)) {
            et_publish_comm_info.setHint("回复: " + nickName);
        }

        final InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // 自动弹出
                imm.showSoftInput(et_publish_comm_info, InputMethodManager.SHOW_IMPLICIT);


            }
        });
        dialog.show();
        dialog.setOnCommentlistener(new PublishCommentDialog.OnCommentListener() {
            @Override
            public void onClickTopView() {
                //关闭软键盘
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }

            @Override
            public void outOfAlertDialog() {
                //关闭软键盘
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);

                dialog.dismiss();
            }

            @Override
            public void onClickConfirmButton(String commentInfo) {
                addParentCommet(commentID, sessionID, commentInfo, size);
                LogUtils.info("纸条", "主评论" + commentID + "发表内容" + commentInfo);
                //关闭软键盘
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }
        });


    }

    /**
     * Posts the reply and maps the server code to list and count changes. 0 replaces the current
     * thread with the returned one and adds one to commNum; -3 removes the tapped reply and takes
     * one off; -5 removes the whole row and takes off positionClick. Codes other than 0, -3 and -5
     * show the server's message.
     */
    private void addChildCommet(final int commentId, final String sessionId, final String content, final int positionClick) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                LogUtils.info("纸条", "纸条id" + commentId + "纸条内容" + content);

                return ReqScripDao.reqAddNodeComment(commentId, sessionId, content);
            }

            @Override
            public void postExecute(boolean isNetSuccess, String netMessage, String respBody) {
                if (isNetSuccess) {
                    //请求成功
                    RspParamsBean rsp = RspScripDao.rspAddNodeComment(respBody);
                    if (rsp != null && rsp.getCode() == 0) {

                        // The returned payload is the updated parent thread including the new
                        // reply, which REPLACECOMMENT puts in place of the current row.
                        RspTweetAddCommentBean data = (RspTweetAddCommentBean) rsp.getData();
                        // 回复成功
                        personCenterSendMessage(REPLACECOMMENT, data.getData());
                        //评论数加1
                        PaperStateConstants.commNum++;
                        setData();


                    } else if (rsp != null) {

                        if(rsp.getCode()==-3){
                            LogUtils.info("纸条", "需要删除本纸条");
                            personCenterSendMessage(CHILDDELETED,"子节点");
                            //评论数减1
                            PaperStateConstants.commNum--;
                            setData();
                        }

                        if (rsp.getCode() == -5) {
                            //父节点被删除
                            personCenterSendMessage(PARENTDELETED,"父节点");
                            //评论数减n
                            PaperStateConstants.commNum-=positionClick;
                            setData();

                        } else {
                            ToastUtils.showMToast(mActivity, rsp.getErrmsg());
                        }
                    }

                }
            }
        });
    }

    /**
     * Same answer handling as addChildCommet, except that a -5 answer lowers commNum by size, the
     * parent thread's length.
     */
    private void addParentCommet(final int commmentID, final String sessionId, final String content, final int size) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                LogUtils.info("纸条", "纸条id" + commmentID + "纸条内容" + content);
                return ReqScripDao.reqAddNodeComment(commmentID, sessionId, content);
            }

            @Override
            public void postExecute(boolean isNetSuccess, String netMessage, String respBody) {
                if (isNetSuccess) {
                    //请求成功
                    RspParamsBean rsp = RspScripDao.rspAddNodeComment(respBody);
                    if (rsp != null && rsp.getCode() == 0) {

                        RspTweetAddCommentBean data = (RspTweetAddCommentBean) rsp.getData();
                        // 回复成功
                        personCenterSendMessage(REPLACECOMMENT, data.getData());
                        //评论数加1
                        PaperStateConstants.commNum++;
                        setData();


                    } else if (rsp != null) {

                        if(rsp.getCode()==-3){
                            LogUtils.info("纸条", "需要删除本纸条");
                            personCenterSendMessage(CHILDDELETED,"子节点");
                            //评论数减1
                            PaperStateConstants.commNum--;
                            setData();
                        }

                        if (rsp.getCode() == -5) {
                            //父节点被删除
                            personCenterSendMessage(PARENTDELETED,"父节点");
                            //评论数减n
                            PaperStateConstants.commNum-=size;
                            setData();

                        } else {
                            ToastUtils.showMToast(mActivity, rsp.getErrmsg());
                        }
                    }

                }
            }
        });
    }

    /**
     * Variant that recognises a deleted target by the server's error text rather than by code and
     * uses isParent to choose which removal to post; it leaves commNum unchanged.
     */
    private void addAlbumWorksNet(final int commmentID, final String sessionId, final String content, final boolean isParent) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                LogUtils.info("纸条", "纸条id" + commmentID + "纸条内容" + content);
                return ReqScripDao.reqAddNodeComment(commmentID, sessionId, content);
            }

            @Override
            public void postExecute(boolean isNetSuccess, String netMessage, String respBody) {
                if (isNetSuccess) {
                    //请求成功
                    RspParamsBean rsp = RspScripDao.rspAddNodeComment(respBody);
                    if (rsp != null && rsp.getCode() == 0) {

                        RspTweetAddCommentBean data = (RspTweetAddCommentBean) rsp.getData();
                        // 回复成功
                        personCenterSendMessage(REPLACECOMMENT, data.getData());
                    } else if ("回复的评论不存在".equals(rsp.getErrmsg())) {
                        //被回复的节点已被删除
                        LogUtils.info("纸条", "需要删除本纸条");
                        if(isParent){
                            personCenterSendMessage(PARENTDELETED,"父节点");
                        }else{
                            personCenterSendMessage(CHILDDELETED,"子节点");
                        }

                    } else {
                        ToastUtils.showMToast(mActivity, rsp.getErrmsg());
                    }

                }
            }
        });


    }
    /**
     * Counts every comment on a new thread, one per parent plus each reply, and posts the total as
     * COMMCOUNT so the label is written by the handler rather than by the worker thread. Example:
     * parents with 3 and 0 replies give 2 + 3 = 5.
     */
    private void getCommentCount(final ArrayList<RspPaperListCommentBean.ListCommentData> comms){

        Runnable r = new Runnable() {
            @Override
            public void run() {
                // 父评论长度之和加上每个子评论的长度之和
                int commCount = comms.size();
                for (int i = 0; i < comms.size(); i++) {
                    int size = comms.get(i).getNodes().size();
                    commCount += size;
                }

                //绑定到评论上
                Message message = Message.obtain();
                message.what = COMMCOUNT;
                message.obj = commCount;
                handler.sendMessage(message);
            }
        };

        Thread thread = new Thread(r);
        thread.start();

    }

    /**
     * Posts a code and payload to the handler, which acts on currentCommentPosition and
     * onClickChildrenPosition as they are when the message is processed, not when it was sent.
     */
    private void personCenterSendMessage(int what,Object object) {
        Message message = Message.obtain();
        message.what = what;
        message.obj =object;
        handler.sendMessage(message);
    }


    /**
     * Final confirmation for deleting a reply; only the confirm button sends the request, the
     * other three ways out just close the dialog.
     */
    private void confirmDeleteChild(final int commentId, final String sessionId) {

        final ConfirmDeletePaperDialog dialog = new ConfirmDeletePaperDialog(mActivity, R.style.playedhistory);
        dialog.setTitle("确认要删除此条评论?");
        dialog.show();
        dialog.setOnClickAlertDialogListener(new ConfirmDeletePaperDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickConfirmButton() {
                // deleteComment lowers the count once the server accepts the delete.
                deleteComment(commentId, sessionId, 1);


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
     * Final confirmation for deleting a thread; confirm passes size on so the count drops by the
     * replies plus the parent.
     */
    private void confirmDeleteParent(final int commentId, final String sessionId, final int size) {
        final ConfirmDeletePaperDialog dialog = new ConfirmDeletePaperDialog(mActivity, R.style.playedhistory);
        dialog.setTitle("确认要删除此条评论?");
        dialog.show();
        dialog.setOnClickAlertDialogListener(new ConfirmDeletePaperDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickConfirmButton() {
                // A parent delete removes the whole thread, so the count drops by its size.
                deleteComment(commentId, sessionId, size);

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
     * Writes commNum into the label: 5 shows the label followed by two spaces and 5, while 0 or a
     * negative value shows the bare label and stores 0 back, so the count is never left below zero
     * after a refresh.
     */
    private void setData(){
        if(PaperStateConstants.commNum>0){
            if(tv!=null){
                tv.setText("评论" + "  " + PaperStateConstants.commNum);
            }
        }else{
            if(tv!=null){
                tv.setText("评论");
            }
            PaperStateConstants.commNum=0;
        }
    }
//  界面关闭
    public void onDestory(){
        // Drops the references so the closed activity and label are no longer held, and removes
        // queued handler messages so none of them is handled after the screen is gone.
        mActivity=null;
        tv=null;
        mList=null;
        myCommentsData=null;
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
    }

    /**
     * Built in a field initializer, so it runs on the looper of the thread that constructs the
     * adapter; every list change goes through it. Returning false lets Handler.handleMessage run
     * as well, which does nothing here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                // Same rule as setData: a positive total is shown with the label and stored,
                // anything else shows the bare label and stores 0.
                case COMMCOUNT:
                    int count = (Integer) msg.obj;
                        if(count>0){
                            tv.setText("评论" + "  " + count);
                            PaperStateConstants.commNum = count;
                        }else {
                            tv.setText("评论");
                            PaperStateConstants.commNum = 0;
                        }
                    break;

                // Removes the thread the last tap pointed at when that index is still in range,
                // and raises the shared detailChange flag.
                case PRAENTDELETE:
//                 对adapter进行数据操作
                    PaperStateConstants.detailChange = true;

                    if (currentCommentPosition >= 0 && currentCommentPosition < mList.size()) {

                        mList.remove(currentCommentPosition);

                    }
                    LogUtils.info("纸条", "删除评论");
                    notifyDataSetChanged();

                    break;

               // Puts the server's copy of the thread in place of the current row, bringing its
               // updated replies in, and raises the detailChange flag.
               case REPLACECOMMENT:
                   myCommentsData = (RspPaperListCommentBean.ListCommentData)msg.obj ;
//                   返回评论头的信息和子评论头的信息
                    PaperStateConstants.detailChange = true;
                    mList.set(currentCommentPosition,myCommentsData);
                    notifyDataSetChanged();
                    break;

                // The payload string is checked first, so only messages posted with that marker
                // remove the current row.
                case PARENTDELETED:
                    String message = (String) msg.obj;
                    if("父节点".equals(message)){
                    mList.remove(currentCommentPosition);
                    notifyDataSetChanged();}
                    break;
                // Removes the tapped reply from the current thread's nodes after checking both
                // indexes against the list sizes.
                case CHILDDELETED:
                    String allTheChild = (String) msg.obj;
                    if("子节点".equals(allTheChild)){
                        if(currentCommentPosition>=0&&currentCommentPosition<mList.size()) {

                            ArrayList<RspPaperListCommentBean.ListCommentData.NodesEntity> nodes = mList.get(currentCommentPosition).getNodes();
                            if(onClickChildrenPosition>=0&&onClickChildrenPosition<nodes.size()){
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

}
