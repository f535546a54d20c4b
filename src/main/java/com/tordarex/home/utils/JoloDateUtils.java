package com.tordarex.home.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具
 */
public class JoloDateUtils {

	/** 毫秒时间转 yyyy-MM-dd */
	public static String getTimeYMD(long time) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
	}

	/** 毫秒时间转 yyyy-MM-dd HH:mm:ss */
	public static String getTimeYMDHMS(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
	}

	/**
	 * 生日字符串（yyyyMMdd 或 yyyy-MM-dd）转日期，无法解析时返回null
	 */
	public static Date getDate(String birthday) {
		if (birthday == null) {
			return null;
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
			format.setLenient(false);
			return format.parse(birthday.replaceAll("[^0-9]", ""));
		} catch (ParseException e) {
			return null;
		}
	}
}
