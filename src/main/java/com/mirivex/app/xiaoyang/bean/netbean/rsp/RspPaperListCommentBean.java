/*
 * Holds one page of comments as a response: a flag read back by getMore and a list of top-level
 * comments. Each comment carries a sender, plus a list of reply nodes that each have their own
 * sender and receiver. The types only store values through setters and getters, and nothing is
 * computed. There are two separate SenderEntity classes, one nested in ListCommentData and one in
 * NodesEntity, and code that copies a sender from a comment to a reply must map the fields across
 * by hand.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页推文评论列表
 */

public class RspPaperListCommentBean extends BaseResponseBean {
    /**
     * Defaults to false when never set; getMore returns it unchanged, and nothing here derives it
     * from the size of data.
     */
    private boolean more;
    /**
     * Null until setData is called; getData hands back this same list object, so a caller that
     * edits it edits this bean.
     */
    private ArrayList<ListCommentData> data;

    public void setMore(boolean more) {
        this.more = more;
    }

    public void setData(ArrayList<ListCommentData> data) {
        this.data = data;
    }

    public boolean getMore() {
        return more;
    }

    public ArrayList<ListCommentData> getData() {
        return data;
    }


    /**
     * One top-level comment. It extends BaseResponseBean, so it also carries whatever that base
     * class holds, and RspTweetAddCommentBean reuses it as its payload.
     */
    public static class ListCommentData extends BaseResponseBean {
        private String content;
        private String date;
        /**
         * Two accessor pairs touch this one field, isParent/setParent and getIsParent/setIsParent,
         * so writing through either pair changes what both getters return.
         */
        private boolean isParent;
        private SenderEntity sender;
        private int tweetCommentId;
        /**
         * Replies to this comment; null until setNodes runs, so loop over it only after a null
         * check.
         */
        private ArrayList<NodesEntity> nodes;
        /**
         * Read through isDelete() and written through setDelete(); it defaults to false.
         */
        private boolean isDelete;//是否删除
        private int commentId;

        /**
         * Its getter and setter keep the lowercase p, as getpMomentId and setpMomentId.
         */
        private int pMomentId;

        public int getpMomentId() {
            return pMomentId;
        }

        public void setpMomentId(int pMomentId) {
            this.pMomentId = pMomentId;
        }

        public boolean isParent() {
            return isParent;
        }

        public void setParent(boolean parent) {
            isParent = parent;
        }

        public boolean isDelete() {
            return isDelete;
        }

        public void setDelete(boolean delete) {
            isDelete = delete;
        }

        public int getCommentId() {
            return commentId;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        @Override
        public String toString() {
            // Prints every field; sender and each node are printed through their own toString
            // methods.
            return "ListCommentData{" +
                    "content='" + content + '\'' +
                    ", date='" + date + '\'' +
                    ", isParent=" + isParent +
                    ", sender=" + sender +
                    ", tweetCommentId=" + tweetCommentId +
                    ", nodes=" + nodes +
                    ", isDelete=" + isDelete +
                    ", commentId=" + commentId +
                    ", pMomentId=" + pMomentId +
                    '}';
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setIsParent(boolean isParent) {
            this.isParent = isParent;
        }

        public void setSender(SenderEntity sender) {
            this.sender = sender;
        }

        public void setTweetCommentId(int tweetCommentId) {
            this.tweetCommentId = tweetCommentId;
        }

        public void setNodes(ArrayList<NodesEntity> nodes) {
            this.nodes = nodes;
        }

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }

        public boolean getIsParent() {
            return isParent;
        }

        public SenderEntity getSender() {
            return sender;
        }

        public int getTweetCommentId() {
            return tweetCommentId;
        }

        public ArrayList<NodesEntity> getNodes() {
            return nodes;
        }

        /**
         * A reply node. Unlike ListCommentData it has a receiver but no nodes list and no
         * pMomentId, so replies are modelled only one level deep.
         */
        public static class NodesEntity implements Serializable{
            private String content;
            private String date;
            private boolean isParent;
            private ReceiverEntity receiver;
            /**
             * This type resolves to NodesEntity.SenderEntity, the nearer member class, not to
             * ListCommentData.SenderEntity, and the two types cannot be assigned to each other.
             */
            private SenderEntity sender;
            private int tweetCommentId;
            private boolean isDelete;//是否删除
            private int commentId;

            @Override
            public String toString() {
                // Because NodesEntity.SenderEntity declares no toString, sender appears here in
                // Object's default class@hash form, while receiver prints its fields.
                return "NodesEntity{" +
                        "content='" + content + '\'' +
                        ", date='" + date + '\'' +
                        ", isParent=" + isParent +
                        ", receiver=" + receiver +
                        ", sender=" + sender +
                        ", tweetCommentId=" + tweetCommentId +
                        ", isDelete=" + isDelete +
                        ", commentId=" + commentId +
                        '}';
            }

            public boolean isParent() {
                return isParent;
            }

            public void setParent(boolean parent) {
                isParent = parent;
            }

            public boolean isDelete() {
                return isDelete;
            }

            public void setDelete(boolean delete) {
                isDelete = delete;
            }

            public int getCommentId() {
                return commentId;
            }

            public void setCommentId(int commentId) {
                this.commentId = commentId;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setIsParent(boolean isParent) {
                this.isParent = isParent;
            }

            public void setReceiver(ReceiverEntity receiver) {
                this.receiver = receiver;
            }

            public void setSender(SenderEntity sender) {
                this.sender = sender;
            }

            public void setTweetCommentId(int tweetCommentId) {
                this.tweetCommentId = tweetCommentId;
            }

            public String getContent() {
                return content;
            }

            public String getDate() {
                return date;
            }

            public boolean getIsParent() {
                return isParent;
            }

            public ReceiverEntity getReceiver() {
                return receiver;
            }

            public SenderEntity getSender() {
                return sender;
            }

            public int getTweetCommentId() {
                return tweetCommentId;
            }

            /**
             * Identifies the user a reply is addressed to by avatar, nick name and int user id;
             * the id defaults to 0 when unset.
             */
            public static class ReceiverEntity implements Serializable{
                private String avatar;
                private String nickName;
                private int userId;

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getNickName() {
                    return nickName;
                }

                public int getUserId() {
                    return userId;
                }

                @Override
                public String toString() {
                    return "ReceiverEntity{" +
                            "avatar='" + avatar + '\'' +
                            ", nickName='" + nickName + '\'' +
                            ", userId=" + userId +
                            '}';
                }
            }

            /**
             * Same fields as ListCommentData.SenderEntity except that it has no authentication
             * field, and it has no toString of its own.
             */
            public static class SenderEntity implements Serializable{

                private String avatar;
                private String nickName;
                private int userId;
                private int userLevel;

                public int getUserLevel() {
                    return userLevel;
                }

                public void setUserLevel(int userLevel) {
                    this.userLevel = userLevel;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getNickName() {
                    return nickName;
                }

                public int getUserId() {
                    return userId;
                }
            }
        }

        /**
         * Sender of a top-level comment. It adds authentication to the fields found in the
         * reply-node sender type.
         */
        public static class SenderEntity implements Serializable{
            private String avatar;
            private String nickName;
            private int userId;
            private int userLevel;
            /**
             * An int that defaults to 0 when never set; the meaning of its values is not defined
             * in this class.
             */
            private int authentication;

            public int getAuthentication() {
                return authentication;
            }

            public void setAuthentication(int authentication) {
                this.authentication = authentication;
            }

            public int getUserLevel() {
                return userLevel;
            }

            public void setUserLevel(int userLevel) {
                this.userLevel = userLevel;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickName() {
                return nickName;
            }

            public int getUserId() {
                return userId;
            }

            @Override
            public String toString() {
                return "SenderEntity{" +
                        "avatar='" + avatar + '\'' +
                        ", nickName='" + nickName + '\'' +
                        ", userId=" + userId +
                        ", userLevel=" + userLevel +
                        ", authentication=" + authentication +
                        '}';
            }
        }
    }
}
