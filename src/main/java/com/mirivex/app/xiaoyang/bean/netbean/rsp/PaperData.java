/*
 * Serializable record for one list entry: tweet id, sticky flag, title, content, date, tags,
 * comment total, a more-comments flag, the author, pictures and a few comments. It has only
 * getters and no constructor, so its fields must be filled by code outside these accessors; an
 * instance built directly reads 0, false and null. The nested UserEntity and CommentsEntity add
 * nothing to the types they extend.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.bean.vobean.ScripPicBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 纸条列表中的一条纸条：作者、标题、内容、图片和前几条评论。
 */
public class PaperData implements Serializable {
    private int tweetId;
    private boolean isSticky;
    private String title;
    private String content;
    private String date;
    private String tags;
    /**
     * commentTotal is stored separately from the comments list, so it need not equal
     * comments.size().
     */
    private int commentTotal;
    private boolean hasMoreComment;
    private UserEntity user;
    /**
     * Java serialization of a PaperData succeeds only if the ScripPicBean and entity objects held
     * in these fields are serializable too.
     */
    private ArrayList<ScripPicBean> pics;
    private ArrayList<CommentsEntity> comments;

    public int getTweetId() {
        return tweetId;
    }

    public boolean isSticky() {
        return isSticky;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getTags() {
        return tags;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public boolean isHasMoreComment() {
        return hasMoreComment;
    }

    public UserEntity getUser() {
        return user;
    }

    public ArrayList<ScripPicBean> getPics() {
        return pics;
    }

    public ArrayList<CommentsEntity> getComments() {
        return comments;
    }

    /** 纸条作者，与纸条详情中的作者字段相同。 */
    public static class UserEntity extends RspPaperDetailBean.DataEntity.User1Entity {
    }

    /** 列表中预览的一条评论，与纸条评论列表的条目相同。 */
    public static class CommentsEntity extends RspPaperListCommentBean.ListCommentData {
    }
}
