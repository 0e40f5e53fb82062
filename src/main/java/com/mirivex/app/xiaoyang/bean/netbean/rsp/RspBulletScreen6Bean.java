/*
 * Models a nested response as a small tree of plain holder objects. The outer bean carries a body
 * plus channel and model strings, the body carries a message, an int type and an extra, and the
 * extra pairs a product with a user. Callers walk it top-down, as in
 * getBody().getExtra().getProduct(). No constructor or default fills any object link, so each one
 * may be null and needs checking. Each toString here renders its child objects through their own
 * toString, so printing the outer bean prints the whole tree.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;

public class RspBulletScreen6Bean extends BaseResponseBean {
    /**
     * Stays null until setBody is called; nothing in this class creates a body on its own.
     */
    private RewardBodyBean body;
    private String channel;
    private String model;

    public void setBody(RewardBodyBean body) {
        this.body = body;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public RewardBodyBean getBody() {
        return body;
    }

    public String getChannel() {
        return channel;
    }

    public String getModel() {
        return model;
    }

    @Override
    public String toString() {
        // String concatenation turns a null body into "body=null" instead of throwing. A non-null
        // body is rendered through RewardBodyBean.toString, which in turn renders its extra,
        // product and user.
        return "RspBulletScreen6Bean{" + "body=" + body + ", channel='" + channel + '\''
                + ", model='" + model + '\'' + '}';
    }

    /**
     * The class is static, so a body can be created without an outer bean. It is Serializable, and
     * the types it references (RewardBodyExtra, RewardProductBean, RewardUserBean) are too, so
     * standard Java serialization of a body takes in its whole extra graph.
     */
    public static class RewardBodyBean implements Serializable {
        private RewardBodyExtra extra;
        private String message;
        /**
         * Defaults to 0 when never set; no values for it are defined or checked here.
         */
        private int type;

        public void setExtra(RewardBodyExtra extra) {
            this.extra = extra;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setType(int type) {
            this.type = type;
        }

        public RewardBodyExtra getExtra() {
            return extra;
        }

        public String getMessage() {
            return message;
        }

        public int getType() {
            return type;
        }

        @Override
        public String toString() {
            return "RewardBodyBean{" + "extra=" + extra + ", message='" + message + '\''
                    + ", type=" + type + '}';
        }
    }

    /**
     * Groups the product with the user it belongs to; either reference may be null, and the
     * getters return whatever was last set.
     */
    public static class RewardBodyExtra implements Serializable {
        private RewardProductBean product;
        private RewardUserBean user;

        public void setProduct(RewardProductBean product) {
            this.product = product;
        }

        public void setUser(RewardUserBean user) {
            this.user = user;
        }

        public RewardProductBean getProduct() {
            return product;
        }

        public RewardUserBean getUser() {
            return user;
        }

        @Override
        public String toString() {
            return "RewardBodyExtra{" + "product=" + product + ", user=" + user + '}';
        }
    }

    /**
     * Every int field (ID, point, const_ID) defaults to 0, and every String field defaults to null
     * until its setter runs.
     */
    public static class RewardProductBean implements Serializable {
        private int ID;
        private String description;
        private String image;
        private int point;
        private String title;
        private int const_ID;

        public int getConst_ID() {
            return const_ID;
        }

        public void setConst_ID(int const_ID) {
            this.const_ID = const_ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getID() {
            return ID;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public int getPoint() {
            return point;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public String toString() {
            // A null String prints as the text null inside the quotes. For example, a product with
            // only ID 3 and point 50 set prints as RewardProductBean{ID=3, description='null',
            // image='null', point=50, title='null'}.
            return "RewardProductBean{" + "ID=" + ID + ", description='" + description + '\''
                    + ", image='" + image + '\'' + ", point=" + point + ", title='" + title
                    + '\'' + '}';
        }
    }

    /**
     * Every field is either a primitive or a String, so an unset user reads back as 0, false or
     * null rather than failing.
     */
    public static class RewardUserBean implements Serializable {
        private String avatar_origin;
        private String avatar_thumb;
        private int funds_balance;
        private boolean live_enable;
        private String nick_name;
        private int status;
        private int user_id;
        private int user_type;

        public void setAvatar_origin(String avatar_origin) {
            this.avatar_origin = avatar_origin;
        }

        public void setAvatar_thumb(String avatar_thumb) {
            this.avatar_thumb = avatar_thumb;
        }

        public void setFunds_balance(int funds_balance) {
            this.funds_balance = funds_balance;
        }

        public void setLive_enable(boolean live_enable) {
            this.live_enable = live_enable;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setUser_type(int user_type) {
            this.user_type = user_type;
        }

        public String getAvatar_origin() {
            return avatar_origin;
        }

        public String getAvatar_thumb() {
            return avatar_thumb;
        }

        public int getFunds_balance() {
            return funds_balance;
        }

        public boolean getLive_enable() {
            return live_enable;
        }

        public String getNick_name() {
            return nick_name;
        }

        public int getStatus() {
            return status;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getUser_type() {
            return user_type;
        }

        @Override
        public String toString() {
            // Example: a user with only nick_name "a" and user_id 7 set prints
            // avatar_origin='null', avatar_thumb='null', funds_balance=0, live_enable=false,
            // nick_name='a', status=0, user_id=7, user_type=0.
            return "RewardUserBean{" + "avatar_origin='" + avatar_origin + '\''
                    + ", avatar_thumb='" + avatar_thumb + '\'' + ", funds_balance=" + funds_balance
                    + ", live_enable=" + live_enable + ", nick_name='" + nick_name + '\''
                    + ", status=" + status + ", user_id=" + user_id + ", user_type=" + user_type
                    + '}';
        }
    }
}
