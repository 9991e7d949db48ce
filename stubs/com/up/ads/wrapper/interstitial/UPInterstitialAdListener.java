// Stand-in for the ad SDK's interstitial listener (an ad service, not rebuilt here).
package com.up.ads.wrapper.interstitial;

public interface UPInterstitialAdListener {
	void onDisplayed();
	void onClosed();
	void onClicked();
}
