package com.mirivex.app.xiaoyang.listener;

import com.mirivex.app.xiaoyang.bean.vobean.AlbumFolderListBean;

/**
 * 聚合页面和收藏页面的 专辑内歌曲选择接口
 */
public interface AlbumDetailListener {
    /**
     *
     * @param albumFolderListBean 专辑信息内部类
     * @param b true:设置默认专辑，false:取消默认专辑
     */
    void transfer(AlbumFolderListBean albumFolderListBean,boolean b,String firstAlbumFolderId);
}
