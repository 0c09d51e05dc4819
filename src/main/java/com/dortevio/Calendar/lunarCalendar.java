/*
 * Converts a Gregorian date into Chinese lunar text through android.icu ChineseCalendar: getlunar
 * builds the calendar, getday joins the cycle year, an optional leap marker, the month name and
 * the day name, and getlunarday returns only the day name. The two public methods take different
 * month ranges: getlunarday expects 1..12, getday 0..11.
 */
package com.dortevio.Calendar;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

// 公历日期转农历文字
public class lunarCalendar {

	private static final String mgan = "甲乙丙丁戊己庚辛壬癸";
	private static final String mzhi = "子丑寅卯辰巳午未申酉戌亥";
	private static final String mmonthname = "正二三四五六七八九十冬腊";
	private static final String mnumber = "一二三四五六七八九";
	private static final String mtenname = "初十廿";

	/**
	 * 农历日 month为1..12
	 */
	public static String getlunarday(int year, int month, int day) {
		// Subtracts one because GregorianCalendar months are 0-based.
		return getdayname(getlunar(year, month - 1, day).get(
				ChineseCalendar.DAY_OF_MONTH));
	}

	/**
	 * 农历年 月 日 month为0..11, 如 "甲辰年 正月初一"
	 */
	public static String getday(int year, int month, int day) {
		ChineseCalendar cc = getlunar(year, month, day);
		// YEAR为六十甲子中的序号, 1为甲子
		int y = cc.get(ChineseCalendar.YEAR) - 1;
		String s = "" + mgan.charAt(y % 10) + mzhi.charAt(y % 12) + "年 ";
		if (cc.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
			s += "闰";
		}
		// ChineseCalendar MONTH is 0-based, so 0 maps to 正 and 11 to 腊.
		return s + mmonthname.charAt(cc.get(ChineseCalendar.MONTH)) + "月"
				+ getdayname(cc.get(ChineseCalendar.DAY_OF_MONTH));
	}

	private static ChineseCalendar getlunar(int year, int month, int day) {
		return new ChineseCalendar(
				new GregorianCalendar(year, month, day).getTime());
	}

	// 初一..初十, 十一..二十, 廿一..三十
	private static String getdayname(int day) {
		// Days 10, 20 and 30 pick 初, 二 or 三 by day / 10 - 1.
		if (day % 10 == 0) {
			return "初二三".charAt(day / 10 - 1) + "十";
		}
		// Other days take a tens prefix plus a unit digit: 9 gives 初九, 15 gives 十五, 21 gives 廿一; a
		// day above 30 makes charAt throw.
		return "" + mtenname.charAt(day / 10) + mnumber.charAt(day % 10 - 1);
	}
}
