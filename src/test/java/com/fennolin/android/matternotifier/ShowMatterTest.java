/*
 * Drives the matter list. It opens on today's matters, and its menu switches among yesterday,
 * tomorrow, this week and all. It also adds a matter and deletes the listed matters after a
 * confirm dialog. A tapped row opens its matter for editing.
 */
package com.fennolin.android.matternotifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;

import com.fennolin.android.matternotifier.data.MatterLib;
import com.fennolin.android.matternotifier.global.Config;
import com.fennolin.android.matternotifier.matter.AddMatter;
import com.fennolin.android.matternotifier.matter.Matter;
import com.fennolin.android.matternotifier.matter.ShowMatter;
import com.fennolin.android.matternotifier.matter.ShowNotification;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowMatterTest {
	@After
	public void closeLibrary() {
		MatterLib.getInstance().close();
	}

	/**
	 * Builds the same "content date" text that Screens.rows reads from a row's two text views.
	 */
	private static String row(Matter matter) {
		return matter.getContent() + " " + matter.getDateStr();
	}

	/**
	 * Runs both menu callbacks on a fresh menu, as the framework does before showing it, then
	 * reads whether delete is enabled.
	 */
	private static boolean deleteEnabled(ShowMatter show) {
		Menu menu = new RoboMenu(show);
		show.onCreateOptionsMenu(menu);
		show.onPrepareOptionsMenu(menu);
		return menu.findItem(Config.MENU_DEL).isEnabled();
	}

	@Test
	public void listsTodayThenEachRangeChosenInMenu() {
		MatterNotifier main = Screens.startMain().get();
		ActivityController<ShowMatter> list = Screens.openList(main);
		ShowMatter show = list.get();
		// With the library empty, opening the list shows the no-matter toast and disables delete.
		assertEquals(show.getString(R.string.no_matter_toast_text), ShadowToast.getTextOfLatestToast());
		assertFalse(deleteEnabled(show));

		MatterLib lib = MatterLib.getInstance();
		// These are added after the list opened, so they show only once a range is picked from the
		// menu.
		Matter yesterday = lib.addMatter("return books", Screens.noon(-1), true);
		Matter today = lib.addMatter("see the dentist", Screens.noon(0), true);
		Matter tomorrow = lib.addMatter("water plants", Screens.noon(1), true);
		Calendar wednesday = Calendar.getInstance();
		wednesday.setTime(Screens.noon(0));
		// Setting the weekday moves the date within today's calendar week, so it may fall before,
		// on or after today.
		wednesday.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
		Matter midWeek = lib.addMatter("team meeting", wednesday.getTime(), true);
		Matter later = lib.addMatter("renew passport", Screens.noon(10), true);

		shadowOf(show).clickMenuItem(Config.MENU_TODAY);
		assertEquals(Collections.singletonList(row(today)), Screens.rows(show));
		assertEquals(show.getString(R.string.today), show.getTitle());
		assertTrue(deleteEnabled(show));
		shadowOf(show).clickMenuItem(Config.MENU_YESTERDAY);
		assertEquals(Collections.singletonList(row(yesterday)), Screens.rows(show));
		assertEquals(show.getString(R.string.yesterday), show.getTitle());
		shadowOf(show).clickMenuItem(Config.MENU_TOMORROW);
		assertEquals(Collections.singletonList(row(tomorrow)), Screens.rows(show));
		shadowOf(show).clickMenuItem(Config.MENU_WEEK);
		List<String> week = Screens.rows(show);
		// Only membership is checked, because whether yesterday and tomorrow fall in this week
		// depends on today's weekday.
		assertTrue(week.contains(row(today)) && week.contains(row(midWeek)));
		// Ten days ahead lies past the end of any week that holds today.
		assertFalse(week.contains(row(later)));
		shadowOf(show).clickMenuItem(Config.MENU_ALL);
		// The all range lists every matter in the order it was added.
		assertEquals(Arrays.asList(row(yesterday), row(today), row(tomorrow), row(midWeek), row(later)),
				Screens.rows(show));

		// Add in the menu; back on the list, the new matter shows.
		shadowOf(show).clickMenuItem(Config.MENU_ADD);
		AddMatter add = Screens.open(show, AddMatter.class);
		((EditText) add.findViewById(R.id.edit_content)).setText("buy stamps");
		add.findViewById(R.id.ok).performClick();
		// Pausing and resuming reloads the list, which still shows the all range, so the new
		// matter appears whatever date it got.
		list.pause().resume();
		assertEquals(6, Screens.rows(show).size());
		// Index 5 is the sixth matter, the one just added.
		assertTrue(Screens.rows(show).contains(row(lib.getMatter(5))));
	}

	@Test
	public void deleteAfterConfirmRemovesListedMattersForGood() {
		ActivityController<MatterNotifier> main = Screens.startMain();
		MatterLib.getInstance().addMatter("see the dentist", Screens.noon(0), true);
		MatterLib.getInstance().addMatter("pay rent", Screens.noon(0), true);
		// Destroying commits both matters and the new main screen loads them back, so the delete
		// below works on stored matters.
		main.destroy();
		main = Screens.startMain();
		ShowMatter show = Screens.openList(main.get()).get();

		shadowOf(show).clickMenuItem(Config.MENU_DEL);
		// The negative button cancels the delete and keeps both rows.
		Screens.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, Screens.rows(show).size());

		shadowOf(show).clickMenuItem(Config.MENU_DEL);
		Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(Screens.rows(show).isEmpty());
		// Confirming empties both the list and the library, and with nothing listed delete is
		// disabled again.
		assertTrue(MatterLib.getInstance().isEmpty());
		assertFalse(deleteEnabled(show));

		main.destroy();
		Screens.startMain();
		// After another restart the library is still empty, so the matters were removed from the
		// database too.
		assertTrue(MatterLib.getInstance().isEmpty());
	}

	@Test
	public void rowOpensItsMatterForEditing() {
		MatterNotifier main = Screens.startMain().get();
		MatterLib.getInstance().addMatter("see the dentist", Screens.noon(0), true);
		Matter matter = MatterLib.getInstance().addMatter("pay rent", Screens.noon(0), true);
		// Position 1 is the second matter added for today, the rent.
		ShowNotification edit = Screens.openRow(Screens.openList(main).get(), 1);
		Intent opened = edit.getIntent();
		assertEquals(ShowNotification.class.getName(), opened.getComponent().getClassName());
		assertEquals("pay rent", opened.getStringExtra(Config.Matter_Content));
		assertEquals(matter.getDateStr(), opened.getStringExtra(Config.Matter_Date));
		assertEquals(matter.getId(), opened.getIntExtra(Config.Matter_Id, -1));
		edit.findViewById(R.id.cancel_modify).performClick();
		// Cancel on the edit screen finishes it.
		assertTrue(edit.isFinishing());
	}
}
