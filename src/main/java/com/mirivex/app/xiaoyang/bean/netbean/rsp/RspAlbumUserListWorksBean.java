package com.mirivex.app.xiaoyang.bean.netbean.rsp;

/**
 * 专辑内作品列表（分页）接口返回的 data，与热门作品的一页相同：作品 data 和 more。
 */
public class RspAlbumUserListWorksBean extends RspHotWorks.RspHotWorksData {

    public boolean getMore() {
        return isMore();
    }
}
