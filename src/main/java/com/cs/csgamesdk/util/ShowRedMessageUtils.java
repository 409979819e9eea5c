/*
 * Posts an unread-only query to the SDK menu endpoint with the game id, the stored user name and
 * the developer server id. One overload passes the raw response and cancel events on to the
 * caller's callback. The other parses the response itself and caches the globalIsNew flag under
 * red_message_tip, which UIVersionUtils reads to pick the red-dot float icon.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.util.Log;

import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.sdk.CSGameSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowRedMessageUtils {
	
	public static void showRedMessageRequest(final Context context, final CSMasterHttpCallBack callBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("only_unread", "1");
		map.put("game_id", CSGameSDK.mGameParams.getGameId());
		// The user name comes from the preference saved under "user"; before it has been saved,
		// this is the empty-string default.
		map.put("username", SharedPreferenceUtil.getPreference(context, "user", ""));
		map.put("sid", CSGameSDK.mGameParams.getDeveloperServer());
		CSGameSDKMasterAsyTask.newInstance().doPost(context, "/h5/api/sdk/v1/menu.php", map, null, new CSMasterHttpCallBack() {
			@Override
			public void onResponse(String result) {
				callBack.onResponse(result);
			}

			@Override
			public void onCancel() {
				callBack.onCancel();
			}
		});
	}
	
	public static void showRedMessageRequest(final Context context) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("only_unread", "1");
		map.put("game_id", CSGameSDK.mGameParams.getGameId());
		map.put("username", SharedPreferenceUtil.getPreference(context, "user", ""));
		map.put("sid", CSGameSDK.mGameParams.getDeveloperServer());
		CSGameSDKMasterAsyTask.newInstance().doPost(context, "/h5/api/sdk/v1/menu.php", map, null, new CSMasterHttpCallBack() {
			@Override
			public void onResponse(String result) {
				Log.e("tag","====数据请求返回==="+result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					// The flag is saved only when status is 1. A missing status or globalIsNew key
					// throws JSONException, which is printed, and the previously cached value
					// stays in place.
					if (jsonObject.getInt("status") == 1) {
						SharedPreferenceUtil.savePreference(context, "red_message_tip", jsonObject.getInt("globalIsNew"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onCancel() {

			}
		});
	}
}
