package com.zero.smallvideorecord;

import com.zero.smallvideorecord.model.LocalMediaConfig;
import com.zero.smallvideorecord.model.OnlyCompressOverBean;

/**
 * Stand-in for the small-video library's compressor (its FFmpeg encoder is not rebuilt): the video
 * is left as it is, and the result names the source file.
 */
public class LocalMediaCompress {

    private final LocalMediaConfig config;

    public LocalMediaCompress(LocalMediaConfig config) {
        this.config = config;
    }

    public OnlyCompressOverBean startCompress() {
        return new OnlyCompressOverBean(config.getVideoPath());
    }
}
