/*
 * Wraps a list of WorksDto items and a more flag inside RspHotWorksData, which sits under the
 * response's data field next to its own code string. No logic runs here; unset fields stay null or
 * false.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;

import java.io.Serializable;
import java.util.ArrayList;

public class RspHotWorks extends BaseResponseBean {
    private String code;
    private RspHotWorksData data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public RspHotWorksData getData() {
        return data;
    }

    public void setData(RspHotWorksData data) {
        this.data = data;
    }

    public static class RspHotWorksData implements Serializable {
        /**
         * Typed ArrayList, not List, so setData needs an ArrayList; getData returns the stored
         * list itself.
         */
        private ArrayList<WorksDto> data;
        private boolean more;

        public boolean isMore() {
            return more;
        }

        public void setMore(boolean more) {
            this.more = more;
        }

        public void setData(ArrayList<WorksDto> data) {
            this.data = data;
        }

        public ArrayList<WorksDto> getData() {
            return data;
        }
    }
}
