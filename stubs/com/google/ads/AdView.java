// Stand-in for the ad SDK's banner view (ad services are not rebuilt here): an empty View that
// shows no ad and opens no connection.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	/**
	 * Ignores adSize and adUnitId, which the SDK's AdView uses to size the banner and choose its
	 * ad unit.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
