/*
 * Shows one matter opened from a notification and lets the user edit its text, time and date
 * before saving. onCreate opens the library, binds the views and wires the listeners, then reads
 * the matter id, content and date string from the launching Intent. The time and date dialogs
 * change mModifiedDate in place, and the text watcher watches the text view; each enables Save
 * once its value differs from the loaded one. Save writes through MatterLib only when something
 * changed, while Cancel closes without writing.
 */
package com.fennolin.android.matternotifier.matter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fennolin.android.matternotifier.R;
import com.fennolin.android.matternotifier.data.MatterLib;
import com.fennolin.android.matternotifier.global.Config;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class ShowNotification extends Activity {
	private Button mModifyTimeButton;
	private Button mModifyDateButton;
	private Button mSaveButton;
	private Button mCancelButton;
	private TextView mContentTV;

	private String mOriginalContent;
	private int mMatterId;
	/**
	 * Kept as the loaded value. mModifiedDate starts as a clone of it, so the pickers' in-place
	 * setters never alter this one, which lets every change check compare the two.
	 */
	private Date mOriginalDate;
	private Date mModifiedDate;

	private View.OnClickListener mOnModifyTimeDateClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			if (viewId == R.id.modify_time) {
				showDialog(Config.TIME_DIALOG_ID);
			} else if (viewId == R.id.modify_date) {
				showDialog(Config.DATE_DIALOG_ID);
			}
		}
	};

	private View.OnClickListener mOnSaveCancelClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			if (viewId == R.id.save_modify) {
				String modifiedContent = mContentTV.getText().toString();
				// Writes to MatterLib and closes only when content or date differs from what was
				// loaded; an unchanged save does nothing and the screen stays open.
				if (!mOriginalContent.equals(modifiedContent)
						|| !mOriginalDate.equals(mModifiedDate)) {
					MatterLib.getInstance().modify(mMatterId, modifiedContent,
							mModifiedDate);
					finish();
				}
			} else if (viewId == R.id.cancel_modify) {
				finish();
			}
		}
	};

	private TimePickerDialog.OnTimeSetListener mTimeListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Only the hour and minute change, so a date picked earlier stays. Save is enabled
			// here but never disabled again, so picking the original time back leaves it enabled;
			// the Save handler rechecks.
			mModifiedDate.setHours(hourOfDay);
			mModifiedDate.setMinutes(minute);

			showTime(mModifiedDate);

			if (!mModifiedDate.equals(mOriginalDate)) {
				mSaveButton.setEnabled(true);
			}
		}
	};

	private DatePickerDialog.OnDateSetListener mDateListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Date stores the year as an offset from 1900 while the picker gives the full year,
			// hence the subtraction. Months are zero-based in both, so monthOfYear passes through
			// unchanged.
			mModifiedDate.setYear(year - 1900);
			mModifiedDate.setMonth(monthOfYear);
			mModifiedDate.setDate(dayOfMonth);

			showDate(mModifiedDate);

			if (!mModifiedDate.equals(mOriginalDate)) {
				mSaveButton.setEnabled(true);
			}
		}
	};

	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			if (!mOriginalContent.equals(mContentTV.getText().toString())) {
				mSaveButton.setEnabled(true);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_notification);
		// Opened from a notification, the main screen may not be running to open the library.
		MatterLib.getInstance().open(getApplicationContext());

		findViews();
		setListenters();
		showMatter();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dlg = null;
		// The pickers open on mModifiedDate, so they show earlier edits rather than the loaded
		// date; the time picker uses the 24-hour view. The Activity keeps a managed dialog after
		// it is first created for an id, so this runs once per id.
		if (Config.TIME_DIALOG_ID == id) {
			@SuppressWarnings("deprecation")
			int hour = mModifiedDate.getHours();
			@SuppressWarnings("deprecation")
			int minute = mModifiedDate.getMinutes();
			dlg = new TimePickerDialog(this, mTimeListener, hour, minute, true);
		} else if (Config.DATE_DIALOG_ID == id) {
			@SuppressWarnings("deprecation")
			int year = mModifiedDate.getYear() + 1900;
			@SuppressWarnings("deprecation")
			int month = mModifiedDate.getMonth();
			@SuppressWarnings("deprecation")
			int day = mModifiedDate.getDate();
			dlg = new DatePickerDialog(this, mDateListener, year, month, day);
		}

		return dlg;
	}

	private void findViews() {
		mModifyTimeButton = (Button) findViewById(R.id.modify_time);
		mModifyDateButton = (Button) findViewById(R.id.modify_date);
		mSaveButton = (Button) findViewById(R.id.save_modify);
		mCancelButton = (Button) findViewById(R.id.cancel_modify);
		mContentTV = (TextView) findViewById(R.id.notify_content_textview);

		// Save starts disabled and is enabled only by the text watcher or the pickers once
		// something differs from the loaded matter.
		mSaveButton.setEnabled(false);
	}

	private void setListenters() {
		mModifyTimeButton.setOnClickListener(mOnModifyTimeDateClickListener);
		mModifyDateButton.setOnClickListener(mOnModifyTimeDateClickListener);

		mSaveButton.setOnClickListener(mOnSaveCancelClickListener);
		mCancelButton.setOnClickListener(mOnSaveCancelClickListener);

		mContentTV.addTextChangedListener(mTextWatcher);
	}

	private void showMatter() {
		try {
			Intent intent = getIntent();
			// The date extra must parse with the default DateFormat of the current locale. If it
			// does not, the ParseException is caught here and none of the fields below are shown.
			// A missing id extra reads as 0.
			String strDateTime = intent.getStringExtra(Config.Matter_Date);
			mOriginalContent = intent.getStringExtra(Config.Matter_Content);
			mMatterId = intent.getIntExtra(Config.Matter_Id, 0);

			mOriginalDate = DateFormat.getInstance().parse(strDateTime);
			// Cloned because the listeners change the Date in place.
			mModifiedDate = (Date) mOriginalDate.clone();

			showTime(mOriginalDate);
			showDate(mOriginalDate);

			// Setting the text fires the text watcher, which was attached before this call, but
			// the text equals mOriginalContent, so Save stays disabled.
			mContentTV.setText(mOriginalContent);
		} catch (ParseException e) {
		}
	}

	private void showTime(Date date) {
		mModifyTimeButton.setText(DateFormat.getTimeInstance().format(date));
	}

	private void showDate(Date date) {
		mModifyDateButton.setText(DateFormat.getDateInstance().format(date));
	}
}
