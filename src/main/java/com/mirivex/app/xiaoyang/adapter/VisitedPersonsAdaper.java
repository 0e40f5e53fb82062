/*
 * Lists the listeners of a work, each with avatar, nickname, tags and a friend-status control, and
 * lets the user send friend requests from the list. getView binds each ListenerData and shows
 * either the 已添加 label or the add button, depending on login state, the isFriend flag and whether
 * the row is the user's own. Tapping a row opens PersonalCenterActivity. Tapping the add button
 * sends the request at once when needCheck is 0, or first opens AddNewFriendAlertDialog to collect
 * a message. sendAddRequest runs the request through LoadingUtils and, on code 0, switches the
 * tapped button to the pending look in place.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.activity.VisitedPersonActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspSendAddFriendBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksListenerBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.AddNewFriendAlertDialog;

import java.util.ArrayList;

public class VisitedPersonsAdaper extends BaseAdapter {
    /**
     * The constructor casts its Activity argument to this type, so passing any other Activity
     * throws ClassCastException.
     */
    private VisitedPersonActivity mActivity;
    /**
     * The list is kept by reference and read on every call, so it must be non-null.
     */
    private ArrayList<RspWorksListenerBean.WorksListenerData.ListenerData> mList;

    public VisitedPersonsAdaper(Activity mActivity,
            ArrayList<RspWorksListenerBean.WorksListenerData.ListenerData> list) {
        this.mActivity = (VisitedPersonActivity) mActivity;
        this.mList = list;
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
        // The row id is the position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Passing a new RelativeLayout as root attaches the inflated layout to it. That
            // wrapper is what comes back and serves as the row view, and the child lookups below
            // search through it.
            convertView = View.inflate(mActivity,
                    R.layout.visitedperson_item_view, new RelativeLayout(
                            mActivity));
            holder = new ViewHolder();
            holder.headPortrait = (ImageView) convertView
                    .findViewById(R.id.iv_visitedp_icon);
            holder.rl_visited_group = (RelativeLayout) convertView
                    .findViewById(R.id.rl_visited_group);
            holder.nickName = (TextView) convertView
                    .findViewById(R.id.tv_visitedp_name);
            holder.type = (TextView) convertView
                    .findViewById(R.id.tv_visitedp_type);
            holder.rl_visitedp_add = (RelativeLayout) convertView
                    .findViewById(R.id.rl_visitedp_add);
            holder.isAddtved = (TextView) convertView
                    .findViewById(R.id.tv_visitedp_added);
            holder.isAddiv = (ImageView) convertView
                    .findViewById(R.id.iv_visitedp_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row's data is fetched after the holder is ready, and it is final so that the click
        // listeners below can capture it.
        final RspWorksListenerBean.WorksListenerData.ListenerData listenerData = mList
                .get(position);
        holder.nickName.setText(listenerData.getNickName());
        
        //将tags中的逗号替换为分隔点
        String tempTags = "";
        // Tags use commas as separators, e.g. "rock,pop" shows as "rock ・ pop". When tags are
        // empty, type is cleared.
        if (!TextUtils.isEmpty(listenerData.getTags())) {
            tempTags = listenerData.getTags().replaceAll(",", " ・ ");
            holder.type.setText(tempTags);
        } else {
            holder.type.setText("");
        }
        //隐藏添加和已添加状态的显示
        // A recycled row may still show the 待添加 look of a request sent from it for another
        // listener: the add button and its icon start as the layout has them, and the label,
        // shown on friends' rows and one's own, reads 已添加.
        holder.rl_visitedp_add.setBackgroundResource(0);
        holder.isAddiv.setVisibility(View.VISIBLE);
        holder.isAddtved.setText("已添加");
        // Logged in: friends get the label and everyone else gets the add button. The own-row
        // check runs afterwards, so the user's own row shows the label even if isFriend is false.
        // Logged out: the button always shows, and tapping it leads to the login dialog.
        if (UserInfoDao.isLogin()) {
            if (listenerData.getIsFriend() == true) {
                holder.isAddtved.setVisibility(View.VISIBLE);
                holder.rl_visitedp_add.setVisibility(View.GONE);
            } else {
                holder.isAddtved.setVisibility(View.GONE);
                holder.rl_visitedp_add.setVisibility(View.VISIBLE);
            }
            // The int id is turned into a string to compare with the stored id. For example,
            // userId 1024 matches only "1024", not "01024".
            if ((Integer.toString(listenerData.getUserId())).equals(UserInfoDao
                    .getUserInfoId())) {
                holder.isAddtved.setVisibility(View.VISIBLE);
                holder.rl_visitedp_add.setVisibility(View.GONE);
            }
        } else {
            holder.isAddtved.setVisibility(View.GONE);
            holder.rl_visitedp_add.setVisibility(View.VISIBLE);
        }
        BitmapUtils.glidViewHighPriority(mActivity, holder.headPortrait, R.drawable.user_photo_defualt, listenerData.getAvatar());
        
        //跳转个人中心
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity,
                        PersonalCenterActivity.class);
                Bundle extras = new Bundle();
                extras.putInt("userId", listenerData.getUserId());
                extras.putString("fromWhere", "VistedPersonAdapter");
                intent.putExtras(extras);
                mActivity.startActivity(intent);
            }
        });

        //添加好友
        holder.rl_visitedp_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (UserInfoDao.isLogin()) {
                    // With needCheck 0, the request goes out at once with an empty description.
                    if (listenerData.getNeedCheck() == 0) {// 直接添加
                        sendAddRequest(listenerData.getUserId(),
                                UserInfoDao.getUserInfoSid(), "", v);
                    } else {// 显示发送好友请求的自定义dialog
                        addNewFriendDiloag(v, listenerData);
                    }
                } else {
                    LoginDialogUtils.showLoginJoinDialog(mActivity, null);
                }

            }
        });
        return convertView;

    }

    /**
     * 发送好友请求的自定义dialog
     */
    private void addNewFriendDiloag(final View v,
            final RspWorksListenerBean.WorksListenerData.ListenerData worksListenerData) {

        // The dialog's EditText field is read directly so that the keyboard can be shown for it
        // and hidden again.
        final AddNewFriendAlertDialog dialog = new AddNewFriendAlertDialog(
                mActivity, R.style.playedhistory);
        final EditText et_publish_comm_info = dialog.et_dialog_addf_desc;
        final InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The show listener is set before show(), so it fires on this showing. It switches the
        // window to always-visible soft input with resize, and then asks for the keyboard on the
        // EditText.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                mActivity
                        .getWindow()
                        .setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                imm.showSoftInput(et_publish_comm_info,
                        InputMethodManager.SHOW_IMPLICIT);
            }
        });
        dialog.show();
        // 监听弹出框事件
        dialog.setOnClickAlertDialogListener(new AddNewFriendAlertDialog.OnClickAlertDialogListener() {

            // 点击取消按钮或者空白处
            @Override
            public void outOfAlertDialog() {
                mActivity
                        .getWindow()
                        .setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(
                        et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }

            // 监听确定按钮
            @Override
            public void onClickConfirmButton(String requestDesc) {
                sendAddRequest(worksListenerData.getUserId(),
                        UserInfoDao.getUserInfoSid(), requestDesc, v);
                mActivity
                        .getWindow()
                        .setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(
                        et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

    }

    /**
     * 发送添加好友的请求
     */
    private void sendAddRequest(final int userId, final String sid,
            final String requestDesc, final View view) {
        // LoadingUtils builds the request through prepareData and then reports the outcome to
        // postExecute as a success flag, an error message and the raw result string.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao
                        .reqsendAddRequest(userId, sid, requestDesc);
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMsg, String result) {
                if (isSuccess) {
                    RspParamsBean rsp = RspUserDao
                            .rspSendAddFriendRequest(result);
                    // Code 0 is success. Codes -1 and -2 show a toast, while a null response or
                    // any other code shows nothing.
                    if (rsp != null && rsp.getCode() == 0) {
                        RspSendAddFriendBean rspAddBean = (RspSendAddFriendBean) rsp
                                .getData();

                        // view is the tapped add button: it and its icon are looked up on it, the
                        // label beside it on its row.
                        RelativeLayout rl_visitedp_add = (RelativeLayout) view
                                .findViewById(R.id.rl_visitedp_add);
                        TextView tv_isadd = (TextView) ((View) view.getParent())
                                .findViewById(R.id.tv_visitedp_added);
                        ImageView image = (ImageView) view
                                .findViewById(R.id.iv_visitedp_add);
                        // The button gets the pending background and its plus icon is hidden,
                        // while the label beside it becomes visible and reads 待添加.
                        rl_visitedp_add
                                .setBackgroundResource(R.drawable.contact_wait_new_friend_plus);
                        tv_isadd.setVisibility(View.VISIBLE);
                        image.setVisibility(View.GONE);
                        tv_isadd.setText("待添加");
                    } else if (rsp != null && -1 == rsp.getCode()) {
                        ToastUtils.showMToast(mActivity, "用户ID不能为空");
                    } else if (rsp != null && -2 == rsp.getCode()) {
                        ToastUtils.showMToast(mActivity, "用户不存在");
                    }
                } else {
                    // When the request itself fails, the error message from LoadingUtils is shown.
                    ToastUtils.showMToast(mActivity, errorMsg);
                }
            }
        });
    }

    /**
     * One row's child views, found once in getView and stored as the row's tag.
     */
    class ViewHolder {
        ImageView headPortrait;
        ImageView isAddiv;
        TextView isAddtved;
        RelativeLayout rl_visitedp_add;
        RelativeLayout rl_visited_group;
        TextView nickName;
        TextView type;
    }

}
