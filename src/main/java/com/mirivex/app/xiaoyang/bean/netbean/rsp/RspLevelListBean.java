/*
 * Holds a response whose data is a list of ColorData rows, each pairing a level id with a color
 * string and a minXp number. Nothing here sorts the rows or looks up a level, so callers must
 * search the list themselves.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户等级颜色
 */
public class RspLevelListBean extends BaseResponseBean {
    private String code;
    private ArrayList<ColorData> data;

    public ArrayList<ColorData> getData() {
        return data;
    }

    public void setData(ArrayList<ColorData> data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public static class ColorData implements Serializable {
        /**
         * Stored as given; nothing here parses or checks its format.
         */
        private String color;
        private int levelId;
        private int minXp;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getLevelId() {
            return levelId;
        }

        public void setLevelId(int levelId) {
            this.levelId = levelId;
        }

        public int getMinXp() {
            return minXp;
        }

        public void setMinXp(int minXp) {
            this.minXp = minXp;
        }
    }
}
