/*
 * Models a comment as a tree. Each node holds its content, a date string, a sender and receiver as
 * UserInfoBean, a tweetCommentId and an isParent flag. nodes holds the child comments of the same
 * type. getNodes returns null until setNodes is called, so code that walks the tree must check for
 * null before iterating.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;
import java.util.List;

/**
 * 评论实体（VoBean）
 *
 */
public class ScripCommentBean implements Serializable {
    private boolean isParent;
    private List<ScripCommentBean> nodes;

    /**
     * isParent() and isIsParent() both return the same isParent field, which defaults to false and
     * is changed only by setIsParent.
     */
    public boolean isParent() {
        return isParent;
    }

    public List<ScripCommentBean> getNodes() {
        return nodes;
    }

    public void setNodes(List<ScripCommentBean> nodes) {
        this.nodes = nodes;
    }

    /**
     *评论内容
     */
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     *时间
     */
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     *是否是父类评论
     */
    public boolean isIsParent() {
        return isParent;
    }

    public void setIsParent(boolean isParent) {
        this.isParent = isParent;
    }

    /**
     *对象
     */

    //被评论人
    private UserInfoBean receiver;

    public UserInfoBean getReceiver() {
        return receiver;
    }

    public void setReceiver(UserInfoBean receiver) {
        this.receiver = receiver;
    }

    //评论人
    private UserInfoBean sender;

    public UserInfoBean getSender() {
        return sender;
    }

    public void setSender(UserInfoBean sender) {
        this.sender = sender;
    }



    /**
     *id 属性
     */

    private int tweetCommentId;

    /**
     * tweetCommentId is a primitive int, so it reads 0 until setTweetCommentId is called.
     */
    public int getTweetCommentId() {
        return tweetCommentId;
    }

    public void setTweetCommentId(int tweetCommentId) {
        this.tweetCommentId = tweetCommentId;
    }
}
