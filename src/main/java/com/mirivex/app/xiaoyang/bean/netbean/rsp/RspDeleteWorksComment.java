package com.mirivex.app.xiaoyang.bean.netbean.rsp;

/**
 * 删除作品评论接口的整个返回，与删除作品相同：data.msg 为 "删除成功" 时删除了。
 */
public class RspDeleteWorksComment extends RspDeleteWorks {
}
