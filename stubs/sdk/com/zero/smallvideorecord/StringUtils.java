package com.zero.smallvideorecord;

/** Stand-in for the small-video library's string helper. */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
