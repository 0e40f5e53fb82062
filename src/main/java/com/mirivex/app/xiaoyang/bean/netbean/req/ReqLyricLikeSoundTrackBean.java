/*
 * Holds the session string and sound-track number for liking a dubbed track.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

/**
 * 歌词-个人-点赞配音
 * 
 */

public class ReqLyricLikeSoundTrackBean extends BaseRequestBean{


  /**
   * sid : 00000000-0000-0000-0000-000000000000
   * soundtrackId : 1
   */

  private String sid;
  /**
   * Names a sound track, not a work, unlike the work ids of the other lyric beans; unset reads 0.
   */
  private int soundtrackId;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public int getSoundtrackId() {
    return soundtrackId;
  }

  public void setSoundtrackId(int soundtrackId) {
    this.soundtrackId = soundtrackId;
  }
}
