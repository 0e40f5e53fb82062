/*
 * Runs as a daemon thread, so it never keeps the process alive by itself; only an interrupt ends
 * its loop.
 */
package com.mirivex.app.xiaoyang.chat.xmpp;

import com.mirivex.app.xiaoyang.utils.LogUtils;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

/**
 * 断线重连：每隔一段时间（5秒起，最多60秒）检查XMPP连接，断开时重新连接。
 * 线程一直运行（守护线程），所以JabberConnection只会启动它一次；JabberConnection销毁时中断它。
 */
public class ReconnectionThread extends Thread {

    private final XMPPConnection connection;
    /**
     * Doubles after each failed connect (5, 10, 20, 40, then capped at 60) and drops back to 5
     * after a success.
     */
    private int delaySeconds = 5;

    /**
     * @param connection 要保持的连接；为null时使用JabberConnection当前的连接
     */
    public ReconnectionThread(XMPPConnection connection) {
        this.connection = connection;
        setDaemon(true);
    }

    @Override
    public void run() {
        // the connection of the JabberConnection that started this thread; its destroy() ends it
        XMPPConnection current = connection != null ? connection : JabberConnection.getInstance().getConnection();
        // The connection is resolved once before the loop, so a connection that replaces it later
        // is not watched by this thread.
        while (!isInterrupted()) {
            try {
                Thread.sleep(delaySeconds * 1000L);
            } catch (InterruptedException e) {
                // An interrupt during sleep clears the interrupt flag, so returning here is what
                // ends the thread; the loop check alone would not see it.
                return;
            }
            // Only TCP connections are reconnected; for any other connection type the loop just
            // keeps sleeping.
            if (current instanceof XMPPTCPConnection && !current.isConnected()) {
                try {
                    ((XMPPTCPConnection) current).connect();
                    delaySeconds = 5;
                } catch (Exception e) {
                    LogUtils.info(JabberConnection.TAG, "reconnection failed: " + e.getMessage());
                    delaySeconds = Math.min(delaySeconds * 2, 60);
                }
            }
        }
    }
}
