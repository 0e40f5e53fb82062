/*
 * System message kinds whose toString returns a string code rather than the constant name, so USER
 * prints as "2".
 */
package com.mirivex.app.xiaoyang.enums;

/**
 * 系统消息类型
 * 
 *
 */
public enum SystemMessageType {
	
	USER("2"), WORKS("3"), WEB("1") , OTHER("0");
	
	private final String value ;
	private SystemMessageType(String value){
		this.value = value ;
	}
	
	public String toString(){
		return value ;
	}

}
