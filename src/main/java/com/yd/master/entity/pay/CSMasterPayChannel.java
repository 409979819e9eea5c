/*
 * Builds the parameter map for a payment order request from the caller's channel ("cp"), the
 * configured game ID, and the user, role, zone, amount and extra data in a CSMasterCpPayInfo. The
 * extra payment map is kept by reference and converted to JSON only when build() runs, so later
 * changes to it are included. Unlike CSMasterNewPayChannel, the JSON is sent unencoded and no
 * server name or channel app ID is added.
 */
package com.yd.master.entity.pay;

import android.content.Context;

import com.yd.master.utils.ConfigUtil;
import com.yd.master.utils.LogUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CSMasterPayChannel implements Serializable {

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
    private String role = "";
    private String roleId = "";


    /**
     * info, its CP user info and pay_map must be non-null. The first two are dereferenced here,
     * and the map is iterated in build().
     */
    public CSMasterPayChannel(Context context, String referer, CSMasterCpPayInfo info, Map<String, Object> pay_map) {
        this.context = context;
        this.map = pay_map;
        this.masterPayInfo = info;
        this.referer = referer;
        gameId = ConfigUtil.getAppgameAppId(context);
        userName = info.getCpUserInfo().getUserName();
        amount = info.getAmount();
        gameServerId = info.getZoneId();
        extraData = info.getExtraData();
        role = info.getCpUserInfo().getRoleName();
        roleId = info.getCpUserInfo().getRoleId();
    }

    public Map<String, Object> build() {
        Map<String, Object> payRequest = new HashMap<String, Object>();
        payRequest.put("cp", referer);
        payRequest.put("game_id", gameId);
        payRequest.put("username", userName);
        payRequest.put("amount", amount);
        payRequest.put("_server", gameServerId);
        payRequest.put("extra_info", extraData);
        payRequest.put("role", role);
        payRequest.put("role_id", roleId);
        // The raw JSON text goes in as is, with no URL encoding, so any escaping is left to the
        // HTTP layer.
        payRequest.put("pay_map", buildPrivaterConfig(map));

        return payRequest;
    }

    public CSMasterCpPayInfo getMasterPayInfo() {
        return masterPayInfo;
    }

    public void setMasterPayInfo(CSMasterCpPayInfo masterPayInfo) {
        this.masterPayInfo = masterPayInfo;
    }

    /**
     * Skips entries the JSONObject rejects and drops keys whose value is null. The resulting JSON
     * string is logged and returned.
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
}
