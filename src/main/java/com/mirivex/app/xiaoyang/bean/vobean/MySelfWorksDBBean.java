package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 自己的作品（保存在pilot.db中，退出登录时清空）
 */
public class MySelfWorksDBBean implements Serializable {
}
