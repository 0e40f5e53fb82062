package com.mirivex.app.xiaoyang.bean.netbean.rsp;

/**
 * 转发点赞接口返回的 data，与专辑点赞相同：isLike 和 likeCount。
 */
public class RspForwardLikeCommentBean extends RspAlbumLike {
}
