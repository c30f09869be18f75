/*
 * Ad network that fills the context's container with an empty, transparent text view and then
 * reports an impression to its listener under the id "dummy"; unshowAd leaves the container as it
 * is.
 */
package org.fenrenex.android.ad;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Ad network that shows blank in the context area
 */
public class BlankNetworkInterface implements AdNetworkInterface {

	private Listener listener;

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	Listener getListener() {
		return listener;
	}

	@Override
	public View showAd(final AdViewContext context, String placement) {
		Activity activity = context.getActivity();

		// Start building the view.
		TextView textView = new TextView(activity);
		textView.setGravity(Gravity.CENTER);
		// Color 0 is fully transparent, so the slot shows whatever lies behind the container.
		textView.setBackgroundColor(0);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		ViewGroup container = context.getContainer();
		container.removeAllViews();
		container.addView(textView, params);

		// The impression is posted to the calling thread's Looper, so it fires after showAd
		// returns; that thread needs a Looper, and the listener must be set by the time the
		// runnable runs.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				getListener().adImpression(BlankNetworkInterface.this,
						context);
			}
		});

		return null;
	}

	@Override
	public String getId() {
		return "dummy";
	}

	@Override
	public void unshowAd(AdViewContext context) {
	}

}
