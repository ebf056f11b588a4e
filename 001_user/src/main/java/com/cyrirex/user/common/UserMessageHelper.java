/*
 * Formats a message time for display: HH:mm for today, "昨天 HH:mm" for yesterday, yyyy-MM-dd for
 * other days, and an empty string for null.
 */
package com.cyrirex.user.common;

import com.cyrirex.common.utils.Tf8DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 *	个人信息
 *
 */
public class UserMessageHelper {
   public static String getFormatTime(Date time){
	   if(time==null){
		   return "";
	   }
	   if(Tf8DateUtils.isToday(time)){
		   return new SimpleDateFormat("HH:mm").format(time);
	   }else{
		   Calendar cal = Calendar.getInstance();
		   cal.setTime(time);
		   // If adding one day lands on today, the time was yesterday.
		   cal.add(Calendar.DAY_OF_MONTH, 1);
		   if(Tf8DateUtils.isToday(cal.getTime())){
			   String timeStr = new SimpleDateFormat("HH:mm").format(time);
			   return "昨天 "+timeStr;
		   }else{
			   return new SimpleDateFormat("yyyy-MM-dd").format(time);
		   }
	   }
   }
}
