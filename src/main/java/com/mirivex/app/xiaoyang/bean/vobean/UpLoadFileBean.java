/*
 * Reply to a file upload, with a status code, a message and a list of uploaded file addresses.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;
import java.util.List;

/**
 * 上传文件的返回：code（0为成功）、errmsg 和文件地址列表 data
 */
public class UpLoadFileBean implements Serializable {

    private int code;
    private String errmsg;
    /**
     * Null until filled, so check it before reading entries.
     */
    private List<String> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<String> getData() {
        return data;
    }
}
