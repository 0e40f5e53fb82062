/*
 * Generic reply wrapper: the type argument T fixes what data holds, so this one class serves every
 * reply shape.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 服务器返回的数据外壳：code（0为成功）、errmsg 和 Gson 解析后的 data，由各 Rsp*Dao 填写
 */
public class RspParamsBean<T> implements Serializable {

    /**
     * A primitive int, so a reply that omits code leaves 0, which is the success value.
     */
    private int code;

    private String errmsg;

    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
