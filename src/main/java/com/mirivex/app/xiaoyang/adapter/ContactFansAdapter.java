/*
 * Feeds a list view with the current user's fans, showing an avatar, nickname, tag text,
 * verification badge and follow toggle on each row. The toggle's selected state mirrors each
 * UserDto's like flag. A tap flips both together and then sends a like request through
 * thumbStateHaveChanged, whose outcome only produces toast messages. Tapping the row opens
 * PersonalCenterActivity with the user id and the row position. getItem and getItemId return the
 * position itself.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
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

import java.util.List;

public class ContactFansAdapter extends BaseAdapter {
    private Activity mActivity;

    private List<UserDto> userDtos;

    public ContactFansAdapter(Activity activity, List<UserDto> userDtos) {
        this.mActivity = activity;
        this.userDtos = userDtos;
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
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.contact_group_item_2, null);
            viewHolder.ccImg = (CircleImageView) convertView.findViewById(R.id.img);
            viewHolder.tvNickName = (TextView) convertView.findViewById(R.id.text);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.msg);
            viewHolder.iv_badge = (ImageView) convertView.findViewById(R.id.iv_badge);
            viewHolder.iv_attention = (ImageView) convertView.findViewById(R.id.iv_attention);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Glide.with(mActivity.getApplicationContext()).load(userDtos.get(position).getAvatar()).into(viewHolder.ccImg);

        // The toggle is set on every bind so that a recycled row shows this user's state and not
        // the previous user's.
        viewHolder.iv_attention.setSelected(userDtos.get(position).isLike());
        viewHolder.iv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view and the UserDto are flipped before the request goes out, so the row
                // shows the new state at once and a later rebind reads it back from the UserDto.
                // The same request is sent for both directions and carries only the user id and
                // the session token.
                if (viewHolder.iv_attention.isSelected()) {
                    viewHolder.iv_attention.setSelected(false);
                    userDtos.get(position).setLike(false);
                } else {
                    viewHolder.iv_attention.setSelected(true);
                    userDtos.get(position).setLike(true);
                }
                thumbStateHaveChanged(userDtos.get(position).getUserId(), UserInfoDao.getUserInfoSid());
            }
        });

        viewHolder.tvNickName.setText("" + userDtos.get(position).getNickName());
        // A custom tag, when present, takes precedence over the general tags.
        if (userDtos.get(position).getCustomTag() != null) {
            viewHolder.tvContent.setText("" + userDtos.get(position).getCustomTag());
        } else {
            viewHolder.tvContent.setText("" + userDtos.get(position).getTags());
        }

        convertView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("userId", userDtos.get(position).getUserId());
                        // Besides "userId", the profile screen also receives this row's index in
                        // userDtos.
                        bundle.putInt("ContactFansAdapterPosition", position);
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
            viewHolder.iv_badge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_badge.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        public CircleImageView ccImg;
        public TextView tvNickName;
        public TextView tvContent;
        public ImageView iv_badge;
        public ImageView iv_attention;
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

    /**
     * 关注/取消关注
     *
     * @param userId     被关注的人Id
     */
    private void thumbStateHaveChanged(final int userId, final String token) {
        // The token is the session id read at click time, and prepareData builds the request from
        // it and the user id.
        LoadingUtils.loading(
                new OnLoading() {
                    @Override
                    public ReqParamsBean prepareData() {
                        return ReqUserDao.reqUserLike(
                                userId,
                                token
                        );
                    }

                    @Override
                    public void postExecute(boolean isDiv, String exceptionStr, String o) {
                        // When isDiv is false the call failed, and exceptionStr is shown as a
                        // toast.
                        if (isDiv) {
                            RspParamsBean rspParamsBean = RspUserDao.rspUserLike(o);
                            // Code 0 reads the server message from the nested data without showing
                            // it and leaves the already flipped toggle as it is.
                            if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                                RspUserLikeBean likeBean = (RspUserLikeBean) rspParamsBean.getData();
                                likeBean.getData().getMsg();
                            } else if (rspParamsBean != null) {
                                // Codes -1 and -2 each get their own message. Any other non-zero
                                // code, or a response that parses to null, passes silently, and in
                                // no case is the toggle flipped back.
                                if (-1 == rspParamsBean.getCode()) {
                                    ToastUtils.showMToast(mActivity, "用户ID不能为空");
                                } else if (-2 == rspParamsBean.getCode()) {
                                    ToastUtils.showMToast(mActivity, "用户不存在");
                                }
                            }
                        } else {
                            ToastUtils.showMToast(mActivity, exceptionStr);
                        }
                    }
                });
    }
}
