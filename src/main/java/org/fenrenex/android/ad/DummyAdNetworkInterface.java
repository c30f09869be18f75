/*
 * Ad network with the id "dummy" that replaces the container's children with one bold white "Test
 * Banner" label on an opaque blue background, then reports an impression once showAd has returned;
 * unshowAd leaves the banner in place.
 */
package org.fenrenex.android.ad;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DummyAdNetworkInterface implements AdNetworkInterface {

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
		textView.setText("Test Banner");
		textView.setGravity(Gravity.CENTER);
		// The size is in scaled pixels, the default unit of this TextView setter.
		textView.setTextSize(42);
		// The 0xFF top byte makes the blue background fully opaque.
		textView.setBackgroundColor(0xFF000099);
		textView.setTextColor(Color.WHITE);
		textView.setTypeface(Typeface.DEFAULT_BOLD);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		ViewGroup container = context.getContainer();
		container.removeAllViews();
		container.addView(textView, params);

		// Posting through a Handler on the current thread's Looper delays the callback until after
		// this method returns, so the listener must be set by then.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				getListener().adImpression(DummyAdNetworkInterface.this,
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
		// Do nothing
	}

}
