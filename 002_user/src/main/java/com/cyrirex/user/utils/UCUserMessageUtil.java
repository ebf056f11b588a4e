/*
 * Helpers for picking a month-partitioned table suffix and for summing nullable counts.
 */
package com.cyrirex.user.utils;

import java.util.Calendar;
import java.util.Date;

public class UCUserMessageUtil {

	/**
	 * 获取当前月为表分区标记
	 * @param startTime
	 * @return
	 */
	public static String getTableNumber(final Date startTime) {
		Calendar calendar = Calendar.getInstance();

		// 起始时间不为空则按该时间区分表，否则按当前时间区分表
		if (null != startTime) {
			calendar.setTime(startTime);
		}
		// 获取当前月的数字标记
		final String year = calendar.get(Calendar.YEAR) + "";
		int month = calendar.get(Calendar.MONTH) + 1;
		// Calendar months start at 0, hence the +1; padding keeps six digits, so year Y with month
		// 3 gives Y + "03".
		return year + (month > 9 ? month : "0" + month);
	}
	
	/**
	 * 空值判断求和(防止空指针)
	 * @param v1
	 * @param v2
	 * @return
	 */
	public static Integer getSumValue(Integer v1,Integer v2){
		// A null counts as zero, so the boxed result is never null.
		int vall1=v1==null?0:v1.intValue();
		int vall2=v2==null?0:v2.intValue();
		return vall1+vall2;
	}
}
