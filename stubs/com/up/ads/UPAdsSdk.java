// Stand-in for the ad SDK (an ad service, not rebuilt here): the EU check answers from the device locale's country,
// the privacy status is kept and logged, and init keeps the app's context, through which ads check that the
// device is online.
package com.up.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.up.ads.tool.AccessPrivacyInfoManager;

public class UPAdsSdk {

	static final String TAG = "UPAdsSdk";
	private static final String EU_MEMBER_STATES = "AT BE BG HR CY CZ DK EE FI FR DE GR IE IT LV LT LU MT NL PL PT RO SK SI ES SE";

	private static Context appContext;
	private static AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum privacyStatus;

	public enum UPAdsGlobalZone { UPAdsGlobalZoneForeign }

	public interface UPEuropeanUnionUserCheckCallBack {
		void isEuropeanUnionUser(boolean isEuropeanUnionUser);
	}

	public static void isEuropeanUnionUser(Context context, UPEuropeanUnionUserCheckCallBack callBack) {
		String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
		callBack.isEuropeanUnionUser(country.length() == 2 && EU_MEMBER_STATES.contains(country));
	}

	public static void updateAccessPrivacyInfoStatus(Context context, AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum status) {
		privacyStatus = status;
		Log.i(TAG, "privacy status " + privacyStatus);
	}

	public static void init(Context context, UPAdsGlobalZone zone) {
		appContext = context.getApplicationContext();
		Log.i(TAG, "init " + zone);
	}

	/** Ads load only after init and while the device is online. */
	static boolean canLoad() {
		if (appContext == null) {
			return false;
		}
		ConnectivityManager connectivity = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}
}
