/*
 * Feeds a list view with the users the current user follows, showing an avatar, nickname, tag text
 * and verification badge on each row. Tapping a row opens PersonalCenterActivity for that user.
 * Tapping the follow label asks for confirmation in a PilotDialog and, when the user is logged in,
 * calls cancleLike. cancleLike sends the unfollow request through LoadingUtils and, on a success
 * code, tells the owning ContactAttentionFragment to remove that user through deleteMyWork.
 * getItem and getItemId both return the position itself.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.fragment.ContactAttentionFragment;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;
import com.mirivex.app.xiaoyang.widget.PilotDialog;

import java.util.List;

public class ContactAttentionAdapter extends BaseAdapter {
    private Activity mActivity;

    private List<UserDto> userDtos;

    private ContactAttentionFragment fragment;

    /**
     * The fragment is kept so that a successful unfollow can be reported back to it by user id.
     */
    public ContactAttentionAdapter(Activity activity, List<UserDto> userDtos, ContactAttentionFragment fragment) {
        this.mActivity = activity;
        this.userDtos = userDtos;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both yield zero rows.
        if (userDtos != null && (userDtos.size() != 0)) {
            return userDtos.size();
        } else {
            return 0;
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
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.contact_group_item_attention, null);
            holder.ccImg = (CircleImageView) convertView.findViewById(R.id.img);
            holder.tvNickName = (TextView) convertView.findViewById(R.id.text);
            holder.tvContent = (TextView) convertView.findViewById(R.id.msg);
            holder.tvAttention = (TextView) convertView.findViewById(R.id.tv_attention);
            holder.iv_badge = (ImageView) convertView.findViewById(R.id.iv_badge);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Glide.with(mActivity.getApplicationContext()).load(userDtos.get(position).getAvatar()).into(holder.ccImg);

        holder.tvNickName.setText("" + userDtos.get(position).getNickName());
        // A custom tag, when present, takes precedence over the general tags.
        if (userDtos.get(position).getCustomTag() != null) {
            holder.tvContent.setText("" + userDtos.get(position).getCustomTag());
        } else {
            holder.tvContent.setText("" + userDtos.get(position).getTags());
        }

        // Listeners are attached on every getView call, not only when a row is inflated, because
        // each one captures the current position. A recycled row therefore replaces the handler of
        // the user it showed before.
        holder.tvAttention.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PilotDialog.Builder builder = new PilotDialog.Builder(mActivity);
                        builder.setMessage("确定取消对TA关注吗？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // These checks run after the dialog closes. If the user is not
                                // logged in, or the user id is 0 or below, only a toast appears
                                // and no request is sent.
                                if (UserInfoDao.isLogin()) {
                                    int uId = userDtos.get(position).getUserId();
                                    if (uId > 0) {
                                        cancleLike(uId);
                                    } else {
                                        ToastUtils.showMToast(mActivity, "好友不存在");
                                    }
                                } else {
                                    ToastUtils.showMToast(mActivity, "您还没有登录");
                                }
                            }
                        });
                        builder.setNegativeButton("保留", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                }
        );

        convertView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The profile screen receives the tapped user's id under the key "userId".
                        bundle.putInt("userId", userDtos.get(position).getUserId());

                        Intent intent = new Intent(mActivity, PersonalCenterActivity.class);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                    }
                }
        );

        // Only an authentication value of 2 shows the badge. Every other value hides it, which
        // also clears a badge left on a recycled row.
        if (userDtos.get(position).getAuthentication() == 2) {
            holder.iv_badge.setVisibility(View.VISIBLE);
        } else {
            holder.iv_badge.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Replaces each comma with a bullet, so "a,b" becomes "a • b"; null or empty input gives an
     * empty string.
     */
    private String formTags(String tags) {
        if (TextUtils.isEmpty(tags)) {
            return "";
        }
        return tags.replace(",", " • ");
    }

    /**
     * Joins comma-separated tags with " ・ " and skips empty pieces, so "a,,b" gives "a ・ b" and
     * ",a" gives "a". String.split drops trailing empty pieces, so ",," yields an empty array and
     * the length check returns "".
     */
    private String splitTags(String tags) {
        if (TextUtils.isEmpty(tags)) {
            return "";
        }
        String[] type = tags.split(",");
        if (type == null || type.length == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < type.length; i++) {
            if (!TextUtils.isEmpty(type[i])) {
                if (i != (type.length - 1)) {
                    sb.append(type[i] + " ・ ");
                } else {
                    sb.append(type[i]);
                }
            }
        }
        return sb.toString();
    }

    class ViewHolder {
        public CircleImageView ccImg;
        public TextView tvNickName;
        public TextView tvContent;
        public TextView tvAttention;
        public ImageView iv_badge;
    }

    /**
     * 取消关注
     */
    private void cancleLike(final int userId) {
        // prepareData builds the request from the stored session id and the target user id, and
        // postExecute receives the outcome. Only a parsed response with code 0 leads to the toast
        // and the fragment update. A failed call, a null response or any other code returns
        // without a message.
        LoadingUtils.loading(
                new OnLoading() {
                    @Override
                    public ReqParamsBean prepareData() {
                        return ReqUserDao.reqUserCanCleLike(
                                UserInfoDao.getUserInfoSid(),
                                userId
                        );
                    }

                    @Override
                    public void postExecute(boolean isDiv, String exceptionStr, String o) {
                        if (isDiv) {
                            RspParamsBean rspParamsBean = RspUserDao.rspUserCancleLike(o);
                            if (rspParamsBean == null || rspParamsBean.getCode() != 0) {
                                return;
                            }

                            ToastUtils.showMToast(mActivity, "取消关注成功");
                            fragment.deleteMyWork(userId);
                        }
                    }
                });
    }
}
