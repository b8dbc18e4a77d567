/*
 * Checks the banner on the main screen. It shows the default ad's text, and a tap opens that ad's
 * link with a view intent.
 */
package com.velnovex.android.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fennolin.android.matternotifier.MatterNotifier;
import com.fennolin.android.matternotifier.R;
import com.fennolin.android.matternotifier.data.MatterLib;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
	@After
	public void closeLibrary() {
		MatterLib.getInstance().close();
	}

	@Test
	public void bannerShowsDefaultAdAndTapOpensItsLink() throws InterruptedException {
		MatterNotifier main = Robolectric.buildActivity(MatterNotifier.class).setup().get();
		AdView banner = main.findViewById(R.id.adview);
		// A second default ad built here supplies the text and link to expect.
		Ad ad = Ad.createDefaultAd(main);
		assertEquals(ad.getText(), banner.getText().toString());

		banner.performClick();
		Intent opened = null;
		// clicked() opens the link from a thread of its own.
		for (int i = 0; i < 250 && opened == null; i++) {
			// Each try waits 20 ms; at most 250 tries make about five seconds before the loop
			// gives up.
			Thread.sleep(20);
			opened = shadowOf(main).getNextStartedActivity();
		}
		// If nothing started within the wait, opened is still null and this line fails.
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(ad.getClickURL(), opened.getDataString());
	}
}
