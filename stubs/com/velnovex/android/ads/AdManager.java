/*
 * Stand-in for the ad network's AdManager, which cannot be had here: it answers the user agent and
 * the user id that an ad's click request carries, both read from the device. No ad server.
 */
package com.velnovex.android.ads;

import android.content.Context;
import android.provider.Settings;

public class AdManager {
	static String getUserAgent() {
		return System.getProperty("http.agent");
	}

	static String getUserId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
}
