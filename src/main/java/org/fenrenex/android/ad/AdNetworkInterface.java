package org.fenrenex.android.ad;

import android.view.View;

/**
 * An ad network that shows ads in a container; it reports each impression to its listener.
 */
public interface AdNetworkInterface {

	interface Listener {

		void adImpression(AdNetworkInterface network, AdViewContext context);
	}

	String getId();

	View showAd(AdViewContext context, String placement);

	void unshowAd(AdViewContext context);

	void setListener(Listener listener);
}
