/*
 * Models a response holding a code string and a flat list of comments, each nested in static
 * member classes. A comment holds its id, text, time, a sender and a list of replies. Each reply
 * has its own sender and receiver types. Every nested class implements Serializable, and the
 * toString methods chain into one another, so printing the list renders the whole tree.
 * RspAllMyComments2 reuses MyCommentsData for its paged variant.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Values are filled in only through the setters, and every field is null or 0 until then.
 */
public class RspAllMyComments  extends BaseResponseBean{

    /**
     * A String, so it can hold codes with leading zeros or non-numeric text. Compare it with
     * equals, not ==.
     */
    private String code;
    /**
     * Declared as ArrayList rather than List, so setData accepts only an ArrayList or a subclass
     * of it.
     */
    private ArrayList<MyCommentsData> data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ArrayList<MyCommentsData> data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public ArrayList<MyCommentsData> getData() {
        return data;
    }

    /**
     * It is a static member class, so it can be created without an RspAllMyComments instance, as
     * RspAllMyComments2 does. Java serialization of it succeeds only if every referenced object is
     * Serializable too. ArrayList and the nested entities all are, so any new field type must be
     * as well, or a NotSerializableException follows.
     */
    public static class MyCommentsData implements Serializable {

        private int commentId;
        private String content;
        private String createTime;
        /**
         * Its type is the MyCommentsData.SenderEntity below, which has authentication and
         * userLevel fields. A reply's sender is a different class.
         */
        private SenderEntity sender;
        /**
         * It may be null or empty when a comment has no replies. Nothing here creates an empty
         * list by default.
         */
        private ArrayList<ReplyEntity> reply;

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setSender(SenderEntity sender) {
            this.sender = sender;
        }

        public void setReply(ArrayList<ReplyEntity> reply) {
            this.reply = reply;
        }

        public int getCommentId() {
            return commentId;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public SenderEntity getSender() {
            return sender;
        }

        public ArrayList<ReplyEntity> getReply() {
            return reply;
        }

        /**
         * Nested objects are printed through their own toString, and ArrayList prints each element
         * in turn. For example, commentId 5, content "hi" and null time, sender and reply produce
         * MyCommentsData{commentId=5, content='hi', createTime='null', sender=null, reply=null}.
         */
        @Override
        public String toString() {
            return "MyCommentsData{" +
                    "commentId=" + commentId +
                    ", content='" + content + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", sender=" + sender +
                    ", reply=" + reply +
                    '}';
        }

        /**
         * This is the sender type of a top-level comment. It carries two int fields beyond the
         * avatar, name and id.
         */
        public static class SenderEntity implements Serializable{

            /**
             * A raw int code, 0 when absent. Its meanings are not defined in this class.
             */
            private int authentication;
            private String avatar;
            private String nickName;
            private int userId;
            /**
             * A plain int level, 0 if never set. No range is enforced.
             */
            private int userLevel;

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

            /**
             * It prints only avatar, nickName and userId. For example, avatar "a.png", nickName
             * "Li" and userId 7 give SenderEntity{avatar='a.png', nickName='Li', userId=7}, with
             * authentication and userLevel left out.
             */
            @Override
            public String toString() {
                return "SenderEntity{" +
                        "avatar='" + avatar + '\'' +
                        ", nickName='" + nickName + '\'' +
                        ", userId=" + userId +
                        '}';
            }
        }

        /**
         * A reply carries both its own commentReplyId and the commentId of the comment it answers.
         * It also holds a receiver and a sender.
         */
        public static class ReplyEntity implements Serializable{

            private int commentId;
            private int commentReplyId;
            private String content;
            private String createTime;
            /**
             * The spelling reciver is kept in the field, the accessors and the class name.
             * Property names derived from it therefore use reciver as well.
             */
            private ReciverEntity reciver;
            /**
             * Inside ReplyEntity the name SenderEntity resolves to ReplyEntity.SenderEntity,
             * because a member class hides the same-named class of the enclosing scope. This
             * sender therefore has userLevel but no authentication field.
             */
            private SenderEntity sender;

            /**
             * It delegates to the receiver's and sender's toString. A null receiver or sender
             * prints as null rather than throwing.
             */
            @Override
            public String toString() {
                return "ReplyEntity{" +
                        "commentId=" + commentId +
                        ", commentReplyId=" + commentReplyId +
                        ", content='" + content + '\'' +
                        ", createTime='" + createTime + '\'' +
                        ", reciver=" + reciver +
                        ", sender=" + sender +
                        '}';
            }
            public void setCommentId(int commentId) {
                this.commentId = commentId;
            }

            public void setCommentReplyId(int commentReplyId) {
                this.commentReplyId = commentReplyId;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setReciver(ReciverEntity reciver) {
                this.reciver = reciver;
            }

            public void setSender(SenderEntity sender) {
                this.sender = sender;
            }

            public int getCommentId() {
                return commentId;
            }

            public int getCommentReplyId() {
                return commentReplyId;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public ReciverEntity getReciver() {
                return reciver;
            }

            public SenderEntity getSender() {
                return sender;
            }

            /**
             * It holds the same three values as a sender but has no level field.
             */
            public static class ReciverEntity implements Serializable{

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
                    return "ReciverEntity{" +
                            "avatar='" + avatar + '\'' +
                            ", nickName='" + nickName + '\'' +
                            ", userId=" + userId +
                            '}';
                }
            }

            /**
             * This class shadows MyCommentsData.SenderEntity within ReplyEntity. Changing one of
             * the two classes does not change the other.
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

                /**
                 * Like the outer sender's toString, it omits userLevel. Only avatar, nickName and
                 * userId appear.
                 */
                @Override
                public String toString() {
                    return "SenderEntity{" +
                            "avatar='" + avatar + '\'' +
                            ", nickName='" + nickName + '\'' +
                            ", userId=" + userId +
                            '}';
                }
            }
        }
    }
}
