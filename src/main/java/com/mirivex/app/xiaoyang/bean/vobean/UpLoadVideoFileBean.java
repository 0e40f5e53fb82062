/*
 * Reply to a video upload: a string code and a list of entries, each holding one mp4 address.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;
import java.util.List;

/**
 * 上传视频的返回：code（"0"为成功）和转码后的地址
 */
public class UpLoadVideoFileBean implements Serializable {

    /**
     * A String here, so compare it with equals("0") rather than ==.
     */
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String mp4;

        public String getMp4() {
            return mp4;
        }
    }
}
