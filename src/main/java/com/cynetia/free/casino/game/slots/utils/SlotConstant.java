/*
 * Shared constants: the package name MemoryUtils uses to find the app's process, the sender id
 * that GcmMethod checks and passes to GCMRegistrar, three push message texts, and a game id.
 */
package com.cynetia.free.casino.game.slots.utils;

public class SlotConstant {

	public static final String APP_NAME = "Fortune Vegas Slots";
	public static final String APP_PACKAGE = "com.casino.slots.free.fafafavegasslots";
	
	public static final String GOOGLE_ANALYTICS_PROPERTY_ID = "UA-XXXXXXXXX-X";
	
	// GCM
	public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

	public static final String GCM_MESSAGE_1 = "Free coins are ready, collect now!";		// 免费币已准备好，现在收取！ 
	public static final String GCM_MESSAGE_2 = "Time to collect your free coins!";			// 是时候收取免费币了！ 
	public static final String GCM_MESSAGE_3 = "Bonus coins are ready, login to claim!";	// 奖励币已准备好，请登录以供领取！
	
	public static final String GAME_ID = "8001";
	
	
}
