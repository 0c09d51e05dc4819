/*
 * Checks CalendarGridViewAdapter's six-week day arrays and its month label against dates worked
 * out separately with GregorianCalendar.
 */
package com.dortevio.Calendar;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarGridViewAdapterTest {

	/**
	 * Any day of the month serves as the reference date, and a null Context is passed; these tests
	 * read only the arrays and the label.
	 */
	private static CalendarGridViewAdapter adapter(int year, int month) {
		return new CalendarGridViewAdapter(null, new GregorianCalendar(year, month, 15));
	}

	// 42格从1号所在那周的周日起逐日相连, 包括前后两个月的日子
	@Test
	public void initdatafillssixweeks() {
		// The cases cross a year end in both directions and include a leap February (2000), a
		// non-leap century February (1900), and September 2024, whose 1st is a Sunday, so no
		// earlier days show.
		int[][] months = { { 2025, Calendar.JANUARY }, { 2024, Calendar.DECEMBER },
				{ 2000, Calendar.FEBRUARY }, { 1900, Calendar.FEBRUARY },
				{ 2024, Calendar.MARCH }, { 2024, Calendar.SEPTEMBER } };
		for (int[] ym : months) {
			CalendarGridViewAdapter ad = adapter(ym[0], ym[1]);
			Calendar c = new GregorianCalendar(ym[0], ym[1], 1);
			// SUNDAY is 1, so this steps back DAY_OF_WEEK - 1 days: 1 January 2025 is a Wednesday
			// (4), so cell 0 is 29 December 2024.
			c.add(Calendar.DATE, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
			for (int i = 0; i < 42; i++, c.add(Calendar.DATE, 1)) {
				String cell = ym[0] + "-" + ym[1] + " cell " + i;
				assertEquals(cell, c.get(Calendar.YEAR), ad.myearlist[i]);
				assertEquals(cell, c.get(Calendar.MONTH), ad.mmonthlist[i]);
				assertEquals(cell, c.get(Calendar.DATE), ad.mdaylist[i]);
			}
		}
	}

	@Test
	public void getmonthpadstozero() {
		// Expects a leading space and a 1-based, two-digit month.
		assertEquals(" 2024-09", adapter(2024, Calendar.SEPTEMBER).getmonth());
		assertEquals(" 2024-10", adapter(2024, Calendar.OCTOBER).getmonth());
	}
}
