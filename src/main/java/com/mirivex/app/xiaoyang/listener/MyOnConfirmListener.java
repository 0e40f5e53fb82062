/*
 * Confirmation callback that delivers either the id and name lists with the tag beans, or the tag
 * beans alone.
 */
package com.mirivex.app.xiaoyang.listener;

import com.mirivex.app.xiaoyang.bean.vobean.WorkTagBean;

import java.util.List;

/**
 * 作品标签选择对话框确定的回调：选中的标签id、名称和全部标签
 */
public interface MyOnConfirmListener {

    void onConfirm(List<Integer> ids, List<String> names, List<WorkTagBean> tags);

    void onConfirmNew(List<WorkTagBean> tags);
}
