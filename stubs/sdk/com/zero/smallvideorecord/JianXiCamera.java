package com.zero.smallvideorecord;

/** Stand-in for the small-video library's setup (its FFmpeg recorder is not rebuilt). */
public class JianXiCamera {

    public static void setVideoCachePath(String path) {
    }

    public static void initialize(boolean debug, String logPath) {
    }
}
