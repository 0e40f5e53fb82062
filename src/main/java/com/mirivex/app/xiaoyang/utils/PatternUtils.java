/*
 * Regex checks for email, password and title input, each returning false for null.
 */
package com.mirivex.app.xiaoyang.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class PatternUtils {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /** 6-16位，由字母、数字和英文符号组成 */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7e]{6,16}$");
    /** 只允许汉字、字母、数字、空格和下划线 */
    private static final Pattern TITLE = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9 _]*$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isPassword(String password) {
        // Accepts 6 to 16 chars from 0x21 to 0x7e, printable ASCII without the space.
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isLyricsTitle(String title) {
        // The * quantifier lets an empty title pass; the CJK range covers only U+4E00 to U+9FA5.
        return title != null && TITLE.matcher(title).matches();
    }
}
