/*
 * Exercises the CynetiaSlotUtils bridge and MemoryUtils against a started MainActivity under
 * Robolectric. It covers ad callbacks online and offline, the notification switch, email, device
 * id, storage and memory readings, GCM registration against a MockWebServer, and the claim alarm.
 * startGame gives each test a freshly set-up activity. Results are read from the logged game and
 * ad messages, from Robolectric shadows, or from the recorded HTTP request.
 */
package com.cynetia.free.casino.game.slots.utils;

import static com.cynetia.free.casino.game.slots.activity.MainActivityTest.logs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Debug;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.cynetia.free.casino.game.slots.activity.MainActivity;
import com.google.android.gcm.GCMRegistrar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowStatFs;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CynetiaSlotUtilsTest {

	private MainActivity activity;
	private Application app;

	@Before
	public void startGame() {
		// Full setup initialises the ad SDK, which ads need before they count as ready.
		activity = Robolectric.setupActivity(MainActivity.class);
		app = RuntimeEnvironment.getApplication();
	}

	private void goOffline() {
		// A null active network makes the ads' online check fail, which is how these tests go
		// offline.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
	}

	@Test
	public void rewardedVideoRewardsWhenReadyAndNotOffline() {
		CynetiaSlotUtils.show("bonus_video");
		// An empty placement, like show() with none, falls back to avidly_rewardvideo, as the
		// UPAdsSdk log checked below shows.
		CynetiaSlotUtils.show("");
		goOffline();
		// Offline, the video is still requested but is not ready, so the game gets
		// onAdEndNotFinished instead of onAdEnd.
		CynetiaSlotUtils.show();

		assertEquals("[DataMgr.onAdEnd_CallBack(), DataMgr.onAdEnd_CallBack(), DataMgr.onAdEndNotFinished_CallBack()]", logs("UnityPlayer"));
		assertTrue(logs("UPAdsSdk").endsWith("video show bonus_video, video show avidly_rewardvideo, video show avidly_rewardvideo]"));
	}

	@Test
	public void interstitialsSendTheirOwnCallbackAndShowNothingOffline() {
		// The second pass runs offline, and only first-pass callbacks are expected, so an
		// interstitial that is not ready is neither shown nor reported.
		for (int i = 0; i < 2; i++) {
			CynetiaSlotUtils.stopShow();
			CynetiaSlotUtils.wakeUpShow();
			CynetiaSlotUtils.backToHomePageShow();
			goOffline();
		}
		assertEquals("[DataMgr.onStopAdEnd_CallBack(), DataMgr.onWakeUpAdEnd_CallBack(), DataMgr.onBackHomeAdEnd_CallBack()]", logs("UnityPlayer"));
	}

	@Test
	public void notificationSwitchDefaultsToOpen() {
		assertEquals(1, CynetiaSlotUtils.getGcmOpenStatus());
		CynetiaSlotUtils.setGcmOpenStatus(0);
		assertEquals(0, CynetiaSlotUtils.getGcmOpenStatus());
	}

	@Test
	public void sendEmailOpensAChooserOverSend() {
		// The arguments are address, body, subject, as the EXTRA_TEXT and EXTRA_SUBJECT checks
		// show.
		CynetiaSlotUtils.SendEmail("help@example.com", "body", "subject");

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertArrayEquals(new String[] { "help@example.com" }, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("subject", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("body", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void deviceIdIsAUuid() {
		String uuid = CynetiaSlotUtils.getUUID();
		assertEquals(uuid, UUID.fromString(uuid).toString());
	}

	@Test
	public void deviceIdStaysWhenThePhoneCannotBeRead() {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		assertEquals(CynetiaSlotUtils.getUUID(), CynetiaSlotUtils.getUUID());
	}

	@Test
	public void freeStorageComesFromStatFs() {
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 20, 10);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 50, 30);

		// The third registerStats count is available blocks, so the data directory gives 10 ×
		// BLOCK_SIZE bytes and external storage 30 × BLOCK_SIZE.
		assertEquals(10L * ShadowStatFs.BLOCK_SIZE, CynetiaSlotUtils.getAvailableInternalMemorySize());
		assertEquals(30L * ShadowStatFs.BLOCK_SIZE, CynetiaSlotUtils.getAvailableExternalMemorySize());
	}

	/** Answers getProcessMemoryInfo as the device would, which Robolectric leaves unanswered. */
	@Implements(ActivityManager.class)
	public static class ShadowProcessMemory extends ShadowActivityManager {
		/**
		 * Reports 5120 KB of private dirty memory for this process's pid and 1 for any other, so a
		 * wrong pid shows up as 1; only pids[0] is read.
		 */
		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			Debug.MemoryInfo info = new Debug.MemoryInfo();
			info.dalvikPrivateDirty = pids[0] == android.os.Process.myPid() ? 5120 : 1;
			return new Debug.MemoryInfo[] { info };
		}
	}

	@Test
	@Config(shadows = ShadowProcessMemory.class)
	public void memoryIsReadInKilobytes() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.totalMem = 4096L * 1024 * 1024;
		info.availMem = 1024L * 1024 * 1024;
		shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(info);

		// Byte counts are divided by 1024: 4096 MiB total gives 4,194,304 KB and 1024 MiB
		// available gives 1,048,576 KB.
		assertEquals(4096L * 1024, MemoryUtils.getTotalMem());
		assertEquals(1024L * 1024, MemoryUtils.getAvailMem());
		assertEquals(5120L, MemoryUtils.getMyMem());
	}

	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Polls up to 200 times at 50 ms, about ten seconds, then asserts once more so a timeout
		// fails the test.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void pushRegistrationRegistersWithGcmThenOnceWithTheGameServer() throws Exception {
		MockWebServer server = new MockWebServer();
		server.enqueue(new MockResponse());
		String url = server.url("/register").toString();

		CynetiaSlotUtils.GcmMethod("p1", url, "8001");
		String regId = GCMRegistrar.getRegistrationId(activity);
		assertTrue(regId.startsWith(SlotConstant.GCM_SENDER_ID + ":"));

		CynetiaSlotUtils.GcmMethod("p1", url, "8001");
		RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
		assertEquals("POST", request.getMethod());
		// The player and game ids need no encoding, but the regId's colon becomes %3A.
		assertEquals("regId=" + URLEncoder.encode(regId, "UTF-8") + "&playerId=p1&gameId=8001", request.getBody().readUtf8());
		waitUntil(() -> GCMRegistrar.isRegisteredOnServer(activity));

		CynetiaSlotUtils.GcmMethod("p1", url, "8001");
		// Once the on-server flag is set, a further call posts nothing; null after 500 ms shows no
		// request arrived.
		assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
		server.shutdown();
	}

	@Test
	public void pushRegistrationRefusedByTheServerDropsTheGcmId() throws Exception {
		MockWebServer server = new MockWebServer();
		// A 500 reply makes register fail, after which the GCM id is dropped and the on-server
		// flag stays false.
		server.enqueue(new MockResponse().setResponseCode(500));
		String url = server.url("/register").toString();

		CynetiaSlotUtils.GcmMethod("p1", url, "8001");
		CynetiaSlotUtils.GcmMethod("p1", url, "8001");
		assertNotNull(server.takeRequest(10, TimeUnit.SECONDS));
		waitUntil(() -> GCMRegistrar.getRegistrationId(activity).isEmpty());
		assertFalse(GCMRegistrar.isRegisteredOnServer(activity));
		server.shutdown();
	}

	private NotificationManager fireClaimAlarm(int seconds) throws Exception {
		long now = System.currentTimeMillis();
		CynetiaSlotUtils.getClaimAlarm(seconds);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// The 2000 ms tolerance covers the time between reading now and scheduling; for 60 s the
		// trigger is about now + 60,000 ms.
		assertEquals(now + seconds * 1000L, alarm.triggerAtTime, 2000);
		// Sending the alarm's PendingIntent delivers the broadcast, and idling the main looper
		// runs the receiver before the manager is returned.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		return app.getSystemService(NotificationManager.class);
	}

	@Test
	public void claimAlarmTellsThePlayerFreeCoinsAreReadyUntilCleared() throws Exception {
		NotificationManager manager = fireClaimAlarm(60);

		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(SlotConstant.APP_NAME, notification.extras.getString(Notification.EXTRA_TITLE));
		assertTrue(Arrays.asList(SlotConstant.GCM_MESSAGE_1, SlotConstant.GCM_MESSAGE_2, SlotConstant.GCM_MESSAGE_3)
				.contains(notification.extras.getString(Notification.EXTRA_TEXT)));
		assertEquals(app.getApplicationInfo().icon, notification.getSmallIcon().getResId());
		assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		CynetiaSlotUtils.clearNf();
		assertEquals(0, shadowOf(manager).size());
	}

	@Test
	public void claimAlarmPostsNothingWithTheNotificationSwitchOff() throws Exception {
		// With the switch at 0 the receiver returns before building anything; one second is enough
		// because the alarm is fired by hand.
		CynetiaSlotUtils.setGcmOpenStatus(0);
		assertEquals(0, shadowOf(fireClaimAlarm(1)).size());
	}
}
