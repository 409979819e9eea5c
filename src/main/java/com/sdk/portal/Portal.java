/*
 * Sends a channel login result to a portal server for verification. A shared singleton keeps the
 * portal URL, authSign and gameId from init, so init must run before portalVerifyLogin. That call
 * adds those values to the caller's JSON object, POSTs it asynchronously and reports the result
 * through PortalVerifyLoginListener.
 */
package com.sdk.portal;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门户登录校验：把渠道登录结果（uid、sign 等）连同 gameId、authSign 以 JSON 提交到门户地址，
 * 门户回复 code 为 0 时校验通过（回复带 message、username、token），否则以 code 回报失败
 */
public class Portal {
    private static final String TAG = "Portal";
    private static Portal mInstance;
    private String portalUrl;
    private String authSign;
    private int gameId;

    public interface PortalVerifyLoginListener {
        /**
         * Called on OkHttp's background thread, not the main thread, so UI work needs a switch
         * back to the main thread.
         */
        void onSuccess(JSONObject retObj);

        /**
         * Receives "-1" for a network error, the server's code for a rejection, or the HTTP status
         * when the body is not JSON.
         */
        void onFailure(String code);
    }

    public static Portal getInstance() {
        if (mInstance == null) {
            mInstance = new Portal();
        }
        return mInstance;
    }

    public void init(String portalUrl, String authSign, int gameId) {
        this.portalUrl = portalUrl;
        this.authSign = authSign;
        this.gameId = gameId;
    }

    public void portalVerifyLogin(JSONObject params, final PortalVerifyLoginListener listener) {
        try {
            // This changes the caller's JSON object, so gameId and authSign stay in it after the
            // call.
            params.put("gameId", gameId);
            params.put("authSign", authSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder().url(portalUrl)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString())).build();
        // A new OkHttpClient is built for every verification request.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "portalVerifyLogin onFailure: " + e.getMessage());
                listener.onFailure("-1");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject ret = new JSONObject(response.body().string());
                    // optString turns a numeric 0 into "0", so a numeric or string code of 0 both
                    // pass. A missing code becomes "" and is reported as a failure with "".
                    String code = ret.optString("code");
                    if ("0".equals(code)) {
                        listener.onSuccess(ret);
                    } else {
                        listener.onFailure(code);
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, such as an HTML error page, is reported by its HTTP
                    // status, for example "500".
                    listener.onFailure(String.valueOf(response.code()));
                }
            }
        });
    }
}
