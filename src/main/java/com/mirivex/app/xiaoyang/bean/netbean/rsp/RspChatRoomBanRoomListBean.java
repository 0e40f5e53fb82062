/*
 * Maps a response whose data key is a list of UserDto rows.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;

import java.util.List;

/**
 * 聊天室中被封用户列表接口的整个返回：data 是这些用户。
 */
public class RspChatRoomBanRoomListBean extends BaseResponseBean {
    /**
     * Null, not empty, if data is absent.
     */
    private List<UserDto> data;

    public List<UserDto> getData() {
        return data;
    }
}
