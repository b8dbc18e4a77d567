/*
 * Holds the app's shared constants. They cover the SQLite database, table and column names with
 * their column types, and the string keys used to pass matter data through intent extras between
 * activities and the alarm receiver. They also hold the integer ids for options-menu items and
 * picker dialogs. AddMatter and ShowMatter read these values so that the sender and the receiver
 * of an intent agree on the same keys.
 */
package com.fennolin.android.matternotifier.global;

public class Config {
	// database configuration
	public static final String DATABASE_NAME = "MatterNotifier";
	public static final String TABLE_NAME = "matter";
	public static final String ID_COLUUM_NAME = "id";
	public static final String CONTENT_COLUMN_NAME = "content";
	public static final String DATE_COLUMN_NAME = "date";
	public static final int DATABASE_VERSION = 1;

	public static final String ID_COLUMN_TYPE = "integer";
	public static final String CONTENT_COLUMN_TYPE = "text";
	public static final String DATE_COLUMN_TYPE = "text";
	
	// resule flag which is used in transmit data
	public static String Matter_Notifier = "MatterNotifier";
	public static String Matter_Content_List = "matterContentList";
	public static String Matter_Date_List = "matterDateList";
	public static String Matter_State_List = "matterStateList";
	// result key
	public static String Matter_Content_Key = "content";
	public static String Matter_Date_Key = "date";
	public static String Matter_State_Key = "key";
	
	// which is used to start transmit the view
	public static String View_Matter = "viewMatter";
	
	// used in intent
	public static int Notify_Mode = 0;
	public static int Normal_Mode = 1;
	public static String Matter_Date = "matterDate";
	public static String Matter_Content = "matterContent";
	public static String Matter_Id = "matterId";
	public static String Notification_Id = "notificationId";
	
	/**
	 * Menu ids must stay distinct because ShowMatter's onOptionsItemSelected switches on them;
	 * MENU_DATE is the submenu that holds the range items from MENU_TODAY to MENU_ALL.
	 */
	public static final int MENU_ADD = 0;
	public static final int MENU_DEL = 1;
	public static final int MENU_DATE = 2;
	public static final int MENU_TODAY = 3;
	public static final int MENU_YESTERDAY = 4;
	public static final int MENU_TOMORROW = 5;
	public static final int MENU_WEEK = 6;
	public static final int MENU_ALL = 7;
	
	public static final int TIME_DIALOG_ID = 0;
	public static final int DATE_DIALOG_ID = 1;
}
