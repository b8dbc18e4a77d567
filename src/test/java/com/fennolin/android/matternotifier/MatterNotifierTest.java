/*
 * Checks the main screen's life. It is the app's launcher entry, and its Today and Add buttons
 * start the list and add screens. Its end commits matters, including ones changed after an earlier
 * commit, so a new main screen finds them again.
 */
package com.fennolin.android.matternotifier;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.fennolin.android.matternotifier.data.MatterLib;
import com.fennolin.android.matternotifier.matter.AddMatter;
import com.fennolin.android.matternotifier.matter.Matter;
import com.fennolin.android.matternotifier.matter.ShowMatter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MatterNotifierTest {
	@After
	public void closeLibrary() {
		MatterLib.getInstance().close();
	}

	@Test
	public void launcherStartsMainScreenWhoseButtonsOpenScreensAndWhoseEndKeepsMatters() {
		Application app = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest, so this shows that the main screen is the
		// launcher activity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MatterNotifier.class.getName(), launch.getComponent().getClassName());
		ActivityController<MatterNotifier> main = Robolectric.buildActivity(MatterNotifier.class, launch).setup();
		System.out.println("Started " + main.get().getTitle() + " from the launcher");

		main.get().findViewById(R.id.today_button).performClick();
		// Screens.open throws unless the click started exactly this screen.
		Screens.open(main.get(), ShowMatter.class);
		main.get().findViewById(R.id.add_button).performClick();
		Screens.open(main.get(), AddMatter.class);

		MatterLib.getInstance().addMatter("buy rice", Screens.noon(1), true);
		// Destroying runs onDestroy, which commits and then closes; the size of 0 shows that
		// closing empties the library in memory.
		main.destroy();
		assertEquals(0, MatterLib.getInstance().size());

		// The new main screen reopens the library, which loads the committed matter back from the
		// database.
		Robolectric.buildActivity(MatterNotifier.class, launch).setup();
		assertEquals(1, MatterLib.getInstance().size());
		assertEquals("buy rice", MatterLib.getInstance().getMatter(0).getContent());
		// Screens.noon zeroes seconds and milliseconds, so the stored date must come back exactly
		// equal.
		assertEquals(Screens.noon(1), MatterLib.getInstance().getMatter(0).getDate());
	}

	@Test
	public void matterChangedAfterACommitIsWrittenAtTheNextOne() {
		ActivityController<MatterNotifier> main = Screens.startMain();
		Matter matter = MatterLib.getInstance().addMatter("pay rent", Screens.noon(2), true);
		MatterLib.getInstance().commit();
		// This change comes after the commit, so only the commit in onDestroy can write it.
		MatterLib.getInstance().modify(matter.getId(), "pay the rent", matter.getDate());
		main.destroy();

		Screens.startMain();
		assertEquals("pay the rent", MatterLib.getInstance().getMatter(0).getContent());
	}
}
