/*
 * A seven-column grid view whose constructor sets fixed padding, one-pixel spacing between cells,
 * vertical centering and a background color from the app's color resources.
 */
package com.dortevio.Calendar;

import android.content.Context;
import android.view.Gravity;
import android.widget.GridView;

// 日历GridView
public class CalendarGridView extends GridView
{
	private Context mContext;

	public CalendarGridView(Context context)
	{
		super(context);

		mContext = context;

		this.setPadding(2, 1, 0, 2);
		// 每行显示的列数
		this.setNumColumns(7);
		// 垂直居中
		this.setGravity(Gravity.CENTER_VERTICAL);
		// 控件垂直距离
		this.setVerticalSpacing(1);
		// 控件水平距离
		this.setHorizontalSpacing(1);
		// 背景
		this.setBackgroundColor(getResources().getColor(
				R.color.calendar_background));
	}
}
