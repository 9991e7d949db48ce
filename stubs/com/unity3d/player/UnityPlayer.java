// Stand-in for the Unity engine's UnityPlayer (the engine is not rebuilt here): it keeps the current activity
// and logs each message the Java side sends to the game's scripts, as Unity would receive it.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
	}
}
