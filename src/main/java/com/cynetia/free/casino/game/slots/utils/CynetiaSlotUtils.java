/*
 * Static helpers that all act through UnityPlayer.currentActivity. They show a reward video and
 * three interstitial placements, and report the outcomes back to the Unity object DataMgr with
 * UnitySendMessage. They also keep flags and ids in SharedPreferences, register the device for GCM
 * push and with the app server, and schedule a one-shot claim alarm broadcast. The ad objects are
 * static fields built when the class is first used, so they bind to whatever activity is current
 * at that moment.
 */
package com.cynetia.free.casino.game.slots.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.casino.slots.free.fafafavegasslots.ClaimAlarmReceiver;
import com.google.android.gcm.GCMRegistrar;
import com.unity3d.player.UnityPlayer;
import com.up.ads.UPInterstitialAd;
import com.up.ads.UPRewardVideoAd;
import com.up.ads.wrapper.interstitial.UPInterstitialAdListener;
import com.up.ads.wrapper.video.UPRewardVideoAdListener;

import java.util.Calendar;
import java.util.UUID;

public class CynetiaSlotUtils {
	
	public static final String TAG = "Unity";
	
	public static final String PREFERENCE_UUID_KEY = "preferenceUuid";
	public static final String PREFERENCE_UUID_ID = "preferenceUuidId";


	/**
	 * Delegates to the shared reward video and logs the answer; callers can check this before
	 * show.
	 */
	public static boolean isReady() {
		boolean isReady = mVideoAd.isReady();
		Log.d(TAG, "UPRewardVideoAd isReady=" + isReady);

		return isReady;
	}

	/**
	 * Created during class initialisation regardless of where it sits in the file, so it exists
	 * before any static method runs.
	 */
	static final UPRewardVideoAd mVideoAd = UPRewardVideoAd.getInstance(UnityPlayer.currentActivity);
	/**
	 * The listener is reinstalled on every call, so reward callbacks always reach videoListener. A
	 * null or empty placementId falls back to the default placement name.
	 */
	public static void show(String placementId) {
		mVideoAd.setUpVideoAdListener(videoListener);
		if(placementId == null || "".equals(placementId)){
			placementId = "avidly_rewardvideo";
		}
		mVideoAd.show(placementId);

	}

	/**
	 * Same as show(null): the default placement with the shared listener.
	 */
	public static void show() {


		mVideoAd.setUpVideoAdListener(videoListener);
		mVideoAd.show("avidly_rewardvideo");

	}

	/**
	 * Only the reward and no-reward outcomes are forwarded to DataMgr, each with an empty payload.
	 * Display, close and click are ignored.
	 */
	public static final UPRewardVideoAdListener videoListener = new UPRewardVideoAdListener() {

		@Override
		public void onVideoAdDisplayed() {

		}

		@Override
		public void onVideoAdDontReward(String placementId) {
			UnityPlayer.UnitySendMessage("DataMgr",
						"onAdEndNotFinished_CallBack", "");
		}

		@Override
		public void onVideoAdReward() {
			UnityPlayer.UnitySendMessage("DataMgr",
						"onAdEnd_CallBack", "");
		}

		@Override
		public void onVideoAdClosed() {
			
		}

		@Override
		public void onVideoAdClicked() {
		}

	};

	/**
	 * Interstitial for the "stop" placement. stopShow installs a fresh listener, then shows only
	 * when the ad is ready; otherwise nothing is shown and no onStopAdEnd_CallBack is sent.
	 */
	static final UPInterstitialAd stopInterstitialAd = new UPInterstitialAd(UnityPlayer.currentActivity,"stop");
	public static void stopShow() {
		stopInterstitialAd.setUpInterstitialAdListener(new UPInterstitialAdListener() {
			@Override
			public void onDisplayed() {
			}
			@Override
			public void onClosed() {
				UnityPlayer.UnitySendMessage("DataMgr",
						"onStopAdEnd_CallBack", "");
			}
			@Override
			public void onClicked() {

				Log.d(TAG, "stopInterstitialAd onClicked");
			}
		});

		Log.d(TAG, "stopInterstitialAd.isReady(): " + stopInterstitialAd.isReady());
		if (stopInterstitialAd != null && stopInterstitialAd.isReady()) {
			stopInterstitialAd.show();
		}
	}

	/**
	 * Same pattern for the "wakeUp" placement; closing the ad sends onWakeUpAdEnd_CallBack.
	 */
	static final UPInterstitialAd wakeUpInterstitialAd = new UPInterstitialAd(UnityPlayer.currentActivity,"wakeUp");
	public static void wakeUpShow() {
		wakeUpInterstitialAd.setUpInterstitialAdListener(new UPInterstitialAdListener() {
			@Override
			public void onDisplayed() {
			}
			@Override
			public void onClosed() {
				UnityPlayer.UnitySendMessage("DataMgr",
						"onWakeUpAdEnd_CallBack", "");
			}
			@Override
			public void onClicked() {

			}
		});
		Log.d(TAG, "wakeUpInterstitialAd.isReady(): " + wakeUpInterstitialAd.isReady());

		if (wakeUpInterstitialAd != null && wakeUpInterstitialAd.isReady()) {
			wakeUpInterstitialAd.show();
		}
	}

	/**
	 * Same pattern for the "backToHomePage" placement; closing the ad sends
	 * onBackHomeAdEnd_CallBack.
	 */
	static final UPInterstitialAd backToHomePageInterstitialAd = new UPInterstitialAd(UnityPlayer.currentActivity,"backToHomePage");
	public static void backToHomePageShow() {

		backToHomePageInterstitialAd.setUpInterstitialAdListener(new UPInterstitialAdListener() {
			@Override
			public void onDisplayed() {
			}
			@Override
			public void onClosed() {
				UnityPlayer.UnitySendMessage("DataMgr",
						"onBackHomeAdEnd_CallBack", "");
			}
			@Override
			public void onClicked() {

			}
		});

		Log.d(TAG, "backToHomePageInterstitialAd.isReady(): " + backToHomePageInterstitialAd.isReady());

		if (backToHomePageInterstitialAd != null && backToHomePageInterstitialAd.isReady()) {
			backToHomePageInterstitialAd.show();
		}
	}
	
	public static void setGcmOpenStatus(int status){
		SharedPreferences settings = UnityPlayer.currentActivity
				.getSharedPreferences("preferenceGcm", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("preferenceGcmIsOpen",status);
		// commit writes synchronously, so getGcmOpenStatus sees the new value straight away.
		editor.commit();
	}
	
	public static int getGcmOpenStatus(){
		SharedPreferences settings = UnityPlayer.currentActivity
				.getSharedPreferences("preferenceGcm", Context.MODE_PRIVATE);
		// Returns 1 when the status was never stored.
		return settings.getInt("preferenceGcmIsOpen",1);
	}
	
	public static void SendEmail(String email,String strBody, String strSubject) {
		String[] receivers = new String[] { email };
		Intent intentEmail = new Intent(Intent.ACTION_SEND);
		intentEmail.setType("text/plain");
		intentEmail.putExtra(Intent.EXTRA_EMAIL, receivers);
		intentEmail.putExtra(Intent.EXTRA_SUBJECT, strSubject);
		intentEmail.putExtra(Intent.EXTRA_TEXT, strBody);

		Activity curActivity = UnityPlayer.currentActivity;
		// A chooser is used so the user picks the mail app; the address, subject and body are
		// prefilled.
		curActivity.startActivity(Intent.createChooser(intentEmail,
				"Send Email"));
	}

	public static long getAvailableInternalMemorySize() {

		return SDCardUtils.getAvailableInternalMemorySize();
	}

	public static long getAvailableExternalMemorySize() {

		return SDCardUtils.getAvailableExternalMemorySize();
	}

	/** 获取uuid */
	public static String getUUID() {

		Activity curActivity = UnityPlayer.currentActivity;
		String uuid = getUniqueId(curActivity);
		// "0" is what getUniqueId returns on any failure, so it triggers the random fallback.
		if (uuid == null || "0".equals(uuid)) {
			uuid = "0";
			try {
				UUID ranUuid = UUID.randomUUID();
				SharedPreferences settings = curActivity.getSharedPreferences("preferenceDevice", Context.MODE_PRIVATE);
				// The random UUID is only the default, so the first call stores a new value and
				// later calls return the stored one. If this block throws, "0" is returned.
				uuid = settings.getString("preferenceDeviceUuid", ranUuid.toString());
				settings.edit().putString("preferenceDeviceUuid", uuid).commit();
			} catch (Exception e) {

			}
		}
		Log.e("--CynetiaSlotUtils--", "getUUID():" + uuid);
		return uuid;
	}

	/** 获取独一无二的Pseudo ID */
	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	@SuppressWarnings("deprecation")
	private static String getUniqueId(Activity curActivity) {
		// Hashes the telephony device id, SIM serial and ANDROID_ID into a UUID. The "" + prefix
		// turns a null value into the text "null" before hashing. Any exception, such as a missing
		// phone permission, leaves "0".
		String s = "0";
		try {
			TelephonyManager tm = (TelephonyManager) curActivity
					.getBaseContext().getSystemService(
							Context.TELEPHONY_SERVICE);
			String tmDevice, tmSerial, androidId;
			tmDevice = "" + tm.getDeviceId();
			tmSerial = "" + tm.getSimSerialNumber();
			androidId = ""
					+ android.provider.Settings.Secure.getString(
							curActivity.getContentResolver(),
							android.provider.Settings.Secure.ANDROID_ID);
			// The most significant 64 bits come from the ANDROID_ID hash. The least significant
			// bits combine the device id hash shifted into the top 32 bits with the SIM serial
			// hash.
			UUID deviceUuid = new UUID(androidId.hashCode(),
					((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
			s = deviceUuid.toString();
		} catch (Exception e) {

		}
		return s;
	}

	// -------------------------------------------
	// GCM

	private static AsyncTask<Void, Void, Void> mRegisterTask;

	/** GCM */
	public static void GcmMethod(String playerId, String serverUrl, String gameId) {
		// The player id, server URL and game id are saved before any check, so they persist even
		// if a later step throws. Every failure, including the NullPointerException from
		// checkNotNull, is caught and logged.
		try {
			Log.e("--CynetiaSlotUtils--GCM--" ,"Id: "+gameId);
			Activity curActivity = UnityPlayer.currentActivity;
			SharedPreferences settings = curActivity.getSharedPreferences(
					"preferencePlayer", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("preferencePlayerId",playerId);
			editor.putString("preferenceServerUrl",serverUrl);
			editor.putString("preferenceGameId",gameId);
			editor.commit();

			checkNotNull(serverUrl, "SERVER_URL");
			checkNotNull(SlotConstant.GCM_SENDER_ID, "SENDER_ID");
			// Make sure the device has the proper dependencies.
			GCMRegistrar.checkDevice(curActivity);
			// Make sure the manifest was properly set.
			GCMRegistrar.checkManifest(curActivity);

			// Get GCM registration id
			final String regId = GCMRegistrar.getRegistrationId(curActivity);
			// An empty id means the device has no GCM registration yet, so it registers with GCM.
			// Otherwise it registers with the app server only if that has not already been done.
			if (regId != null && regId.equals("")) {
				Log.e("--CynetiaSlotUtils--GCM--" ,"regId is null");
				// Register with GCM
				GCMRegistrar.register(curActivity, SlotConstant.GCM_SENDER_ID);
			} else {
				Log.e("--CynetiaSlotUtils--GCM--" ,"regId is " + regId);

				Log.e("--CynetiaSlotUtils--GCM--" ,"unregister");
				if (!GCMRegistrar.isRegisteredOnServer(curActivity)) {
					final Context context = curActivity;
					// The server call runs off the main thread. If it fails, the GCM registration
					// is undone so the two stay consistent.
					mRegisterTask = new AsyncTask<Void, Void, Void>() {
						@Override
						protected Void doInBackground(Void... params) {
							Log.e("--CynetiaSlotUtils--GCM--" ,"doInBackground");
							boolean registered = ServerUtilities.register(
									context, regId);
							// Registration with the app server failed, so
							// unregister the device from GCM.
							if (!registered) {
								GCMRegistrar.unregister(context);
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							// Clears the field once the task finishes so a finished task is not
							// kept.
							mRegisterTask = null;
						}
					};
					mRegisterTask.execute(null, null, null);
					Log.e("--CynetiaSlotUtils--GCM--" ,"mRegisterTask execute");
				}
			}
		} catch (Exception e) {
			Log.e("CynetiaSlotUtils", "GcmMethod" + e.toString());
		}
	}

	private static void checkNotNull(Object reference, String name) {
		if (reference == null) {
			throw new NullPointerException("Please set the " + name
					+ " constant and recompile the app.");
		}
	}

	/** 领钱倒计时闹钟 */
	public static void getClaimAlarm(int triggerAfterSeconds) {

		Log.e("CynetiaSlotUtils", "-triggerAtMillis-" + triggerAfterSeconds);

		try {
			Activity curActivity = UnityPlayer.currentActivity;

			// PendingIntent matching uses action, type, data and categories together with request
			// code 1, so every call resolves to the same PendingIntent. AlarmManager.set then
			// replaces any earlier claim alarm instead of adding one.
			Intent intent = new Intent(curActivity, ClaimAlarmReceiver.class);
			intent.setAction("claim");
			intent.setType("click");
			intent.setData(Uri.EMPTY);
			intent.addCategory("CLAIM");

			int alarmCount = 1;
			// 需要一个PendingIntent在Alarm触发时接收到广播
			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					curActivity, alarmCount, intent, 0);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			// For example, triggerAfterSeconds 3600 sets the alarm one hour after now. Zero or a
			// negative value gives a time already past, which fires at once.
			calendar.add(Calendar.SECOND, triggerAfterSeconds);

			// 通过此方法可获取AlarmManger的实例，之后可用set来设定定时任务，cancel来取消定时任务
			AlarmManager am = (AlarmManager) curActivity
					.getSystemService(Activity.ALARM_SERVICE);
			// RTC_WAKEUP uses wall-clock time and wakes the device to deliver the broadcast.
			am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
					pendingIntent);
		} catch (Exception e) {
			Log.e("CynetiaSlotUtils", "-getClaimAlarm-" + e.getMessage());
		}
	}

	/** 取消所有通知 */
	public static void clearNf() {
		NotificationManager notiManager = (NotificationManager) UnityPlayer.currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes every notification this app has posted.
		notiManager.cancelAll();
	}

	/** 退出 */
	public static void exit(){
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

}
