/*
 * Plain holder for the session string and work number of the album move-in/move-out call; setters
 * store values unchecked.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 专辑管理——作品移动
 * 我的庄园/作品 长按点击移出/移入专辑
 * 这个只是param里面的
 */

public class ReqAlbumMoveWorksBean extends BaseResponseBean {


  /**
   * sid : 00000000-0000-0000-0000-000000000000
   * worksId : 1
   */

  private String sid;
  /**
   * Primitive int, so an unset work id reads as 0.
   */
  private int worksId;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public int getWorksId() {
    return worksId;
  }

  public void setWorksId(int worksId) {
    this.worksId = worksId;
  }

}
