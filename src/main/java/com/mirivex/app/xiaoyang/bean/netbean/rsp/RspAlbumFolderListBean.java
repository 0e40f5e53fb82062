/*
 * Adds a page of album folders, a flag for whether more pages exist, and a user-flag string to the
 * BaseResponseBean fields. A public constant carries the class's own name.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.AlbumFolderListBean;

import java.util.List;

public class RspAlbumFolderListBean extends BaseResponseBean {
    /**
     * A fixed string equal to the simple class name, usable as a key or tag without reflection.
     */
    public static final String name = "RspAlbumFolderListBean";

    private List<AlbumFolderListBean> data ;

    public List<AlbumFolderListBean> getData() {
        return data;
    }

    public void setData(List<AlbumFolderListBean> data) {
        this.data = data;
    }

    /**
     * A boxed Boolean, so it can be null as well as true or false. Unboxing it into a boolean
     * throws NullPointerException when it is null.
     */
    private Boolean more;  //是否还有更多数据
    private String userflag;

    public Boolean getMore() {
        return more;
    }

    public void setMore(Boolean more) {
        this.more = more;
    }

    public String getUserflag() {
        return userflag;
    }

    public void setUserflag(String userflag) {
        this.userflag = userflag;
    }
}
