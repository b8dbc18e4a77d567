package com.fennolin.android.matternotifier;

public final class R {
	public static final class attr {
		public static final int adSwapMode=0x7f010003;
		public static final int backgroundColor=0x7f010001;
		public static final int textColor=0x7f010002;
		public static final int tileSize=0x7f010000;
	}
	public static final class drawable {
		public static final int alert=0x7f020000;
		public static final int icon=0x7f020001;
		public static final int remeber=0x7f020002;
	}
	public static final class id {
		public static final int add_button=0x7f05000b;
		public static final int adview=0x7f05000c;
		public static final int cancel=0x7f050004;
		public static final int cancel_modify=0x7f050009;
		public static final int edit_content=0x7f050002;
		public static final int matter_content_textview=0x7f05000d;
		public static final int matter_date_textview=0x7f05000e;
		public static final int matter_datepicker=0x7f050012;
		public static final int matter_listview=0x7f050010;
		public static final int matter_state_item_textview=0x7f050011;
		public static final int matter_timepicker=0x7f050013;
		public static final int modify_date=0x7f050006;
		public static final int modify_time=0x7f050005;
		public static final int notification_textview=0x7f05000f;
		public static final int notify_content_textview=0x7f050007;
		public static final int ok=0x7f050003;
		public static final int save_modify=0x7f050008;
		public static final int select_date=0x7f050001;
		public static final int select_time=0x7f050000;
		public static final int today_button=0x7f05000a;
	}
	public static final class layout {
		public static final int add=0x7f030000;
		public static final int detail_notification=0x7f030001;
		public static final int main=0x7f030002;
		public static final int matter=0x7f030003;
		public static final int notification=0x7f030004;
		public static final int show=0x7f030005;
		public static final int spinner_item=0x7f030006;
		public static final int time=0x7f030007;
	}
	public static final class string {
		public static final int add_button_label=0x7f040004;
		public static final int add_matter_help=0x7f040025;
		public static final int all=0x7f040020;
		public static final int app_name=0x7f040001;
		public static final int cancel=0x7f040008;
		public static final int delete_msg=0x7f040022;
		public static final int do_not_show=0x7f040026;
		public static final int done=0x7f04000d;
		public static final int edit_button_label=0x7f040005;
		public static final int edit_content_edittext_tiptext=0x7f040012;
		public static final int edit_content_tip=0x7f040013;
		public static final int hello=0x7f040000;
		public static final int matter_content=0x7f04000a;
		public static final int matter_date=0x7f04000b;
		public static final int matter_manage_help=0x7f040024;
		public static final int matter_state=0x7f04000c;
		public static final int menu_add_title=0x7f040015;
		public static final int menu_all_title=0x7f04001b;
		public static final int menu_date_title=0x7f040016;
		public static final int menu_del_title=0x7f040014;
		public static final int menu_today_title=0x7f040017;
		public static final int menu_tomorrow_title=0x7f040019;
		public static final int menu_week_title=0x7f04001a;
		public static final int menu_yesterday_title=0x7f040018;
		public static final int modify_msg=0x7f040023;
		public static final int no_matter_msg=0x7f040009;
		public static final int no_matter_toast_text=0x7f040021;
		public static final int notification_checkbox_text=0x7f040010;
		public static final int notification_tickertext=0x7f04000f;
		public static final int ok=0x7f040006;
		public static final int save=0x7f040007;
		public static final int select_time_button_label=0x7f040011;
		public static final int today=0x7f04001c;
		public static final int today_button_label=0x7f040002;
		public static final int tomorrow=0x7f04001e;
		public static final int undone=0x7f04000e;
		public static final int view_button_label=0x7f040003;
		public static final int week=0x7f04001f;
		public static final int yesterday=0x7f04001d;
	}
	public static final class styleable {
		/**
		 * Attribute name for "tileSize"
		 */
		public static final int TileView_tileSize=0;
		/**
		 * Attributes for TileView
		 * 
		 * @see #TileView_tileSize
		 */
		public static final int[]TileView = {
			0x7f010000
		};
		/**
		 * Attribute name for "backgroundColor"
		 */
		public static final int com_velnovex_android_ads_AdView_backgroundColor=0;
		/**
		 * Attribute name for "textColor"
		 */
		public static final int com_velnovex_android_ads_AdView_textColor=1;
		/**
		 * Attribute name for "adSwapMode"
		 */
		public static final int com_velnovex_android_ads_AdView_adSwapMode=2;
		/**
		 * Attributes for com.velnovex.android.ads.AdView
		 * 
		 * @see #com_velnovex_android_ads_AdView_backgroundColor
		 * @see #com_velnovex_android_ads_AdView_textColor
		 * @see #com_velnovex_android_ads_AdView_adSwapMode
		 */
		public static final int[]com_velnovex_android_ads_AdView = {
			0x7f010001, 0x7f010002, 0x7f010003
		};
	};
};
