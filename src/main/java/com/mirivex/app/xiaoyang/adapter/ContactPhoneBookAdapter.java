/*
 * Shows the owning ContactPhoneBookActivity's phone contacts in a sticky-header list with two
 * groups: contacts already registered with the app, then contacts who are not. The activity passed
 * in must be a ContactPhoneBookActivity, because every method casts to it, and its list must put
 * the joined() contacts first. That order matters because header ids, header text and row clicks
 * all split rows by comparing the position with joined().size(). Each time a row is bound,
 * checkJoin asks the server for that contact's friend status and shows one of four action views.
 * The add button leads through addFriend to sendAddRequest, and the invite button leads to invite.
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
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.ContactPhoneBookActivity;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserCheckSingleMobileBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.enums.FriendStatusEnum;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;
import com.mirivex.app.xiaoyang.widget.AddNewFriendAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ContactPhoneBookAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    /**
     * Used for the casts to ContactPhoneBookActivity, for inflating, for toasts and for starting
     * activities; onDestory sets it to null.
     */
    private Activity mActivity;
    private LayoutInflater mInflater;
    /**
     * Nicknames copied from all; only its length is read, and that length is the row count
     * returned by getCount.
     */
    private String[] mFriends;
    /**
     * Copy of the activity's contact list taken once, in the constructor; rows are bound from it
     * by position.
     */
    private List<UserDto> all = new ArrayList<>();
    /**
     * Filled by getSectionIndices or left empty; no other method reads it.
     */
    private int[] mSectionIndices;
    private String[] mSectionLetters;

    public ContactPhoneBookAdapter(Activity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
        // The list is rebuilt from the activity, so whatever the activity returns at construction
        // time becomes this adapter's data until a new adapter is made.
        all.clear();
        all.addAll(((ContactPhoneBookActivity)mActivity).getAll());
        mFriends = new String[all.size()];
        for(int i = 0; i < all.size(); i++){
            mFriends[i] = all.get(i).getNickName();
        }
        // With no contacts both section arrays are left empty, so getSections returns an array of
        // length zero.
        if (mFriends.length == 0) {
            mSectionIndices = new int[0];
            mSectionLetters = new String[0];
        } else {
            mSectionIndices = getSectionIndices();
            mSectionLetters = getSectionLetters();
        }
    }

    /**
     * 这是转型用的
     * @return
     */
    private int[] getSectionIndices() {
        // Holds two counts, joined first and then unjoined, both read from the activity, in the
        // same order as the two labels from getSectionLetters.
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        sectionIndices.add(((ContactPhoneBookActivity)mActivity).getCountJoined());
        sectionIndices.add(((ContactPhoneBookActivity)mActivity).getCountUnJoined());
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        return sections;
    }

    /**
     * Two fixed group labels, in the same order as the counts in getSectionIndices; getSections
     * returns them.
     */
    private String[] getSectionLetters() {
        return new String[]{"已注册小样的用户","未注册小样的用户"};
    }

    @Override
    public int getCount() {
        // mFriends is null only after onDestory, and then the list shows no rows.
        return mFriends == null ? 0 : mFriends.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the nickname string, not the UserDto used for binding.
        return mFriends[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A new row inflates the layout once and caches its child views in a ViewHolder stored
            // as the tag, so recycled rows skip findViewById.
            convertView = mInflater.inflate(R.layout.activity_phone_book_body_item, parent, false);
            holder.ccFriendIcon = (CircleImageView) convertView.findViewById(R.id.cc_userinfo_icon);
            holder.tvFriendName = (TextView) convertView.findViewById(R.id.tv_userinfo_name);
            holder.imgAdd = (RelativeLayout) convertView.findViewById(R.id.rl_img_add);//添加好友的图标
            holder.tvIsFriend = (TextView) convertView.findViewById(R.id.tv_is_friend);
            holder.tvInvite = (TextView) convertView.findViewById(R.id.tv_invite);
            holder.tvTobe = (TextView) convertView.findViewById(R.id.tv_to_be);
            holder.iv_badge = (ImageView) convertView.findViewById(R.id.iv_badge);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvFriendName.setText(all.get(position).getNickName());
        // An authentication value of 2 shows the badge; any other value hides it, which also
        // clears a badge left by the previous use of a recycled row.
        if(all.get(position).getAuthentication()==2){
            holder.iv_badge.setVisibility(View.VISIBLE);
        }else{
            holder.iv_badge.setVisibility(View.GONE);
        }
        int count =0;
        // Number of joined contacts, or 0 if the activity's joined list is null or empty; it marks
        // where the first group ends.
        if(((ContactPhoneBookActivity)mActivity).joined()!=null&&((ContactPhoneBookActivity)mActivity).joined().size()!=0) count = ((ContactPhoneBookActivity)mActivity).joined().size();
        // A new token is made on every bind and stored on tvInvite, and checkJoin captures it. If
        // this row is recycled and bound again before the server replies, the tag holds a newer
        // token and the old reply is dropped instead of changing another contact's row.
        final Object bindToken = new Object();
        holder.tvInvite.setTag(bindToken);
        checkJoin(all.get(position).getLoginName(),holder.tvInvite,holder.imgAdd,holder.tvIsFriend,holder.tvTobe);

        // Only rows in the joined group open the personal center for that user's id. For example,
        // with 3 joined contacts, positions 0 to 2 are clickable and position 3 onward is not.
        if(position<count){
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, PersonalCenterActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("userId", all.get(position).getUserId());
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                }
            });
        }else{
            // The view may be recycled from a joined row, so its listener is removed and it is
            // made not clickable.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            // Header views are recycled the same way as rows, through a HeaderViewHolder stored in
            // the tag.
            convertView = mInflater.inflate(R.layout.activity_phone_book_header_item, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.tv_mid_header);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        int count =0;
        if(((ContactPhoneBookActivity)mActivity).joined()!=null&&((ContactPhoneBookActivity)mActivity).joined().size()!=0)
            count = ((ContactPhoneBookActivity)mActivity).joined().size();
        // The header text uses the same split as getHeaderId, so each group shows its own label.
        if(position<count){
            holder.text.setText("已注册小样的用户");
        }else{
            holder.text.setText("未注册小样的用户");
        }
        return convertView;
    }

    /**
     * Remember that these have to be static, postion=1 should always return
     * the same Id that is.
     */
    @Override
    public long getHeaderId(int position) {
        // Positions in the joined range get id 0 and all other positions get id 1. For example,
        // with 2 joined contacts, positions 0 and 1 return 0 and position 2 returns 1. If no
        // contacts are joined, every row returns 1 and there is a single header.
        int countJoined=0;
        if(((ContactPhoneBookActivity)mActivity).joined()!=null&&((ContactPhoneBookActivity)mActivity).joined().size()!=0)
            countJoined = ((ContactPhoneBookActivity)mActivity).joined().size();
        if(countJoined==0) return 1;
        if(position<countJoined)return 0;
        return 1;

    }

    @Override
    public int getPositionForSection(int section) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        // Returns the two group labels; they are also used as header text.
        return mSectionLetters;
    }

    public void clear() {
        // getCount reads mFriends, so emptying it removes every row while all is left unchanged.
        // The notify call makes the list redraw.
        mFriends = new String[0];
        mSectionIndices = new int[0];
        mSectionLetters = new String[0];
        notifyDataSetChanged();
    }


    /**
     * Caches one row's child views; it is created in getView and stored as that view's tag.
     */
    class ViewHolder {
        public CircleImageView ccFriendIcon;
        public TextView tvFriendName;
        public ImageView iv_badge;
        public TextView tvInvite;
        public TextView tvIsFriend;
        public TextView tvTobe;
        public RelativeLayout imgAdd;
    }

    class HeaderViewHolder {
        public TextView text;
    }

    /**
     * Sends one server request per bind, built from the session id and the contact's login name.
     * The reply chooses which one of the four views (friend label, add button, pending label,
     * invite button) is visible. A failed request, a null parse result or a non-zero code changes
     * nothing, so the views keep the state they had before.
     */
    private void checkJoin(final String loginName, final TextView tvInvite, final RelativeLayout imgAdd, final TextView tvIsFriend, final TextView tvTobe){
        final Object bindToken = tvInvite.getTag();
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.ReqUserCheckSingleMobile(UserInfoDao.getUserInfoSid(),loginName);
            }

            @Override
            public void postExecute(boolean isSucess, String errorInfo, String response) {
                // Stale-reply guard: the tag no longer matches when getView has bound this view
                // again since the request was sent.
                if(tvInvite.getTag()!=bindToken) return;
                if(isSucess){
                    RspParamsBean rspBean = RspUserDao.rspUserCheckSingleMobile(response);
                    if(rspBean!=null){
                        if(rspBean.getCode()==0){
                            RspUserCheckSingleMobileBean rspData = (RspUserCheckSingleMobileBean)rspBean.getData();
                            List<UserDto> rspdata = rspData.getData();
                            if(rspdata!=null&&rspdata.size()!=0){
                                // Only the first user in the reply is used.
                                final UserDto user = rspdata.get(0);
                                if(user.getFriendStatus()== FriendStatusEnum.YES.getValue()){//该用户已是好朋友关系
                                    tvIsFriend.setVisibility(View.VISIBLE);
                                    tvInvite.setVisibility(View.GONE);
                                    imgAdd.setVisibility(View.GONE);
                                    tvTobe.setVisibility(View.GONE);
                                }else if(user.getFriendStatus()== FriendStatusEnum.NO.getValue()){//该用户还没有成为好友
                                    tvInvite.setVisibility(View.GONE);
                                    tvIsFriend.setVisibility(View.GONE);
                                    imgAdd.setVisibility(View.VISIBLE);
                                    tvTobe.setVisibility(View.GONE);
                                    // The listener captures this reply's user. A press checks the
                                    // login state at that moment and either opens the add-friend
                                    // dialog or shows a toast.
                                    imgAdd.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if(UserInfoDao.isLogin()){
                                                addFriend(user.getUserId(),UserInfoDao.getUserInfoSid(),imgAdd,tvTobe);//申请好友
                                            }else{
                                                ToastUtils.showMToast(mActivity,"您还没有登录");
                                            }

                                        }
                                    });
                                }else if(user.getFriendStatus()==FriendStatusEnum.TOBE.getValue()){
                                    tvInvite.setVisibility(View.GONE);
                                    tvIsFriend.setVisibility(View.GONE);
                                    tvTobe.setVisibility(View.VISIBLE);
                                    imgAdd.setVisibility(View.GONE);
                                }
                            }else{//联系人还没有注册小样
                              tvInvite.setVisibility(View.VISIBLE);
                                tvInvite.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        invite(loginName);
                                    }
                                });
                                tvIsFriend.setVisibility(View.GONE);
                                imgAdd.setVisibility(View.GONE);
                                tvTobe.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks the server to send an invite to the given mobile number. Code 0 and code -9 each show a
     * toast; any other result shows nothing.
     */
    private void invite(final String mobile){
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.ReqUserMsgInvite(UserInfoDao.getUserInfoSid(),mobile);
            }

            @Override
            public void postExecute(boolean isSucess, String errorInfo, String response) {
                if(isSucess){
                    RspParamsBean rspBean = RspUserDao.rspUserMsgInvite(response);
                    if(rspBean!=null){
                        if(rspBean.getCode()==0){
                            ToastUtils.showMToast(mActivity,"邀请信息已发出");
                        }else if(rspBean.getCode()==-9){
                            ToastUtils.showMToast(mActivity,"无效手机号");
                        }
                    }
                }
            }
        });
    }
    /**
     * 设置备注
     */
    private void addFriend(final int userId, final String sid, final RelativeLayout imgAdd, final TextView tvTobe) {
        // Opens a dialog for the note sent with a friend request and shows the soft keyboard for
        // its text field once the dialog appears. Tapping outside hides the keyboard, restores pan
        // mode and closes the dialog without sending anything.
        final AddNewFriendAlertDialog dialog = new AddNewFriendAlertDialog(mActivity,
                R.style.playedhistory);
        final EditText et_publish_comm_info = dialog.et_dialog_addf_desc;
        final InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            public void onShow(DialogInterface dialogInterface) {
                mActivity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                imm.showSoftInput(et_publish_comm_info, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        dialog.show();
        // 对话框点击事件
        dialog.setOnClickAlertDialogListener(new AddNewFriendAlertDialog.OnClickAlertDialogListener() {
            @Override
            public void outOfAlertDialog() {
                mActivity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();

            }

            @Override
            public void onClickConfirmButton(String editable) {
                // More than 12 characters is rejected with a toast and the dialog stays open. For
                // example, 13 characters are refused and 12 are sent.
                if (editable.length() > 12) {
                    ToastUtils.showMToast(mActivity, "字数超过12个字啦");
                } else {
                    // The request is sent before the dialog is dismissed. The row's add and
                    // pending views are passed along so the reply can update them.
                    sendAddRequest(userId,sid,editable,imgAdd,tvTobe);
                    mActivity.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * Sends the friend request with the note. Code 0 swaps the add button for the pending label,
     * codes -1 and -2 show their own toasts, and a failed request shows the error text from
     * LoadingUtils.
     */
    private void sendAddRequest(final int userId, final String sid, final String requestDesc, final
    RelativeLayout imgAdd, final TextView tvTobe){
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqsendAddRequest(userId,sid,requestDesc);
            }

            @Override
            public void postExecute(boolean isSucess, String errorInfo, String response) {
                if(isSucess){
                    RspParamsBean rspBean = RspUserDao.rspSendAddFriendRequest(response);
                    if(rspBean!=null&&rspBean.getCode()==0){
                        imgAdd.setVisibility(View.GONE);
                        tvTobe.setVisibility(View.VISIBLE);
                    ToastUtils.showMToast(mActivity,"好友请求已发送");
                    }else if(rspBean!=null&&-1==rspBean.getCode()){
                        ToastUtils.showMToast(mActivity,"用户ID不能为空");
                    }else if(rspBean!=null&&-2==rspBean.getCode()){
                        ToastUtils.showMToast(mActivity,"用户不存在");
                    }
                }else{
                    ToastUtils.showMToast(mActivity,errorInfo);
                }
            }

        });
    }

    /**
     * Drops all references and must be the last call. getCount then returns 0 because mFriends is
     * null.
     */
    public void onDestory(){
        mActivity=null;
        mInflater=null;
        mFriends=null;
        mSectionIndices=null;
        mSectionLetters=null;
        all=null;
    }

}
