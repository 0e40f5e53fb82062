/*
 * Sets the contract for enums that carry a name, description, integer value and display text.
 */
package com.mirivex.app.xiaoyang.base;

/**
 * 
 * 类描述：枚举类型的基础类
 * 
 */
public interface BaseEnum {

	String name();
	
	String getDescription();

	Integer getValue();

	String getText();
}
