package org.fenrenex.android.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Reads resources by name and the screen's measures.
 */
public class ResourceLoader {

	private final Context context;

	public ResourceLoader(Context context) {
		this.context = context;
	}

	/**
	 * The string resource of that name, formatted with the arguments.
	 */
	public String getString(String name, Object... args) {
		Resources resources = context.getResources();
		int id = resources.getIdentifier(name, "string", context.getPackageName());
		if (id == 0) {
			throw new Resources.NotFoundException("string " + name);
		}
		return resources.getString(id, args);
	}

	public ScreenSize getScreenSize() {
		switch (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			return ScreenSize.SMALL;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			return ScreenSize.LARGE;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			return ScreenSize.XLARGE;
		default:
			return ScreenSize.NORMAL;
		}
	}

	/**
	 * Pixels of a length in dp.
	 */
	public int getPixels(int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
