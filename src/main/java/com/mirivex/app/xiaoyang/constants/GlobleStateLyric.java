/*
 * Static mutable fields shared process-wide; the counters and the position start at -1.
 */
package com.mirivex.app.xiaoyang.constants;

public class GlobleStateLyric {
    public static int commentNum=-1;
    public static boolean haveTags=false;
    public static int collectNum=-1;
    public static int position=-1;
}
