/*
 * Describes one work offered for shelving: a cover ImageView, a title, a time string and an
 * Integer choice marker, with getters and setters. The nested Chooseinfo class holds a list of
 * these items.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import android.widget.ImageView;

import java.io.Serializable;
import java.util.List;

public class ShelvesInfo implements Serializable {
    /**
     * Marked transient, so the ImageView is skipped on serialization and comes back as null after
     * deserialization; only the three other fields survive.
     */
    private transient ImageView originalimg;//封面
    private String originaltitle;//作品标题
    private String originaltime;//时间
    /**
     * An Integer, so it is null until set rather than 0.
     */
    private Integer originalchoose;//选择

    public ImageView getOriginalimg() {
        return originalimg;
    }

    public void setOriginalimg(ImageView originalimg) {
        this.originalimg = originalimg;
    }

    public String getOriginaltitle() {
        return originaltitle;
    }

    public void setOriginaltitle(String originaltitle) {
        this.originaltitle = originaltitle;
    }

    public String getOriginaltime() {
        return originaltime;
    }

    public void setOriginaltime(String originaltime) {
        this.originaltime = originaltime;
    }

    public Integer getOriginalchoose() {
        return originalchoose;
    }

    public void setOriginalchoose(Integer originalchoose) {
        this.originalchoose = originalchoose;
    }


    /**
     * 类功能描述：选择作品上架
     */
    public static class Chooseinfo implements Serializable {

        /**
         * When a Chooseinfo is serialized, each listed ShelvesInfo is written without its cover
         * ImageView, because that field is transient.
         */
        private List<ShelvesInfo> ChooseList; //存储选择上架

    }
}
