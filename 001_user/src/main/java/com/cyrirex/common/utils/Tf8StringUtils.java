package com.cyrirex.common.utils;

import org.apache.commons.lang.StringUtils;

public class Tf8StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }

    /**
     * True for null, "" or white space only.
     */
    public static boolean isBlank(String str) {
        return StringUtils.isBlank(str);
    }
}
