package org.fenrenex.android.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows banners of the test network. A banner's container shows once the network reports the
 * impression.
 */
public class AdDispenser implements AdNetworkInterface.Listener {

	/**
	 * The size of a banner in dp.
	 */
	public static class BannerFormat {

		private final int height;

		BannerFormat(int height) {
			this.height = height;
		}

		public int getHeight() {
			return height;
		}
	}

	private static final BannerFormat BANNER = new BannerFormat(50);

	private final AdNetworkInterface network = new DummyAdNetworkInterface();

	public BannerFormat getBannerFormat() {
		return BANNER;
	}

	public void showBanner(Activity activity, ViewGroup container) {
		container.setVisibility(View.INVISIBLE);
		network.setListener(this);
		network.showAd(new AdViewContext(activity, container), "banner");
	}

	@Override
	public void adImpression(AdNetworkInterface network, AdViewContext context) {
		context.getContainer().setVisibility(View.VISIBLE);
	}
}
