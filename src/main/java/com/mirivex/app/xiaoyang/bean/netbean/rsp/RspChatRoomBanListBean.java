/*
 * Maps a response whose data key is a list of RoomDto rows.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.RoomDto;

import java.util.List;

/**
 * 当前用户被禁止加入的聊天室列表接口的整个返回：data 是这些聊天室。
 */
public class RspChatRoomBanListBean extends BaseResponseBean {
    /**
     * Null, not empty, if data is absent.
     */
    private List<RoomDto> data;

    public List<RoomDto> getData() {
        return data;
    }
}
