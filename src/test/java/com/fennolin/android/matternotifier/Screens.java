package com.fennolin.android.matternotifier;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennolin.android.matternotifier.matter.AddMatter;
import com.fennolin.android.matternotifier.matter.ShowMatter;
import com.fennolin.android.matternotifier.matter.ShowNotification;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Drives the screens as a user does; each test closes MatterLib after it. */
class Screens {
	static ActivityController<MatterNotifier> startMain() {
		return Robolectric.buildActivity(MatterNotifier.class).setup();
	}

	/** The activity that the given one started last, built from its intent. */
	static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (!type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent.getComponent());
		}
		return Robolectric.buildActivity(type, intent).setup();
	}

	static <T extends Activity> T open(Activity from, Class<T> type) {
		return start(from, type).get();
	}

	/** Today on the main screen: the list of today's matters. */
	static ActivityController<ShowMatter> openList(MatterNotifier main) {
		main.findViewById(R.id.today_button).performClick();
		return start(main, ShowMatter.class);
	}

	/** Taps the list's row at the given position: the edit screen of its matter. */
	static ShowNotification openRow(ShowMatter show, int position) {
		ListView list = show.findViewById(R.id.matter_listview);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		return open(show, ShowNotification.class);
	}

	static AddMatter typeMatter(MatterNotifier main, String content) {
		main.findViewById(R.id.add_button).performClick();
		AddMatter add = open(main, AddMatter.class);
		((EditText) add.findViewById(R.id.edit_content)).setText(content);
		return add;
	}

	/** Presses a button of the dialog that is showing. */
	static void pressDialogButton(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Each row of the list as its content and date text. */
	static List<String> rows(Activity show) {
		ListView list = show.findViewById(R.id.matter_listview);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.matter_content_textview)).getText() + " "
					+ ((TextView) row.findViewById(R.id.matter_date_textview)).getText());
		}
		return rows;
	}

	/** Noon, the given number of days from today. */
	static Date noon(int days) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 12);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTime();
	}
}
