/*
 * Checks the edit screen that a list row or a notification opens. Editing the text enables Save,
 * and a time picked in the dialog shows on its button. A save outlives a restart. The alarms for
 * added matters post one notification each, and tapping one opens its matter.
 */
package com.fennolin.android.matternotifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennolin.android.matternotifier.data.MatterLib;
import com.fennolin.android.matternotifier.matter.Matter;
import com.fennolin.android.matternotifier.matter.ShowNotification;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowNotificationTest {
	@After
	public void closeLibrary() {
		MatterLib.getInstance().close();
	}

	@Test
	public void editedMatterIsSavedForGood() {
		// The matter is committed and reloaded first, so the edit changes a matter already in the
		// database.
		ActivityController<MatterNotifier> main = Screens.startMain();
		MatterLib.getInstance().addMatter("see the dentist", Screens.noon(0), true);
		main.destroy();
		main = Screens.startMain();
		ShowNotification edit = Screens.openRow(Screens.openList(main.get()).get(), 0);

		Button save = edit.findViewById(R.id.save_modify);
		EditText content = edit.findViewById(R.id.notify_content_textview);
		assertEquals("see the dentist", content.getText().toString());
		// Save stays disabled until the content is edited.
		assertFalse(save.isEnabled());
		content.setText("see the dentist at four");
		assertTrue(save.isEnabled());
		edit.findViewById(R.id.modify_time).performClick();
		((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(16, 0);
		Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		// Only the hour changes, so the expected moment is today's noon moved to 16:00, with
		// minutes, seconds and milliseconds already zero.
		Date due = Screens.noon(0);
		due.setHours(16);
		assertEquals(DateFormat.getTimeInstance().format(due),
				((Button) edit.findViewById(R.id.modify_time)).getText().toString());
		save.performClick();

		// The restart reloads from the database, so the new content and time must have been
		// written there.
		main.destroy();
		Screens.startMain();
		Matter matter = MatterLib.getInstance().getMatter(0);
		assertEquals("see the dentist at four", matter.getContent());
		assertEquals(due, matter.getDate());
	}

	@Test
	public void alarmPostsNotificationThatOpensItsMatterForEditing() throws Exception {
		ActivityController<MatterNotifier> main = Screens.startMain();
		Screens.typeMatter(main.get(), "water plants").findViewById(R.id.ok).performClick();
		Screens.typeMatter(main.get(), "pay rent").findViewById(R.id.ok).performClick();
		// Each OK set an alarm, and destroying the main screen commits both matters.
		main.destroy();

		AlarmManager alarmManager = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
		for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
			// Sending each alarm's pending intent delivers its broadcast as if the alarm had
			// fired; idling the main looper afterwards lets the receivers run.
			alarm.operation.send();
		}
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager notificationManager =
				RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		List<Notification> posted = shadowOf(notificationManager).getAllNotifications();
		// There is one notification for each alarm.
		assertEquals(2, posted.size());
		PendingIntent tap = null;
		for (Notification notification : posted) {
			FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
			// The content view is a RemoteViews, so it is inflated into a throwaway parent to read
			// its text.
			TextView text = notification.contentView.apply(RuntimeEnvironment.getApplication(), parent)
					.findViewById(R.id.notification_textview);
			if (text.getText().toString().equals("water plants")) {
				tap = notification.contentIntent;
			}
		}
		// If no notification shows the first matter's text, tap stays null and this call fails.
		tap.send();
		// Picks up the edit screen that the notification's intent started.
		ShowNotification edit = Screens.open(main.get(), ShowNotification.class);
		EditText content = edit.findViewById(R.id.notify_content_textview);
		assertEquals("water plants", content.getText().toString());
		content.setText("water the plants");
		edit.findViewById(R.id.save_modify).performClick();
		// The library is closed with no commit call, so the reload below finds the new text only
		// if saving wrote it.
		MatterLib.getInstance().close();

		Screens.startMain();
		// Index 0 is the first matter added, the plants.
		assertEquals("water the plants", MatterLib.getInstance().getMatter(0).getContent());
	}
}
