/*
 * Turns a caller's login map, device details and app configuration into a request parameter map.
 * The constructor serializes the map to JSON once and reads the game id and device details up
 * front. build() then URL-encodes that JSON and adds the channel id and OAID, which it reads again
 * on every call.
 */
package com.yd.master.entity.user;

import android.content.Context;

import com.yd.master.utils.ConfigUtil;
import com.cs.csgamesdk.util.DevicesUtil;
import com.yd.master.utils.LogUtil;
import com.yd.master.utils.OaIdUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CSMasterLoginChannel implements Serializable {

    private static final long serialVersionUID = 1L;
    private Context mContext;
    private String data;
    private String referer;
    private String gameId;
    private String referer_param;
    private String uuid;
    private String ad_param;
    private String imei;
    private String os;
    private String network;
    private String model;
    private final String platform = "3";

    public CSMasterLoginChannel(Context context, String cp, Map<String, String> data) {
        this.mContext = context;
        this.referer = cp;
        // The map is serialized here, so changes the caller makes to it after construction are not
        // sent.
        this.data = getJsonToken(data);
        this.gameId = ConfigUtil.getAppgameAppId(context);
        this.imei = DevicesUtil.getIMEI(context);
        this.os = DevicesUtil.getSysVersion();
        this.network = DevicesUtil.buildNetworkState(context);
        this.model = DevicesUtil.getPhoneModel();

        LogUtil.e("cp:" + referer);
        LogUtil.e("data:" + this.data);
        LogUtil.e("gameId:" + gameId);
    }

    public Map<String, Object> build() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cp", referer);
        try {
            // The JSON is encoded as UTF-8, so {"a":"b c"} becomes %7B%22a%22%3A%22b+c%22%7D. If
            // encoding threw, the data key would simply be left out.
            params.put("data", URLEncoder.encode(data, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("game_id", gameId);

        // These three keys are always sent as empty strings.
        params.put("referer_param", "");
        params.put("uuid", "");
        params.put("ad_param", "");

        params.put("device_imei", imei);
        params.put("device_os", os);

        params.put("device_network", network);
        params.put("device_model", model);
        // This key carries the configured channel id, while the cp argument stored in the referer
        // field goes out under the cp key.
        params.put("referer", ConfigUtil.getChannelId(mContext));
        params.put("platform", platform);
        params.put("device_oaid", OaIdUtils.getOAID());
        return params;
    }

    private String getJsonToken(Map<String, String> map) {
        JSONObject jObj = new JSONObject();
        Set<String> set = map.keySet();
        for (String key : set) {
            try {
                // Android's JSONObject drops a key whose value is null, and any entry whose put
                // throws is skipped, so the JSON can hold fewer keys than the map.
                jObj.put(key, map.get(key));
            } catch (JSONException e) {
            }
        }
        String token = jObj.toString();
        LogUtil.e("login data-json:" + token);
        return token;
    }

}
