/*
 * Maps the recommended-album response. Its rows are Serializable, and data is typed as ArrayList
 * rather than List.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 官方推荐专辑接口的整个返回：data 是专辑列表。
 */
public class RspFolderPublicityBean extends BaseResponseBean {
    private ArrayList<FolderBean> data;

    public ArrayList<FolderBean> getData() {
        return data;
    }

    /** 一个推荐专辑：folderId、标题和封面。 */
    public static class FolderBean implements Serializable {
        /**
         * Left 0 if the key is missing.
         */
        private int folderId;
        private String title;
        private String cover;

        public int getFolderId() {
            return folderId;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }
    }
}
