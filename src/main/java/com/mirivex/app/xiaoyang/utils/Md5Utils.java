/*
 * Computes the MD5 digest of a string's UTF-8 bytes as lowercase hex.
 */
package com.mirivex.app.xiaoyang.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要(缓存文件名)
 */
public class Md5Utils {

    /** 32位小写十六进制MD5 */
    public static String getMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the value non-negative and %032x restores leading zeros, giving 32
            // characters every time.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
