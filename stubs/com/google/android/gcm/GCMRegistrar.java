// Stand-in for Google's GCM client library (Google's push service is not rebuilt here): register() takes the place
// of Google's server and hands out a new registration id, kept with the on-server flag in the stand-in's own
// preferences. There is no GCM service here to check the device or the manifest against.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String REGISTRATION_ID = "regId";
	private static final String ON_SERVER = "onServer";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}

	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static void register(Context context, String senderId) {
		// The id is stored at once here; Google's library gets it later, through a registration
		// intent.
		preferences(context).edit().putString(REGISTRATION_ID, senderId + ":" + UUID.randomUUID()).commit();
	}

	public static String getRegistrationId(Context context) {
		return preferences(context).getString(REGISTRATION_ID, "");
	}

	public static boolean isRegisteredOnServer(Context context) {
		return preferences(context).getBoolean(ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		preferences(context).edit().putBoolean(ON_SERVER, flag).commit();
	}

	public static void unregister(Context context) {
		preferences(context).edit().remove(REGISTRATION_ID).remove(ON_SERVER).commit();
	}
}
