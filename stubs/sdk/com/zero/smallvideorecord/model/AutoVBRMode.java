package com.zero.smallvideorecord.model;

/** Stand-in for the small-video library's variable-bitrate H.264 setting. */
public class AutoVBRMode {

    public AutoVBRMode setVelocity(String velocity) {
        return this;
    }
}
