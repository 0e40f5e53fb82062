package com.qiniu.pili.droid.streaming;

import android.content.Context;

/** Stand-in for Qiniu's streaming setup (live streaming is not rebuilt): nothing to set up. */
public class StreamingEnv {

    public static void init(Context context) {
    }
}
