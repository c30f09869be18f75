/*
 * Ad network with the id "adserve" that stores a listener for package code; showAd adds no view
 * and returns null, and unshowAd does nothing.
 */
package org.fenrenex.android.ad;

import android.view.View;

public class AdServeInterface implements AdNetworkInterface {

	private Listener listener;

	public void setListener(Listener listener) {
		this.listener = listener;
	}
	
	Listener getListener() {
		return listener;
	}

	@Override
	public String getId() {
		return "adserve";
	}

	@Override
	public View showAd(AdViewContext context, String zoneId) {
		return null;
	}

	@Override
	public void unshowAd(AdViewContext context) {
	}

}
