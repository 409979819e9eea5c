/*
 * Builds a smaller payment request map from the caller's channel ("cp"), the configured game ID,
 * and the user, amount, zone and extra data in a CSMasterCpPayInfo. The pay_map passed in is
 * stored but never put into the request.
 */
package com.yd.master.entity.pay;

import android.content.Context;

import com.yd.master.utils.ConfigUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CSMasterPayWay implements Serializable {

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
    private String money;

    /**
     * info and info.getCpUserInfo() must be non-null, or construction throws NullPointerException.
     */
    public CSMasterPayWay(Context context, String referer, CSMasterCpPayInfo info, Map<String, Object> pay_map) {
        this.context = context;
        this.map = pay_map;
        this.masterPayInfo = info;
        this.referer = referer;
        gameId = ConfigUtil.getAppgameAppId(context);
        userName = info.getCpUserInfo().getUserName();
        amount = info.getAmount();
        gameServerId = info.getZoneId();
        extraData = info.getExtraData();
        money = info.getAmount();
    }

    public Map<String, Object> build() {
        Map<String, Object> payRequest = new HashMap<String, Object>();
        payRequest.put("cp", referer);
        payRequest.put("game_id", gameId);
        payRequest.put("username", userName);
        payRequest.put("amount", amount);
        payRequest.put("_server", gameServerId);
        payRequest.put("extra_info", extraData);
        // "checksum" carries the amount string unchanged, read a second time in the constructor.
        // For an amount of "6", both "amount" and "checksum" are "6".
        payRequest.put("checksum", money);

        return payRequest;
    }

    public CSMasterCpPayInfo getMasterPayInfo() {
        return masterPayInfo;
    }

    public void setMasterPayInfo(CSMasterCpPayInfo masterPayInfo) {
        this.masterPayInfo = masterPayInfo;
    }
}
