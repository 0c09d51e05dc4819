/*
 * Checks lunarCalendar against fixed Gregorian-to-lunar pairs, calling getday with a 0-based month
 * and getlunarday with the 1-based month.
 */
package com.dortevio.Calendar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class lunarCalendarTest {

	// 公历年, 月(1..12), 日, 农历
	private static final Object[][] mdates = {
			{ 2024, 2, 9, "癸卯年 腊月三十" }, { 2024, 2, 10, "甲辰年 正月初一" },
			{ 2024, 2, 19, "甲辰年 正月初十" }, { 2024, 2, 29, "甲辰年 正月二十" },
			{ 2024, 3, 9, "甲辰年 正月廿九" }, { 2025, 7, 24, "乙巳年 六月三十" },
			{ 2025, 7, 25, "乙巳年 闰六月初一" }, { 1900, 1, 31, "庚子年 正月初一" } };

	@Test
	public void convertsgregoriandates() {
		for (Object[] d : mdates) {
			int y = (Integer) d[0], m = (Integer) d[1], day = (Integer) d[2];
			String s = (String) d[3];
			assertEquals(s, lunarCalendar.getday(y, m - 1, day));
			// The expected day name is the text after 月: 正月初一 gives 初一.
			assertEquals(s, s.substring(s.indexOf('月') + 1), lunarCalendar.getlunarday(y, m, day));
		}
	}
}
