/*
 * Paged variant of the comment list. Here data is an AllDataComment wrapper that pairs a hasMore
 * flag with a list of RspAllMyComments.MyCommentsData. Each item therefore has the same shape,
 * nested entities and toString output as in RspAllMyComments.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class RspAllMyComments2 extends BaseResponseBean {

    private String code;
    private AllDataComment data;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public AllDataComment getData() {
        return data;
    }

    public void setData(AllDataComment data) {
        this.data = data;
    }

    /**
     * A static member class that is Serializable. Its list elements are the Serializable
     * MyCommentsData type, so the whole page can be serialized.
     */
    public static class AllDataComment implements Serializable {

        /**
         * A primitive boolean, false if never set, so a missing value reads the same as "no more
         * pages".
         */
        private boolean hasMore;
        private ArrayList<RspAllMyComments.MyCommentsData> data;

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public ArrayList<RspAllMyComments.MyCommentsData> getData() {
            return data;
        }

        public void setData(ArrayList<RspAllMyComments.MyCommentsData> data) {
            this.data = data;
        }

        /**
         * The list prints each MyCommentsData through its own toString. An empty page with hasMore
         * true gives AllDataComment{hasMore=true, data=[]}.
         */
        @Override
        public String toString() {
            return "AllDataComment{" +
                    "hasMore=" + hasMore +
                    ", data=" + data +
                    '}';
        }


    }
}
