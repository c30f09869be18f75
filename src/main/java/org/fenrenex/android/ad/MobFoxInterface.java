/*
 * Package-private ad network with the id "mobfox" that stores a listener and holds a request URL
 * constant; showAd adds no view and returns null, and unshowAd does nothing.
 */
package org.fenrenex.android.ad;

import android.view.View;

class MobFoxInterface implements AdNetworkInterface {

	private static final String REQUEST_URL = "http://my.mobfox.com/request.php";
	
	private Listener listener;

	public void setListener(Listener listener) {
		this.listener = listener;
	}
	
	Listener getListener() {
		return listener;
	}

	@Override
	public String getId() {
		return "mobfox";
	}

	@Override
	public View showAd(AdViewContext context, String zoneId) {
		return null;
	}

	@Override
	public void unshowAd(AdViewContext context) {
	}

}
