/*
 * Lets the user type a matter's content, pick its date and time, then save it and schedule a
 * wake-up alarm for it. findViews seeds mCurrDate with the current time. The time and date picker
 * listeners edit that one Date in place and refresh the button labels, and onOkClick hands it to
 * MatterLib and then to setAlarm. The alarm broadcast targets AlarmReceiver and carries the
 * content, formatted date and id under Config's intent keys.
 */
package com.fennolin.android.matternotifier.matter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.fennolin.android.matternotifier.MatterNotifier;
import com.fennolin.android.matternotifier.R;
import com.fennolin.android.matternotifier.data.MatterLib;
import com.fennolin.android.matternotifier.global.Config;
import com.fennolin.android.matternotifier.monitor.AlarmReceiver;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddMatter extends Activity{
	private Button mSelectTimeButton = null;
	private Button mSelectDateButton = null;
	private EditText mContentEditText = null;
	private Button mOkButton = null;
	private Button mCancelButton = null;
	
	/**
	 * The single due time being edited; it must be set in findViews before any picker listener or
	 * onOkClick can run.
	 */
	private Date mCurrDate;
	
	public static String Matter_Date = "matterDate";
	public static String Matter_Content = "matterContent";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add);
		findViews();
		setListeners();
	}

	/**
	 * showDialog builds each dialog once and then reuses it, so the pickers start from the clock
	 * at first open, not from mCurrDate; an unknown id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id){
		Dialog dlg = null;
		Calendar c = Calendar.getInstance();
		if(Config.TIME_DIALOG_ID == id){
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);
			dlg = new TimePickerDialog(this, 
					mTimeListener, hour, minute, true);
		}else if(Config.DATE_DIALOG_ID == id){
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			dlg = new DatePickerDialog(this, mDateListener, year, month, day);
		}
		return dlg;
	}
	/**
	 * Find all the views.
	 */
	private void findViews(){
		mSelectTimeButton = (Button)findViewById(R.id.select_time);
		mSelectDateButton = (Button)findViewById(R.id.select_date);
		mContentEditText = (EditText)findViewById(R.id.edit_content);
		mOkButton = (Button)findViewById(R.id.ok);
		mCancelButton = (Button)findViewById(R.id.cancel);
		
		// Starts from now, so an untouched form schedules the alarm for the moment of saving.
		mCurrDate = new Date();
		updateTiemButtonLable(mCurrDate);
		updateDateButtonLable(mCurrDate);
	}
	/**
	 * Set the listeners for views.
	 */
	private void setListeners(){
		mSelectTimeButton.setOnClickListener(mOnClickListener);
		mSelectDateButton.setOnClickListener(mOnClickListener);
		mOkButton.setOnClickListener(mOnClickListener);
		mCancelButton.setOnClickListener(mOnClickListener);
	}
    /**
     * Click listener
     */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

	        public void onClick(View v) {
	        	if (v.getId() == R.id.ok) {
					onOkClick();
				}else if(v.getId() == R.id.cancel){
					onCancelClick();
				}else if(v.getId() == R.id.select_date){
					showDialog(Config.DATE_DIALOG_ID);
				}else if(v.getId() == R.id.select_time){
					showDialog(Config.TIME_DIALOG_ID);
				}
	        }
	};
	
	/**
	 * Time set listen
	 */
	private TimePickerDialog.OnTimeSetListener mTimeListener = 
	                                    new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Only hours and minutes change; the date part and the seconds left over from creation
			// stay as they were.
			mCurrDate.setHours(hourOfDay);
			mCurrDate.setMinutes(minute);
			
			updateTiemButtonLable(mCurrDate);
		}
		
	};
	/**
	 * Date set listen
	 */
	private DatePickerDialog.OnDateSetListener mDateListener = 
	                                    new DatePickerDialog.OnDateSetListener() {
	
		public void onDateSet(DatePicker view, int year, 
				int monthOfYear, int dayOfMonth) {
			// Date stores the year as an offset from 1900; the picker's monthOfYear is zero-based,
			// as setMonth expects.
			mCurrDate.setYear(year - 1900);
			mCurrDate.setMonth(monthOfYear);
			mCurrDate.setDate(dayOfMonth);
			
			updateDateButtonLable(mCurrDate);
		}

	};
	private void updateTiemButtonLable(Date date){
		mSelectTimeButton.setText(DateFormat.getTimeInstance().format(date));
	}
	private void updateDateButtonLable(Date date){
		mSelectDateButton.setText(DateFormat.getDateInstance().format(date));
	}
	/**
	 * Add the alarm service.
	 * @param matter value
	 */
	private void setAlarm(Matter matter){
		Intent intent = new Intent(getApplicationContext(), AlarmReceiver.class);
		intent.putExtra(Config.Matter_Content, matter.getContent());
		intent.putExtra(Config.Matter_Date, matter.getDateStr());
		intent.putExtra(Config.Matter_Id, matter.getId());
		// The matter's id is the request code, so each matter keeps its own PendingIntent and alarm;
		// FLAG_UPDATE_CURRENT swaps in the extras of a matter that reuses a freed id.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 
				matter.getId(), intent, 
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
		// RTC_WAKEUP takes wall-clock milliseconds and wakes the device when that time is reached.
		am.set(AlarmManager.RTC_WAKEUP, matter.getDate().getTime(), pendingIntent);
	}
	/**
	 * When click the ok button.
	 */
	private void onOkClick(){
		String content = mContentEditText.getText().toString();
		// Content that is empty or only whitespace shows a hint and keeps the screen open; nothing
		// is saved.
		if(content.trim().length() == 0){
			Toast.makeText(this, R.string.edit_content_tip, Toast.LENGTH_SHORT).show();
			return;
		}

		// The returned Matter supplies the id and date for the alarm, so saving must come before
		// setAlarm.
		Matter matter = MatterLib.getInstance().addMatter(content, mCurrDate, true);
		setAlarm(matter);
		finish();
	}
	/**
	 * When click the cancel button.
	 */
	private void onCancelClick(){
		// Cancel returns by starting MatterNotifier explicitly, while OK only finishes.
		Intent intent = new Intent();
		intent.setClass(this, MatterNotifier.class);
		startActivity(intent);
		finish();
	}
}
