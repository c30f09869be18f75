package org.fenrenex.android;

import android.app.Activity;

/**
 * Settings of this build, from resources.
 */
public class FenreNexConfig {

	public static boolean showBanners(Activity activity) {
		return activity.getResources().getBoolean(R.bool.g4a_showBanners);
	}
}
