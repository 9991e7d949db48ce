/*
 * Hosts the Unity player as the launcher-facing activity, keeps the screen on, and starts the ad
 * SDK once the SDK reports whether the user is in the EU. It holds a static reference to the live
 * instance so that registerOnActivityResultCBFunc can attach one result listener. onNewIntent
 * stores each new intent, and onResume reads a bonusId from a VIEW deep link and forwards it to
 * the Unity object DataMgr. onActivityResult lets the registered listener claim a result before
 * the default handling runs.
 */
package com.cynetia.free.casino.game.slots.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.up.ads.UPAdsSdk;
import com.up.ads.tool.AccessPrivacyInfoManager;

public class MainActivity extends UnityPlayerActivity{

	protected ActivityResultEvent resultEvent;
	protected static MainActivity mainActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Set before any other code can call registerOnActivityResultCBFunc, and cleared again in
		// onDestroy.
		mainActivity = this;
		try{
			// On a fresh launch savedInstanceState is null, so this call throws and the empty
			// catch skips the log; only a restored state with a notifiType key is logged.
			if(savedInstanceState.containsKey("notifiType")){
				String notifiType = savedInstanceState.get("notifiType").toString();
				Log.e("--CynetiaMainActivity--", "notifi: " + notifiType);
			}
		}catch(Exception e){			
		}
		


		// The ad SDK is initialised only inside this asynchronous callback. For EU users the
		// privacy status is set to accepted before init; both branches use the same zone.
		UPAdsSdk.isEuropeanUnionUser(MainActivity.this, new UPAdsSdk.UPEuropeanUnionUserCheckCallBack() {
		@Override
		public void isEuropeanUnionUser(boolean isEuropeanUnionUser) {
			if (isEuropeanUnionUser) {
				UPAdsSdk.updateAccessPrivacyInfoStatus(MainActivity.this, AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted);
				UPAdsSdk.init(MainActivity.this, UPAdsSdk.UPAdsGlobalZone.UPAdsGlobalZoneForeign);
			}else {
				UPAdsSdk.init(MainActivity.this, UPAdsSdk.UPAdsGlobalZone.UPAdsGlobalZoneForeign);
			}
		}
		});
}
	
	@Override
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResume runs after onNewIntent, so storing the intent here lets onResume see a deep
        // link that arrives while the activity is already open.
        setIntent(intent);
	}

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Deep link carrying a bonus id: hand it to Unity once, then clear the intent
        Intent dl = getIntent();
        String action = dl.getAction();
        if(Intent.ACTION_VIEW.equals(action)){
            Uri uri = dl.getData();
            if(uri != null){
                String bonusId = uri.getQueryParameter("bonusId");
                // A link such as ...?bonusId= yields an empty string, so nothing is sent and the
                // intent is kept.
                if(bonusId != null && !bonusId.isEmpty()){
                    UnityPlayer.UnitySendMessage("DataMgr", "FacebookBonus_CallBack", bonusId);
                    setIntent(new Intent());
                }
            }
        }
    }
	

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once destroyed, later registerOnActivityResultCBFunc calls are dropped rather than
        // attached to a dead instance.
        mainActivity = null;
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		boolean ret = false;
		if(resultEvent != null){
			try{
				ret = resultEvent.ActivityResultEvent(requestCode, resultCode, data);
			} catch(Exception ex){
			}
		}
		// The default handling runs when no listener is set, when it returns false, or when it
		// throws.
		if(ret == false){
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Return true to claim the result and skip the activity's default onActivityResult.
	 */
	public interface ActivityResultEvent{
		public boolean ActivityResultEvent(int requestCode, int resultCode, Intent data);
	}
	
	/**
	 * Only one listener is held, and each call replaces the last. If called while no activity
	 * exists, the listener is silently dropped.
	 */
	public static void registerOnActivityResultCBFunc(ActivityResultEvent event){
		
		if(mainActivity != null){
			
			mainActivity.resultEvent = event;
		}
	}
	
}
