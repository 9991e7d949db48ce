// Stand-in for the ad SDK's rewarded video listener (an ad service, not rebuilt here).
package com.up.ads.wrapper.video;

public interface UPRewardVideoAdListener {
	void onVideoAdDisplayed();
	void onVideoAdDontReward(String placementId);
	void onVideoAdReward();
	void onVideoAdClosed();
	void onVideoAdClicked();
}
