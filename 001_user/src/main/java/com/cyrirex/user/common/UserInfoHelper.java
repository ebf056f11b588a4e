/*
 * Static helpers that mask personal strings for display and check account formats. Nicknames,
 * mobile numbers and account strings keep a few leading and trailing characters, with asterisks
 * put between them. dealAlipay sends digit-only or non-email input to dealMobile and masks only
 * the part of an email before '@'. checkAlipay accepts a string that matches a mobile, email or
 * landline pattern.
 */
package com.cyrirex.user.common;

import com.cyrirex.common.utils.Tf8StringUtils;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class UserInfoHelper {

	public static String hideNickDetail(String nick) {
		if(Tf8StringUtils.isEmpty(nick))return "";
		StringBuilder sb=new StringBuilder();
		if(nick.indexOf("@")>-1)
		{
			if(nick.substring(nick.indexOf("@")).length()<4 || nick.indexOf("@")<2){
				return nick;
			}
			sb.append(nick.substring(0,2));
			sb.append("**");
			sb.append(nick.substring(nick.indexOf("@")-2));
		}
		else
		{
			if(nick.length()<4){
				return nick;
			}
			sb.append(nick.substring(0,2));
			sb.append("**");
			sb.append(nick.substring(nick.length()-2));
		}
		return sb.toString();
	}

    /**
     * 获取隐藏的用户昵称
     */
    public static String getFilterNick(String nick) {
        StringBuffer message = new StringBuffer();
        // Keeps the first and the last character: "abc" gives "a**c", and a one-character "a"
        // gives "a**a".
        if (!Tf8StringUtils.isEmpty(nick)) {
            message.append(nick.substring(0, 1));
            message.append("**");
            message.append(nick.substring(nick.length() - 1));
        } else {
            message.append("**");
        }
        return message.toString();
    }
	
	public static String dealAlipay(String alipay){
	    String dealedAlipay = "";
	    
	    // Input made only of digits, including the empty string, is masked as a mobile number.
	    if(Pattern.matches("\\d*", alipay)){
	        return dealMobile(alipay);
	    }
	    
	    if(alipay.indexOf("@") > -1){
	        String mailPrefix = alipay.substring(0, alipay.indexOf("@"));
	        String mailSuffix = alipay.substring(alipay.indexOf("@"), alipay.length());
	        if(mailPrefix.length() <= 4){
	            dealedAlipay = mailPrefix.charAt(0) + "**" + mailPrefix.charAt(mailPrefix.length() - 1) + mailSuffix;
	        }else{
	            dealedAlipay = mailPrefix.substring(0, 2) + "**" + mailPrefix.substring(mailPrefix.length() - 2, mailPrefix.length()) + mailSuffix;
	        }
	        
	        return dealedAlipay;
	    }
	    
	    return dealMobile(alipay);
	}
	
	public static boolean checkAlipay(String alipay){
		if(StringUtils.isBlank(alipay)){
			return false;
		}
		//手机号码
		Pattern p1 = Pattern.compile("^1[3|4|5|7|8][0-9]\\d{8}$");
		//邮箱
		Pattern p2 = Pattern.compile("^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$");
		//固定电话号码
		Pattern p3 = Pattern.compile("^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$"); 
		if(p1.matcher(alipay).matches() || p2.matcher(alipay).matches() || p3.matcher(alipay).matches()){
			return true;
		}
		return false;
	}
	
	
	public static String dealMobile(String mobile){
		if(!StringUtils.isBlank(mobile)){
			// Eleven digits "13812345678" give "138****5678". Lengths 4 to 6 keep two characters
			// at each end, and shorter input passes through unchanged.
			if(mobile.length() >= 7){
				return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4, mobile.length());
			}else if(mobile.length() >= 4){
				return mobile.substring(0, 2) + "****" + mobile.substring(mobile.length() - 2, mobile.length());
			}
			return mobile;
		}
		
		return "";
	}
	
	public static String dealUserNick(String userNick){
		if(!StringUtils.isBlank(userNick)){
			// Lengths 2 and 3 keep one character at each end, and a single character just gets
			// "***" appended.
			if(userNick.length() >= 4){
				return userNick.substring(0, 2) + "***" + userNick.substring(userNick.length() - 2, userNick.length());
			}else if(userNick.length() >= 2){
				return userNick.substring(0, 1) + "***" + userNick.substring(userNick.length() - 1, userNick.length());
			}
			return userNick + "***";
		}
		return "";
		
	}
	
	public static String getTfbUserNickByTaobaoNick(String taobaoNick){
		// replaceAll treats both arguments as regexes, but neither holds special characters, so
		// every literal occurrence is removed.
		String tfbNick = taobaoNick.replaceAll("@taobao", "");
		return tfbNick.replaceAll("@tf8", "");
	}
}
