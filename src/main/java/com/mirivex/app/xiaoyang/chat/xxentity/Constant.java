/*
 * Keeps process-wide chat settings as public static fields that any class can read. The non-final
 * ones, such as the login flag and the account name, can also be reassigned at run time.
 * GROUP_CHAT and SINGLE_CHAT match the chatType codes used in ChatMessage.
 */
package com.mirivex.app.xiaoyang.chat.xxentity;

public class Constant {
    //服务号
   public static String SERVICE_NAME = "203.0.113.42";
   public static String DEMOVERSION_A = "1.0"; //发送端 1.0
   public static String DEMOVERSION_CURRENT = "1.0"; //当前版本
   public static boolean sub = false;
   public static boolean isLogin = false;//是否登录
   public static boolean ch = false;
   public static int GROUP_CHAT = 1;  //群聊
   public static int SINGLE_CHAT = 2; //单聊
   /**
    * Starts as the four-letter text "null", not a null reference, so a null check does not detect
    * it.
    */
   public static String USER_NAME = "null"; //登录的账户名
   public static String ISOFFLINE = "102";
   public static String CHATSHARE = "XiaoYangErFriendChat"; //好友分享
   public static String CHATDEMO = "XiaoYangErDemoChat";   //文字聊天
   public static String CHATDYNAMIC = "XiaoYangErDynamicChat"; //动态分享
   public static String CHATBANNER = "XiaoYangErbannerChat"; //Banner分享
   public static String CHATIMAGE = "XiaoYangErPhotoChat"; //图片聊天
   public static String CHATLYRIC = "XiaoYangErLyricsChat"; //歌词聊天
   public static String CHATVOICE = "XiaoYangErAudioChat"; //语音聊天
   public static final int XMPP_PORT = 5222;
}
