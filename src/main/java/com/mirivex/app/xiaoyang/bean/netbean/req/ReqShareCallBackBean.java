/*
 * Records a successful share: a session string, an item type, OS type and platform number, and one
 * int slot for each kind of shared target (tweet, moment, work, user, live, lyric). All are plain
 * properties set independently with no checks.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 其他-分享成功回调
 *
 */
public class ReqShareCallBackBean extends BaseRequestBean {


  /**
   * tweetId : 1
   * momentId : 1
   * sid : 00000000-0000-0000-0000-000000000000
   * itemType : 1
   * osType : 1
   * platformId : 1
   * worksId : 1
   * userId : 1
   * liveId : 1
   * lyricsId : 1
   * uid : 1
   * versionNum : v1.0
   * unixtime : 1496828566
   */

  private int tweetId;
  private int momentId;
  private String sid;
  /**
   * Every field but sid is a primitive int, so a target the caller never sets reads 0, and that
   * cannot be told apart from an explicit id of 0.
   */
  private int itemType;
  private int osType;
  private int platformId;
  /**
   * Several target ids may be set on one bean; nothing here ties them to itemType.
   */
  private int worksId;
  private int userId;
  private int liveId;
  private int lyricsId;


  public int getTweetId() {
    return tweetId;
  }

  public void setTweetId(int tweetId) {
    this.tweetId = tweetId;
  }

  public int getMomentId() {
    return momentId;
  }

  public void setMomentId(int momentId) {
    this.momentId = momentId;
  }

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public int getItemType() {
    return itemType;
  }

  public void setItemType(int itemType) {
    this.itemType = itemType;
  }

  public int getOsType() {
    return osType;
  }

  public void setOsType(int osType) {
    this.osType = osType;
  }

  public int getPlatformId() {
    return platformId;
  }

  public void setPlatformId(int platformId) {
    this.platformId = platformId;
  }

  public int getWorksId() {
    return worksId;
  }

  public void setWorksId(int worksId) {
    this.worksId = worksId;
  }

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  public int getLiveId() {
    return liveId;
  }

  public void setLiveId(int liveId) {
    this.liveId = liveId;
  }

  public int getLyricsId() {
    return lyricsId;
  }

  public void setLyricsId(int lyricsId) {
    this.lyricsId = lyricsId;
  }

}
