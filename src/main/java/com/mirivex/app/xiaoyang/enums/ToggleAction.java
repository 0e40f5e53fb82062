/*
 * Deprecated tab-switch actions, each exposing an int code through getAction, running from
 * NOACTION 0 to LIVE 3.
 */
package com.mirivex.app.xiaoyang.enums;

/**
 * 切换栏目 操作枚举
 * 
 *
 */
@Deprecated
public enum ToggleAction {

	NOACTION(0),
	LYICS(1),
	WORKS(2),
	LIVE(3);
	
	private int action ;

	private ToggleAction(int action){
		this.action = action ;
	}
	
	public int getAction(){
		return action ;
	}
}
