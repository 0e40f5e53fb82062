/*
 * Maps one page of works for a tag through two data levels. The outer bean wraps DataBeanX, which
 * holds the row list and the more flag. Each row carries the fields playback needs plus a mutable
 * play flag.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 按标签查作品（分页）接口的整个返回：data 中是本页作品和是否还有更多。
 */
public class RspListWorksByTagIdBean extends BaseResponseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        /**
         * Read as getData().getData(); null if the inner key is missing.
         */
        private List<DataBean> data;
        private boolean more;

        public List<DataBean> getData() {
            return data;
        }

        public boolean isMore() {
            return more;
        }

        /** 一首作品：播放所需的地址、封面、标题和以逗号分隔的标签；play 是列表中的播放状态。 */
        public static class DataBean implements Serializable {
            private int worksId;
            private String title;
            private String cover;
            private String tags;
            private String worksUrl;
            private String waveUrl;
            /**
             * Starts false unless the response sets it, and setPlay changes it afterwards. Nothing
             * in this class keeps at most one row true, so callers that toggle one row must clear
             * the others.
             */
            private boolean play;

            public int getWorksId() {
                return worksId;
            }

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }

            public String getTags() {
                return tags;
            }

            public String getWorksUrl() {
                return worksUrl;
            }

            public String getWaveUrl() {
                return waveUrl;
            }

            public boolean isPlay() {
                return play;
            }

            public void setPlay(boolean play) {
                this.play = play;
            }
        }
    }
}
