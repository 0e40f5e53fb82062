/*
 * Shows phone-book search results, and for each row asks the server whether the contact's login
 * name belongs to a registered account and what its friend status is. From the reply it shows the
 * invite link, the add button, the already-friend label or the pending label. getView binds the
 * name and badge and calls checkJoin, which issues one request per bind through LoadingUtils. Add
 * either opens a dialog for a message of up to 12 characters (entry needCheck is 1) or sends right
 * away with an empty message. A success reply updates the entry's friend status and calls
 * notifyDataSetChanged, which rebinds visible rows and so queries each again. onDestory drops the
 * list and activity references.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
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
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserAddFriendBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserCheckSingleMobileBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.enums.FriendStatusEnum;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;
import com.mirivex.app.xiaoyang.widget.AddNewFriendAlertDialog;

import java.util.List;

public class PhoneBookSearchAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<UserDto> userDtos;

    /**
     * Unlike the friends adapters, this takes the list first and the activity second, and it
     * accepts any Activity.
     */
    public PhoneBookSearchAdapter(List<UserDto> userDtos, Activity mActivity) {
        this.userDtos = userDtos;
        this.mActivity = mActivity;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {
        public RelativeLayout imgAdd;
        public TextView tvFriendName;
        public CircleImageView ccFriendIcon;
        public TextView tvInvite;
        public TextView tvIsFriend;
        public TextView tvTobe;
        public ImageView iv_badge;
    }

    @Override
    public int getCount() {
        // Null and empty lists both give zero rows.
        if (userDtos == null || userDtos.size() == 0) {
            return 0;
        } else {
            return userDtos.size();
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        // Children are inflated and looked up once per row view, and the holder is then reused
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against the parent with attachToRoot false gives the row the parent's
            // layout params while leaving attachment to the ListView.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.activity_phone_book_body_item, parent, false);
            holder.ccFriendIcon = (CircleImageView) convertView.findViewById(R.id.cc_userinfo_icon);
            holder.tvFriendName = (TextView) convertView.findViewById(R.id.tv_userinfo_name);
            holder.imgAdd = (RelativeLayout) convertView.findViewById(R.id.rl_img_add);
            holder.tvInvite = (TextView) convertView.findViewById(R.id.tv_invite);
            holder.tvIsFriend = (TextView) convertView.findViewById(R.id.tv_is_friend);
            holder.tvTobe = (TextView) convertView.findViewById(R.id.tv_to_be);
            holder.iv_badge = (ImageView) convertView.findViewById(R.id.iv_badge);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvFriendName.setText(userDtos.get(position).getNickName());
        // needCheck is true only when getNeedCheck() is 1; with 0 or any other value the add
        // button sends the request without the message dialog. The position goes along so the add
        // reply can update the matching entry.
        checkJoin(holder.ccFriendIcon, userDtos.get(position).getLoginName(), holder.tvInvite, holder.imgAdd, holder.tvIsFriend, holder.tvTobe, position, userDtos.get(position).getNeedCheck() == 1);
        // The badge shows only for authentication value 2. The GONE branch matters because a
        // recycled row may still carry a visible badge from its previous entry.
        if (userDtos.get(position).getAuthentication() == 2) {
            holder.iv_badge.setVisibility(View.VISIBLE);
        } else {
            holder.iv_badge.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 第一步：检查手机是否加入了小样，如果加入，根据是否是好友分别显示 “添加按钮”、“已是好友”
     * 第二步：如果没加入，则显示 “邀请”
     *
     * @param circleImageView
     * @param mobile
     * @param tvInvite
     * @param imgAdd
     * @param position
     */
    private void checkJoin(final CircleImageView circleImageView, final String mobile, final TextView tvInvite, final RelativeLayout imgAdd, final TextView tvIsFriend, final TextView tvTobe, final int position, final boolean needCheck) {
        // Only a code-0 response changes the row. A failed or non-zero response leaves the
        // visibilities as an earlier bind set them.
        // Each bind tags the row with a token of its own, so a reply to an earlier bind (another
        // contact, after a scroll or a new search) leaves the row alone.
        final Object bindToken = new Object();
        // tvInvite carries the token because it belongs to this row view and the callback can
        // reach it. A later bind of the same row replaces the tag.
        tvInvite.setTag(bindToken);
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // 请求参数实体类 （可能需要经过urlEncode）
                return ReqUserDao.ReqUserCheckSingleMobile(UserInfoDao.getUserInfoSid(), mobile);
            }
            @Override
            public void postExecute(boolean success, String errorCode, String data) {
                // The comparison is by identity, so only the token object set by this bind passes.
                // For example, if bind A and then bind B run on the same row, A's reply finds B's
                // token and is dropped.
                if (success && tvInvite.getTag() == bindToken) {
                    // 解析json数据
                    RspParamsBean rspUserViewBean = RspUserDao.rspUserCheckSingleMobile(data);
                    if (rspUserViewBean != null && rspUserViewBean.getCode() == 0) {
                        // 请求数据成功
                        RspUserCheckSingleMobileBean rspUserCheckSingleMobileBean = (RspUserCheckSingleMobileBean) rspUserViewBean.getData();
                        List<UserDto> userDtoList = rspUserCheckSingleMobileBean.getData();
                        // An empty or null list means the mobile number has no account.
                        if (userDtoList == null || userDtoList.size() == 0) {
                            // 未加入小样
                            tvInvite.setVisibility(View.VISIBLE);
                            tvInvite.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    invite(mobile);
                                }
                            });
                            tvIsFriend.setVisibility(View.GONE);
                            imgAdd.setVisibility(View.GONE);
                            tvTobe.setVisibility(View.GONE);
                            // Clearing cancels any pending load and removes an avatar that a
                            // recycled row may still show from another contact.
                            Glide.clear(circleImageView);
                        } else {
                            // 已加入小样
                            final UserDto userDto = userDtoList.get(0);
                            // The application context keeps the load from being tied to the
                            // activity's lifecycle; asBitmap loads a still bitmap.
                            Glide.with(mActivity.getApplicationContext()).load(userDto.getAvatar()).asBitmap().into(circleImageView);
                            // A status matching none of the three enum values leaves the four
                            // views as they were.
                            if (userDto.getFriendStatus() == FriendStatusEnum.YES.getValue()) {
                                // 已经是好友
                                tvIsFriend.setVisibility(View.VISIBLE);
                                tvInvite.setVisibility(View.GONE);
                                imgAdd.setVisibility(View.GONE);
                                tvTobe.setVisibility(View.GONE);
                            } else if (userDto.getFriendStatus() == FriendStatusEnum.NO.getValue()) {
                                // 不是好友，未发送过申请
                                tvInvite.setVisibility(View.GONE);
                                tvIsFriend.setVisibility(View.GONE);
                                tvTobe.setVisibility(View.GONE);
                                imgAdd.setVisibility(View.VISIBLE);
                                // The listener is attached only in this branch. In the other
                                // branches imgAdd is hidden, so an older listener left on a
                                // recycled row cannot be tapped.
                                imgAdd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Login is checked at tap time, so signing in after the
                                        // row was bound is enough.
                                        if (UserInfoDao.isLogin()) {
                                            if (needCheck) {
                                                addFriend(userDto.getUserId(), UserInfoDao.getUserInfoSid(), position);
                                            } else {
                                                // Without verification the request carries an empty
                                                // message.
                                                sendAddRequest(userDto.getUserId(), UserInfoDao.getUserInfoSid(), "", position);
                                            }
                                        } else {
                                            ToastUtils.showMToast(mActivity, "您还没有登录");
                                        }
                                    }
                                });
                            } else if (userDto.getFriendStatus() == FriendStatusEnum.TOBE.getValue()) {
                                // 不是好友，发送过申请未同意
                                tvInvite.setVisibility(View.GONE);
                                tvIsFriend.setVisibility(View.GONE);
                                tvTobe.setVisibility(View.VISIBLE);
                                imgAdd.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 邀请
     *
     * @param mobile
     */
    private void invite(final String mobile) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // 请求参数实体类 （可能需要经过urlEncode）
                return ReqUserDao.ReqUserMsgInvite(UserInfoDao.getUserInfoSid(), mobile);
            }
            @Override
            public void postExecute(boolean success, String errorCode, String data) {
                // Only codes 0 and -9 give feedback; a failed request or any other code shows
                // nothing. Code 0 only shows a toast, and the row's invite link stays visible.
                if (success) {
                    // 解析json数据
                    RspParamsBean rspMsgInviteBean = RspUserDao.rspUserMsgInvite(data);
                    if (rspMsgInviteBean != null) {
                        if (rspMsgInviteBean.getCode() == 0) {
                            // 请求数据成功
                            ToastUtils.showMToast(mActivity, "邀请信息已发出");
                        } else if (rspMsgInviteBean.getCode() == -9) {
                            // errorCode=-9表示无效手机号码
                            ToastUtils.showMToast(mActivity, "无效手机号");
                        }
                    }
                }
            }
        });
    }

    /**
     * 把好友加入通讯录，根据条件来源对话框判断是否需要写验证消息
     *
     * @param userId 被加人的用户ID
     */
    private void addFriend(final int userId, final String sid, final int position) {
        // A new dialog is built per tap, and its onShow setup is registered before show() so that
        // it runs for this showing.
        final AddNewFriendAlertDialog dialog = new AddNewFriendAlertDialog(mActivity, R.style.playedhistory);

        final EditText et_publish_comm_info =  dialog.et_dialog_addf_desc;
        final InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // 设置窗口显示模式,可以使布局往上移动
                mActivity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                imm.showSoftInput(et_publish_comm_info, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        dialog.show();
        dialog.setOnClickAlertDialogListener(new AddNewFriendAlertDialog.OnClickAlertDialogListener() {
            // Cancelling restores pan mode, hides the keyboard and dismisses the dialog, in the
            // same order as the confirm path, and sends nothing.
            @Override
            public void outOfAlertDialog() {
                mActivity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }
            @Override
            public void onClickConfirmButton(String requestDesc) {
                // length() counts UTF-16 chars. With 12 the request goes out; with 13 the toast
                // shows and the dialog and keyboard stay open so the text can be trimmed.
                if (requestDesc.length() > 12) {
                    ToastUtils.showMToast(mActivity, "字数超过12个字啦");
                } else {
                    // The request is queued before the dialog closes, and its reply arrives later
                    // through postExecute without depending on the dialog.
                    sendAddRequest(userId, sid, requestDesc, position);
                    mActivity.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 发送好友请求
     */
    private void sendAddRequest(final int userId, final String sid, final String requestDesc,final int position) {
        // Sends the add request and maps the reply's addNeedCheck onto the local entry: 1 marks it
        // pending, 0 marks it a friend, and any other value leaves it unchanged.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // 请求参数实体类 （可能需要经过urlEncode）
                return ReqUserDao.reqUserAddFriend(userId, sid, requestDesc);
            }

            @Override
            public void postExecute(boolean success, String errorCode, String data) {
                if (success) {
                    // 解析json数据
                    RspParamsBean rspAddRequestBean = RspUserDao.rspUserAddFriend(data);
                    if (rspAddRequestBean != null) {
                        if (rspAddRequestBean.getCode() == 0) {
                            // 请求数据成功
                            RspUserAddFriendBean rspUserAddFriendBean = (RspUserAddFriendBean) rspAddRequestBean.getData();
                            if (rspUserAddFriendBean != null) {
                                if (rspUserAddFriendBean.getAddNeedCheck() == 1) {
                                    // 需要好友验证
                                    ToastUtils.showMToast(mActivity, "好友请求已发送");
                                    if (userDtos.get(position) != null) {
                                        userDtos.get(position).setFriendStatus(FriendStatusEnum.TOBE.getValue());
                                    }
                                } else if (rspUserAddFriendBean.getAddNeedCheck() == 0) {
                                    // 不需要好友验证，直接加入通讯录
                                    ToastUtils.showMToast(mActivity, "添加成功");
                                    if (userDtos.get(position) != null) {
                                        userDtos.get(position).setFriendStatus(FriendStatusEnum.YES.getValue());
                                    }
                                }
                                // This runs for any non-null reply body, including one with an
                                // addNeedCheck value other than 0 or 1. The rebind runs checkJoin
                                // again, so the row's views are then set from the server's fresh
                                // answer, not from the status written above.
                                notifyDataSetChanged();
                            }
                        } else if (-1 == rspAddRequestBean.getCode()) {
                            // errorCode=-1表示用户ID不能为空
                            ToastUtils.showMToast(mActivity, "用户ID不能为空");
                        } else if (-2 == rspAddRequestBean.getCode()) {
                            // errorCode=-2表示用户不存在
                            ToastUtils.showMToast(mActivity, "用户不存在");
                        }
                    }
                } else {
                    // 请求异常
                    ToastUtils.showMToast(mActivity, errorCode);
                }
            }
        });
    }

    /**
     * Drops the list and activity so the adapter stops referring to them once the screen is gone;
     * afterwards getCount reports 0.
     */
    public void onDestory() {
        userDtos = null;
        mActivity = null;
    }
}
