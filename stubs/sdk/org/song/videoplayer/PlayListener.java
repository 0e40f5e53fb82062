package org.song.videoplayer;

/** Stand-in for QSVideoView's listener: status, screen mode and other player events. */
public interface PlayListener {
    void onStatus(int status);

    void onMode(int mode);

    void onEvent(int what, Integer... extra);
}
