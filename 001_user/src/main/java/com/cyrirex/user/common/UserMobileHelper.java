/*
 * Checks a mobile number against the shared MOBILE_PATTERN regex and returns false for empty
 * input.
 */
package com.cyrirex.user.common;

import com.cyrirex.common.constants.CommonReg;
import com.cyrirex.common.utils.Tf8StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserMobileHelper {

    public static boolean isValidMobileNumber(String mobileNumber){
        if(Tf8StringUtils.isEmpty(mobileNumber))return false;
        // matches() requires the whole string to fit the pattern, not just a substring.
        Pattern p = Pattern.compile(CommonReg.MOBILE_PATTERN);
        Matcher m = p.matcher(mobileNumber);
        return m.matches();
    }
}
