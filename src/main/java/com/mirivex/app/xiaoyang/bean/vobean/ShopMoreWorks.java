/*
 * Holds one song row for a shop list: title, singer, type and price as strings, plus a Bitmap
 * image. The getters and setters are declared before the fields they read and write.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**        * 类功能描述：商城更多作品界面
        */
public class ShopMoreWorks implements Serializable {
    public String getSongtitle() {
        return Songtitle;
    }

    public void setSongtitle(String songtitle) {
        Songtitle = songtitle;
    }

    public String getSongsinger() {
        return Songsinger;
    }

    public void setSongsinger(String songsinger) {
        Songsinger = songsinger;
    }

    public String getSongtype() {
        return Songtype;
    }

    public void setSongtype(String songtype) {
        Songtype = songtype;
    }

    /**
     * The price is stored as text, so any arithmetic on it needs the caller to parse it first.
     */
    public String getSongprice() {
        return Songprice;
    }

    public void setSongprice(String songprice) {
        Songprice = songprice;
    }

    public Bitmap getSongimage() {
        return Songimage;
    }

    public void setSongimage(Bitmap songimage) {
        Songimage = songimage;
    }

    private String Songtitle;
    private String Songsinger;
    private String Songtype;
    private String Songprice;
    /**
     * Marked transient, so the Bitmap is not written on serialization and is null on the receiving
     * side; only the four strings survive.
     */
    private transient Bitmap Songimage;     //图片

    /**
     * Leaves out Songprice and prints the Bitmap through its default Object toString, not its
     * pixel content.
     */
    @Override
    public String toString() {
        return "ShopMoreWorks{" +
                "Songtitle='" + Songtitle + '\'' +
                ", Songsinger='" + Songsinger + '\'' +
                ", Songtype='" + Songtype + '\'' +
                ", Songimage=" + Songimage +
                '}';
    }
}
