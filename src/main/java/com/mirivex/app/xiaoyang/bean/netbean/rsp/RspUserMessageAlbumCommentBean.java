/*
 * Models a page of album comments as a two-level tree. Each DataBean is a top comment whose id,
 * text, date and sender come from CommentBase, and its nodes list holds the replies as NodesBean,
 * which add a receiver. Because both levels extend CommentBase, a field added there appears on
 * comments and replies alike. The more flag drives paging.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;

import java.io.Serializable;
import java.util.List;

/**
 * 专辑评论列表（分页）
 */
public class RspUserMessageAlbumCommentBean extends BaseResponseBean {
    private List<DataBean> data;
    /**
     * Reads false when absent, which stops paging.
     */
    private boolean more;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    /**
     * 评论和回复共有的：id、内容、时间、发送者
     */
    public static class CommentBase implements Serializable {
        /**
         * A primitive int, so a missing id reads as 0.
         */
        private int commentId;
        private String content;
        private String date;
        /**
         * Serializing succeeds only if UserDto is serializable too, unless sender is null.
         */
        private UserDto sender;

        public int getCommentId() {
            return commentId;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public UserDto getSender() {
            return sender;
        }

        public void setSender(UserDto sender) {
            this.sender = sender;
        }
    }

    /**
     * 一条专辑评论及其回复
     */
    public static class DataBean extends CommentBase {
        /**
         * Null or empty when a comment has no replies, so check both before iterating.
         */
        private List<NodesBean> nodes;

        public List<NodesBean> getNodes() {
            return nodes;
        }

        public void setNodes(List<NodesBean> nodes) {
            this.nodes = nodes;
        }

        /**
         * 一条回复
         */
        public static class NodesBean extends CommentBase {
            /**
             * The user a reply answers; top comments have no such field.
             */
            private UserDto receiver;

            public UserDto getReceiver() {
                return receiver;
            }

            public void setReceiver(UserDto receiver) {
                this.receiver = receiver;
            }
        }
    }
}
