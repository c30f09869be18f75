package org.fenrenex.android.ad;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Where an ad is shown: the activity and the container of the ad's view.
 */
public class AdViewContext {

	private final Activity activity;

	private final ViewGroup container;

	public AdViewContext(Activity activity, ViewGroup container) {
		this.activity = activity;
		this.container = container;
	}

	public Activity getActivity() {
		return activity;
	}

	public ViewGroup getContainer() {
		return container;
	}
}
