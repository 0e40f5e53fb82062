/*
 * Wraps a single ScripCommentBean as data; getData returns null until setData is called.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.ScripCommentBean;

public class RspScripMineDeleteCommentBean extends BaseResponseBean {
    private ScripCommentBean data;

    public ScripCommentBean getData() {
        return data;
    }

    public void setData(ScripCommentBean data) {
        this.data = data;
    }
}
