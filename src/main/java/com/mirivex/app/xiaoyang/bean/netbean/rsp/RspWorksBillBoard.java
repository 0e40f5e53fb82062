/*
 * Models the chart response as two boards, newly and hottest. Each board is a BoardWorks holding a
 * cover, a description and a list of HotWorkItem entries, and each entry pairs a WorksDto with its
 * rank change. The two board subclasses add no members, so both share one shape and differ only in
 * type. Any board or list that is never set stays null, so callers must check it before iterating.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 作品排行榜：新歌榜与热歌榜
 */
public class RspWorksBillBoard extends BaseResponseBean {
    private NewlyWorks newly;
    private HottestWorks hottest;

    public NewlyWorks getNewly() {
        return newly;
    }

    public void setNewly(NewlyWorks newly) {
        this.newly = newly;
    }

    public HottestWorks getHottest() {
        return hottest;
    }

    public void setHottest(HottestWorks hottest) {
        this.hottest = hottest;
    }

    /**
     * 一个榜单：封面、说明与作品
     */
    public static class BoardWorks implements Serializable {
        private String cover;
        private String description;
        /**
         * Declared as ArrayList rather than List, so anyone calling the setter must pass that
         * concrete type.
         */
        private ArrayList<HotWorkItem> items;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public ArrayList<HotWorkItem> getItems() {
            return items;
        }

        public void setItems(ArrayList<HotWorkItem> items) {
            this.items = items;
        }
    }

    /**
     * 新歌榜
     */
    public static class NewlyWorks extends BoardWorks {
    }

    /**
     * 热歌榜
     */
    public static class HottestWorks extends BoardWorks {
    }

    /**
     * 榜单中的一首作品，increase为名次升降（整数文本），为空表示新上榜
     */
    public static class HotWorkItem implements Serializable {
        private WorksDto works;
        /**
         * Kept as text rather than an int, so reading the rank change as a number needs parsing,
         * and the empty case must be checked before parsing.
         */
        private String increase;

        public WorksDto getWorks() {
            return works;
        }

        public void setWorks(WorksDto works) {
            this.works = works;
        }

        public String getIncrease() {
            return increase;
        }

        public void setIncrease(String increase) {
            this.increase = increase;
        }
    }
}
