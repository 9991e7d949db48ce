/*
 * Reads memory figures through ActivityManager using the current Unity activity. The device-wide
 * totals are returned in kilobytes (bytes / 1024). The per-process figure comes from the process
 * whose name equals SlotConstant.APP_PACKAGE.
 */
package com.cynetia.free.casino.game.slots.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.unity3d.player.UnityPlayer;

import java.util.List;

public class MemoryUtils {
	
	/** 手机RAM空间大小 */
	public static long getTotalMem() {
		ActivityManager mActivityManager = (ActivityManager) UnityPlayer.currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		mActivityManager.getMemoryInfo(memoryInfo);
		// For example, 4,294,967,296 bytes of RAM gives 4,194,304.
		return memoryInfo.totalMem / 1024;
	}
	
	/** 获取手机可用RAM */
	public static long getAvailMem() {
		ActivityManager mActivityManager = (ActivityManager) UnityPlayer.currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		mActivityManager.getMemoryInfo(memoryInfo);
		return memoryInfo.availMem / 1024;
	}
	
	/** java 获取当前访问软件所占内存 */
	public static long getMyMem() {
		ActivityManager mActivityManager = (ActivityManager) UnityPlayer.currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcessList=mActivityManager.getRunningAppProcesses();
		// Stays 0 when no running process has the package name. If several match, the last one
		// wins.
		long myMem = 0;
		for(ActivityManager.RunningAppProcessInfo appProcessInfo:appProcessList){    
		    if(SlotConstant.APP_PACKAGE.equals(appProcessInfo.processName)){ 
		        int pid=appProcessInfo.pid;
		        Debug.MemoryInfo[] memoryInfo = mActivityManager.getProcessMemoryInfo(new int[]{pid});
		        // dalvikPrivateDirty is the Dalvik heap's private dirty memory, reported in
		        // kilobytes.
		        myMem = memoryInfo[0].dalvikPrivateDirty;
		    }
		}
		return myMem;
	}
}
