/*
 * Adds a text code to the delete-works reply shape.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

/**
 * 删除/举报纸条接口的整个返回：code 按文字读取（"0" 为成功），data.msg 是服务器的提示信息。
 */
public class RspScriptRemoveTweetComment extends RspDeleteWorks {
    private String code;

    /**
     * Compare the code with "0" using equals, not ==.
     */
    public String getCode() {
        return code;
    }
}
