package com.cyrirex.common.utils.codec;

import java.security.MessageDigest;

public class Md5Encrypt {

    /**
     * The MD5 of text in the given charset, as 32 lower-case hex digits.
     */
    public static String md5(String text, String charset) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException("md5 error", e);
        }
    }
}
