// Stand-in for the ad SDK's interstitial (an ad service, not rebuilt here): show() is displayed, then closed.
package com.up.ads;

import android.content.Context;
import android.util.Log;

import com.up.ads.wrapper.interstitial.UPInterstitialAdListener;

public class UPInterstitialAd {

	private final String placementId;
	private UPInterstitialAdListener listener;

	public UPInterstitialAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setUpInterstitialAdListener(UPInterstitialAdListener listener) {
		this.listener = listener;
	}

	public boolean isReady() {
		return UPAdsSdk.canLoad();
	}

	public void show() {
		Log.i(UPAdsSdk.TAG, "interstitial show " + placementId);
		listener.onDisplayed();
		listener.onClosed();
	}
}
