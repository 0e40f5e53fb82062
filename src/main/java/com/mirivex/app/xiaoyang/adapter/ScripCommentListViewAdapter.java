/*
 * Binds a two-level comment thread to a ListView. Each top-level ScripCommentBean row shows the
 * sender's avatar, nickname, content and date. It also hosts a NoScrollListView driven by the
 * inner SecCommentAdapter over that comment's getNodes() list. Tapping a row whose sender id
 * matches the logged-in user runs deletePop, showDeleteDialog and deleteMineCommentNet in turn;
 * any other tap opens a reply dialog through addAlbumWorks and addAlbumWorksNet. A successful
 * delete removes the entry from the shared list in place and calls the outer notifyDataSetChanged.
 * A successful reply asks the host MineScripInfomationActivity to refreshComments.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.MineScripInfomationActivity;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.ScripCommentBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqScripDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspScripDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.NoScrollListView;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog;
import com.mirivex.app.xiaoyang.widget.PublishCommentDialog;

import java.util.List;

public class ScripCommentListViewAdapter extends BaseAdapter {
    /**
     * Same list object the caller passed in; deletions remove entries from it directly, so the
     * caller's list changes too.
     */
    private List<ScripCommentBean> comments; // 评论集合
    private Activity mActivity;
    private ImageLoader imageLoader;

    public ScripCommentListViewAdapter(List<ScripCommentBean> comment, ImageLoader imageLoader, Activity activity) {
        comments = comment;
        this.imageLoader = imageLoader;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        if (comments == null || comments.size() == 0)
            return 0;
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift after a deletion.
        return position;
    }

    class ViewHolder {

        ImageView image;
        TextView tvScripUserNickName, tvScripContent, tvScripDate;
        NoScrollListView lvComment;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Child views are inflated and looked up only when there is no recycled row; otherwise the
        // holder stored in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.activity_scrip_info_comment_item, null);

            holder.image = (ImageView) convertView.findViewById(R.id.ci_message_recent_item_icon);
            holder.tvScripUserNickName = (TextView) convertView.findViewById(R.id.ci_message_recent_item_friend);
            holder.tvScripContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvScripDate = (TextView) convertView.findViewById(R.id.ci_message_recent_item_time);
            holder.lvComment = (NoScrollListView) convertView.findViewById(R.id.lv_comment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        imageLoader.displayImage(comments.get(position).getSender().getAvatar(), holder.image);
        // Listeners are set again on every bind so they capture this call's position rather than
        // the position the recycled row was first bound to.
        holder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PersonalCenterActivity.class);
                Bundle bundle = new Bundle();
                // getUserId() gives a String here. parseInt needs it to be a decimal integer; a
                // non-numeric id throws NumberFormatException inside the click.
                bundle.putInt("userId", Integer.parseInt(comments.get(position).getSender().getUserId() + ""));
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.entry_from_right,R.anim.leave_from_left);
            }
        });

        // Concatenating with "" shows a null value as the text null instead of throwing.
        holder.tvScripUserNickName.setText(comments.get(position).getSender().getNickName() + "");
        holder.tvScripContent.setText(comments.get(position).getContent() + "");
        holder.tvScripDate.setText(comments.get(position).getDate() + "");

        // A fresh nested adapter is built on each bind. The parent position is passed as pItem so
        // that deleting a reply can find its parent's node list.
        holder.lvComment.setAdapter(new SecCommentAdapter(comments.get(position).getNodes(), mActivity, position));

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String userId = comments.get(position).getSender().getUserId();
                // The owner check needs a login and a non-null own id equal to the sender id. A
                // null sender id fails equals and falls through to the reply path.
                if (UserInfoDao.isLogin() && (UserInfoDao.getUserInfoId() != null) && UserInfoDao.getUserInfoId().equals(userId)) {
                    // child false marks a top-level deletion, so the pItem of -1 is never read.
                    deletePop(comments.get(position).getTweetCommentId(), position, false, -1);
                } else {
                    // Replies are attached to the tapped comment's id, with the current session
                    // sid and a hint naming the sender.
                    addAlbumWorks(comments.get(position).getTweetCommentId(), UserInfoDao.getUserInfoSid(), comments.get(position).getSender().getNickName(), true);
                }
            }
        });

        return convertView;
    }

    private void loadComment(final String commentId, final int pageNo) {
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                return ReqScripDao.reqScripTweetViewParentComment(commentId, pageNo);
            }

            @Override
            public void postExecute(boolean isSuccess, String errerMsg, String result) {
            }
        });
    }

    /**
     * First step of deletion is a one-item action sheet. Choosing the item only opens the
     * confirmation dialog; no request is sent yet.
     */
    private void deletePop(final int commentId, final int position, final boolean child, final int pItem) {

        new ActionSheetDialog(mActivity).builder().setCancelable(false).setCanceledOnTouchOutside(true).addSheetItem("删除评论", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onClick(int which) {
                showDeleteDialog(commentId, position, child, pItem);
            }
        }).show();

    }

    /**
     * The request goes out only from the positive button; the negative button has no listener, so
     * it just closes the dialog.
     */
    private void showDeleteDialog(final int commentId, final int position, final boolean child, final int pItem) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("是否要删除此条评论?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteMineCommentNet(commentId, position, child, pItem);

            }
        });

        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    private void deleteMineCommentNet(final int commentId, final int position, final boolean child, final int pItem) {

        // The request bean comes from prepareData, and the outcome arrives in postExecute.
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                return ReqScripDao.reqScriptDeleteMineComment(commentId, UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean isSuccess, String errerMsg, String result) {
                if (isSuccess) {
                    RspParamsBean rb = RspScripDao.rspScriptDeleteMineComment(result);
                    // Only a parsed response with code 0 changes the list. A failed call, a null
                    // parse or any other code leaves it untouched and shows no message.
                    if (rb != null && rb.getCode() == 0) {
                        ToastUtils.showMToast(mActivity, "删除成功");
                        // remove(int) deletes by index. For a top-level row the index is the row
                        // itself. For a reply, pItem picks the parent and position picks the
                        // reply: pItem 2, position 1 removes the second reply of the third
                        // comment.
                        if (!child) comments.remove(position);
                        else comments.get(pItem).getNodes().remove(position);
                        // Rebinding the outer rows recreates each nested SecCommentAdapter, which
                        // is how a removed reply disappears from its sublist.
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 相册评论添加
     */
    private void addAlbumWorks(final int commentId, final String sid, String nickName, boolean needHint) {
        // Opens a PublishCommentDialog for a reply. commentId and sid are fixed when the dialog
        // opens and used when the user confirms.
        final PublishCommentDialog dialog = new PublishCommentDialog(mActivity);
        final EditText et_publish_comm_info = dialog.et_publish_comm_info;
        // The reply hint is set only for a non-empty nickname with needHint true; otherwise the
        // dialog's own hint stays.
        if (!TextUtils.isEmpty(nickName) && needHint) {
            et_publish_comm_info.setHint("回复: " + nickName);
        }

        final InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                // Done in onShow so the edit text is on screen when the keyboard is requested. The
                // activity window is switched to resize mode while typing.
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                imm.showSoftInput(et_publish_comm_info, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        dialog.show();

        dialog.setOnCommentlistener(new PublishCommentDialog.OnCommentListener() {

            @Override
            public void onClickTopView() {
                // Each way out of the dialog restores pan mode, hides the keyboard and dismisses,
                // undoing what onShow set.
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
            public void onClickConfirmButton(String commentInfo) {
                // The request is started before the keyboard is hidden and the dialog dismissed;
                // its result is handled in addAlbumWorksNet.
                addAlbumWorksNet(commentId, sid, commentInfo);

                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);

                dialog.dismiss();
            }
        });
    }

    private void addAlbumWorksNet(final int commentId, final String sid, final String info) {
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                return ReqScripDao.reqAddNodeComment(commentId, sid, info);
            }

            @Override
            public void postExecute(boolean isSuccess, String errerMsg, String result) {
                if (isSuccess) {
                    RspParamsBean rb = RspScripDao.rspAddNodeComment(result);
                    // On success the host is cast to MineScripInfomationActivity, so this adapter
                    // must be used inside that activity for replies to work.
                    if (rb != null && rb.getCode() == 0) {
                        ((MineScripInfomationActivity) mActivity).refreshComments();
                    }
                }
            }
        });
    }

    /**
     * Inner, non-static class, so its rows can call the outer deletePop and addAlbumWorks. Its own
     * mActivity and comments fields shadow the outer ones.
     */
    public class SecCommentAdapter extends BaseAdapter {

        private Activity mActivity;
        /**
         * Index of the parent row in the outer list, needed to remove a reply after deletion.
         */
        private int pItem;
        /**
         * The parent comment's nodes list, the same object that deleteMineCommentNet removes
         * replies from.
         */
        private List<ScripCommentBean> comments; // 评论集合

        public SecCommentAdapter(List<ScripCommentBean> comment, Activity activity, int pos) {
            comments = comment;
            mActivity = activity;
            pItem = pos;
        }

        @Override
        public int getCount() {
            if (comments == null || comments.size() == 0)
                return 0;
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            TextView tvName1, tvName2, tvComtent, tvTime;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.activity_scrip_info_comment_second_item, null);

                holder.tvName1 = (TextView) convertView.findViewById(R.id.tv_name_1);
                holder.tvName2 = (TextView) convertView.findViewById(R.id.tv_comment_second_name);
                holder.tvComtent = (TextView) convertView.findViewById(R.id.tv_comment_second_content);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_comment_second_time);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // tvName1 shows the reply's sender and is clickable; tvName2 shows its receiver.
            holder.tvName1.setText(comments.get(position).getSender().getNickName() + "");
            holder.tvName1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, PersonalCenterActivity.class);
                    Bundle bundle = new Bundle();
                    // Unlike the outer row, the id is parsed without + "", so a null id also
                    // throws NumberFormatException.
                    bundle.putInt("userId", Integer.parseInt(comments.get(position).getSender().getUserId()));
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.entry_from_right,R.anim.leave_from_left);
                }
            });
            holder.tvName2.setText(comments.get(position).getReceiver().getNickName() + "");
            holder.tvComtent.setText(comments.get(position).getContent() + "");
            holder.tvTime.setText(comments.get(position).getDate() + "");

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    String userId = comments.get(position).getSender().getUserId();
                    if (UserInfoDao.isLogin() && (UserInfoDao.getUserInfoId() != null) && UserInfoDao.getUserInfoId().equals(userId)) {
                        // Deletes this reply by its index within the parent's nodes, with pItem
                        // selecting the parent.
                        deletePop(comments.get(position).getTweetCommentId(), position, true, pItem);
                    } else {
                        // Replying to a reply uses the reply's own comment id and names its sender
                        // in the hint.
                        addAlbumWorks(comments.get(position).getTweetCommentId(), UserInfoDao.getUserInfoSid(), comments.get(position).getSender().getNickName(), true);
                    }
                }
            });

            return convertView;
        }
    }


}
