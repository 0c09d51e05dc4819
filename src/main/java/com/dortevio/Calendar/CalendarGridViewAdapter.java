/*
 * Fills a fixed 42-cell, six-week month grid. initdata turns a Calendar into parallel day, month
 * and year arrays that cover the tail of the previous month, the whole shown month and the head of
 * the next. getView then builds each cell from those arrays, with weekend tints, a highlight for
 * today and muted text for days outside the shown month.
 */
package com.dortevio.Calendar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

//calendararea适配器
public class CalendarGridViewAdapter extends BaseAdapter {

	/**
	 * activity
	 */
	private Activity mactivity;
	private Calendar mc;
	/**
	 * Shown year, 0-based month, and the DAY_OF_WEEK of its first day (Sunday is 1), all set by
	 * initdata.
	 */
	private int mday, mmonth, myear, mweek;
	/**
	 * 日期数据(6w)
	 */
	public int[] mdaylist = new int[42];

	/**
	 * 月数据
	 */
	public int[] mmonthlist = new int[42];

	/**
	 * 年数据
	 */
	public int[] myearlist = new int[42];
	/**
	 * 当前日 月 年
	 */
	public int mnowday, mnowmonth, mnowyear;

	/**
	 * 日历上今天的布局
	 */
	public LinearLayout mtodayll = null;
	/**
	 * 每个日期格子的布局
	 */
	public LinearLayout[] mll = new LinearLayout[42];

	/**
	 * position标志
	 */
	public int mpositionflag = 0;

	/**
	 * position
	 */
	public int mposition = -1;

	public CalendarGridViewAdapter(Activity activity, Calendar c) {
		this.mactivity = activity;
		initdata(c);
		// Read after initdata from a fresh Calendar, so the mnow fields hold the device's current
		// day, 0-based month and year.
		mc = Calendar.getInstance();
		mnowday = mc.get(Calendar.DATE);
		mnowyear = mc.get(Calendar.YEAR);
		mnowmonth = mc.get(Calendar.MONTH);
	}

	public int getCount() {
		return 42;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final LinearLayout ll = new LinearLayout(mactivity);
		// A new layout is built on every call and convertView is not reused, so mll holds the
		// latest cell for each position.
		mll[position] = ll;
		ll.setPadding(0, 0, 0, 0);

		// 周日颜色
		if (position % 7 == 0) {
			ll.setBackgroundColor(Color.rgb(255, 221, 224));
		}
		// 周六颜色
		else if (position % 7 == 6) {
			ll.setBackgroundColor(Color.rgb(223, 234, 255));
		} else {
			ll.setBackgroundColor(Color.rgb(255, 255, 222));
		}

		if (mdaylist[position] == mnowday && mmonthlist[position] == mnowmonth
				&& myearlist[position] == mnowyear) {
			mtodayll = ll;
			ll.setBackgroundColor(mactivity.getResources().getColor(
					R.color.event_center));
			// On today's first render the flag and mposition are set, then consumed just below, so
			// that cell is painted gray once. The flag stays 1, even across initdata, so later
			// renders keep the event_center color.
			if (mpositionflag == 0) {
				mpositionflag = 1;
				mposition = position;
			}
		}
		if(mposition == position){
			mposition = -1;
			ll.setBackgroundColor(Color.GRAY);
		}
		ll.setOrientation(LinearLayout.VERTICAL);// 设置布局朝向，布局中的子View垂直
		TextView datatv = new TextView(mactivity);
		datatv.setTextSize(12);
		datatv.setPadding(0, -2, 0, -2);
		datatv.setText(String.valueOf(mdaylist[position]));
		datatv.setGravity(Gravity.CENTER);
		ll.addView(datatv);

		TextView lunartv = new TextView(mactivity);
		// Months are 0-based here, so 1 is added for the lunar lookup.
		lunartv.setText(lunarCalendar.getlunarday(myearlist[position],
				mmonthlist[position] + 1, mdaylist[position]));
		lunartv.setGravity(Gravity.CENTER);
		lunartv.setTextColor(Color.BLACK);
		lunartv.setSingleLine();
		lunartv.setTextSize(9);
		lunartv.setPadding(0, -2, 0, -2);
		ll.addView(lunartv);

		if (mmonthlist[position] == mmonth) {
			datatv.setTextColor(mactivity.getResources().getColor(R.color.Text));
			lunartv.setTextColor(mactivity.getResources().getColor(
					R.color.ToDayText));
		} else {
			datatv.setTextColor(mactivity.getResources().getColor(
					R.color.noMonth));
			lunartv.setTextColor(mactivity.getResources().getColor(
					R.color.noMonth));
		}
		return ll;
	}

	public String getmonth() {
		// 当月份大于等于9时不需要加0
		String s = "";
		// mmonth is 0-based, so 8 gives "-09" and 9 gives "-10". The result always starts with a
		// space.
		if (mmonth < 9) {
			s = " " + String.valueOf(myear) + "-0" + String.valueOf(mmonth + 1);
		} else {
			s = " " + String.valueOf(myear) + "-" + String.valueOf(mmonth + 1);
		}
		return s;
	}

	public void initdata(Calendar c) {
		mtodayll = null;
		mposition = -1;
		myear = c.get(Calendar.YEAR);
		mmonth = c.get(Calendar.MONTH);
		// Moves the caller's Calendar to the first of its month, so DAY_OF_WEEK gives the column
		// of day 1.
		c.set(myear, mmonth, 1);
		mweek = c.get(Calendar.DAY_OF_WEEK);
		int monthdays = getmonthdays(myear, mmonth);
		int lastmonthdays;
		if (mmonth > 0) {
			lastmonthdays = getmonthdays(myear, mmonth - 1);
		} else {
			lastmonthdays = getmonthdays(myear - 1, Calendar.DECEMBER);
		}
		for (int i = 0; i < 42; i++) {
			// 这个月的前面几天
			if (i < mweek - 1) {
				if (mmonth == Calendar.JANUARY) {
					mmonthlist[i] = Calendar.DECEMBER;
					myearlist[i] = myear - 1;
				} else {
					mmonthlist[i] = mmonth - 1;
					myearlist[i] = myear;
				}
			}
			// 这个月的后面几天
			else if (i >= mweek - 1 + monthdays) {
				if (mmonth == Calendar.DECEMBER) {
					mmonthlist[i] = Calendar.JANUARY;
					myearlist[i] = myear + 1;
				} else {
					mmonthlist[i] = mmonth + 1;
					myearlist[i] = myear;
				}
			} else {
				mmonthlist[i] = mmonth;
				myearlist[i] = myear;
			}
		}
		// Example: if the first day is a Wednesday, mweek is 4 and cell 3 gets 3 - 2 = 1. With a
		// 30-day previous month, cell 0 gets 30 - 2 + 0 = 28. With 31 days this month, trailing
		// days start at cell 34, which gets 34 - 33 = 1.
		for (int i = 0; i < 42; i++) {
			if (mmonthlist[i] == mmonth) {
				mdaylist[i] = i - (mweek - 2);
			} else {
				if (i < mweek - 1) {
					mdaylist[i] = lastmonthdays - (mweek - 2) + i;
				} else if (i >= mweek - 1 + monthdays) {
					mdaylist[i] = i - (mweek - 2 + monthdays);
				}
			}
		}
	}

	/**
	 * Gregorian day count for a 0-based month; a month outside 0 to 11 falls through to 0.
	 */
	private int getmonthdays(int year, int month) {
		switch (month + 1) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			return 31;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		case 2:
			return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) ? 29
					: 28;
		}
		return 0;
	}

}
