/*
 * Builds the parameter map for a payment order request. It joins the game ID from config with the
 * user, role, zone, amount and extra data taken from a CSMasterCpPayInfo and its CP user info,
 * plus the caller's channel ("cp") and channel app ID. The extra payment map is turned into a JSON
 * string once, in the constructor. build() URL-encodes that string twice under "pay_map", while
 * the live map is only logged.
 */
package com.yd.master.entity.pay;

import android.content.Context;

import com.yd.master.utils.ConfigUtil;
import com.yd.master.utils.LogUtil;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CSMasterNewPayChannel implements Serializable {

    private static final long serialVersionUID = 1L;

    private CSMasterCpPayInfo masterPayInfo;
    private Context context;
    private String referer = "";
    private String gameId = "";
    private String userName = "";
    private String amount = "";
    private String gameServerId = "";
    private String extraData = "";
    private Map<String, Object> map;
    private String data;
    private String role = "";
    private String roleId = "";
    private String serverName = "";
    private String channelAppId = "";

    /**
     * info and info.getCpUserInfo() must be non-null, and pay_map must be non-null, because
     * getJsonToken iterates it. Otherwise construction throws NullPointerException.
     */
    public CSMasterNewPayChannel(Context context, String referer, String channelAppId, CSMasterCpPayInfo info, Map<String, Object> pay_map) {
        this.context = context;
        this.map = pay_map;
        // The JSON snapshot is taken here, so entries added to pay_map after construction reach
        // only the logs in build(), not the "pay_map" parameter.
        this.data = getJsonToken(pay_map);
        this.masterPayInfo = info;
        this.referer = referer;
        gameId = ConfigUtil.getAppgameAppId(context);
        userName = info.getCpUserInfo().getUserName();
        amount = info.getAmount();
        gameServerId = info.getZoneId();
        extraData = info.getExtraData();
        role = info.getCpUserInfo().getRoleName();
        roleId = info.getCpUserInfo().getRoleId();
        serverName = info.getCpUserInfo().getZoneName();
        this.channelAppId = channelAppId;
    }

    public Map<String, Object> build() {
        Map<String, Object> payRequest = new HashMap<String, Object>();
        payRequest.put("cp", referer);
        payRequest.put("game_id", gameId);
        payRequest.put("username", userName);
        payRequest.put("amount", amount);
        payRequest.put("_server", gameServerId);
        payRequest.put("_server_name", serverName);
        payRequest.put("extra_info", extraData);
        payRequest.put("role", role);
        payRequest.put("role_id", roleId);
        payRequest.put("channel_app_id", channelAppId);
        //json 字符串以 UTF8 做两次 URL 编码
        try {
            String dataEncode = URLEncoder.encode(data, "utf-8");
            payRequest.put("pay_map", URLEncoder.encode(dataEncode, "utf-8"));
            System.out.println("pay_map:" + buildPrivaterConfig(map));
            System.out.println("pay_map url:" + URLEncoder.encode(buildPrivaterConfig(map), "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return payRequest;
    }

    public CSMasterCpPayInfo getMasterPayInfo() {
        return masterPayInfo;
    }

    public void setMasterPayInfo(CSMasterCpPayInfo masterPayInfo) {
        this.masterPayInfo = masterPayInfo;
    }

    /**
     * Copies each entry into a JSONObject and skips any value the JSONObject rejects. A null value
     * removes its key rather than storing null.
     */
    private String getJsonToken(Map<String, Object> token) {
        JSONObject jsonObject = new JSONObject();
        for (String key : token.keySet()) {
            try {
                jsonObject.put(key, token.get(key));
            } catch (JSONException e) {
                continue;
            }
        }
        String tokenJson = jsonObject.toString();
        return tokenJson;
    }

    /**
     * Same conversion as getJsonToken but over the map passed in, logging the JSON result. build()
     * calls it twice, for logging only.
     */
    public String buildPrivaterConfig(Map<String, Object> config) {
        JSONObject jsonObject = new JSONObject();
        for (String key : config.keySet()) {
            try {
                jsonObject.put(key, config.get(key));
            } catch (JSONException e) {
                continue;
            }
        }
        LogUtil.i("Tony", "got-pay-data-json:" + jsonObject.toString());
        return jsonObject.toString();
    }

    @Override
    public String toString() {
        return "CSMasterNewPayChannel{" +
                "masterPayInfo=" + masterPayInfo +
                ", context=" + context +
                ", referer='" + referer + '\'' +
                ", gameId='" + gameId + '\'' +
                ", userName='" + userName + '\'' +
                ", amount='" + amount + '\'' +
                ", gameServerId='" + gameServerId + '\'' +
                ", extraData='" + extraData + '\'' +
                ", map=" + map +
                ", data=" + data +
                ", role='" + role + '\'' +
                ", roleId='" + roleId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", channelAppId='" + channelAppId + '\'' +
                '}';
    }
}
