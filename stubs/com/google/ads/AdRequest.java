// Stand-in for the ad SDK's ad request (ad services are not rebuilt here): it asks for nothing.
package com.google.ads;

public class AdRequest {

	/**
	 * Drops the id; the SDK's request records it for test ads.
	 */
	public void addTestDevice(String deviceId) {
	}
}
