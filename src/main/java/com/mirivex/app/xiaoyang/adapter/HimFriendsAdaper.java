/*
 * Binds a list of users to rows showing avatar, nickname, tag line, a verification badge and an
 * add-friend button whose look depends on login state and friend status. Tapping a row opens
 * PersonalCenterActivity for that user. Tapping the add button sends a friend request, either at
 * once or after a dialog for a message, depending on the user's needCheck value. sendAddRequest
 * runs the request through LoadingUtils; on a success code it redraws the tapped button as pending
 * and sets that user's friendStatus to 2 in the list, so later binds show the same state.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspSendAddFriendBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.AddNewFriendAlertDialog;

import java.util.ArrayList;

public class HimFriendsAdaper extends BaseAdapter {
    /**
     * The same list object passed to the constructor, not a copy; sendAddRequest writes
     * friendStatus back into its elements, so the caller sees those changes.
     */
    private ArrayList<UserDto> mList;
    /**
     * Serves as context for inflating rows, loading avatars, starting the profile screen, showing
     * dialogs and toasts, and setting the soft input mode of its window.
     */
    private Activity mActivity;

    public HimFriendsAdaper(Activity mContext, ArrayList<UserDto> mList) {
        this.mActivity = mContext;
        this.mList = mList;

    }

    @Override
    public int getCount() {
        // The list must be non-null; each element becomes one row.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the row id, so ids follow positions rather than users.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 利用ViewHolder模式优化listVeiw滑动性能
        ViewHolder holder = null;
        if (convertView == null) {
            // Because a non-null root is passed, the layout is attached to the new RelativeLayout
            // and that wrapper is what is returned, tagged and recycled.
            convertView = View.inflate(mActivity, R.layout.visitedperson_item_view, new RelativeLayout(mActivity));
            holder = new ViewHolder();
            // 头像
            holder.headPortrait = (ImageView) convertView.findViewById(R.id.iv_visitedp_icon);
            holder.rl_visited_group = (RelativeLayout) convertView.findViewById(R.id.rl_visited_group);
            // 昵称
            holder.nickName = (TextView) convertView.findViewById(R.id.tv_visitedp_name);
            // 分类
            holder.type = (TextView) convertView.findViewById(R.id.tv_visitedp_type);
            //添加按钮
            holder.rl_visitedp_add = (RelativeLayout) convertView.findViewById(R.id.rl_visitedp_add);
            holder.isAddtved = (TextView) convertView.findViewById(R.id.tv_visitedp_added);
            holder.isAddiv = (ImageView) convertView.findViewById(R.id.iv_visitedp_add);
            //认证标识
            holder.iv_badge = (ImageView) convertView.findViewById(R.id.iv_badge);
            // ViewHolder与视图进行绑定
            convertView.setTag(holder);
        } else {
            // A recycled row keeps its holder, so no findViewById lookups repeat while scrolling.
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Final so the click listeners below capture this row's user; both listeners are set again
        // on every bind, so a recycled row never acts on the user it showed before.
        final UserDto user = mList.get(position);
        
        // 给项目进行赋值 
        holder.nickName.setText(user.getNickName());
        // GONE is set explicitly because a recycled row may still have the badge visible from an
        // earlier user.
        if (user.getAuthentication() == 2) {//认证为2时显示认证标识
            holder.iv_badge.setVisibility(View.VISIBLE);
        } else {
            holder.iv_badge.setVisibility(View.GONE);
        }
        
        if (!TextUtils.isEmpty(user.getTags())) {
        	// Tags come comma-separated and are shown with a dot separator, e.g. "a,b" becomes "a
        	// ・ b".
        	String  type = user.getTags().replaceAll(",", " ・ ");
            holder.type.setText(type);
        } else {
            // Cleared so a recycled row does not keep another user's tags.
            holder.type.setText("");
        }
        // Only a logged-in viewer gets status-dependent buttons; logged out, every row shows the
        // plus icon.
        if (UserInfoDao.isLogin()) {
            // The user id is compared as a string with the stored id; the viewer's own row hides
            // the add button.
            if (Integer.toString(user.getUserId()).equals(UserInfoDao.getUserInfoId())) {
                holder.rl_visitedp_add.setVisibility(View.GONE);
            } else {
                holder.rl_visitedp_add.setVisibility(View.VISIBLE);
                // isFriend wins over friendStatus. Otherwise status 0 shows "已添加", 1 shows the
                // plus icon, 2 shows "待添加" on the waiting background, and any other value falls
                // back to the plus icon.
                if (user.isFriend()) {
                    holder.isAddtved.setVisibility(View.VISIBLE);
                    holder.isAddiv.setVisibility(View.GONE);
                    holder.isAddtved.setText("已添加");
                    holder.rl_visitedp_add.setBackgroundResource(R.drawable.contact_wait_new_friend_plus);
                } else if (user.getFriendStatus() == 0) {
                    holder.isAddtved.setVisibility(View.VISIBLE);
                    holder.isAddiv.setVisibility(View.GONE);
                    holder.isAddtved.setText("已添加");
                    holder.rl_visitedp_add.setBackgroundResource(R.drawable.contact_wait_new_friend_plus);
                } else if (user.getFriendStatus() == 1) {
                    holder.isAddtved.setVisibility(View.GONE);
                    holder.isAddiv.setVisibility(View.VISIBLE);
                    holder.rl_visitedp_add.setBackgroundResource(R.drawable.contact_find_new_friend_plus);
                } else if (user.getFriendStatus() == 2) {
                    holder.isAddtved.setVisibility(View.VISIBLE);
                    holder.isAddiv.setVisibility(View.GONE);
                    holder.isAddtved.setText("待添加");
                    holder.rl_visitedp_add.setBackgroundResource(R.drawable.contact_wait_new_friend_plus);
                } else {
                    holder.isAddtved.setVisibility(View.GONE);
                    holder.isAddiv.setVisibility(View.VISIBLE);
                    holder.rl_visitedp_add.setBackgroundResource(R.drawable.contact_find_new_friend_plus);
                }
            }
        } else {
            // The plus icon is shown so that tapping it leads to the login dialog in the click
            // handler.
            holder.isAddtved.setVisibility(View.GONE);
            holder.isAddiv.setVisibility(View.VISIBLE);
            holder.rl_visitedp_add.setVisibility(View.VISIBLE);
            holder.rl_visitedp_add.setBackgroundResource(R.drawable.contact_find_new_friend_plus);
        }
        
        // Loaded through the application context; the memory cache is skipped, the transformed
        // result is cached on disk, and a default photo is shown if loading fails.
        Glide.with(mActivity.getApplicationContext())
                .load(user.getAvatar())
                .error(R.drawable.user_photo_defualt)
                .priority(Priority.HIGH)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .crossFade()
                .into(holder.headPortrait);
        // The whole row opens the user's profile, passing the user id and a "fromWhere" label in
        // the bundle.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PersonalCenterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("userId", user.getUserId());
                bundle.putString("fromWhere", "VistedPersonAdapter");
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });
        // Only status 1 reacts to a tap; friends, pending and other statuses ignore it.
        holder.rl_visitedp_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                if (UserInfoDao.isLogin()) {
                    if (user.getFriendStatus() == 1) {
                        // needCheck 0 sends the request at once with an empty message; any other
                        // value first opens the dialog so the viewer can type one.
                        if (user.getNeedCheck() == 0) {
                            sendAddRequest(user.getUserId(), UserInfoDao.getUserInfoSid(), "", v, position);
                        } else {
                            addNewFriendDiloag(v, user, position);
                        }
                    }
                } else {
                    // The listener argument is null, so nothing runs in this adapter after the
                    // login dialog.
                    LoginDialogUtils.showLoginJoinDialog(mActivity, null);
                }
            }
        });
        return convertView;
    }

    /**
     * Shows the add-friend dialog; both of its buttons restore the activity window's soft input
     * mode to ADJUST_PAN, hide the keyboard and dismiss, and confirm also sends the request with
     * the typed text.
     */
    private void addNewFriendDiloag(final View v, final UserDto user, final int position) {
        final AddNewFriendAlertDialog dialog = new AddNewFriendAlertDialog(mActivity, R.style.playedhistory);
        final EditText et_publish_comm_info = dialog.et_dialog_addf_desc;
        // Kept so the keyboard can be opened on show and hidden from the EditText's window token
        // when the dialog closes.
        final InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The activity window is switched to resize mode while the dialog shows, then the
                // keyboard is requested for the message field.
                mActivity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                imm.showSoftInput(et_publish_comm_info, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        // The show listener is registered before show() so it fires for this showing.
        dialog.show();
        dialog.setOnClickAlertDialogListener(new AddNewFriendAlertDialog.OnClickAlertDialogListener() {
            @Override
            public void outOfAlertDialog() {
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }

            @Override
            public void onClickConfirmButton(String content) {
                // The request is sent before the dialog is dismissed; its result arrives later
                // through sendAddRequest's callback.
                sendAddRequest(user.getUserId(), UserInfoDao.getUserInfoSid(), content, v, position);
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
    }

    /**
     * 添加好友
     *
     * @param userId      好友的用户ID
     * @param sid         String userSid
     * @param requestDesc String requestDesc
     * @param v
     * @param postion
     */
    private void sendAddRequest(final int userId, final String sid, final String requestDesc, final View v, final int postion) {
        // prepareData builds the request parameters and postExecute handles the reply; the success
        // flag there reports the transport, and the response code decides the outcome.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqsendAddRequest(userId, sid, requestDesc);
            }

            @Override
            public void postExecute(boolean isSuccess, String flag, String result) {
                // On transport failure, the flag string is shown as the toast text.
                if (isSuccess) {
                    RspParamsBean rspBean;
                    rspBean = RspUserDao.rspSendAddFriendRequest(result);//0：发送成功，-1：user_id为null，-2：好友不存在
                    // A null bean or any code other than 0, -1 or -2 shows nothing.
                    if (rspBean != null && rspBean.getCode() == 0) {
                        //发送成功
                        RspSendAddFriendBean rspSendAddFriendBean = (RspSendAddFriendBean) rspBean.getData();
                        RelativeLayout rl_visitedp_add;
                        TextView isAddtved;
                        ImageView isAddiv;
                        // v is the tapped button layout; findViewById on a view returns the view
                        // itself when ids match, so the text and icon must be descendants of it
                        // for these lookups to succeed.
                        rl_visitedp_add = (RelativeLayout) v.findViewById(R.id.rl_visitedp_add);
                        isAddtved = (TextView) v.findViewById(R.id.tv_visitedp_added);
                        isAddiv = (ImageView) v.findViewById(R.id.iv_visitedp_add);
                        rl_visitedp_add.setBackgroundResource(R.drawable.contact_wait_new_friend_plus);
                        isAddtved.setVisibility(View.VISIBLE);
                        isAddiv.setVisibility(View.GONE);
                        isAddtved.setText("待添加");
                        // Writing status 2 into the list keeps later binds of this row consistent
                        // with the views just changed; without it, the next getView would redraw
                        // the plus icon.
                        mList.get(postion).setFriendStatus(2);
                    } else if (rspBean != null && -1 == rspBean.getCode()) {
                        //user_id为null
                        ToastUtils.showMToast(mActivity, "用户ID不能为空");
                    } else if (rspBean != null && -2 == rspBean.getCode()) {
                        //好友不存在
                        ToastUtils.showMToast(mActivity, "用户不存在");
                    }
                } else {
                    ToastUtils.showMToast(mActivity, flag);
                }
            }
        });
    }

    // 创建一个ViewHolder
    class ViewHolder {
        // ListVeiw绑定的条目属性
        ImageView headPortrait;
        RelativeLayout rl_visited_group;
        TextView nickName;
        TextView type;
        RelativeLayout rl_visitedp_add;//加号和已添加
        TextView isAddtved;
        ImageView isAddiv;
        ImageView iv_badge;//认证标识
    }
}
