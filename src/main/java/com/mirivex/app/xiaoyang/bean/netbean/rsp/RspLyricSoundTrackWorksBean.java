/*
 * Maps one page of SoundtrackDto works. RspLyricListSoundTrackBean reuses the same shape.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.SoundtrackDto;

import java.util.ArrayList;

/**
 * 可为歌词添加配乐的作品（分页）接口返回的 data：本页作品 data，是否还有更多 more。
 */
public class RspLyricSoundTrackWorksBean extends BaseResponseBean {
    /**
     * Declared as an ArrayList, while the sibling paged beans declare List.
     */
    private ArrayList<SoundtrackDto> data;
    private boolean more;

    public ArrayList<SoundtrackDto> getData() {
        return data;
    }

    public boolean isMore() {
        return more;
    }
}
