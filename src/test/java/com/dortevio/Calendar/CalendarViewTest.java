/*
 * Runs CalendarView under Robolectric and drives it through its buttons, swipes, grid taps, date
 * dialog, menu and back key, checking the month label (datatv), the lunar label (lunartv) and the
 * grid cells. Each test instance builds a fresh activity, and mnow is read just before it, so
 * expected months are counted from the same today. After each action idle() drains the main
 * looper, so any posted work has run before the assertions.
 */
package com.dortevio.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// CalendarView启动后, 按人的操作方式驱动它的各项功能
@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {

	private final Calendar mnow = Calendar.getInstance();
	private final CalendarView ma = Robolectric.buildActivity(CalendarView.class).setup().get();

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private CalendarGridView shown() {
		// Reading this again after each flip returns the grid currently on screen.
		return (CalendarGridView) ((ViewFlipper) ma.findViewById(R.id.viewFlipper1)).getCurrentView();
	}

	private String text(int id) {
		return ((TextView) ma.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		ma.findViewById(id).performClick();
		idle();
	}

	// 距今天monthsahead个月的那个月, 如 " 2024-02"
	private String month(int monthsahead) {
		// The clone leaves mnow unchanged between calls. Example: -1 from January 2024 gives "
		// 2023-12".
		Calendar c = (Calendar) mnow.clone();
		c.set(Calendar.DATE, 1);
		c.add(Calendar.MONTH, monthsahead);
		return String.format(" %d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
	}

	private static int color(View v) {
		// Cell backgrounds are expected to be ColorDrawables; any other drawable type fails this
		// cast.
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	@Test
	public void startshowsthismonth() {
		idle();
		int y = mnow.get(Calendar.YEAR), m = mnow.get(Calendar.MONTH), d = mnow.get(Calendar.DATE);
		assertEquals(month(0), text(R.id.datatv));
		assertEquals(lunarCalendar.getday(y, m, d), text(R.id.lunartv));
		CalendarGridView g = shown();
		CalendarGridViewAdapter ad = (CalendarGridViewAdapter) g.getAdapter();
		assertEquals(42, g.getCount());
		// Position 41 being visible means all 42 cells are laid out, so getChildAt can reach any
		// of them.
		assertEquals(41, g.getLastVisiblePosition());
		// 周日在第0列, 今天的格子标出
		int today = new GregorianCalendar(y, m, 1).get(Calendar.DAY_OF_WEEK) - 1 + d - 1;
		assertSame(ad.mtodayll, g.getChildAt(today));
		assertEquals(String.valueOf(d), ((TextView) ad.mtodayll.getChildAt(0)).getText().toString());
		int mark = color(ad.mtodayll);
		// Either gray or the event_center color is accepted for today's cell.
		assertTrue(mark == Color.GRAY || mark == ma.getResources().getColor(R.color.event_center));
	}

	@Test
	public void nextmonthgoesaroundtheyear() {
		// Twelve steps always cross one year boundary.
		for (int i = 1; i <= 12; i++) {
			click(R.id.nextmonthbn);
			assertEquals(month(i), text(R.id.datatv));
		}
	}

	@Test
	public void lastmonthgoesaroundtheyear() {
		for (int i = 1; i <= 12; i++) {
			click(R.id.lastmonthbn);
			assertEquals(month(-i), text(R.id.datatv));
		}
	}

	private void fling(float x1, float y1, float x2, float y2) {
		CalendarGridView g = shown();
		long t = SystemClock.uptimeMillis();
		g.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		// Down, move and up events 20 ms apart form a quick swipe from (x1, y1) to (x2, y2).
		g.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
		g.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x2, y2, 0));
		idle();
	}

	@Test
	public void flingflipsthemonth() {
		// An upward swipe moves one month ahead and a downward one moves back, so two downward
		// swipes from +1 land on -1.
		fling(100, 180, 100, 20);
		assertEquals(month(1), text(R.id.datatv));
		fling(100, 20, 100, 180);
		fling(100, 20, 100, 180);
		assertEquals(month(-1), text(R.id.datatv));
		// This swipe is wider (265) than it is tall (160), and the month must not change.
		fling(5, 180, 270, 20);
		assertEquals(month(-1), text(R.id.datatv));
	}

	private void tap(CalendarGridView g, int p) {
		CalendarGridViewAdapter ad = (CalendarGridViewAdapter) g.getAdapter();
		// The position is passed as the row id as well.
		g.performItemClick(g.getChildAt(p), p, p);
		idle();
		// The label and the activity's mclick fields must match the arrays for the tapped cell,
		// including cells outside the shown month.
		assertEquals(lunarCalendar.getday(ad.myearlist[p], ad.mmonthlist[p], ad.mdaylist[p]),
				text(R.id.lunartv));
		assertEquals(ad.myearlist[p], ma.mclickyear);
		assertEquals(ad.mmonthlist[p], ma.mclickmonth);
		assertEquals(ad.mdaylist[p], ma.mclickday);
	}

	@Test
	public void tapshowsthelunardate() {
		idle();
		CalendarGridView g = shown();
		// 第20格总在本月, 第0格除非1号是周日, 是上个月的
		tap(g, 20);
		// The tapped cell is marked gray.
		assertEquals(Color.GRAY, color(g.getChildAt(20)));
		tap(g, 0);
	}

	private DatePickerDialog dialog() {
		// The latest dialog Robolectric recorded must be a DatePickerDialog that is showing.
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		return d;
	}

	@Test
	public void datedialogmovesthegrid() {
		idle();
		click(R.id.lunartv);
		DatePickerDialog d = dialog();
		// The dialog title starts out as the lunar label.
		assertEquals(text(R.id.lunartv), shadowOf(d).getTitle().toString());
		// DatePicker months are 0-based, so 1 means February 2024; the title follows the picked
		// date straight away.
		d.updateDate(2024, 1, 10);
		assertEquals("甲辰年 正月初一", shadowOf(d).getTitle().toString());
		assertEquals("确定", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// Confirming moves the grid to February 2024 and shows that date's lunar text.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(" 2024-02", text(R.id.datatv));
		assertEquals("甲辰年 正月初一", text(R.id.lunartv));
		click(R.id.nextmonthbn);
		assertEquals(" 2024-03", text(R.id.datatv));
		click(R.id.lastmonthbn);
		click(R.id.lastmonthbn);
		assertEquals(" 2024-01", text(R.id.datatv));
		// 2月的格子翻走再翻回来重建时, 选中的2月10日(第13格)仍标灰
		click(R.id.lastmonthbn);
		click(R.id.nextmonthbn);
		click(R.id.nextmonthbn);
		assertEquals(" 2024-02", text(R.id.datatv));
		assertEquals(Color.GRAY, color(shown().getChildAt(13)));
	}

	@Test
	public void menuqueryandtoday() {
		idle();
		// Menu item 1 is expected to open a dialog, which is dismissed before moving two months
		// ahead.
		shadowOf(ma).clickMenuItem(1);
		idle();
		dialog().dismiss();
		click(R.id.nextmonthbn);
		click(R.id.nextmonthbn);
		// Menu item 2 returns to the current month and to today's lunar text.
		shadowOf(ma).clickMenuItem(2);
		idle();
		assertEquals(month(0), text(R.id.datatv));
		assertEquals(lunarCalendar.getday(mnow.get(Calendar.YEAR), mnow.get(Calendar.MONTH),
				mnow.get(Calendar.DATE)), text(R.id.lunartv));
	}

	private void exits(Runnable r) {
		// System.exit is intercepted by a SecurityManager whose checkExit throws, carrying the
		// exit status in the message.
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission p) {
			}
		});
		try {
			r.run();
			// Reaching this line means the action did not call exit.
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// The previous manager is restored even when an assertion fails.
			System.setSecurityManager(old);
		}
		// The activity must also be finishing.
		assertTrue(ma.isFinishing());
	}

	@Test
	public void menuexitendstheapp() {
		// Menu item 4 must finish the activity and exit with status 0.
		exits(() -> shadowOf(ma).clickMenuItem(4));
	}

	@Test
	public void backkeyendstheapp() {
		// Only ACTION_DOWN is sent; that alone must trigger the exit.
		exits(() -> ma.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}
}
