/*
 * Has one method for each Java-WebSocket client event (open, text message, close and error), so
 * each event can be forwarded with its arguments unchanged.
 */
package com.mirivex.app.xiaoyang.listener;

import org.java_websocket.handshake.ServerHandshake;

/**
 * 直播弹幕websocket的回调，由WebSocketWorker转发
 */
public interface OnWebSocketListener {

    void onOpen(ServerHandshake handshakedata);

    void onMessage(String msg);

    void onClose(int code, String reason, boolean remote);

    void onError(Exception ex);
}
