/*
 * Holds a list of PaperData items plus a more flag; the flag is not derived from the list.
 * toString prints the list through ArrayList's own toString, so an unset bean gives more=false,
 * data=null.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.util.ArrayList;

public class RspPaperListBean extends BaseResponseBean {
    private boolean more;

    public void setMore(boolean more) {
        this.more = more;
    }

    public void setData(ArrayList<PaperData> data) {
        this.data = data;
    }

    public boolean getMore() {
        return more;
    }

    public ArrayList<PaperData> getData() {
        return data;
    }

    private ArrayList<PaperData> data;

    @Override
    public String toString() {
        return "RspPaperListBean{" +
                "more=" + more +
                ", data=" + data +
                '}';
    }
}
