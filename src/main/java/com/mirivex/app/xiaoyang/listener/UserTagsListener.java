/*
 * Callback that receives the full UserTag list once the user confirms; implementers pick out the
 * selected items themselves.
 */
package com.mirivex.app.xiaoyang.listener;

import com.mirivex.app.xiaoyang.bean.vobean.UserTag;

import java.util.List;

/**
 * 用户标签确定后带回全部标签（isSel为选中）
 */
public interface UserTagsListener {

    void onUserTagsConfirm(List<UserTag> userTags);
}
