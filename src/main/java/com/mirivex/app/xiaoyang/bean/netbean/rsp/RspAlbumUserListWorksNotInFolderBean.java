package com.mirivex.app.xiaoyang.bean.netbean.rsp;

/**
 * 不在该专辑中的自己作品（分页），与专辑内作品列表形状相同：data 和 more。
 */
public class RspAlbumUserListWorksNotInFolderBean extends RspAlbumUserListWorksBean {
}
