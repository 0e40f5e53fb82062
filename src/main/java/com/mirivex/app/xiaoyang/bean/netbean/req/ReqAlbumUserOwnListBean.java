/*
 * Fetches the user's whole album list in one call, so it carries only the session sid and no page
 * number.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 查看用户的专辑列表(不分页)
 */
public class ReqAlbumUserOwnListBean extends BaseResponseBean {

  private String sid;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }
}
