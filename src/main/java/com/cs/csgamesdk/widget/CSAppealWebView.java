/*
 * Customer-service screen. processLogic configures a WebView, then asks the server for the
 * configured service link and loads it with the game, server, saved user name and role details
 * appended as query parameters. If the server gives no link, answers with a status other than "0",
 * or sends JSON that cannot be parsed, the screen loads the default service address with the same
 * parameters instead. Links clicked in the page open in the same WebView, a progress bar follows
 * loading, and the back key steps back through page history before the screen closes.
 * toggleHideyBar flips the window's fullscreen flags.
 */
package com.cs.csgamesdk.widget;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cs.csgamesdk.entity.RoleInfo;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.base.BaseActivity;
import com.cs.csgamesdk.util.MD5;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服页面
 */
public class CSAppealWebView extends BaseActivity {

	// 未配置客服链接时使用的默认客服地址
	private static final String KEFU_URL = "https://support.example/h5/qy_kefu.php?gid=";

	private WebView mWebView;
	private ProgressBar bar;// 进度条
	private ImageView ivBackDialog;
	@Override
	protected void loadViewLayout() {
		setContentView("cs_webview_appeal");
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// The back image closes the screen; it gets this listener in setListener.
		if (viewId == ResourceUtil.getId(CSAppealWebView.this, "iv_back_dialog")) { //仿ios界面返回按钮
			finish();
		}

	}

	@Override
	protected void getExtraParams() {

	}

	/**
	 * 控件初始
	 */
	@Override
	protected void findViewById() {
		mWebView = (WebView) findViewById("game_server_webview");
		bar = (ProgressBar) findViewById("myProgressBar");
		ivBackDialog = (ImageView) findViewById("iv_back_dialog"); //仿ios界面返回按钮
	}

	/**
	 * 加载数据
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void processLogic() {
		// A blank RoleInfo gives the role getters used in the URLs below an object to call when no
		// role has been reported yet.
		if (CSGameSDK.defaultSDK().mRoleInfo == null) {
			CSGameSDK.defaultSDK().mRoleInfo=new RoleInfo();
		}
		WebSettings ws = mWebView.getSettings();
		// 设置与Js交互的权限
		ws.setJavaScriptEnabled(true);
		ws.setLoadWithOverviewMode(true);
		ws.setSupportZoom(true); //支持页面缩放
		ws.setDomStorageEnabled(true); //设置适应Html5的一些方法
		//设置WebView缓存模式
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		//设置可以访问文件
		ws.setAllowFileAccess(true);
		// Wide viewport together with overview mode, set above, lets the page be laid out to fit
		// the screen width.
		ws.setUseWideViewPort(true);
		ws.setSupportMultipleWindows(true);
		ws.setBlockNetworkImage(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
		}
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setHorizontalScrollBarEnabled(true);

		Map<String, Object> mParams = new HashMap<>();
		mParams.put("gameId", CSGameSDK.defaultSDK().mGameParams.getGameId());
		mParams.put("referer",CSGameSDK.defaultSDK().mGameParams.getReferer());
		mParams.put("do", "serviceLink");
		// The sign is the MD5 of the game id, the literal "serviceLink" and a fixed key,
		// concatenated in that order; changing the order or any part changes the signature.
		mParams.put("sign", MD5.getMD5(CSGameSDK.defaultSDK().mGameParams.getGameId() + "serviceLink" + "SIGN_KEY_PLACEHOLDER"));

		Log.e("tag", "CSAppealWebView-processLogic:" + mParams.toString());
		// The page is loaded only from this callback. onCancel loads nothing, so a cancelled
		// request leaves the WebView empty.
		CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/api/wap/setupItem.php", mParams, null, new CSMasterHttpCallBack() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					String status = jsonObject.optString("status");
					// This endpoint's response is treated as successful only when status is the
					// string "0".
					if ("0".equals(status)) {
						JSONObject data = jsonObject.optJSONObject("data");
						String serviceLink = data.optString("serviceLink");
						if (!TextUtils.isEmpty(serviceLink)) {
							// The parameters are attached with "?" in the order gid, sid, username
							// (the saved "user" preference, empty by default), role_name,
							// role_level, role_id.
							serviceLink+="?gid="+CSGameSDK.defaultSDK().mGameParams.getGameId()+"&sid="+CSGameSDK.defaultSDK().mGameParams.getDeveloperServer()+"&username="+SharedPreferenceUtil.getPreference(mContext,"user","")+"&role_name="+CSGameSDK.defaultSDK().mRoleInfo.getRoleName()+"&role_level="+CSGameSDK.defaultSDK().mRoleInfo.getRoleLevel()+"&role_id="+CSGameSDK.defaultSDK().mRoleInfo.getRoleId();
							mWebView.loadUrl(serviceLink);
							Log.e("tag","mmmmm:"+serviceLink);
						}else {
							// The default address already ends in "gid=", so the game id is
							// appended directly, and the remaining parameters match the
							// configured-link case.
							mWebView.loadUrl(KEFU_URL + CSGameSDK.defaultSDK().mGameParams.getGameId() + "&sid="
									+ CSGameSDK.defaultSDK().mGameParams.getDeveloperServer() + "&username="
									+ SharedPreferenceUtil.getPreference(mContext, "user", "") + "&role_name="
									+ CSGameSDK.defaultSDK().mRoleInfo.getRoleName() + "&role_level="
									+ CSGameSDK.defaultSDK().mRoleInfo.getRoleLevel() + "&role_id="
									+ CSGameSDK.defaultSDK().mRoleInfo.getRoleId());
							Log.e("tag", "客服链接:" + KEFU_URL + CSGameSDK.defaultSDK().mGameParams.getGameId() + "&sid="
									+ CSGameSDK.defaultSDK().mGameParams.getDeveloperServer() + "&username="
									+ SharedPreferenceUtil.getPreference(mContext, "user", "") + "&role_name="
									+ CSGameSDK.defaultSDK().mRoleInfo.getRoleName() + "&role_level="
									+ CSGameSDK.defaultSDK().mRoleInfo.getRoleLevel() + "&role_id="
									+ CSGameSDK.defaultSDK().mRoleInfo.getRoleId());
						}
					}else{
						// A status other than "0" takes the same fallback address.
						mWebView.loadUrl(KEFU_URL + CSGameSDK.defaultSDK().mGameParams.getGameId() + "&sid="
								+ CSGameSDK.defaultSDK().mGameParams.getDeveloperServer() + "&username="
								+ SharedPreferenceUtil.getPreference(mContext, "user", "") + "&role_name="
								+ CSGameSDK.defaultSDK().mRoleInfo.getRoleName() + "&role_level="
								+ CSGameSDK.defaultSDK().mRoleInfo.getRoleLevel() + "&role_id="
								+ CSGameSDK.defaultSDK().mRoleInfo.getRoleId());
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A response that cannot be parsed also falls back to the default address.
					mWebView.loadUrl(KEFU_URL + CSGameSDK.defaultSDK().mGameParams.getGameId() + "&sid="
							+ CSGameSDK.defaultSDK().mGameParams.getDeveloperServer() + "&username="
							+ SharedPreferenceUtil.getPreference(mContext, "user", "") + "&role_name="
							+ CSGameSDK.defaultSDK().mRoleInfo.getRoleName() + "&role_level="
							+ CSGameSDK.defaultSDK().mRoleInfo.getRoleLevel() + "&role_id="
							+ CSGameSDK.defaultSDK().mRoleInfo.getRoleId());
				}
			}
			@Override
			public void onCancel() {
			}
		}); //得到配置链接

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 全部链接都走进这里
				Log.e("tag", "链接：" + url);
				// Every link clicked in the page is loaded here, in this same WebView.
				view.loadUrl(url);
				return false;
			}

			@Override
			public void onReceivedSslError(WebView webView,
										   SslErrorHandler sslErrorHandler, SslError sslError) {
				super.onReceivedSslError(webView, sslErrorHandler, sslError);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar hides at 100 percent and otherwise shows the current percentage, so it
				// reappears for each new page load.
				if (newProgress == 100) {
					bar.setVisibility(View.GONE);
				} else {
					bar.setVisibility(View.VISIBLE);
					bar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	/**
	 * 全屏
	 */
	@SuppressLint("NewApi")
	public void toggleHideyBar() {
		// The UI options currently enabled are represented by a bitfield.
		// getSystemUiVisibility() gives us that bitfield.
		int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
		int newUiOptions = uiOptions;
		// OR-ing in the sticky flag leaves the value unchanged only when that flag is already set,
		// so this tests for sticky immersive mode.
		boolean isImmersiveModeEnabled = ((uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == uiOptions);
		if (isImmersiveModeEnabled) {
			Log.e("TAG", "Turning immersive mode mode off. ");
		} else {
			Log.e("TAG", "Turning immersive mode mode on.");
		}

		// Toggle navigation bar, status bar and sticky immersive mode
		if (Build.VERSION.SDK_INT >= 14) {
			// XOR toggles each flag, so calling twice restores the original state. Each flag is
			// toggled only on the API level that defines it (14, 16, 18).
			newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}
		if (Build.VERSION.SDK_INT >= 16) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
		}
		if (Build.VERSION.SDK_INT >= 18) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}
		getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
	}

	/**
	 * 设置监听事件
	 */
	@Override
	protected void setListener() {
		ivBackDialog.setOnClickListener(this); //仿ios界面返回界面

	}

	/**
	 * webview监听返回事件，WebView 可以回退时返回上一个页面，否则交给默认处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean stop;
		// Back walks through the WebView's history. Only when there is no page to go back to does
		// the default handling run, which normally closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			stop = true;
		} else {
			stop = super.onKeyDown(keyCode, event);
		}
		return stop;
	}
}
