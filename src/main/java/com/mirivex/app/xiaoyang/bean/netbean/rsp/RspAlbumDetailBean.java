/*
 * Wraps a single AlbumFolderListBean as data, on top of the BaseResponseBean fields. The list
 * variant is RspAlbumFolderListBean.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.AlbumFolderListBean;

public class RspAlbumDetailBean extends BaseResponseBean {
    /**
     * Null until setData is called. Readers should check it before use.
     */
    private AlbumFolderListBean data ;

    public AlbumFolderListBean getData() {
        return data;
    }

    public void setData(AlbumFolderListBean data) {
        this.data = data;
    }
}
