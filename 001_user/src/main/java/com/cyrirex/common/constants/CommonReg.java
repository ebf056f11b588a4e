package com.cyrirex.common.constants;

public class CommonReg {

    /**
     * 手机号码: 11 digits starting with 13 to 19.
     */
    public static final String MOBILE_PATTERN = "^1[3-9]\\d{9}$";
}
