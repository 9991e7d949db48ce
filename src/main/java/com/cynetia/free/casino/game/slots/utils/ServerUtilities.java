/*
 * Sends a device's GCM registration id to the game server as a URL-encoded form POST. The server
 * URL, player id and game id are read from the "preferencePlayer" preferences. The id is marked as
 * registered on the server only after a 200 reply.
 */
package com.cynetia.free.casino.game.slots.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class ServerUtilities {

	private static final String TAG = "--ServerUtilities--";

	/** 向游戏服务器注册 GCM regId（服务器地址、玩家和游戏由 GcmMethod 保存）；服务器回 200 时为 true */
	public static boolean register(Context context, String regId) {
		SharedPreferences settings = context.getSharedPreferences("preferencePlayer", Context.MODE_PRIVATE);
		try {
			// A missing preference becomes an empty string; an empty server URL makes new URL
			// throw MalformedURLException, an IOException, so register returns false.
			String body = "regId=" + URLEncoder.encode(regId, "UTF-8")
					+ "&playerId=" + URLEncoder.encode(settings.getString("preferencePlayerId", ""), "UTF-8")
					+ "&gameId=" + URLEncoder.encode(settings.getString("preferenceGameId", ""), "UTF-8");
			HttpURLConnection conn = (HttpURLConnection) new URL(settings.getString("preferenceServerUrl", "")).openConnection();
			try {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
				int status = conn.getResponseCode();
				if (status != 200) {
					Log.e(TAG, "register failed: " + status);
					return false;
				}
			} finally {
				// Disconnecting in finally releases the connection on the non-200 return and when
				// writing or reading fails.
				conn.disconnect();
			}
			// This point is reached only on a 200; every other outcome returns false and leaves
			// the on-server flag as it was.
			GCMRegistrar.setRegisteredOnServer(context, true);
			return true;
		} catch (IOException e) {
			Log.e(TAG, "register failed: " + e);
			return false;
		}
	}
}
