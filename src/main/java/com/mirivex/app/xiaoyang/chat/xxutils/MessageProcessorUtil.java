/*
 * Persists a received chat message to chat history storage by delegating to ChatHistoryTblHelper.
 */
package com.mirivex.app.xiaoyang.chat.xxutils;

import android.content.Context;

import com.mirivex.app.xiaoyang.chat.xxentity.ChatMessage;
import com.mirivex.app.xiaoyang.chat.xxhelper.ChatHistoryTblHelper;

/**
 * 处理接收到的消息
 */
public class MessageProcessorUtil {

    private Context context;

    public MessageProcessorUtil(Context context) {
        this.context = context;
    }

    // 保存聊天记录到数据库中
    public void saveChatHistory(ChatMessage msg) {
        // A new helper is built on every save, so no helper state carries over between messages.
        ChatHistoryTblHelper chatHistoryTblHelper = new ChatHistoryTblHelper();
        chatHistoryTblHelper.saveChatHistory(msg);
    }

}
