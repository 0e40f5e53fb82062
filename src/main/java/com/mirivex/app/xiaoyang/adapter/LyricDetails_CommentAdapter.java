/*
 * Binds the comment list of the lyric details screen. Each row shows one top-level comment with
 * its sender's avatar, name, badge, date and text, plus a nested list of replies driven by its own
 * adapter. Tapping a row splits by ownership: the signed-in user's own comment goes through two
 * confirmation dialogs and a delete request, anyone else's opens a reply dialog whose text is
 * posted as a reply, and a guest gets the login prompt. Both requests run through LoadingUtils as
 * a prepareData/postExecute pair, and only a zero response code changes local data. The adapter
 * shares mlist and the two empty/non-empty containers with the hosting LyricDetailsActivity, so
 * deletions here toggle views that belong to the activity.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.LyricDetailsActivity;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricAddNoteCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricDeleteCommentBean;
import com.mirivex.app.xiaoyang.bean.vobean.LyricCommentDto;
import com.mirivex.app.xiaoyang.bean.vobean.LyricNodesCommentDto;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqLyricsDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspLyricsDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.NoScrollListView;
import com.mirivex.app.xiaoyang.widget.ConfirmDeletePaperDialog;
import com.mirivex.app.xiaoyang.widget.DeleteCommentDialog;
import com.mirivex.app.xiaoyang.widget.PublishCommentDialog;

import java.util.List;

/**
 * Row views are recycled through ViewHolder tags, and every bind rebuilds the click listeners and
 * the reply adapter, so they capture the position and nodes list of the comment currently shown in
 * that row.
 */
public class LyricDetails_CommentAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so removals made in LoadDeleteCommnet change the caller's
     * list too, and getCount follows them after notifyDataSetChanged.
     */
    List<LyricCommentDto> mlist;
    Activity mcontext;

    /**
     * Taken from the host activity once. It is shown when the last comment is deleted, with rlLv
     * hidden, and the reverse happens otherwise.
     */
    private  final RelativeLayout nocommentLv;
    private final LinearLayout rlLv;

    /**
     * The context must be a LyricDetailsActivity; any other Activity fails the casts below with a
     * ClassCastException.
     */
    public LyricDetails_CommentAdapter(List<LyricCommentDto> list, Activity context) {
        this.mlist = list;
        this.mcontext = context;
        nocommentLv = ((LyricDetailsActivity) context).getNocommentLv();
        rlLv = ((LyricDetailsActivity) context).getRlLv();

    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever a comment is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a fresh row inflates the layout and looks up its children; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.lyricdetails_comment_item, null);
            viewHolder = new ViewHolder();
            viewHolder.userHeard = (ImageView) convertView.findViewById(R.id.iv_commentuserheard_lyricd_c_i);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.tv_commentusername_lyricd_c_i);
            viewHolder.content = (TextView) convertView.findViewById(R.id.tv_commentcontent_lyricd_c_i);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_commenttime_lyricd_c_i);
            viewHolder.replyComment = (NoScrollListView) convertView.findViewById(R.id.lv_replycomment_lyricdetails);
            viewHolder.rl_comment_lyricd_c_i = (LinearLayout) convertView.findViewById(R.id.rl_comment_lyricd_c_i);
            viewHolder.iv_badge = (ImageView) convertView.findViewById(R.id.iv_badge);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // All fields are set on every bind, because a recycled row still holds the previous
        // comment's values.
        viewHolder.time.setText(mlist.get(position).getDate());
        viewHolder.content.setText(mlist.get(position).getContent());
        viewHolder.userName.setText(mlist.get(position).getSender().getNickName());



        Glide.with(mcontext.getApplicationContext()).load(mlist.get(position).getSender().getAvatar()).asBitmap()
                .into(viewHolder.userHeard);

       //设置V认证
        if (mlist.get(position).getSender().getAuthentication()==2){
            viewHolder.iv_badge.setVisibility(View.VISIBLE);
        }else{
            viewHolder.iv_badge.setVisibility(View.GONE);
        }

        /** 评论回复 */

        final List<LyricNodesCommentDto> lyricNodesCommentDtos  = mlist.get(position).getNodes();

        // A new reply adapter is built on every bind over this comment's own nodes list. The reply
        // flow later clears and refills that same list object, so this adapter sees the server's
        // new replies without being replaced.
        final LyricDetails_ReplyCommentAdapter lyricDetails_replyCommentAdapter  = new LyricDetails_ReplyCommentAdapter(mcontext,lyricNodesCommentDtos,viewHolder.replyComment);
        viewHolder.replyComment.setAdapter( lyricDetails_replyCommentAdapter);


        final ViewHolder finalHolder = viewHolder;
        viewHolder.rl_comment_lyricd_c_i.setFocusable(true);
        viewHolder.rl_comment_lyricd_c_i.setOnClickListener(new View.OnClickListener() {
            // This field belongs to each listener and is updated only for parent comments. For a
            // non-parent comment it stays 0, or keeps the value from an earlier click on this
            // listener.
            private int childSize;

            @Override
            public void onClick(View v) {
                // The captured position can outlive the data: after a deletion shrinks mlist, a
                // tap on a row not yet rebound would otherwise index past the end.
                if(position>=mlist.size()){
                    return;
                }

                if(mlist.get(position).isParent()){
                    childSize = mlist.get(position).getNodes().size();
                }

                if (UserInfoDao.isLogin()){
                    // Ownership compares the sender's numeric id, turned into a string by
                    // concatenation, with the stored user id string; for example, sender 42
                    // matches only the stored id "42".
                    if (((mlist.get(position).getSender().getUserId()+"")).equals(UserInfoDao.getUserInfoId())){
                        deleteCommen(UserInfoDao.getUserInfoSid(),mlist.get(position).getLyricsCommentId(), position,childSize);
                    }else {
               // The only caller passes an empty replyContent, so the reply hint is left unchanged
               // on this path.
               addAlbumWorks(position,"", finalHolder.replyComment, lyricNodesCommentDtos,lyricDetails_replyCommentAdapter);

                    }
                }else {
                    LoginDialogUtils.showLoginJoinDialog(mcontext,null);
                }
            }
        });


        viewHolder.userHeard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mcontext, PersonalCenterActivity.class);
                Bundle bb = new Bundle();
                // Opens the sender's profile by passing their userId in the extras, with a
                // slide-in transition.
                bb.putInt("userId",mlist.get(position).getSender().getUserId());

                intent.putExtras(bb);
                mcontext.startActivity(intent);
                mcontext.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
            }
        });
        return convertView;
    }





    /**
     * Opens the reply dialog titled with the comment sender's nickname and brings up the keyboard
     * once the dialog is shown. It then wires the three callbacks, of which only the confirm
     * callback sends anything.
     */
    private void addAlbumWorks(final int position, String replyContent, final ListView childListview, final List<LyricNodesCommentDto> lyricNodesCommentDtos, LyricDetails_ReplyCommentAdapter lyricDetails_replyCommentAdapter) {
        final PublishCommentDialog dialog  = new PublishCommentDialog(mcontext);

        TextView tv_comment =  (TextView) dialog.findViewById(R.id.tv_comment_publishcommnet);
        tv_comment.setText("回复"+mlist.get(position).getSender().getNickName()+":");

        final EditText et_publish_comm_info = dialog.et_publish_comm_info;

        if (!TextUtils.isEmpty(replyContent)){
            et_publish_comm_info.setHint("回复: "+replyContent);
        }
        final InputMethodManager imm = (InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The keyboard is requested in onShow rather than right after show(), so the edit text is
        // attached to a visible window when showSoftInput runs.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                     mcontext.getWindow().setSoftInputMode(19);
                imm.showSoftInput(et_publish_comm_info, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        dialog.show();



        // The listener is set after show(). Every close path restores ADJUST_PAN on the activity
        // window and hides the keyboard before dismissing, so the window does not keep the mode
        // set in onShow.
        dialog.setOnCommentlistener(new PublishCommentDialog.OnCommentListener() {
            @Override
            public void onClickTopView() {
                mcontext.    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);

                dialog.dismiss();
            }

            @Override
            public void outOfAlertDialog() {
                mcontext.    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);

                dialog.dismiss();

            }

            @Override
            public void onClickConfirmButton(String content) {
                // The request is started before the dialog is dismissed. The typed content is
                // passed through unchanged and checked by the server, which answers with codes -2
                // and -4 below.
                loadReplyCommentMethod(position, content, childListview, lyricNodesCommentDtos, lyricDetails_replyCommentAdapter);



                mcontext.    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);

                dialog.dismiss();


            }
        });

    }
    /**
     * Posts a reply to the comment at position. On success it replaces that comment's nodes with
     * the full reply list the server returns.
     */
    public void loadReplyCommentMethod(final int position, final String content, final ListView childListview, final List<LyricNodesCommentDto> lyricNodesCommentDtos, final LyricDetails_ReplyCommentAdapter lyricDetails_replyCommentAdapter) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // mlist is read here, when the request is prepared, not when the dialog was
                // opened.
                return ReqLyricsDao.reqLyricAddNodeComment(UserInfoDao.getUserInfoSid(), mlist.get(position).getLyricsCommentId(),content );
            }
            @Override
            public void postExecute(boolean execuSuccess, String execuFailureCause, String modelRequestJson) {
                if (execuSuccess) {
                    RspParamsBean rspParamsBean = RspLyricsDao.rspLyricAddNodeComment(modelRequestJson);

                        if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspLyricAddNoteCommentBean rspLyricAddNoteCommentBean = (RspLyricAddNoteCommentBean) rspParamsBean.getData();
                       List<LyricNodesCommentDto> antLyricCommentDtos = rspLyricAddNoteCommentBean.getData().getNodes();

                        // Clearing and refilling in place keeps the list shared with the reply
                        // adapter. Both adapters are then notified, so the nested list and the
                        // outer list redraw.
                        lyricNodesCommentDtos.clear();
                        lyricNodesCommentDtos.addAll(antLyricCommentDtos);
                        lyricDetails_replyCommentAdapter.notifyDataSetChanged();
                               LyricDetails_CommentAdapter.this.notifyDataSetChanged();
                    } else if (rspParamsBean == null) {
                        return;
                    } else if (-1 == rspParamsBean.getCode()) {
                        ToastUtils.showMToast(mcontext, "主评论的id不能为空");
                    } else if (-2 == rspParamsBean.getCode()) {
                        ToastUtils.showMToast(mcontext, "回复的内容不能为空");
                    } else if (-3 == rspParamsBean.getCode()) {
                        ToastUtils.showMToast(mcontext, "回复的评论不存在");
                    } else if (-4 == rspParamsBean.getCode()) {
                        ToastUtils.showMToast(mcontext, "评论长度不能大于140个字");
                    }
                } else {
                    // Transport failures show the cause passed back by LoadingUtils.
                    ToastUtils.showMToast(mcontext, execuFailureCause);
                }
            }
        });
    }

    /**
     * Sends the delete request and reports the outcome with a toast; once the server accepts it,
     * the comment is removed from mlist. childSize is received but not sent.
     */
    public  void  LoadDeleteCommnet(final String sid, final int commentId, final int childSize){
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return    ReqLyricsDao.reqLyricDeleteComment(sid,commentId);
            }

            @Override
            public void postExecute(boolean execuSuccess, String execuFailureCause, String modelRequestJson) {

                if (execuSuccess) {
                    RspParamsBean rspParamsBean =  RspLyricsDao.rspLyricDeleteComment(modelRequestJson);

                    if (rspParamsBean != null  && rspParamsBean.getCode() == 0) {

                        RspLyricDeleteCommentBean rspLyricDeleteCommentBean = (RspLyricDeleteCommentBean) rspParamsBean.getData();

                        // 删除主回复
                        for (int i = 0; i < mlist.size(); i++) {
                            if (mlist.get(i).getLyricsCommentId() == commentId) {
                                mlist.remove(i);
                                break;
                            }
                        }

                        // Switches the activity between its empty-state view and the list
                        // container, depending on whether any comment remains.
                        if (mlist.size() == 0) {
                            nocommentLv.setVisibility(View.VISIBLE);
                            rlLv.setVisibility(View.GONE);
                        } else {
                            rlLv.setVisibility(View.VISIBLE);
                            nocommentLv.setVisibility(View.GONE);
                        }
                        LyricDetails_CommentAdapter.this.notifyDataSetChanged();

                        String result = rspLyricDeleteCommentBean.getMsg();
                        // The success toast appears only when the server message equals the
                        // expected text exactly; any other message leaves the deletion without a
                        // toast.
                        if (result.equals("删除成功")){
                            ToastUtils.showMToast(mcontext, "删除成功");
                        }
                    }else if (rspParamsBean == null){
                        return;
                    }else if(rspParamsBean.getCode() == -1){
                        ToastUtils.showMToast(mcontext,"评论ID不能为空");

                    }else if (rspParamsBean.getCode() == -2){
                        ToastUtils.showMToast(mcontext,"评论不存在");

                    }


                } else {
                    ToastUtils.showMToast(mcontext, execuFailureCause);
                }
            }
        });
    }

    /**
     * First of two dialogs. Choosing delete here leads to confirmDeleteComment, while the top view
     * or cancel just closes the dialog.
     */
    private void deleteCommen(final String sid, final int commentId, final int position, final int childSize) {
        final DeleteCommentDialog dialog = new DeleteCommentDialog(mcontext, R.style.playedhistory);
        dialog.show();
        dialog.setOnClickAlertDialogListener(new DeleteCommentDialog.OnClickAlertDialogListener() {

            @Override
            public void onClickTopView() {
                dialog.dismiss();
            }

            @Override
            public void onClickDeletePaperButton() {
                confirmDeleteComment(sid, commentId, position,childSize);
                dialog.dismiss();
            }

            @Override
            public void onClickCancleButton() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Second confirmation. Only its confirm button sends the delete; every other callback just
     * dismisses the dialog.
     */
    private void confirmDeleteComment(final String sid, final int commentId, final int position, final int childSize) {
        final ConfirmDeletePaperDialog dialog = new ConfirmDeletePaperDialog(mcontext, R.style.playedhistory);
        dialog.setTitle("确认要删除此条评论?");
        dialog.show();
        dialog.setOnClickAlertDialogListener(new ConfirmDeletePaperDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickConfirmButton() {
                // The request is started; the row is removed only when the server confirms.
                LoadDeleteCommnet(sid,commentId,childSize);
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
     * Cached child views of one row, stored as the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView userHeard, iv_badge;
        TextView userName;
        TextView content;
        TextView time;
        NoScrollListView replyComment;
        LinearLayout rl_comment_lyricd_c_i;
    }
}
