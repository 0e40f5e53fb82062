package com.mirivex.app.xiaoyang.chat.xxaudio;

/**
 * 聊天界面录下的一段语音
 */
public class Recoder {
}
