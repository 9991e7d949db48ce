/*
 * Posts the free-coins reminder when the claim alarm fires. It first checks the notification
 * switch in the "preferenceGcm" preferences and stops if it is 0. Otherwise it builds a
 * notification titled with the app name, shows one of three messages picked at random, and opens
 * MainActivity when tapped.
 */
package com.casino.slots.free.fafafavegasslots;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cynetia.free.casino.game.slots.activity.MainActivity;
import com.cynetia.free.casino.game.slots.utils.SlotConstant;

import java.util.Random;

/** 领钱闹钟到时：通知开关打开时提醒玩家免费币已准备好 */
public class ClaimAlarmReceiver extends BroadcastReceiver {

	private static final String[] MESSAGES = { SlotConstant.GCM_MESSAGE_1, SlotConstant.GCM_MESSAGE_2, SlotConstant.GCM_MESSAGE_3 };

	@Override
	public void onReceive(Context context, Intent intent) {
		// The key defaults to 1, so a player who never touched the switch still gets reminders;
		// only an explicit 0 silences them.
		if (context.getSharedPreferences("preferenceGcm", Context.MODE_PRIVATE).getInt("preferenceGcmIsOpen", 1) == 0) {
			return;
		}
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(SlotConstant.APP_NAME)
				.setContentText(MESSAGES[new Random().nextInt(MESSAGES.length)])
				.setContentIntent(open)
				.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// A fixed id of 1 means a later alarm replaces the earlier reminder instead of adding a
		// second one.
		manager.notify(1, notification);
	}
}
