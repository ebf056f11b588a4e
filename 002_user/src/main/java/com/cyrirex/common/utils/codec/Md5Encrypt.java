package com.cyrirex.common.utils.codec;

import com.google.common.hash.Hashing;

import java.nio.charset.Charset;

public class Md5Encrypt {

    /**
     * The MD5 of text in the given charset, as 32 lower-case hex digits.
     */
    public static String md5(String text, String charset) {
        return Hashing.md5().hashString(text, Charset.forName(charset)).toString();
    }
}
