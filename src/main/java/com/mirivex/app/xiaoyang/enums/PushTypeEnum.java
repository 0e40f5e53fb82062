package com.mirivex.app.xiaoyang.enums;

/**
 * 系统推送的作品列表类型
 *
 */
public enum PushTypeEnum {
	
	WORKCOMMENT("0"), //我的作品评论
	FRIENDAPPLY("2"), //添加好友申请
	WEBVIEW("3"),//自定义跳转页面
	FRIENDWORKS("5"), //好友新作品通知
	CONCERNWORKS("6"), //关注的人 有新作品通知
	TWEETCOMMENT("1200") ,//回复微博评论
	DYNAMICDETAIL("1201"),//动态详情页面-点赞
	LIKEFRIEND("1400"),//点赞好友
	LIKEWORK("1401"),//点赞作品
	NEWLYRICS("1408"), //关注的人 歌词首页更新
	LIVEHOUSE("1413"),//现场音乐列表
	LIVE_PREVUE_ACTOR("1416");//预约演出发起人推送
	
	
	private final String value ;
	private PushTypeEnum(String value){
		this.value = value ;
	}
	
	/**
	 * Returns the push code rather than the constant name. For example, TWEETCOMMENT concatenates
	 * as "1200"; name() still gives "TWEETCOMMENT".
	 */
	public String toString(){
		return value ;
	}

}
