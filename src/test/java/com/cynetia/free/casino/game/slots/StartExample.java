/*
 * Runs the bridge calls a game session makes, one after another, under Robolectric, with a
 * MockWebServer as the game server. It prints values and log output to stdout instead of
 * asserting, so it shows the flow rather than testing it. Launch, ads, settings, device info, push
 * registration and the claim alarm follow in that order.
 */
package com.cynetia.free.casino.game.slots;

import android.content.Intent;
import android.net.Uri;

import com.cynetia.free.casino.game.slots.activity.MainActivity;
import com.cynetia.free.casino.game.slots.utils.CynetiaSlotUtils;
import com.cynetia.free.casino.game.slots.utils.CynetiaSlotUtilsTest;
import com.cynetia.free.casino.game.slots.utils.MemoryUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The start: Robolectric is the device, this plays Unity's part; the game's server is a MockWebServer here. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CynetiaSlotUtilsTest.ShadowProcessMemory.class)
public class StartExample {

	@Test
	public void playUnitysPart() throws Exception {
		// Sends android.util.Log output to stdout so the UnityPlayer and UPAdsSdk messages appear
		// in the run.
		ShadowLog.stream = System.out;
		// Launching through a bonus link lets MainActivity hand bonusId welcome100 to the game,
		// and setup initialises the ads that the show calls below rely on.
		Robolectric.buildActivity(MainActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("fafafavegasslots://open?bonusId=welcome100"))).setup();

		CynetiaSlotUtils.isReady();
		CynetiaSlotUtils.show("avidly_rewardvideo");
		CynetiaSlotUtils.show();
		CynetiaSlotUtils.stopShow();
		CynetiaSlotUtils.wakeUpShow();
		CynetiaSlotUtils.backToHomePageShow();
		CynetiaSlotUtils.setGcmOpenStatus(1);
		CynetiaSlotUtils.SendEmail("support@example.com", "Hello", "Feedback");
		CynetiaSlotUtils.getUUID();
		System.out.println("getGcmOpenStatus " + CynetiaSlotUtils.getGcmOpenStatus()
				+ ", free bytes " + CynetiaSlotUtils.getAvailableInternalMemorySize() + " / " + CynetiaSlotUtils.getAvailableExternalMemorySize()
				+ ", memory KB " + MemoryUtils.getTotalMem() + " / " + MemoryUtils.getAvailMem() + " / " + MemoryUtils.getMyMem());

		MockWebServer server = new MockWebServer();
		// One empty 200 response is queued because only the second GcmMethod call posts to the
		// server; the first obtains the GCM id.
		server.enqueue(new MockResponse());
		String serverUrl = server.url("/gcm/register").toString();
		CynetiaSlotUtils.GcmMethod("player1", serverUrl, "8001"); // first launch: registers with GCM
		CynetiaSlotUtils.GcmMethod("player1", serverUrl, "8001"); // next launch: with the game's server
		// takeRequest waits up to ten seconds for the registration POST and returns null on
		// timeout.
		System.out.println("game server got: " + server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8());

		// 3600 seconds schedules the reminder 3,600,000 ms ahead; clearNf then removes posted
		// notifications.
		CynetiaSlotUtils.getClaimAlarm(3600);
		CynetiaSlotUtils.clearNf();
	}
}
