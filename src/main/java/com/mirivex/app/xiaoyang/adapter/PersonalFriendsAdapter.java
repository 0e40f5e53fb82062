/*
 * Feeds a ListView of friend rows from a list of UserFriendsData entries, each row showing avatar,
 * nickname and tags. getView recycles rows through a ViewHolder kept in the row's tag, and it
 * rewires the click listeners on every bind so they act on the entry now shown at that position.
 * Tapping the row opens PersonalCenterActivity for that entry's user id. Tapping the add icon
 * opens AddNewFriendAlertDialog and switches the activity window to resize for the keyboard while
 * the dialog shows. Pan mode comes back when either dialog callback closes it.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.mirivex.app.xiaoyang.activity.PersonalFriendsListActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspSendAddFriendBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserFriendsBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;
import com.mirivex.app.xiaoyang.widget.AddNewFriendAlertDialog;

import java.util.ArrayList;

public class PersonalFriendsAdapter extends BaseAdapter {

    private PersonalFriendsListActivity mActivity;
    private ArrayList<RspUserFriendsBean.UserFriendsData> mList;

    public PersonalFriendsAdapter(Activity activity,ArrayList<RspUserFriendsBean.UserFriendsData> mList) {
        this.mList = mList;
        // The cast throws ClassCastException unless the caller passes a
        // PersonalFriendsListActivity, even though the parameter type is the plain Activity.
        this.mActivity = (PersonalFriendsListActivity) activity;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView shows nothing instead of asking for rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so the same id names a different entry once the list is
        // reordered or items are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh slot pays for inflation and the findViewById lookups; a recycled row gets
        // its cached holder back from the tag set below.
        if (convertView == null) {
            // With a non-null root, View.inflate attaches the item layout to that new
            // RelativeLayout and returns the RelativeLayout, so convertView is a wrapper and the
            // children are found by searching below it.
            convertView = View.inflate(mActivity, R.layout.personfriends_item_view, new RelativeLayout(mActivity));
            holder = new ViewHolder();
            holder.rl_personfriends = (RelativeLayout) convertView.findViewById(R.id.rl_personfriends);
            holder.headPortrait = (CircleImageView) convertView.findViewById(R.id.iv_pfiendsl_icon);
            holder.nickName = (TextView) convertView.findViewById(R.id.tv_pfiendsl_name);
            holder.personType = (TextView)convertView.findViewById(R.id.tv_pfiendsl_type);
            holder.isAddtved = (TextView)convertView.findViewById(R.id.tv_pfiendsl_added);
            holder.isAddiv = (ImageView) convertView.findViewById(R.id.iv_pfiendsl_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 填充数据
        BitmapUtils.initScaleImageLoaderConfig(mActivity,holder.headPortrait,mList.get(position).getAvatar());
        // Avatar and texts are written on every bind, which overwrites whatever a recycled row
        // showed for its previous entry.
        holder.nickName.setText(mList.get(position).getNickName());
        holder.personType.setText(mList.get(position).getTags());

        // The listener reads mList at click time, not at bind time, so it opens whichever entry
        // sits at this position when tapped.
        holder.rl_personfriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PersonalCenterActivity.class);
                Bundle bundle = new Bundle();
                // The receiving activity gets both values as Bundle extras under the string keys
                // "fromWhere" and "userId".
                bundle.putString("fromWhere", "PersonalFriendsListActivity");
                bundle.putInt("userId", mList.get(position).getUserId());
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });

        holder.isAddiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, so no text or state carries over from an
                // earlier tap.
                final AddNewFriendAlertDialog dialog = new AddNewFriendAlertDialog(mActivity, R.style.playedhistory);
                final EditText et_publish_comm_info = dialog.et_dialog_addf_desc;
                final InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The show listener must be set before show() or it would not run for this
                // showing. It first makes the window resize above the keyboard and then asks for
                // the keyboard on the dialog's text field.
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
                // Both callbacks undo the onShow setup in the same order: pan mode goes back on
                // the activity window, the keyboard is hidden through the text field's window
                // token, and the dialog is dismissed.
                dialog.setOnClickAlertDialogListener(new AddNewFriendAlertDialog.OnClickAlertDialogListener() {
                    @Override
                    public void outOfAlertDialog() {
                        mActivity.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                        imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                        dialog.dismiss();
                    }
                    @Override
                    public void onClickConfirmButton(String requestDesc) {
                        mActivity.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                        imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                        dialog.dismiss();
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * Holds the child views found once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    class ViewHolder {
        RelativeLayout rl_personfriends;
        CircleImageView headPortrait;
        TextView nickName;
        TextView personType;
        TextView isAddtved;
        ImageView isAddiv;
    }

    /**
     *  发送好友请求
     */
    private void sendAddRequest(final int userId, final String sid,final String requestDesc ){
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // 请求参数实体类 （可能需要经过urlEncode）
                return ReqUserDao.reqsendAddRequest(userId,sid,requestDesc);
            }

            @Override
            public void postExecute(boolean success, String errorCode, String data) {
                if (success) {
                    // 解析json数据
                    RspParamsBean rspAddRequestBean = RspUserDao.rspSendAddFriendRequest(data);
                    if (rspAddRequestBean != null) {
                        if (rspAddRequestBean.getCode() == 0) {
                            // 请求数据成功
                            RspSendAddFriendBean rspSendAddFriendBean = (RspSendAddFriendBean) rspAddRequestBean.getData();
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



}
