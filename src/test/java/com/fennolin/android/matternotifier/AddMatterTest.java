/*
 * Drives the add screen from the main screen and checks its OK and Cancel buttons. A typed matter
 * is stored in MatterLib at the moment picked in the time and date dialogs, and it gets a wake-up
 * alarm that carries its content, date text and id. Blank text is refused with a toast.
 */
package com.fennolin.android.matternotifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import com.fennolin.android.matternotifier.data.MatterLib;
import com.fennolin.android.matternotifier.global.Config;
import com.fennolin.android.matternotifier.matter.AddMatter;
import com.fennolin.android.matternotifier.matter.Matter;
import com.fennolin.android.matternotifier.monitor.AlarmReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AddMatterTest {
	/**
	 * MatterLib is one shared instance that outlives the screens; each test opens it through the
	 * main screen and closes it here.
	 */
	@After
	public void closeLibrary() {
		MatterLib.getInstance().close();
	}

	@Test
	public void okSavesTypedMatterAtPickedMomentAndSetsItsAlarm() {
		MatterNotifier main = Screens.startMain().get();
		AddMatter add = Screens.typeMatter(main, "call the plumber");
		add.findViewById(R.id.select_time).performClick();
		((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(9, 30);
		// The dialog's new time reaches the add screen only once its positive button runs, and
		// pressDialogButton then idles the main looper so that the listener has run.
		Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		add.findViewById(R.id.select_date).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2027, 0, 15);
		Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);

		add.findViewById(R.id.ok).performClick();
		assertTrue(add.isFinishing());
		// The library starts empty in each test, so index 0 is the matter just saved.
		Matter matter = MatterLib.getInstance().getMatter(0);
		assertEquals("call the plumber", matter.getContent());
		// Date(127, 0, 15, 9, 30) is 15 January 2027 at 09:30, because the deprecated constructor
		// counts years from 1900 and months from 0; this matches the picks made above.
		assertEquals(DateFormat.getInstance().format(new Date(127, 0, 15, 9, 30)), matter.getDateStr());
		// After saving, the two buttons show the stored matter's time and date in the default time
		// and date formats.
		assertEquals(DateFormat.getTimeInstance().format(matter.getDate()),
				((Button) add.findViewById(R.id.select_time)).getText().toString());
		assertEquals(DateFormat.getDateInstance().format(matter.getDate()),
				((Button) add.findViewById(R.id.select_date)).getText().toString());

		ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The alarm fires at the matter's own moment to the millisecond.
		assertEquals(matter.getDate().getTime(), alarm.getTriggerAtMs());
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
		assertEquals("call the plumber", fired.getStringExtra(Config.Matter_Content));
		assertEquals(matter.getDateStr(), fired.getStringExtra(Config.Matter_Date));
		// The -1 default makes a missing id extra fail this check.
		assertEquals(matter.getId(), fired.getIntExtra(Config.Matter_Id, -1));

		// A second matter's alarm leaves the first one's in place.
		Screens.typeMatter(main, "pay rent").findViewById(R.id.ok).performClick();
		// Two recorded alarms show that the second matter's pending intent did not take the place
		// of the first.
		assertEquals(2, alarms.getScheduledAlarms().size());
	}

	@Test
	public void blankTextSavesNothingAndCancelGoesBackToMainScreen() {
		// Text made only of spaces counts as blank.
		AddMatter add = Screens.typeMatter(Screens.startMain().get(), "  ");
		add.findViewById(R.id.ok).performClick();
		// OK on blank text shows the tip toast, stores nothing and leaves the screen open.
		assertEquals(add.getString(R.string.edit_content_tip), ShadowToast.getTextOfLatestToast());
		assertTrue(MatterLib.getInstance().isEmpty());
		assertFalse(add.isFinishing());

		add.findViewById(R.id.cancel).performClick();
		// Cancel goes back by starting the main screen explicitly and then finishes the add
		// screen.
		assertEquals(MatterNotifier.class.getName(),
				shadowOf(add).getNextStartedActivity().getComponent().getClassName());
		assertTrue(add.isFinishing());
	}
}
