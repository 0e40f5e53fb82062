/*
 * Binds UserDto search results to rows showing avatar, nickname and tags, and a tap opens
 * PersonalCenterActivity with the tapped user's id under the "userId" extra. The adapter holds the
 * activity and the list until onDestory clears both, after which getCount reports zero.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;

import java.util.List;

/**
 * 按ID或关键字搜索用户的结果：头像、昵称、标签，点击进入该用户的个人中心（在那里加好友）
 */
public class SearchUserIdAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<UserDto> userDtos;

    public SearchUserIdAdapter(Activity activity, List<UserDto> userDtos) {
        this.mActivity = activity;
        this.userDtos = userDtos;
    }

    @Override
    public int getCount() {
        return userDtos == null ? 0 : userDtos.size();
    }

    @Override
    public Object getItem(int position) {
        return userDtos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // View.inflate with a non-null root attaches the row to this new RelativeLayout and
            // returns that wrapper, so convertView is the wrapper and the lookups below search
            // inside it.
            convertView = View.inflate(mActivity, R.layout.personfriendslist_item_view, new RelativeLayout(mActivity));
        }
        // Views are looked up again on every bind because no holder is cached on the row.
        final UserDto user = userDtos.get(position);
        BitmapUtils.glidViewHighPriority(mActivity, (CircleImageView) convertView.findViewById(R.id.iv_pfiendsl_icon), -1, user.getAvatar());
        ((TextView) convertView.findViewById(R.id.tv_pfiendsl_name)).setText(user.getNickName());
        ((TextView) convertView.findViewById(R.id.tv_pfiendsl_type)).setText(user.getTags());
        // The listener is replaced on every bind, so a recycled row opens the user it now shows,
        // captured as the final user above.
        convertView.findViewById(R.id.rl_personfriends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PersonalCenterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("userId", user.getUserId());
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Drops the activity and list references; afterwards getCount returns 0, so an attached list
     * shows no rows.
     */
    public void onDestory() {
        this.mActivity = null;
        this.userDtos = null;
    }
}
