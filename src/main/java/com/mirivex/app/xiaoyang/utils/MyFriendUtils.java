/*
 * Holds getMyFriends, which returns null on every call, so callers must handle a null map.
 */
package com.mirivex.app.xiaoyang.utils;

import com.mirivex.app.xiaoyang.bean.vobean.FriendBean;

import java.util.List;
import java.util.Map;

/**
 *获取排序后的好友列表的工具类
 *
 */

public class MyFriendUtils {
	
	public Map<String, List<FriendBean>> getMyFriends() {
		return null;
	}
	
	

}
