/*
 * Forwards java-websocket client events: each text message is posted to an Android Handler as a
 * Bundle and passed to an optional listener, while open, close and error reach only the listener.
 * The listener must be set before the connection opens for onOpen to reach it. Close, error and
 * onCloseConnect clear the handler's queue and null the held references.
 */
package com.mirivex.app.xiaoyang.qiniu.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mirivex.app.xiaoyang.listener.OnWebSocketListener;
import com.mirivex.app.xiaoyang.utils.LogUtils;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

/**
 * websocket包装类
 * 将websocket的回调转发给Handler和监听器
 */
public class WebSocketWorker extends WebSocketClient {
    private URI uri;
    private Draft draft;
    private OnWebSocketListener listener;
    private Handler handler;

    public WebSocketWorker(URI serverUri, Draft draft, Handler handler) {
        super(serverUri, draft);
        this.uri = serverUri;
        this.draft = draft;
        this.handler = handler;
    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        if (listener!=null) listener.onOpen(serverHandshake);
    }

    @Override
    public void onMessage(String s) {
        // The text goes under the key "info", so handler code reads it with getString("info"); the
        // handler is sent the message before the listener is called.
        Bundle b = new Bundle();
        b.putString("info", s);
        Message m = new Message();
        m.setData(b);
        if (handler != null) handler.sendMessage(m);

        LogUtils.info("websocket", "当前: " + toString());
        LogUtils.info("websocket", "消息: " + m);
        LogUtils.info("websocket", "                                ");


        if (listener!=null) listener.onMessage(s);
    }

    @Override
    public void onClose(int i, String s, boolean b) {
        // Clearing the queue and nulling the handler drops pending messages, so later onMessage
        // calls post nothing; the listener is kept so it still hears the close.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (draft != null) draft = null;
        if (uri != null) uri = null;
        if (listener!=null) listener.onClose(i, s, b);
    }

    @Override
    public void onError(Exception e) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (draft != null) draft = null;
        if (uri != null) uri = null;
        if (listener!=null) listener.onError(e);
    }

    /**
     * 设置回调
     */
    public void setOnWebSocketListener(OnWebSocketListener listener){
        this.listener = listener;
    }

    /**
     * 获取回调
     */
    public OnWebSocketListener getOnWebSocketListener(){
        return this.listener;
    }

    /**
     * 释放Handler、监听器等引用
     */
    public void onCloseConnect() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (draft != null) draft = null;
        if (uri != null) uri = null;
        // Unlike onClose and onError, this also drops the listener, so any later callback reaches
        // neither the handler nor a listener.
        if (listener != null) listener = null;

        System.gc();
    }
}
