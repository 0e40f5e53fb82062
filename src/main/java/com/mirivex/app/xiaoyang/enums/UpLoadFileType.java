package com.mirivex.app.xiaoyang.enums;

/**
 * 
 * 枚举类,上传文件的类型
 */
public enum UpLoadFileType {
	
	WCOVER("wcover"),//作品封面
	LOGO("logo"),//头像
	BACKGROUND("background"),//封面
	AUDIO("audio"),//音频
	WAVE("wave"),//波形文件
	TWEET("tweet"),//动态
	CHAT("chat"),//聊天
	CERT("cert"),//认证
	FCOVER("fcover"),//专辑封面
	POSTER("poster"),//直播预告封面
	VIDEO("video");//视频
	
	private final String value ;
	private UpLoadFileType(String value){
		this.value = value ;
	}
	
	/**
	 * Returns the lower-case upload type, for example WCOVER gives "wcover", not the constant
	 * name.
	 */
	public String toString(){
		return value ;
	}

}
