package com.mirivex.app.xiaoyang.bean.netbean.rsp;

/**
 * 纸条点赞接口返回的 data，与专辑点赞相同：isLike 和 likeCount。
 */
public class RspScripLike extends RspAlbumLike {

    public boolean isIsLike() {
        return isLike();
    }
}
