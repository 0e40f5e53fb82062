/*
 * Gender values with their string codes, read through getValue.
 */
package com.mirivex.app.xiaoyang.enums;

/**
 * 性别（"0"为男，"1"为女）
 *
 */
public enum GenderEnum {

	MAN("0"), WOMAN("1");

	private final String value ;
	private GenderEnum(String value){
		this.value = value ;
	}

	public String getValue(){
		return value ;
	}

}
