/*
 * Request bean collecting a work's fields plus a sid: title, privacy, tag ids, time, cover,
 * partners, reference, works and wave URLs, a record flag and worksId. Setters store each value as
 * given, and getters return the same references. Unset Strings and lists are null, ints are 0 and
 * isRecord is false.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;
import com.mirivex.app.xiaoyang.bean.vobean.PartnerBean;
import java.util.List;

/**
 * 作品上传、作品修改
 */
public class ReqWorksAddWorkBean extends BaseRequestBean {

  private String sid;
  private String title;
  private int privacy;
  /**
   * The tag id list and the partner list are kept by reference, so changing the caller's lists
   * after setting them also changes this bean.
   */
  private List<Integer> tagIds;
  private int time;
  private String cover;
  private List<PartnerBean> partner;
  private String reference;
  private String worksUrl;
  private String waveUrl;
  /**
   * Read through getIsRecord and written through setIsRecord, keeping the is prefix in both
   * accessor names.
   */
  private boolean isRecord;
  /**
   * worksId is 0 until setWorksId is called; no code here treats 0 or any other value specially.
   */
  private int worksId;

  public String getSid() {
    return sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public int getPrivacy() {
    return privacy;
  }

  public void setPrivacy(int privacy) {
    this.privacy = privacy;
  }

  public List<Integer> getTagIds() {
    return tagIds;
  }

  public void setTagIds(List<Integer> tagIds) {
    this.tagIds = tagIds;
  }

  public int getTime() {
    return time;
  }

  public void setTime(int time) {
    this.time = time;
  }

  public String getCover() {
    return cover;
  }

  public void setCover(String cover) {
    this.cover = cover;
  }

  public List<PartnerBean> getPartner() {
    return partner;
  }

  public void setPartner(List<PartnerBean> partner) {
    this.partner = partner;
  }

  public String getReference() {
    return reference;
  }

  public void setReference(String reference) {
    this.reference = reference;
  }

  public String getWorksUrl() {
    return worksUrl;
  }

  public void setWorksUrl(String worksUrl) {
    this.worksUrl = worksUrl;
  }

  public String getWaveUrl() {
    return waveUrl;
  }

  public void setWaveUrl(String waveUrl) {
    this.waveUrl = waveUrl;
  }

  public boolean getIsRecord() {
    return isRecord;
  }

  public void setIsRecord(boolean isRecord) {
    this.isRecord = isRecord;
  }

  public int getWorksId() {
    return worksId;
  }

  public void setWorksId(int worksId) {
    this.worksId = worksId;
  }
}
