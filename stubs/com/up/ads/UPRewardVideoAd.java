// Stand-in for the ad SDK's rewarded video (an ad service, not rebuilt here): a ready video plays through to its
// reward; one that is not ready answers don't-reward for the placement.
package com.up.ads;

import android.content.Context;
import android.util.Log;

import com.up.ads.wrapper.video.UPRewardVideoAdListener;

public class UPRewardVideoAd {

	private static UPRewardVideoAd instance;
	private UPRewardVideoAdListener listener;

	public static synchronized UPRewardVideoAd getInstance(Context context) {
		if (instance == null) {
			instance = new UPRewardVideoAd();
		}
		return instance;
	}

	public void setUpVideoAdListener(UPRewardVideoAdListener listener) {
		this.listener = listener;
	}

	public boolean isReady() {
		return UPAdsSdk.canLoad();
	}

	public void show(String placementId) {
		Log.i(UPAdsSdk.TAG, "video show " + placementId);
		if (!isReady()) {
			listener.onVideoAdDontReward(placementId);
			return;
		}
		listener.onVideoAdDisplayed();
		listener.onVideoAdReward();
		listener.onVideoAdClosed();
	}
}
