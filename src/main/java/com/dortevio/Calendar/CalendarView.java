/*
 * Shows a month calendar in a ViewFlipper that rotates three grid views, each with its own adapter
 * and Calendar, and moves between months by buttons, vertical flings, a date picker dialog and an
 * options menu. The three slots form a ring: the slot after the displayed child (wrapping 2 to 0)
 * holds the next month and the slot before it holds the previous month. Each step therefore
 * rebuilds only the one slot that falls out of range, by shifting its Calendar three months. The
 * selected date is kept in mclickyear, mclickmonth and mclickday, shown through
 * lunarCalendar.getday in mlunartv, and marked again through each adapter's mposition whenever a
 * grid is rebuilt. Layout sizes are picked in onCreate from the screen's width and height in
 * pixels.
 */
package com.dortevio.Calendar;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Calendar;

public class CalendarView extends Activity implements GestureDetector.OnGestureListener {
	private Activity mactivity;

	private LinearLayout mbgll;

	private ImageView mtitleiv;
	private TextView mtitletv;
	private LinearLayout mdatall;
	private TextView mdatatv;
	private TextView mlunartv;
	private Button mnextmonthbn;
	private Button mlastmonthbn;

	private ViewFlipper mvf;
	/**
	 * Index k of mcgv, mcgva and mc belongs to the same ViewFlipper child k, so the three arrays
	 * must always change together.
	 */
	private CalendarGridView[] mcgv = new CalendarGridView[3];
	private CalendarGridViewAdapter[] mcgva = new CalendarGridViewAdapter[3];
	private Calendar[] mc = new Calendar[3];
	private int mwidth;
	private int mheight;
	/**
	 * Text size in pixels; it goes through px2dip before it reaches setTextSize.
	 */
	private int mtextsize = 30;

	public int mclickyear;
	public int mclickmonth;
	public int mclickday;
	/**
	 * The cell painted gray by the last selection, and its grid position. They are kept so the
	 * next selection can repaint that cell in its column colour. The position stays -1 until the
	 * first selection.
	 */
	private LinearLayout mclickll = null;
	private LinearLayout mcontrolll = null;
	private int mclickposition = -1;
	GestureDetector mgd = null;
	/**
	 * Fling limits checked in onFling: the distances are in pixels and the velocity is in pixels
	 * per second.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	private static final int SWIPE_MAX_OFF_PATH = 250;

	/**
	 * Ids of the seven weekday header views, which are looked up into mweektv in the same order.
	 */
	private int[] mweekid = { R.id.week1tv, R.id.week2tv, R.id.week3tv,
			R.id.week4tv, R.id.week5tv, R.id.week6tv, R.id.week7tv };
	private TextView[] mweektv = new TextView[7];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mactivity = this;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mwidth = dm.widthPixels;
		mheight = dm.heightPixels;
		// Example: a screen 320 pixels wide skips the first branch and gets 20; any width above
		// 320 gets 30.
		if (mwidth <= 240) {
			mtextsize = 14;
		} else if (mwidth <= 320) {
			mtextsize = 20;
		} else {
			mtextsize = 30;
		}

		mbgll = (LinearLayout) findViewById(R.id.bgll);
		// The background is chosen by exact pixel size, and any size not listed falls to the last
		// branch.
		if (mwidth == 240 && mheight == 400) {
			mbgll.setBackgroundResource(R.drawable.bg01);
		} else if (mwidth == 240 && mheight == 320) {
			mbgll.setBackgroundResource(R.drawable.bg02);
		} else if (mwidth == 320 && mheight == 480) {
			mbgll.setBackgroundResource(R.drawable.bg03);
		} else if (mwidth == 640 && mheight == 960) {
			mbgll.setBackgroundResource(R.drawable.bg03);
		} else if (mwidth == 480 && mheight == 854) {
			mbgll.setBackgroundResource(R.drawable.bg01);
		} else if (mwidth == 480 && mheight == 800) {
			mbgll.setBackgroundResource(R.drawable.bg01);
		} else {
			mbgll.setBackgroundResource(R.drawable.bg01);
		}
		mtitleiv = (ImageView) findViewById(R.id.titleiv);
		// A square icon slightly larger than the text, e.g. 38 by 38 pixels when the size is 30.
		mtitleiv.setLayoutParams(new LinearLayout.LayoutParams(mtextsize + 8,
				mtextsize + 8));
		mtitletv = (TextView) findViewById(R.id.titletv);
		// TextView.setTextSize takes sp, so the pixel size is scaled down by density first, e.g.
		// 30 at density 1.5 becomes 20.
		mtitletv.setTextSize(px2dip(this, mtextsize));
		for (int j = 0; j < 7; j++) {
			mweektv[j] = (TextView) findViewById(mweekid[j]);
			if (mwidth == 240 && mheight == 320) {
				// Each weekday label gets about an eighth of the width. For example, a width of
				// 320 gives 39, while 480 by 800 gets the full 60.
				mweektv[j].setMinWidth(mwidth / 8 - 1);
			} else if (mwidth == 240 && mheight == 400) {
				mweektv[j].setMinWidth(mwidth / 8 - 1);
			} else if (mwidth == 320 && mheight == 480) {
				mweektv[j].setMinWidth(mwidth / 8 - 1);
			} else if (mwidth == 480 && mheight == 854) {
				mweektv[j].setMinWidth(mwidth / 8 - 1);
			} else if (mwidth == 480 && mheight == 800) {
				mweektv[j].setMinWidth(mwidth / 8);
			} else if (mwidth == 640 && mheight == 960) {
				mweektv[j].setMinWidth(mwidth / 8 - 1);
			} else {
				mweektv[j].setMinWidth(mwidth / 8 - 1);
			}

		}
		mdatall = (LinearLayout) findViewById(R.id.datall);
		// Insets the date row for each screen size. For example, 320 by 480 gives left 22, top
		// 320*2/8+28 = 108 and right 22 pixels.
		if (mwidth == 240 && mheight == 320) {
			mdatall.setPadding(mwidth / 16 + 2, mwidth / 8 + 22,
					mwidth / 16 + 3, 0);
		} else if (mwidth == 240 && mheight == 400) {
			mdatall.setPadding(mwidth / 16 + 2, mwidth * 4 / 8, mwidth / 16 + 3,
					0);
		} else if (mwidth == 320 && mheight == 480) {
			mdatall.setPadding(mwidth / 16 + 2, mwidth * 2 / 8 + 28,
					mwidth / 16 + 2, 0);
		} else if (mwidth == 480 && mheight == 854) {
			mdatall.setPadding(mwidth / 16 + 2, mwidth * 4 / 8 + 22,
					mwidth / 16 + 2, 0);
		} else if (mwidth == 480 && mheight == 800) {
			mdatall.setPadding(mwidth / 16 + 2, mwidth * 4 / 8, mwidth / 16 + 2,
					0);
		} else if (mwidth == 640 && mheight == 960) {
			mdatall.setPadding(mwidth / 16 + 2, mwidth * 3 / 8 + 16,
					mwidth / 16 + 2, 0);
		} else {
			mdatall.setPadding(mwidth / 16 + 2, mwidth * 4 / 8 + 22,
					mwidth / 16 + 2, 0);
		}

		mcontrolll = (LinearLayout) findViewById(R.id.linearLayout1);
		mdatatv = (TextView) findViewById(R.id.datatv);
		mdatatv.setTextSize(px2dip(mactivity, mtextsize - 2));
		mdatatv.setTextColor(Color.WHITE);
		mlunartv = (TextView) findViewById(R.id.lunartv);
		mlunartv.setTextSize(px2dip(mactivity, mtextsize - 2));
		mlunartv.setTextColor(Color.WHITE);
		mlunartv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.v("poem", "mlunartv");
				// Any dialog id reaches onCreateDialog, which builds the date picker.
				showDialog(0);
			}
		});
		mnextmonthbn = (Button) findViewById(R.id.nextmonthbn);
		mnextmonthbn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.v("poem", "mnextmonthbn");
				shownextmonth();

			}
		});
		mlastmonthbn = (Button) findViewById(R.id.lastmonthbn);
		mlastmonthbn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.v("poem", "mlastmonthbn");
				showlastmonth();
			}
		});
		mvf = (ViewFlipper) findViewById(R.id.viewFlipper1);
		// three rotating month grids: current, next and previous month
		mcgv[0] = new CalendarGridView(this);
		// Slot 0 starts at the current date. The adapter's mnow fields seed the selected date, so
		// the first picker and the today menu item start from it.
		mc[0] = Calendar.getInstance();
		mcgva[0] = new CalendarGridViewAdapter(this, mc[0]);
		mclickyear = mcgva[0].mnowyear;
		mclickmonth = mcgva[0].mnowmonth;
		mclickday = mcgva[0].mnowday;
		mcgv[0].setAdapter(mcgva[0]);
		mvf.addView(mcgv[0]);
		// Touches are passed to the gesture detector so flings are seen. Returning false leaves
		// the event to the grid, so item clicks still work.
		mcgv[0].setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mgd.onTouchEvent(event);
				return false;
			}
		});
		mlunartv.setText(lunarCalendar.getday(mcgva[0].mnowyear,
				mcgva[0].mnowmonth, mcgva[0].mnowday));

		// Handles a tap in slot 0; the handlers for slots 1 and 2 repeat these steps with their
		// own adapter.
		mcgv[0].setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				mclickyear = mcgva[0].myearlist[position];
				mclickmonth = mcgva[0].mmonthlist[position];
				mclickday = mcgva[0].mdaylist[position];
				mlunartv.setText(lunarCalendar
						.getday(mcgva[0].myearlist[position],
								mcgva[0].mmonthlist[position],
								mcgva[0].mdaylist[position]));
				// Repaints the previous cell by column: position % 7 of 0 gets the first-column
				// tint, 6 gets the last-column tint, and others get white. For example, position
				// 13 gives 6.
				if (mclickll != null) {

					if (mclickposition % 7 == 0) {
						mclickll.setBackgroundColor(Color.rgb(255, 221, 224));
					} else if (mclickposition % 7 == 6) {
						mclickll.setBackgroundColor(Color.rgb(223, 234, 255));

					} else {
						mclickll.setBackgroundColor(Color.WHITE);
					}
				}
				// Today's cell is repainted in event_center afterwards, so it keeps its colour
				// even if it was the one just restored to white.
				if (mcgva[0].mtodayll != null) {
					mcgva[0].mtodayll.setBackgroundColor(mactivity
							.getResources().getColor(R.color.event_center));
				}
				mclickll = mcgva[0].mll[position];
				mclickposition = position;
				LinearLayout ll = (LinearLayout) v;
				ll.setBackgroundColor(Color.GRAY);
				// Only the tapped grid's adapter keeps an mposition; the others get -1 so that
				// rebinding does not mark a cell in another month.
				mcgva[0].mposition = position;
				mcgva[1].mposition = -1;
				mcgva[2].mposition = -1;
				mcgva[0].notifyDataSetChanged();
				mcgva[1].notifyDataSetChanged();
				mcgva[2].notifyDataSetChanged();

				Log.v("poem", "position = " + String.valueOf(position) + "id = "
						+ String.valueOf(id));

			}
		});
		mcgv[1] = new CalendarGridView(this);
		mc[1] = Calendar.getInstance();
		// Slot 1 starts one month ahead of slot 0.
		mc[1].add(Calendar.MONTH, 1);
		mcgva[1] = new CalendarGridViewAdapter(this, mc[1]);
		mcgv[1].setAdapter(mcgva[1]);
		mvf.addView(mcgv[1]);
		mcgv[1].setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mgd.onTouchEvent(event);
				return false;
			}
		});

		mcgv[1].setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				mclickyear = mcgva[1].myearlist[position];
				mclickmonth = mcgva[1].mmonthlist[position];
				mclickday = mcgva[1].mdaylist[position];

				mlunartv.setText(lunarCalendar
						.getday(mcgva[1].myearlist[position],
								mcgva[1].mmonthlist[position],
								mcgva[1].mdaylist[position]));
				if (mclickll != null) {
					if (mclickposition % 7 == 0) {
						mclickll.setBackgroundColor(Color.rgb(255, 221, 224));
					} else if (mclickposition % 7 == 6) {
						mclickll.setBackgroundColor(Color.rgb(223, 234, 255));

					} else {
						mclickll.setBackgroundColor(Color.WHITE);
					}

				}
				if (mcgva[1].mtodayll != null) {
					mcgva[1].mtodayll.setBackgroundColor(mactivity
							.getResources().getColor(R.color.event_center));
				}
				mclickll = mcgva[1].mll[position];
				mclickposition = position;
				LinearLayout ll = (LinearLayout) v;
				ll.setBackgroundColor(Color.GRAY);
				mcgva[1].mposition = position;
				mcgva[0].mposition = -1;
				mcgva[2].mposition = -1;
				mcgva[0].notifyDataSetChanged();
				mcgva[1].notifyDataSetChanged();
				mcgva[2].notifyDataSetChanged();
				Log.v("poem", "position = " + String.valueOf(position) + "id = "
						+ String.valueOf(id));

			}
		});
		mcgv[2] = new CalendarGridView(this);
		mc[2] = Calendar.getInstance();
		// Slot 2 starts one month back, which closes the ring around slot 0.
		mc[2].add(Calendar.MONTH, -1);
		mcgva[2] = new CalendarGridViewAdapter(this, mc[2]);
		mcgv[2].setAdapter(mcgva[2]);
		mvf.addView(mcgv[2]);
		mcgv[2].setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mgd.onTouchEvent(event);
				return false;
			}
		});

		mcgv[2].setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				mclickyear = mcgva[2].myearlist[position];
				mclickmonth = mcgva[2].mmonthlist[position];
				mclickday = mcgva[2].mdaylist[position];
				mlunartv.setText(lunarCalendar
						.getday(mcgva[2].myearlist[position],
								mcgva[2].mmonthlist[position],
								mcgva[2].mdaylist[position]));
				if (mclickll != null) {
					if (mclickposition % 7 == 0) {
						mclickll.setBackgroundColor(Color.rgb(255, 221, 224));
					} else if (mclickposition % 7 == 6) {
						mclickll.setBackgroundColor(Color.rgb(223, 234, 255));

					} else {
						mclickll.setBackgroundColor(Color.WHITE);
					}
				}
				if (mcgva[2].mtodayll != null) {
					mcgva[2].mtodayll.setBackgroundColor(mactivity
							.getResources().getColor(R.color.event_center));
				}
				mclickll = mcgva[2].mll[position];
				mclickposition = position;

				LinearLayout ll = (LinearLayout) v;
				ll.setBackgroundColor(Color.GRAY);
				mcgva[2].mposition = position;
				mcgva[0].mposition = -1;
				mcgva[1].mposition = -1;
				mcgva[0].notifyDataSetChanged();
				mcgva[1].notifyDataSetChanged();
				mcgva[2].notifyDataSetChanged();
				Log.v("poem", "position = " + String.valueOf(position) + "id = "
						+ String.valueOf(id));
			}
		});
		// The header shows slot 0's month because the flipper starts on child 0.
		mdatatv.setText(mcgva[0].getmonth());
		// The activity is the listener, so onFling receives the flings from both the grids and the
		// activity.
		mgd = new GestureDetector(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key ends the whole process through exitapp.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitapp();

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Flips to the next child and then moves the slot after it three months ahead. That slot held
	 * the month before the old display, so it is now two months ahead.
	 */
	private void shownextmonth() {

		mvf.setInAnimation(getApplicationContext(), R.anim.slide_up_in);
		mvf.setOutAnimation(getApplicationContext(), R.anim.slide_up_out);
		mvf.showNext();

		// The index after showNext, which wraps from 2 to 0.
		int nowid = mvf.getDisplayedChild();

		// the grid after the shown one moves three months ahead
		if (nowid == 2) {
			// Reached when moving from 1 to 2. For example, with month M on 2, slot 0 held M-2 and
			// becomes M+1.
			mc[0].add(Calendar.MONTH, 3);
			mcgva[0].initdata(mc[0]);
			// Grids always hold 42 cells (6 rows of 7). Re-marks the last clicked date if it falls
			// in the rebuilt grid, including leading or trailing days of neighbouring months. When
			// no cell matches, mposition stays -1, as initdata set it.
			for (int i = 0; i < 42; i++) {
				if (mclickyear == mcgva[0].myearlist[i]
						&& mclickmonth == mcgva[0].mmonthlist[i]
						&& mclickday == mcgva[0].mdaylist[i]) {
					mcgva[0].mposition = i;
					break;
				}
			}
			mcgva[0].notifyDataSetChanged();
		} else {
			// Example: moving from 0 to 1 shows M+1, and slot 2 goes from M-1 to M+2.
			mc[nowid + 1].add(Calendar.MONTH, 3);
			mcgva[nowid + 1].initdata(mc[nowid + 1]);
			for (int i = 0; i < 42; i++) {
				if (mclickyear == mcgva[nowid + 1].myearlist[i]
						&& mclickmonth == mcgva[nowid + 1].mmonthlist[i]
						&& mclickday == mcgva[nowid + 1].mdaylist[i]) {
					mcgva[nowid + 1].mposition = i;
					break;
				}
			}
			mcgva[nowid + 1].notifyDataSetChanged();
		}
		// The header always follows the displayed slot.
		mdatatv.setText(mcgva[nowid].getmonth());
	}

	/**
	 * Flips to the previous child and then moves the slot before it three months back, mirroring
	 * shownextmonth.
	 */
	private void showlastmonth() {
		mvf.setInAnimation(getApplicationContext(), R.anim.slide_down_in);
		mvf.setOutAnimation(getApplicationContext(), R.anim.slide_down_out);
		mvf.showPrevious();

		int nowid = mvf.getDisplayedChild();
		// the grid before the shown one moves three months back
		if (nowid == 0) {
			// Reached when moving from 1 to 0. Slot 2 held the month two after the display and
			// becomes the month before it.
			mc[2].add(Calendar.MONTH, -3);
			mcgva[2].initdata(mc[2]);
			for (int i = 0; i < 42; i++) {
				if (mclickyear == mcgva[2].myearlist[i]
						&& mclickmonth == mcgva[2].mmonthlist[i]
						&& mclickday == mcgva[2].mdaylist[i]) {
					mcgva[2].mposition = i;
					break;
				}
			}
			mcgva[2].notifyDataSetChanged();
		} else {
			// Example: moving from 0 to 2 shows M-1, and slot 1 goes from M+1 to M-2.
			mc[nowid - 1].add(Calendar.MONTH, -3);
			mcgva[nowid - 1].initdata(mc[nowid - 1]);
			for (int i = 0; i < 42; i++) {
				if (mclickyear == mcgva[nowid - 1].myearlist[i]
						&& mclickmonth == mcgva[nowid - 1].mmonthlist[i]
						&& mclickday == mcgva[nowid - 1].mdaylist[i]) {
					mcgva[nowid - 1].mposition = i;
					break;
				}
			}
			mcgva[nowid - 1].notifyDataSetChanged();
		}
		mdatatv.setText(mcgva[nowid].getmonth());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches outside the grids go to the same detector.
		return mgd.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean r = false;
		// Flings that drift more than 250 pixels sideways are ignored. Otherwise, moving up by
		// over 120 pixels goes forward and moving down goes back. For example, y from 600 to 400
		// at 500 px/s shows the next month.
		if (Math.abs(e1.getX() - e2.getX()) > SWIPE_MAX_OFF_PATH) {
			r = false;
		} else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE
				&& Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
			Log.v("poem", "shownextmonth");
			shownextmonth();
			r = true;
		} else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE
				&& Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
			Log.v("poem", "showlastmonth");
			showlastmonth();
			r = true;
		}
		return r;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The picker is built for any id and seeded with the selected date.
		Dialog d = new CustomerDatePickerDialog(this,

				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker dp, int year, int month,
							int day) {
						// The picked date replaces the displayed slot's month, and then both
						// neighbours are rebuilt around it.
						int nowid = mvf.getDisplayedChild();
						mclickyear = year;
						mclickmonth = month;
						mclickday = day;
						mc[nowid].set(year, month, day);
						mcgva[nowid].initdata(mc[nowid]);
						// The cell is matched on month and day only; the first match in the 42
						// cells becomes the adapter's mposition.
						for (int i = 0; i < 42; i++) {

							if (month == mcgva[nowid].mmonthlist[i]
									&& day == mcgva[nowid].mdaylist[i]) {
								mcgva[nowid].mposition = i;
								break;
							}
						}

						mcgva[nowid].notifyDataSetChanged();
						mlunartv.setText(lunarCalendar.getday(year, month, day));
						// The second pass paints the matched cell gray and records it, so the next
						// selection can restore its column colour.
						for (int i = 0; i < 42; i++) {
							if (month == mcgva[nowid].mmonthlist[i]
									&& day == mcgva[nowid].mdaylist[i]) {
								mcgva[nowid].mll[i]
										.setBackgroundColor(Color.GRAY);
								mclickll = mcgva[nowid].mll[i];
								mclickposition = i;
								break;
							}
						}
						if (mcgva[nowid].mtodayll != null) {
							mcgva[nowid].mtodayll.setBackgroundColor(mactivity
									.getResources().getColor(
											R.color.event_center));
						}
						// This runs after today's repaint, so a picked date that is today stays
						// gray.
						mclickll.setBackgroundColor(Color.GRAY);
						mdatatv.setText(mcgva[nowid].getmonth());

						if (nowid == 0) {
							// Calendar.add clamps the day to the target month's length, e.g. day
							// 31 moved into a 30-day month gives 30.
							mc[2].set(year, month, day);
							mc[2].add(Calendar.MONTH, -1);
							mcgva[2].initdata(mc[2]);
							mcgva[2].notifyDataSetChanged();
							if (mcgva[2].mtodayll != null) {
								mcgva[2].mtodayll
										.setBackgroundColor(mactivity
												.getResources().getColor(
														R.color.event_center));
							}
						} else {
							// The previous ring slot is nowid - 1, or slot 2 when slot 0 is
							// displayed.
							mc[nowid - 1].set(year, month, day);
							mc[nowid - 1].add(Calendar.MONTH, -1);
							mcgva[nowid - 1].initdata(mc[nowid - 1]);
							mcgva[nowid - 1].notifyDataSetChanged();
							if (mcgva[nowid - 1].mtodayll != null) {
								mcgva[nowid - 1].mtodayll
										.setBackgroundColor(mactivity
												.getResources().getColor(
														R.color.event_center));
							}
						}
						// The next ring slot is nowid + 1, or slot 0 when slot 2 is displayed; it
						// gets the month after the pick.
						if (nowid == 2) {
							mc[0].set(year, month, day);
							mc[0].add(Calendar.MONTH, 1);
							mcgva[0].initdata(mc[0]);
							mcgva[0].notifyDataSetChanged();
							if (mcgva[0].mtodayll != null) {
								mcgva[0].mtodayll.setBackgroundColor(mactivity
										.getResources().getColor(
												R.color.event_center));
							}
						} else {
							mc[nowid + 1].set(year, month, day);
							mc[nowid + 1].add(Calendar.MONTH, 1);
							mcgva[nowid + 1].initdata(mc[nowid + 1]);
							mcgva[nowid + 1].notifyDataSetChanged();
							if (mcgva[nowid + 1].mtodayll != null) {
								mcgva[nowid + 1].mtodayll
										.setBackgroundColor(mactivity
												.getResources().getColor(
														R.color.event_center));
							}
						}

					}
				}, mclickyear, mclickmonth, mclickday);
		return d;

	}

	class CustomerDatePickerDialog extends DatePickerDialog {

		public CustomerDatePickerDialog(Context context,
				OnDateSetListener callBack, int year, int monthOfYear,
				int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
			// Replaces the positive button's label and uses the dialog itself as its listener, so
			// a press still reaches DatePickerDialog's own click handling and then the date
			// callback.
			this.setButton("确定", this);
			this.setTitle(lunarCalendar.getday(year, monthOfYear, dayOfMonth));
		}

		@Override
		public void onDateChanged(DatePicker view, int year, int month, int day) {
			super.onDateChanged(view, year, month, day);
			// The title follows the wheels as the user changes the date, not only the starting
			// date.
			this.setTitle(lunarCalendar.getday(year, month, day));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Id 1 opens the picker, and id 2 jumps to today; any other id, including 4, exits.
		if (item.getItemId() == 1) {
			showDialog(0);
		} else if (item.getItemId() == 2) {
			// Today comes from the mnow fields of mcgva[0], which were set when that adapter was
			// constructed in onCreate.
			mclickyear = mcgva[0].mnowyear;
			mclickmonth = mcgva[0].mnowmonth;
			mclickday = mcgva[0].mnowday;

			int year = mcgva[0].mnowyear;
			int month = mcgva[0].mnowmonth;
			int day = mcgva[0].mnowday;
			mlunartv.setText(lunarCalendar.getday(year, month, day));
			int nowid = mvf.getDisplayedChild();
			mc[nowid].set(year, month, day);
			mcgva[nowid].initdata(mc[nowid]);
			mcgva[nowid].notifyDataSetChanged();
			// Finds today's cell in the rebuilt grid, paints it gray, and records it as the
			// selected cell and the adapter's mposition.
			for (int i = 0; i < 42; i++) {
				if (month == mcgva[nowid].mmonthlist[i]
						&& day == mcgva[nowid].mdaylist[i]) {
					mcgva[nowid].mll[i].setBackgroundColor(Color.GRAY);
					mclickll = mcgva[nowid].mll[i];
					mclickposition = i;
					mcgva[nowid].mposition = i;
					break;
				}
			}

			if (mcgva[nowid].mtodayll != null) {
				mcgva[nowid].mtodayll.setBackgroundColor(mactivity
						.getResources().getColor(R.color.event_center));
			}
			mdatatv.setText(mcgva[nowid].getmonth());
			// The neighbours are rebuilt with the same wrap rules as in onDateSet.
			if (nowid == 0) {
				mc[2].set(year, month, day);
				mc[2].add(Calendar.MONTH, -1);
				mcgva[2].initdata(mc[2]);
				mcgva[2].notifyDataSetChanged();
				if (mcgva[2].mtodayll != null) {
					mcgva[2].mtodayll.setBackgroundColor(mactivity
							.getResources().getColor(R.color.event_center));
				}
			} else {
				mc[nowid - 1].set(year, month, day);
				mc[nowid - 1].add(Calendar.MONTH, -1);
				mcgva[nowid - 1].initdata(mc[nowid - 1]);
				mcgva[nowid - 1].notifyDataSetChanged();
				if (mcgva[nowid - 1].mtodayll != null) {
					mcgva[nowid - 1].mtodayll
							.setBackgroundColor(mactivity.getResources()
									.getColor(R.color.event_center));
				}
			}
			if (nowid == 2) {
				mc[0].set(year, month, day);
				mc[0].add(Calendar.MONTH, 1);
				mcgva[0].initdata(mc[0]);
				mcgva[0].notifyDataSetChanged();
				if (mcgva[0].mtodayll != null) {
					mcgva[0].mtodayll.setBackgroundColor(mactivity
							.getResources().getColor(R.color.event_center));
				}
			} else {
				mc[nowid + 1].set(year, month, day);
				mc[nowid + 1].add(Calendar.MONTH, 1);
				mcgva[nowid + 1].initdata(mc[nowid + 1]);
				mcgva[nowid + 1].notifyDataSetChanged();
				if (mcgva[nowid + 1].mtodayll != null) {
					mcgva[nowid + 1].mtodayll
							.setBackgroundColor(mactivity.getResources()
									.getColor(R.color.event_center));
				}
			}
		} else {
			exitapp();

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// These ids are the ones onOptionsItemSelected compares against.
		menu.add(0, 1, 1, "查询");
		menu.add(0, 2, 2, "今天");
		menu.add(0, 4, 4, "退出");
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Divides by screen density and rounds to nearest: 30 pixels at density 1.5 gives (int)(20 +
	 * 0.5) = 20, and at density 2 gives (int)(15.5) = 15.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);

	}

	/**
	 * Finishes the activity and then terminates the process with status 0; System.exit does not
	 * return.
	 */
	private void exitapp() {
		mactivity.finish();
		System.runFinalization();
		System.gc();
		System.exit(0);
	}

}
