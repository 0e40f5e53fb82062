/*
 * Maps one page of lyric comments as LyricCommentDto rows plus a continuation flag.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.LyricCommentDto;

import java.util.List;

/**
 * 歌词评论（分页）接口返回的 data：本页评论 data，是否还有更多 more。
 */
public class RspLyricListCommentBean extends BaseResponseBean {
    private List<LyricCommentDto> data;
    /**
     * False when absent, which reads the same as the last page.
     */
    private boolean more;

    public List<LyricCommentDto> getData() {
        return data;
    }

    public boolean isMore() {
        return more;
    }
}
