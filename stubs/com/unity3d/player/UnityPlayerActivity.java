// Stand-in for the Unity engine's UnityPlayerActivity (the engine is not rebuilt here): an Activity that becomes
// UnityPlayer.currentActivity, and logs the activity results that are left to the engine.
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class UnityPlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UnityPlayer.currentActivity = this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("UnityPlayer", "onActivityResult(" + requestCode + ", " + resultCode + ")");
	}
}
