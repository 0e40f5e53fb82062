/*
 * Friend relation states, each carrying an int code from getValue: YES 0, NO 1, TOBE 2.
 */
package com.mirivex.app.xiaoyang.enums;

/**
 * 好友关系枚举
 *
 */
public enum FriendStatusEnum {
	
	YES(0),
	NO(1),
	TOBE(2);
	
	private final int value ;
	private FriendStatusEnum(int value){
		this.value = value ;
	}
	
	public int getValue(){
		return value ;
	}
}
