/*
 * Describes one shop row as a title, an info string and a list of child items, each child carrying
 * an image view, a price, a title and a style. Both levels implement Serializable so a row can go
 * through Java serialization, with the child image view excluded.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import android.widget.ImageView;

import java.io.Serializable;
import java.util.List;

/**
 * 一行中的内容
 */

public class ShopListitems implements Serializable {
    private String fragShoptitle;
    private String fragShopinfo;

    public String getFragShoptitle() {
        return fragShoptitle;
    }

    public void setFragShoptitle(String fragShoptitle) {
        this.fragShoptitle = fragShoptitle;
    }

    public String getFragShopinfo() {
        return fragShopinfo;
    }

    public void setFragShopinfo(String fragShopinfo) {
        this.fragShopinfo = fragShopinfo;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this row.
     */
    public List<ChildShopListitems> getChildlist() {
        return Childlist;
    }

    public void setChildlist(List<ChildShopListitems> childlist) {
        Childlist = childlist;
    }

    /**
     * Serializing a row also serializes this list, so the List assigned here and each element in
     * it must be serializable.
     */
    private List<ChildShopListitems> Childlist;

    public static class ChildShopListitems implements Serializable {
        /**
         * transient keeps the view out of Java serialization, so after a round trip this field is
         * null until set again.
         */
        private transient ImageView fragShopChildimage;
        /**
         * These three strings are public and also have accessors, so either path can change them.
         */
        public String fragShopChildPrice;
        public String fragShopChildtitle;
        public String fragShopChildstyle;

        public ImageView getFragShopChildimage() {
            return fragShopChildimage;
        }

        public void setFragShopChildimage(ImageView fragShopChildimage) {
            this.fragShopChildimage = fragShopChildimage;
        }

        public String getFragShopChildPrice() {
            return fragShopChildPrice;
        }

        public void setFragShopChildPrice(String fragShopChildPrice) {
            this.fragShopChildPrice = fragShopChildPrice;
        }

        public String getFragShopChildtitle() {
            return fragShopChildtitle;
        }

        public void setFragShopChildtitle(String fragShopChildtitle) {
            this.fragShopChildtitle = fragShopChildtitle;
        }

        public String getFragShopChildstyle() {
            return fragShopChildstyle;
        }

        public void setFragShopChildstyle(String fragShopChildstyle) {
            this.fragShopChildstyle = fragShopChildstyle;
        }

        /**
         * After deserialization the image part prints as fragShopChildimage=null.
         */
        @Override
        public String toString() {
            return "ChildShopListitems{" +
                    "fragShopChildimage=" + fragShopChildimage +
                    ", fragShopChildPrice='" + fragShopChildPrice + '\'' +
                    ", fragShopChildtitle='" + fragShopChildtitle + '\'' +
                    ", fragShopChildstyle='" + fragShopChildstyle + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "ShopListitems{" +
                "fragShoptitle='" + fragShoptitle + '\'' +
                ", fragShopinfo='" + fragShopinfo + '\'' +
                ", Childlist=" + Childlist +
                '}';
    }
}
