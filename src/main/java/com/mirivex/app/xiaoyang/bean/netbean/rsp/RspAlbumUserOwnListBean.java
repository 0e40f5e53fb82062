/*
 * Adds a list of AlbumUserOwnListBean entries as data to the BaseResponseBean fields, with a
 * public name constant.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.AlbumUserOwnListBean;

import java.util.List;

public class RspAlbumUserOwnListBean extends BaseResponseBean {
    /**
     * Holds the simple class name as a fixed string, the same pattern as in
     * RspAlbumFolderListBean.
     */
    public static final String name = "RspAlbumUserOwnListBean";

    private List<AlbumUserOwnListBean> data ;

    public List<AlbumUserOwnListBean> getData() {
        return data;
    }

    public void setData(List<AlbumUserOwnListBean> data) {
        this.data = data;
    }
}
