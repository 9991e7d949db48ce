/*
 * Checks MainActivity under Robolectric: start-up flags and ad init, the EU privacy step, bonus
 * deep-link delivery to the game, and routing of activity results. What the game and the ad SDK
 * received is read back from android.util.Log under the UnityPlayer and UPAdsSdk tags through
 * logs(), which CynetiaSlotUtilsTest also imports.
 */
package com.cynetia.free.casino.game.slots.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import com.cynetia.free.casino.game.slots.utils.CynetiaSlotUtils;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** The messages logged under tag: UnityPlayer's are those Unity receives, UPAdsSdk's what the ad SDK did. */
	public static String logs(String tag) {
		// Joining with List.toString makes expectations read as "[a, b]", and a tag with nothing
		// logged gives "[]".
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages.toString();
	}

	private static Intent link(String bonusId) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("fafafavegasslots://open?bonusId=" + bonusId));
	}

	@Test
	public void gameStartKeepsScreenOnBecomesCurrentActivityAndReadiesAds() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertSame(activity, UnityPlayer.currentActivity);
		assertTrue(CynetiaSlotUtils.isReady());
		// Outside the EU only init is logged; no privacy status is sent for the default locale.
		assertEquals("[init UPAdsGlobalZoneForeign]", logs("UPAdsSdk"));
	}

	@Test
	@Config(qualifiers = "de-rDE")
	public void gameStartInTheEuAcceptsPrivacyStatusBeforeInit() {
		Robolectric.setupActivity(MainActivity.class);

		assertEquals("[privacy status UPAccessPrivacyInfoStatusAccepted, init UPAdsGlobalZoneForeign]", logs("UPAdsSdk"));
	}

	@Test
	public void bonusDeepLinkIsSentOnceAndLaterLinksComeThroughOnNewIntent() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link("B7")).setup();
		controller.pause().resume();
		// The plain pause/resume, the empty bonusId and a repeat of B7 send nothing; only the new
		// C8 link reaches the game.
		controller.pause().newIntent(link("")).resume();
		controller.pause().newIntent(link("C8")).resume();

		assertEquals("[DataMgr.FacebookBonus_CallBack(B7), DataMgr.FacebookBonus_CallBack(C8)]", logs("UnityPlayer"));
	}

	@Test
	public void activityResultsGoToTheRegisteredEventAndFallBackWhenItDeclines() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		List<String> taken = new ArrayList<>();
		MainActivity.registerOnActivityResultCBFunc((requestCode, resultCode, data) -> {
			taken.add(requestCode + ":" + resultCode + ":" + data.getAction());
			// Returning true claims request 1; request 3 is declined, so it falls through to the
			// default handler, which logs onActivityResult(3, 4).
			return requestCode == 1;
		});

		activity.onActivityResult(1, 2, new Intent("pay"));
		activity.onActivityResult(3, 4, new Intent("login"));

		assertEquals("[1:2:pay, 3:4:login]", taken.toString());
		assertEquals("[onActivityResult(3, 4)]", logs("UnityPlayer"));
	}
}
