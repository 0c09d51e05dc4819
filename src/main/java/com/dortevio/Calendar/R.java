package com.dortevio.Calendar;

public final class R {
	public static final class anim {
		public static final int slide_down_in = 0x7f040000;
		public static final int slide_down_out = 0x7f040001;
		public static final int slide_up_in = 0x7f040002;
		public static final int slide_up_out = 0x7f040003;
	}
	public static final class attr {
	}
	public static final class color {
		// 整体背景
		public static final int calendar_background = 0x7f060001;
		public static final int selection = 0x7f060002;
		//周六 周日配色
		public static final int calendar_zhe_day = 0x7f060003;
		//今天的背景
		public static final int event_center = 0x7f060004;
		//非本月文字
		public static final int noMonth = 0x7f060005;
		public static final int title_text_6 = 0x7f060006;
		public static final int title_text_7 = 0x7f060007;
		public static final int text_6 = 0x7f060008;
		public static final int text_7 = 0x7f060009;
		public static final int tempColor = 0x7f06000a;
		//frame背景
		public static final int frame = 0x7f06000b;
		public static final int br0 = 0x7f06000d;
		//天气文字背景点
		public static final int forecast_point =0x7f06000c;
		//本月日期文字
		public static final int Text = 0x7f06000e;
		//本月农历文字
		public static final int ToDayText = 0x7f06000f;
		//记事本单条背景
		public static final int Noteback = 0x7f060010;
		//白色字
		public static final int white = 0x7f060000;
	}
	public static final class drawable {
		public static final int bg01 = 0x7f020000;
		public static final int bg02 = 0x7f020001;
		public static final int bg03 = 0x7f020002;
		//去掉framelayout 的黑色背景进行替换
		public static final int bgblack2 = 0x7f020003;
		public static final int icon = 0x7f020004;
		public static final int lastyear = 0x7f020005;
		public static final int lastyear_bn = 0x7f020006;
		public static final int lastyear_clk = 0x7f020007;
		public static final int nextyear = 0x7f020008;
		public static final int nextyear_bn = 0x7f020009;
		public static final int nextyear_clk = 0x7f02000a;
		public static final int today = 0x7f02000b;
	}
	public static final class id {
		/** Background layout */
		public static final int bgll = 0x7f070000;
		public static final int titlell = 0x7f070002;
		//title图片(widget)
		public static final int titleiv = 0x7f070003;
		//title文字
		public static final int titletv = 0x7f070004;
		//title广告
		public static final int miniAdLinearLayout = 0x7f070005;
		//title内容
		public static final int datall = 0x7f070006;
		//title内容布局中 今天及农历文字
		public static final int linearLayout1 = 0x7f070007;
		//title日期文字(widget)
		public static final int datatv = 0x7f070008;
		public static final int lastmonthbn = 0x7f070009;
		public static final int nextmonthbn = 0x7f07000a;
		public static final int linearLayout3 = 0x7f07000b;
		public static final int week1tv = 0x7f07000c;
		public static final int week2tv = 0x7f07000d;
		public static final int week3tv = 0x7f07000e;
		public static final int week4tv = 0x7f07000f;
		public static final int week5tv = 0x7f070010;
		public static final int week6tv = 0x7f070011;
		public static final int week7tv = 0x7f070012;
		public static final int viewFlipper1 = 0x7f070013;
		public static final int linearLayout2 = 0x7f070014;
		public static final int lunartv = 0x7f070015;
		public static final int linearLayout4 = 0x7f070016;
		public static final int frameLayout2 = 0x7f070017;
		public static final int adll = 0x7f070018;
		public static final int Base = 0x7f070019;
		public static final int Month = 0x7f07001a;
		public static final int Date = 0x7f07001b;
		//title星期
		public static final int WeekDay = 0x7f07001c;
		public static final int frameLayout1 = 0x7f070001;
	}
	public static final class layout {
		public static final int main = 0x7f030000;
		//widget界面布局
		public static final int widget_layout = 0x7f030001;
	}
	public static final class string {
		public static final int app_name = 0x7f0a0000;
		public static final int app_name_small = 0x7f0a0001;
	}

	public static final class xml {
		public static final int widget = 0x7f050000;
	}
}
