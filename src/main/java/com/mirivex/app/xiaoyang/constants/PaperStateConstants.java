/*
 * Static mutable fields shared between screens; both comment counts start at 4, and position and
 * tweetId start at 0.
 */
package com.mirivex.app.xiaoyang.constants;

/**
 * 动态和详情页的状态，用于传递给前一级界面
 */
public class PaperStateConstants {
    public static int commNum=4;
    public static int forwardCommNum=4;
    public static int position=0;
    public static String paperId="";
    public static boolean detailChange=false;
    public static int tweetId;
}
