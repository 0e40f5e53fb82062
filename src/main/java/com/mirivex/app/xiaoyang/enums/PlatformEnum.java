/*
 * Third-party login platforms mapped to the integer codes 1, 2 and 3.
 */
package com.mirivex.app.xiaoyang.enums;

/**
 * 第三方登录平台
 *
 */
public enum PlatformEnum {

	QQ_LOGIN(1), SINA_LOGIN(2), WECHAT_LOGIN(3);

	private final int value ;
	private PlatformEnum(int value){
		this.value = value ;
	}

	public int getValue(){
		return value ;
	}

}
