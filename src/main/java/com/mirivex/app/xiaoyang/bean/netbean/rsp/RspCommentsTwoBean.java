package com.mirivex.app.xiaoyang.bean.netbean.rsp;

/**
 * 收礼收入记录 comment 字段中的礼物说明，与送礼的相同：送礼人昵称、数量单位和礼物名。
 */
public class RspCommentsTwoBean extends RspCommentsBean {
}
