/*
 * Models a response carrying a code string and a DataBean of account flags. DataBean holds three
 * ints, three booleans and a free-text tag, each behind plain accessors. The sample in the block
 * comment shows one possible payload. Nothing in the class checks values or derives one field from
 * another.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;

public class RspAuthenticationBean extends BaseResponseBean {

    /**
     * code : "200"
     * data : {"auth":0,"cert":0,"original":true,"originalCount":0,"customTag":"逗比","liveIcon":true,"status":true}
     */

    private String code;
    /**
     * Null until setData is called. Read it through getData and check for null before calling
     * DataBean getters.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static member class, so it can be built on its own. Since it implements Serializable, any
     * field type added later must also be Serializable for Java serialization to work.
     */
    public static class DataBean  implements Serializable{
        /**
         * auth : 0
         * cert : 0
         * original : true
         * originalCount : 0
         * customTag : 逗比
         * liveIcon : true
         * status : true
         */

        private int auth;
        /**
         * auth, cert and originalCount are primitive ints that read 0 when not set. Their codes
         * are not interpreted anywhere in this class.
         */
        private int cert;
        /**
         * The primitive booleans in this class default to false. An absent flag cannot be told
         * apart from an explicit false.
         */
        private boolean original;
        private int originalCount;
        /**
         * It is the only reference-type field in DataBean, so it alone can be null.
         */
        private String customTag;
        private boolean liveIcon;
        private boolean status;

        public int getAuth() {
            return auth;
        }

        public void setAuth(int auth) {
            this.auth = auth;
        }

        public int getCert() {
            return cert;
        }

        public void setCert(int cert) {
            this.cert = cert;
        }

        /**
         * The boolean getters use the is-prefix, so JavaBean introspection maps isOriginal,
         * isLiveIcon and isStatus to the properties original, liveIcon and status.
         */
        public boolean isOriginal() {
            return original;
        }

        public void setOriginal(boolean original) {
            this.original = original;
        }

        public int getOriginalCount() {
            return originalCount;
        }

        public void setOriginalCount(int originalCount) {
            this.originalCount = originalCount;
        }

        public String getCustomTag() {
            return customTag;
        }

        public void setCustomTag(String customTag) {
            this.customTag = customTag;
        }

        public boolean isLiveIcon() {
            return liveIcon;
        }

        public void setLiveIcon(boolean liveIcon) {
            this.liveIcon = liveIcon;
        }

        public boolean isStatus() {
            return status;
        }

        /**
         * Stored without any link to the other flags. Setting status leaves auth, cert and
         * liveIcon as they were.
         */
        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
