/*
 * Shows a date picker and a time picker and reports the chosen moment to its caller as a formatted
 * string.
 */
package com.fennolin.android.matternotifier.matter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.fennolin.android.matternotifier.R;
import com.fennolin.android.matternotifier.global.Config;

import java.text.DateFormat;
import java.util.Date;

/**
 * User select the finish time.
 *
 */
public class SelectTime extends Activity{
	private DatePicker mDatePicker = null;
	private TimePicker mTimePicker = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time);
		findViews();
	}
	/**
	 * The result is built when the screen finishes, before it goes back to the caller, from the
	 * pickers' current values. The five-argument Date constructor sets seconds to zero, and the
	 * string uses DateFormat's short date-and-time style, the same as Matter.getDateStr.
	 */
	@Override
	public void finish(){
		// Date expects the year as an offset from 1900
		Date date = new Date(mDatePicker.getYear() - 1900, mDatePicker.getMonth(), 
				mDatePicker.getDayOfMonth(),
				mTimePicker.getCurrentHour(), 
				mTimePicker.getCurrentMinute());
		
		Intent intent = new Intent();
		intent.putExtra(Config.Matter_Date, 
				DateFormat.getInstance().format(date));
		setResult(RESULT_OK, intent);
		super.finish();
	}
	private void findViews(){
		mDatePicker = (DatePicker)findViewById(R.id.matter_datepicker);
		mTimePicker = (TimePicker)findViewById(R.id.matter_timepicker);
	}
}
