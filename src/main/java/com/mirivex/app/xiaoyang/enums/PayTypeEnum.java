/*
 * Purchase type with its integer code, read through getValue.
 */
package com.mirivex.app.xiaoyang.enums;

/**
 * 购买类型（1为版权，2为使用权）
 *
 */
public enum PayTypeEnum {

	USUFRUCT(2); //使用权

	private final int value ;
	private PayTypeEnum(int value){
		this.value = value ;
	}

	public int getValue(){
		return value ;
	}

}
