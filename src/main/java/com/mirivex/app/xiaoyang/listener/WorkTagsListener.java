/*
 * Callback that receives the full WorkTagBean list on confirmation; the selection is read from
 * each item, not from the list.
 */
package com.mirivex.app.xiaoyang.listener;

import com.mirivex.app.xiaoyang.bean.vobean.WorkTagBean;

import java.util.List;

/**
 * 作品标签确定后带回全部标签（isSel为选中）
 */
public interface WorkTagsListener {

    void onWorksTagsConfirm(List<WorkTagBean> workTags);
}
