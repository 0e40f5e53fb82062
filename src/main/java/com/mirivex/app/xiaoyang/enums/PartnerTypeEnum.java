package com.mirivex.app.xiaoyang.enums;

/**
 * 作品类型
 *
 */
public enum PartnerTypeEnum {
	
	/**
	 * The codes do not follow declaration order. MUSIC.ordinal() is 0 but its value is 2, so never
	 * use ordinal().
	 */
	MUSIC(2), //伴词歌谱
	WORD(1) , //词曲制谱
	SING(4) ,//清唱表演
	ARRANGE(3),//编曲制谱
	PLAY(5),//演奏困扰
	POST(6);
	
	private final int value ;
	private PartnerTypeEnum(int value){
		this.value = value ;
	}
	
	public int getValue(){
		return value ;
	}

}
