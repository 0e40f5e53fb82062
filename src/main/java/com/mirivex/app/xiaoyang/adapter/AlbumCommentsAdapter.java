/*
 * Shows an album's comments in a list. Each top-level row shows the sender's avatar, nickname,
 * content and date, and holds a nested SecCommentAdapter for that comment's replies. Tapping a row
 * or a reply compares its sender with the logged-in user. The user's own entries go through an
 * action sheet and a confirm dialog to a delete request, and anyone else's entries open a reply
 * dialog that posts a new comment. A successful delete removes the entry from the comments list in
 * place and redraws the list. A successful reply asks the hosting AlbumCommentsActivity to reload
 * instead.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.mirivex.app.xiaoyang.activity.AlbumCommentsActivity;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserMessageAlbumCommentBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqScripDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspScripDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.NoScrollListView;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog;
import com.mirivex.app.xiaoyang.widget.PublishCommentDialog;

import java.util.List;

/**
 * 作品集信息页评论列表适配器
 *
 */
public class AlbumCommentsAdapter extends BaseAdapter {

    // 评论列表
    private List<RspUserMessageAlbumCommentBean.DataBean> comments;
    // 图片加载器
    private ImageLoader imageLoader;
    /**
     * Used to inflate rows, start activities, show dialogs and reach the window and input method
     * service, so every callback depends on it until onDestory clears it.
     */
    private Activity mActivity;

    /**
     * The list reference is stored, not copied, so the removals made after a delete also change
     * the list the caller passed in.
     */
    public AlbumCommentsAdapter(List<RspUserMessageAlbumCommentBean.DataBean> comments, ImageLoader imageLoader, Activity mActivity) {
        this.comments = comments;
        this.imageLoader = imageLoader;
        this.mActivity = mActivity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which keeps the list view drawable after onDestory has
        // cleared the field.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it shifts whenever an earlier comment is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated without a parent, so the layout_ attributes on the item's root
            // view are not applied.
            view = LayoutInflater.from(mActivity).inflate(R.layout.activity_album_info_comment_item, null);
            // 用户头像
            holder.image = (ImageView) view.findViewById(R.id.ci_message_recent_item_icon);
            // 用户昵称
            holder.tvScripUserNickName = (TextView) view.findViewById(R.id.ci_message_recent_item_friend);
            // 评论内容
            holder.tvScripContent = (TextView) view.findViewById(R.id.tv_content);
            // 评论时间
            holder.tvScripDate = (TextView) view.findViewById(R.id.ci_message_recent_item_time);
            holder.lvComment = (NoScrollListView) view.findViewById(R.id.lv_comment);
            // 显示个人还是阅卷人
            holder.iv_badge = (ImageView) view.findViewById(R.id.iv_badge);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // 如果是阅卷人则显示标签
        if (comments.get(position).getSender().getAuthentication() == 2) {
            holder.iv_badge.setVisibility(View.VISIBLE);
        } else {
            holder.iv_badge.setVisibility(View.GONE);
        }

        // 用户头像
        imageLoader.displayImage(comments.get(position).getSender().getAvatar(), holder.image);
        // 头像点击监听
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PersonalCenterActivity.class);
                Bundle bundle = new Bundle();
                // The sender id is turned into text and parsed back to get an int for
                // Bundle.putInt. Text that is not a valid int makes parseInt throw
                // NumberFormatException.
                bundle.putInt("userId", Integer.parseInt(comments.get(position).getSender().getUserId() + ""));
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
            }
        });
        // 用户昵称
        holder.tvScripUserNickName.setText(comments.get(position).getSender().getNickName() + "");
        // 用户发布的评论
        holder.tvScripContent.setText(comments.get(position).getContent() + "");
        // 评论时间
        holder.tvScripDate.setText(comments.get(position).getDate() + "");
        // A fresh reply adapter is built on every bind. It gets this row's position as pItem, so a
        // deleted reply can be found through comments.get(pItem).getNodes().
        holder.lvComment.setAdapter(new SecCommentAdapter(comments.get(position).getNodes(), mActivity, position));
        // 点击评论弹出删除框
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击的是自己的消息的评论
                String pSenderId = comments.get(position).getSender().getUserId() + "";
                // 如果用户登录了的同时用户id不为空，同时点击的评论人的id是其自己的id
                if (UserInfoDao.isLogin() && UserInfoDao.getUserInfoId() != null
                        && UserInfoDao.getUserInfoId().equals(pSenderId)) {
                    // 弹出删除框
                    deletePop(comments.get(position).getCommentId(), position, false, -1);
                } else {
                    // 否则是别人的消息，回复此消息
                    addAlbumWorks(comments.get(position).getCommentId(), UserInfoDao.getUserInfoSid(),
                            comments.get(position).getSender().getNickName(), true);
                }


            }
        });
        return view;
    }

    class ViewHolder {
        // 用户头像
        ImageView image;
        // 标识显示个人还是阅卷人图标
        ImageView iv_badge;
        // 用户昵称
        TextView tvScripUserNickName;
        // 评论内容
        TextView tvScripContent;
        // 评论时间
        TextView tvScripDate;
        // 二级评论列表
        NoScrollListView lvComment;
    }

    /**
     * The class is non-static so its click handlers can call the outer deletePop and
     * addAlbumWorks. Its own comments field, holding the replies, hides the outer list inside this
     * class.
     */
    public class SecCommentAdapter extends BaseAdapter {

        //二级评论列表
        private List<RspUserMessageAlbumCommentBean.DataBean.NodesBean> comments;
        private Activity mActivity;
        private int pItem;

        /**
         * @param comments 二级评论列表
         * @param mActivity 对应的activity
         * @param pItem 对应的一级评论position
         */
        public SecCommentAdapter(List<RspUserMessageAlbumCommentBean.DataBean.NodesBean> comments, Activity mActivity, int pItem) {
            this.comments = comments;
            this.mActivity = mActivity;
            this.pItem = pItem;
        }

        @Override
        public int getCount() {
            // A null or empty reply list yields no rows.
            if (comments == null || comments.size() == 0) return 0;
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mActivity).inflate(R.layout.activity_album_info_comment_second_item, null);
                // 评论人姓名控件
                holder.tvName1 = (TextView) view.findViewById(R.id.tv_name_1);
                // 评论回复人姓名控件
                holder.tvName2 = (TextView) view.findViewById(R.id.tv_comment_second_name);
                // 评论内容
                holder.tvComtent = (TextView) view.findViewById(R.id.tv_comment_second_content);
                // 评论时间
                holder.tvTime = (TextView) view.findViewById(R.id.tv_comment_second_time);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            holder.tvName1.setText(comments.get(position).getSender().getNickName() + "");
            holder.tvName1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, PersonalCenterActivity.class);
                    Bundle bundle = new Bundle();
                    // Unlike the top-level row, the reply sender's id is passed to putInt directly
                    // without a text round trip.
                    bundle.putInt("userId", comments.get(position).getSender().getUserId());
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                }
            });
            // The receiver's nickname gets " :" appended, so the text that follows reads as the
            // reply addressed to them.
            holder.tvName2.setText(comments.get(position).getReceiver().getNickName() + " :");
            holder.tvComtent.setText(comments.get(position).getContent() + "");
            holder.tvTime.setText(comments.get(position).getDate() + "");
            //点击评论弹出删除框或者写评论
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击的是自己的消息的评论
                    //登录成功后 -- 并且二级评论点击的是自己的
                    String pSenderId = comments.get(position).getSender().getUserId() + "";
                    if (UserInfoDao.isLogin() && UserInfoDao.getUserInfoId() != null
                            && UserInfoDao.getUserInfoId().equals(pSenderId)) {
                        // The reply's own index and its parent row index are both passed, so
                        // deleteMineCommentNet can take it out of the right nested list.
                        deletePop(comments.get(position).getCommentId(), position, true, pItem);
                    } else {
                        //否则是别人的消息，回复此消息
                        //点击的是别人的消息的评论
                        addAlbumWorks(comments.get(position).getCommentId(), UserInfoDao.getUserInfoSid(),
                                comments.get(position).getSender().getNickName(), true);
                    }

                }
            });
            return view;
        }

        class ViewHolder {
            // 评论人姓名控件
            TextView tvName1;
            // 评论回复人姓名控件
            TextView tvName2;
            // 评论内容
            TextView tvComtent;
            // 评论时间
            TextView tvTime;
        }

    }

    /**
     * child tells a reply (true) from a top-level comment (false). pItem is only read when child
     * is true, which is why top-level rows pass -1.
     */
    private void deletePop(final int commentId, final int position, final boolean child, final int pItem) {
        new ActionSheetDialog(mActivity)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("删除评论", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Choosing the sheet item does not delete yet. It opens a second
                                // confirmation before any request is sent.
                                showDeleteDialog(commentId, position, child, pItem);
                            }
                        }).show();
    }

    private void showDeleteDialog(final int commentId, final int position, final boolean child, final int pItem) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        alertDialog.setMessage("是否要删除此条评论?");
        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //删除评论的网络请求
                deleteMineCommentNet(commentId, position, child, pItem);

            }
        });
        // A null listener on the negative button just closes the dialog, leaving the comment
        // untouched.
        alertDialog.setNegativeButton("取消", null);
        alertDialog.create().show();
    }

    private void deleteMineCommentNet(final int commentId, final int position, final boolean child, final int pItem) {
        // prepareData builds the delete request from the comment id and session id. postExecute
        // receives the outcome, and the list only changes when the call succeeded and the parsed
        // code is 0.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqScripDao.reqScriptDeleteMineFolderComment(commentId, UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean isSuccess, String responseCode, String responseMsg) {
                if (isSuccess) {
                    RspParamsBean rspParamsBean = RspScripDao
                            .rspScriptDeleteMineComment(responseMsg);
                    if (null != rspParamsBean && rspParamsBean.getCode() == 0) {
                        ToastUtils.showMToast(mActivity, "删除成功");
                        if (!child) {
                            // This comments is the outer top-level list. For example, removing
                            // position 2 from five comments leaves four, and the later ones move
                            // up by one.
                            comments.remove(position);
                        } else {
                            // For a reply, pItem picks the parent comment and position picks the
                            // reply inside it. For example, pItem 1 and position 0 removes the
                            // first reply under the second comment.
                            comments.get(pItem).getNodes().remove(position);
                        }
                        // Rebinding the outer adapter also builds new reply adapters, so a removed
                        // reply disappears without touching the nested adapter.
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * id is the comment being answered and sid is the session id from UserInfoDao. The hint is
     * only applied when it is non-empty and deleteHint is true, and both callers pass true.
     */
    private void addAlbumWorks(final int id, final String sid, String hint, boolean deleteHint) {
        final PublishCommentDialog dialog = new PublishCommentDialog(mActivity);
        // 获取评论文本框
        final EditText et_publish_comm_info = dialog.et_publish_comm_info;
        //首先判断是否接收到了回复人姓名，如果接收到了设置其为hint
        if (!TextUtils.isEmpty(hint) && deleteHint) {
            et_publish_comm_info.setHint("回复: " + hint);
        }
        final InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //用于编辑的dialog显示时触发的事件
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                // 开启软键盘
                mActivity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                imm.showSoftInput(et_publish_comm_info, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        // 展示编辑dialog
        dialog.show();
        // 编辑评论lisetner
        dialog.setOnCommentlistener(new PublishCommentDialog.OnCommentListener() {
            @Override
            public void onClickTopView() {
                // 关闭软键盘
                mActivity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }

            @Override
            public void outOfAlertDialog() {//按下返回键
                // 关闭软键盘
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);

                dialog.dismiss();
            }

            @Override
            public void onClickConfirmButton(String content) {
                // The text is passed on as given, and the request is started before the dialog
                // closes. The dialog's later dismissal does not affect the request.
                addAlbumWorksNet(id, sid, content);
                // 关闭软键盘
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
    }

    private void addAlbumWorksNet(final int id, final String sid, final String content) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // The new comment is attached under the tapped comment's id, whether the tap was
                // on a top-level comment or on a reply.
                return ReqScripDao.reqAddAlbumNodeComment(id, sid, content);
            }

            @Override
            public void postExecute(boolean isSuccess, String responseCode, String responseMsg) {
                if (isSuccess) {
                    RspParamsBean rspParamsBean = RspScripDao.rspAddNodeComment(responseMsg);
                    // Unlike delete, a successful reply does not edit the local list. The whole
                    // comment set is reloaded, so the new entry comes from the server.
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        ((AlbumCommentsActivity) mActivity).refreshComments();
                    }
                }
            }
        });
    }

    // 资源释放
    public void onDestory() {
        // Once cleared, getCount reports 0 through its null check. The other members dereference
        // these fields, so this belongs at the end of the owner's lifecycle.
        comments = null;
        imageLoader = null;
        mActivity = null;
    }

}
