/*
 * Checks that the time-picking screen hands back the date and time set on its pickers as an OK
 * result when it finishes.
 */
package com.fennolin.android.matternotifier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.fennolin.android.matternotifier.global.Config;
import com.fennolin.android.matternotifier.matter.SelectTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.DateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SelectTimeTest {
	@Test
	public void returnsPickedMomentWhenItFinishes() {
		ActivityController<SelectTime> controller = Robolectric.buildActivity(SelectTime.class).setup();
		SelectTime select = controller.get();
		((DatePicker) select.findViewById(R.id.matter_datepicker)).updateDate(2027, 5, 3);
		TimePicker time = select.findViewById(R.id.matter_timepicker);
		// The hour is on the 24-hour clock, so hour 21 and minute 5 make 21:05.
		time.setHour(21);
		time.setMinute(5);
		// The back key ends in finish(), which hands the result to the caller before onPause runs.
		select.finish();

		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		// Date(127, 5, 3, 21, 5) is 3 June 2027 at 21:05, since years count from 1900 and months
		// from 0. It matches updateDate(2027, 5, 3), whose month also counts from 0.
		assertEquals(DateFormat.getInstance().format(new Date(127, 5, 3, 21, 5)),
				shadowOf(select).getResultIntent().getStringExtra(Config.Matter_Date));
	}
}
