/*
 * Checks for a newer package by posting the game id and channel to the upgrade endpoint, then
 * comparing the returned versions with the locally configured ones. The result goes back as one
 * string, joined by full-width commas, in the order link, upgrade mode, update text. checkUpdate
 * stores the context in mActivity before building the request, because buildParams reads the
 * channel from it. openBrowser lets a caller show a returned link in a browser.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏更新工具类
 */
public class YdUpdateUtil {
	public static final String APP_DOWNLOAD = "directUpgrade";//客户端下载
	public static final String WEB_DOWNLOAD = "popWindow";//网页下载
	private static int APK_VERSION;
	private static int GAME_VERSION;
	private static String upgradeMode;//更新方式
	private static String updateContent;//更新内容
	private static Context mActivity;
	
	
	
	//检查游戏更新，结果以"下载地址，更新方式，更新内容"的形式回调
	public static void checkUpdate(Context activity,String game_id,final CSMasterHttpCallBack callBack) {
		// Both local versions must be integer strings, since Integer.valueOf throws
		// NumberFormatException otherwise.
		APK_VERSION = Integer.valueOf(CommonUtil.getUpdateCode(activity).getApkVersion());
		GAME_VERSION = Integer.valueOf(CommonUtil.getUpdateCode(activity).getGameVersion());
		Log.e("tag", "更新：APK_VERSION:"+APK_VERSION+",GAME_VERSION:"+GAME_VERSION+",versionCode:"+DevicesUtil.getVersionCode(activity));
		mActivity = activity;
		// A one-element array lets the anonymous callback assign the link.
		final String[] url = {null};
		CSGameSDKMasterAsyTask.newInstance().doPost(activity, "/h5/api/sdk/v1/upgrade.php",buildParams(game_id),null, new CSMasterHttpCallBack() {
			
			@Override
			public void onResponse(String response) {
				Log.e("tag", "更新请求返回："+response);
				try {
					JSONObject json = new JSONObject(response);
					if(json.getInt("status") == 1){
						JSONObject data = json.getJSONObject("data");
						double apkVersion_code = data.getDouble("apkVersion");
						double gameVersion_code = data.getDouble("gameVersion");
						updateContent = data.getString("message");
						upgradeMode = data.getString("upgradeMode");
						// Both versions must be strictly higher. A local apk 3 and game 5 checked
						// against a server 4 and 5 gives no link, because 5 is not greater than 5.
						if (apkVersion_code > APK_VERSION && gameVersion_code > GAME_VERSION) {
							if(data.getString("apkUrl").contains(".apk")){
								url[0] = data.getString("apkUrl");
							}else{
								url[0] = null;
							}
						}else {
							url[0] = null;
						}
					}
				} catch (JSONException e) {
					url[0] = null;
				}
				// A null link is concatenated as the text "null". Mode and content keep the values
				// from the last successful response, or are "null" if there has been none.
				callBack.onResponse(url[0]+"，"+upgradeMode+"，"+updateContent);
			}
			
			@Override
			public void onCancel() {
				url[0] = null;
				callBack.onResponse(url[0]+"，"+upgradeMode+"，"+updateContent);
			}
		});
		
	}
	
	
	public static Map<String,Object> buildParams(String game_id){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("game_id", game_id);
		map.put("referer", ChannelUtil.getChannelId(mActivity));
		return map;
	}
	
	
	//用浏览器打开url
	public static void openBrowser(Context context,String url){
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		// The chooser is shown only when some activity can handle the view intent; otherwise a
		// toast is shown.
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			intent.resolveActivity(context.getPackageManager());
			context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
		} else {
			Toast.makeText(context, "链接错误或无浏览器", Toast.LENGTH_LONG).show();
		}
	}

}
