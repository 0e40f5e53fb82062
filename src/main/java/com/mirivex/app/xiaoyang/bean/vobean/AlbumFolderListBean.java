/*
 * Describes one album folder: its id, title, cover and intro, two date strings, resource, comment
 * and like counts, the like state and share data. Each field is a plain value, but the accessors
 * are uneven. intro and commentCount have only getters, createDate and date have only setters, and
 * the rest have both. Values that are never set read as 0, false or null.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 专辑（文件夹）信息
 */
public class AlbumFolderListBean implements Serializable {

    private int folderId;
    private String title;
    private String cover;
    private String intro;
    private String createDate;
    private String date;
    private int resCount;
    private int commentCount;
    private int likeCount;
    /**
     * The field is named isLike, while its accessors are isLike() and setLike(boolean), so
     * JavaBeans introspection reports the property under the name like.
     */
    private boolean isLike;
    private String shareLink;
    private String shareIco;

    public int getFolderId() {
        return folderId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIntro() {
        return intro;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getResCount() {
        return resCount;
    }

    public void setResCount(int resCount) {
        this.resCount = resCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean isLike) {
        this.isLike = isLike;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareIco() {
        return shareIco;
    }

    public void setShareIco(String shareIco) {
        this.shareIco = shareIco;
    }
}
