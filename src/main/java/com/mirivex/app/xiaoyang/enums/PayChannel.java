/*
 * Top-up channels mapped to int codes: WECHAT_PAY is 1, ALIPAY is 2.
 */
package com.mirivex.app.xiaoyang.enums;

/**
 * 充值渠道
 *
 */
public enum PayChannel {
	
	WECHAT_PAY(1), ALIPAY(2);
	
	private final int value ;
	private PayChannel(int value){
		this.value = value ;
	}
	
	public int getValue(){
		return value ;
	}

}
