package com.zennovio;

public final class R {
	private R() {
	}

	public static final class anim {
		public static final int slide_in_bottom = 2130772017;

		public static final int slide_out_bottom = 2130772020;

		private anim() {
		}
	}

	public static final class attr {
		public static final int dividerColor = 2130968803;

		public static final int gravity = 2130968894;

		public static final int textColorCenter = 2130969387;

		public static final int textColorOut = 2130969388;

		public static final int textSize = 2130969392;

		private attr() {
		}
	}

	public static final class bool {
		public static final int pickerview_customTextSize = 2131034121;

		private bool() {
		}
	}

	public static final class color {
		public static final int bgColor_overlay = 2131099699;

		public static final int green = 2131099813;

		public static final int pickerview_bg_topbar = 2131099944;

		public static final int pickerview_timebtn_nor = 2131099945;

		public static final int pickerview_timebtn_pre = 2131099946;

		public static final int pickerview_topbar_title = 2131099947;

		public static final int pickerview_wheelview_textcolor_center = 2131099948;

		public static final int pickerview_wheelview_textcolor_divider = 2131099949;

		public static final int pickerview_wheelview_textcolor_out = 2131099950;

		public static final int wheel_timebtn_nor = 2131100039;

		public static final int wheel_timebtn_pre = 2131100040;

		private color() {
		}
	}

	public static final class dimen {
		public static final int pickerview_textsize = 2131165483;

		public static final int pickerview_topbar_btn_textsize = 2131165484;

		public static final int pickerview_topbar_height = 2131165485;

		public static final int pickerview_topbar_paddingleft = 2131165486;

		public static final int pickerview_topbar_paddingright = 2131165487;

		public static final int pickerview_topbar_title_textsize = 2131165488;

		private dimen() {
		}
	}

	public static final class drawable {
		public static final int bg_above_timepicker = 2131230913;

		public static final int bg_line_timepicker = 2131230932;

		public static final int selector_pickerview_btn = 2131231853;

		public static final int wheel_timebtn = 2131232109;

		public static final int wheel_val = 2131232110;

		private drawable() {
		}
	}

	public static final class id {
		public static final int btnCancel = 2131296416;

		public static final int btnSubmit = 2131296417;

		public static final int center = 2131296457;

		public static final int content_container = 2131296724;

		public static final int day = 2131296754;

		public static final int hour = 2131297216;

		public static final int left = 2131297362;

		public static final int min = 2131297598;

		public static final int month = 2131297607;

		public static final int options1 = 2131297697;

		public static final int options2 = 2131297698;

		public static final int options3 = 2131297699;

		public static final int optionspicker = 2131297700;

		public static final int outmost_container = 2131297742;

		public static final int right = 2131297978;

		public static final int timepicker = 2131298365;

		public static final int tvTitle = 2131298527;

		public static final int year = 2131298974;

		private id() {
		}
	}

	public static final class integer {
		public static final int animation_default_duration = 2131361794;

		private integer() {
		}
	}

	public static final class layout {
		public static final int include_optionspicker = 2131493181;

		public static final int include_pickerview_topbar = 2131493182;

		public static final int layout_basepickerview = 2131493360;

		public static final int pickerview_options = 2131493428;

		public static final int pickerview_time = 2131493429;

		private layout() {
		}
	}

	public static final class string {
		public static final int cancel = 2131755144;

		public static final int day = 2131755152;

		public static final int hours = 2131755235;

		public static final int minutes = 2131755241;

		public static final int month = 2131755250;

		public static final int pickerview_cancel = 2131755371;

		public static final int pickerview_day = 2131755372;

		public static final int pickerview_hours = 2131755373;

		public static final int pickerview_minutes = 2131755374;

		public static final int pickerview_month = 2131755375;

		public static final int pickerview_seconds = 2131755376;

		public static final int pickerview_submit = 2131755377;

		public static final int pickerview_year = 2131755378;

		public static final int pwSubmit = 2131755430;

		public static final int seconds = 2131755442;

		public static final int year = 2131755699;

		private string() {
		}
	}

	public static final class style {
		public static final int timepopwindow_anim_style = 2131821165;

		private style() {
		}
	}

	public static final class styleable {
		public static final int[] wheelview = { 2130968803, 2130968894, 2130969387,
				2130969388, 2130969392 };

		public static final int wheelview_dividerColor = 0;

		public static final int wheelview_gravity = 1;

		public static final int wheelview_textColorCenter = 2;

		public static final int wheelview_textColorOut = 3;

		public static final int wheelview_textSize = 4;

		private styleable() {
		}
	}
}
