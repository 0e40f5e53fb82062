/*
 * Describes one gallery folder whose values are set once through the constructor, for example new
 * PhotoItemVO(dir, 12, first) for a folder of twelve images. No setters exist, so the three values
 * never change through the class's methods.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 手机相册的一个文件夹：路径、图片数和第一张图片
 */
public class PhotoItemVO implements Serializable {

    private String pathName;
    private int imageCount;
    private String firstImagePath;

    public PhotoItemVO(String pathName, int imageCount, String firstImagePath) {
        this.pathName = pathName;
        this.imageCount = imageCount;
        this.firstImagePath = firstImagePath;
    }

    public String getPathName() {
        return pathName;
    }

    public int getImageCount() {
        return imageCount;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }
}
