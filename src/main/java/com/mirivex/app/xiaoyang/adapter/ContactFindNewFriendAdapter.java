/*
 * Turns a list of UserDto records into list rows that show an avatar, nickname, tags, a toggle
 * icon and a badge. Tapping the icon flips the user's like flag in the list and sends a like
 * request through LoadingUtils, which calls prepareData to build the request and later passes the
 * result to postExecute. Tapping the rest of the row opens PersonalCenterActivity for that user. A
 * dialog path takes a reason of at most 12 characters and sends an add-friend request; on success
 * it removes the row and, if the list is then empty, asks the owning activity to reload. onDestory
 * clears the activity, list and image loader that every other method uses, so it must come last.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.ContactFindNewFriendActivity;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspSendAddFriendBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserLikeBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;
import com.mirivex.app.xiaoyang.widget.AddNewFriendAlertDialog;

import java.util.List;

public class ContactFindNewFriendAdapter extends BaseAdapter {

    private Activity mActivity;
    /**
     * The list passed in is kept by reference, not copied. Like toggles and the removal after a
     * successful add both change it in place, and getCount follows its current size.
     */
    private List<UserDto> userDtos;

    private ImageLoader imageLoader;

    public ContactFindNewFriendAdapter(Activity mActivity, List<UserDto> userDtos) {

        this.mActivity = mActivity;
        this.userDtos = userDtos;
        // Uses the process-wide ImageLoader instance and initialises it with the default
        // configuration built from the activity before any row is bound.
        imageLoader = ImageLoader.getInstance();

        //使用默认配置初始化
        imageLoader.init(ImageLoaderConfiguration.createDefault(mActivity));
    }

    @Override
    public int getCount() {

        // A null list and an empty list both give zero rows, so the adapter can be built before
        // data arrives.
        if (userDtos == null || userDtos.size() == 0) {
            return 0;
        } else {
            return userDtos.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        final ViewHolder viewHolder;

        if (convertView == null) {

            viewHolder = new ViewHolder();
            // Each inflated row looks up its child views once and stores them in a ViewHolder tag.
            // Recycled rows reuse that holder instead of searching the view tree again.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.activity_find_new_friend_item, null);
            viewHolder.ccImageView = (CircleImageView) convertView.findViewById(R.id.img);
            viewHolder.tvNickName = (TextView) convertView.findViewById(R.id.text);
            viewHolder.tvTags = (TextView) convertView.findViewById(R.id.msg);
            viewHolder.rlPlus = (ImageView) convertView.findViewById(R.id.rl_find_friend_plus);
            viewHolder.iv_badge = (ImageView)convertView.findViewById(R.id.iv_badge);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every bound field is set again on each call, because a recycled row still holds the
        // previous user's avatar, text and icon state.
        imageLoader.displayImage(userDtos.get(position).getAvatar(), viewHolder.ccImageView);
        viewHolder.tvNickName.setText(userDtos.get(position).getNickName() + "");
        viewHolder.tvTags.setText(userDtos.get(position).getTags() + "");

        // The icon's selected state mirrors the model's like flag, so a recycled row does not keep
        // the last user's state.
        if (userDtos.get(position).isLike()) {
            viewHolder.rlPlus.setSelected(true);
        } else {
            viewHolder.rlPlus.setSelected(false);

        }

        // The listener is registered again on every bind, so it captures this call's position and
        // holder rather than those of the row's earlier use.
        viewHolder.rlPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The view and the model flag are flipped together before the request is sent, so
                // the icon changes at once. Nothing in the request's result sets it back.
                if (viewHolder.rlPlus.isSelected()) {

                    viewHolder.rlPlus.setSelected(false);
                    userDtos.get(position).setLike(false);

                } else {
                    viewHolder.rlPlus.setSelected(true);
                    userDtos.get(position).setLike(true);

                }


                // The same request is sent whether the flag was just set or cleared. The session
                // id is read from UserInfoDao at click time.
                thumbStateHaveChanged(userDtos.get(position).getUserId(), UserInfoDao.getUserInfoSid());

            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //跳转到联系人的详情中。
                Bundle bundle = new Bundle();
                // The extras carry the user id and this row's position under these two keys.
                bundle.putInt("userId", userDtos.get(position).getUserId());
                bundle.putInt("ContactFindNewFriendAdapterPosition", position);
                Intent intent = new Intent(mActivity, PersonalCenterActivity.class);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                // The transition animation is set right after startActivity so it applies to the
                // screen being opened.
                mActivity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
            }
        });

        // An authentication value of 2 shows the badge and every other value hides it. Both
        // branches set visibility because recycled rows keep the old state.
        if (userDtos.get(position).getAuthentication() == 2) {
            //已经认证
            viewHolder.iv_badge.setVisibility(View.VISIBLE);
        }else{
            viewHolder.iv_badge.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * prepareData builds the like request for the user and session. In postExecute, a successful
     * call is parsed: code 0 reads the response data, codes -1 and -2 each show a fixed toast, and
     * any other code shows nothing. A failed call shows the message it returned.
     */
    private void thumbStateHaveChanged(final int userId, final String sid) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserLike(userId, sid);
            }

            @Override
            public void postExecute(boolean ok, String message, String json) {

                if (ok) {
                    RspParamsBean rspParamsBean = RspUserDao.rspUserLike(json);

                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        //判断是否成功。
                        RspUserLikeBean rspUserLikeBean = (RspUserLikeBean) rspParamsBean.getData();

                        String msg = rspUserLikeBean.getData().getMsg();

                    }else if (rspParamsBean != null && rspParamsBean.getCode() == -1) {

                        ToastUtils.showMToast(mActivity,"\u7528\u6237ID\u4e0d\u80fd\u4e3a\u7a7a");
                    }else if(rspParamsBean != null && rspParamsBean.getCode() == -2) {

                        ToastUtils.showMToast(mActivity,"\u7528\u6237\u4e0d\u5b58\u5728");
                    }

                } else {


                    ToastUtils.showMToast(mActivity, message);
                }


            }
        });


    }

    /**
     * Shows the add-friend dialog with a reason field. The X button and a valid confirm both
     * restore the pan input mode, hide the keyboard and dismiss the dialog.
     */
    private void addFriend(final int userId, final String sid, final int position) {

        final AddNewFriendAlertDialog dialog = new AddNewFriendAlertDialog(mActivity, R.style.playedhistory);
        final EditText et_publish_comm_info = dialog.et_dialog_addf_desc;
        final InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);


        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The window input mode is set before the keyboard is asked for, so the layout
                // resizes while the dialog is showing.
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                imm.showSoftInput(et_publish_comm_info, InputMethodManager.SHOW_IMPLICIT);
            }
        });


        dialog.show();

        dialog.setOnClickAlertDialogListener(new AddNewFriendAlertDialog.OnClickAlertDialogListener() {
            @Override
            public void outOfAlertDialog() {


                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);

                //点击了X
                dialog.dismiss();

            }

            @Override
            public void onClickConfirmButton(String reasonStr) {


                // The check uses String.length: a 13-character reason shows a toast and leaves the
                // dialog open, while a 12-character reason is sent.
                if (reasonStr.length() > 12) {

                    ToastUtils.showMToast(mActivity, "\u5b57\u6570\u8d85\u8fc712\u4e2a\u5b57\u5566");

                } else {

                    // The request is sent before the dialog closes. Its result arrives later
                    // through sendAddRequest's postExecute.
                    sendAddRequest(userId, sid, reasonStr, position);


                    mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);

                    //点击了发送,并且验证原因长度不超过12个字
                    dialog.dismiss();
                }

            }
        });

    }

    /**
     * prepareData turns the user id, session and reason into request parameters. On code 0 the row
     * at the position captured when the dialog was opened is removed and the list is redrawn.
     * Codes -1 and -2 show fixed toasts, and a failed call shows its message.
     */
    private void sendAddRequest(final int userId, final String sid, final String requestDesc, final int position) {
        //发送添加好友请求

        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                //发送出去让请求参数转成json串并存在实体bean中
                return ReqUserDao.reqsendAddRequest(userId, sid, requestDesc);
            }

            @Override
            public void postExecute(boolean ok, String message, String json) {
                if (ok) {
                    RspParamsBean rspParamsBean = RspUserDao.rspSendAddFriendRequest(json);


                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {

                        RspSendAddFriendBean rspSendAddFriendBean = (RspSendAddFriendBean) rspParamsBean.getData();

                        //移除该条数据并更新界面
                        userDtos.remove(position);
                        notifyDataSetChanged();

                        // Removing the last row triggers a reload in the owning activity. The cast
                        // requires the adapter's activity to be a ContactFindNewFriendActivity.
                        if (userDtos == null || userDtos.size() == 0) {
                            ((ContactFindNewFriendActivity) mActivity).initLoadingData();
                        }

                        ToastUtils.showMToast(mActivity, "\u597d\u53cb\u8bf7\u6c42\u5df2\u53d1\u9001");

                    } else if (rspParamsBean.getCode() == -1) {

                        ToastUtils.showMToast(mActivity, "\u7528\u6237ID\u4e0d\u80fd\u4e3a\u7a7a");
                    } else if (rspParamsBean.getCode() == -2) {

                        ToastUtils.showMToast(mActivity, "\u7528\u6237\u4e0d\u5b58\u5728");
                    }

                } else {

                    ToastUtils.showMToast(mActivity, message);
                }


            }
        });

    }

    /**
     * Stops image loading and drops the references. After this call getView and both click paths
     * would find null fields, so it belongs where the list is no longer shown.
     */
    public void onDestory() {
        mActivity = null;
        if (imageLoader != null)
            imageLoader.stop();
        imageLoader = null;
        userDtos = null;
    }

    /**
     * Holds one row's child views so a recycled row can be rebound without looking them up again.
     */
    class ViewHolder {

        CircleImageView ccImageView;
        TextView tvNickName;
        TextView tvTags;
        ImageView rlPlus;
        ImageView iv_badge;
    }
}
