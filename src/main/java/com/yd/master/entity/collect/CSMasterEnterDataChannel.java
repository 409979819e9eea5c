/*
 * Collects a player's identity, game and zone IDs, device details, channel and a seconds timestamp
 * when it is built, so every value is fixed at construction. build() later turns these fields into
 * the parameter map for an "enter_data" report. The map carries an MD5 signature over the shared
 * key, game ID, device ID, channel and time. The device ID prefers a stored random UUID over the
 * live IMEI, so one install keeps reporting the same identifier.
 */
package com.yd.master.entity.collect;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.yd.master.entity.user.CSMasterPlatformSubUserInfo;
import com.yd.master.utils.ConfigUtil;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.MD5;
import com.yd.master.utils.OaIdUtils;
import com.yd.master.utils.SharedPreferenceUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CSMasterEnterDataChannel implements Serializable{

    private static final long serialVersionUID = 1L;

    private Context mContext;
    /**
     * Signing secret prepended to the MD5 input in buildSign(); it is never sent as its own
     * parameter.
     */
    private final String key = "YOUR_SIGN_KEY";
    private String userName;
    private String gameId;
    private String zoneId;
    private String time;

    /**
     * 设备识别码，android 下为 imei，取不到时使用保存的随机 UUID
     */
    private String imei;
    private String os;
    private String network;
    private String model;
    private String deviceDisplay;
    private String carrierType;
    private String referer;

    public CSMasterEnterDataChannel(Context context, CSMasterPlatformSubUserInfo subUserInfo) {
        this.mContext = context;

        this.zoneId = subUserInfo.getZoneId();
        this.userName = subUserInfo.getUserName();
        this.gameId = ConfigUtil.getAppgameAppId(context);
        try {
            this.imei = DevicesUtil.getIMEI(context);
            // Once "randomIMEI" has been saved, it wins over any IMEI read later. A new UUID is
            // made and saved only when nothing is stored and the device returns an empty IMEI. A
            // non-empty device IMEI is used but not saved.
            if (TextUtils.isEmpty(String.valueOf(SharedPreferenceUtil.getPreference(mContext,
                    "randomIMEI", "")))){
                if (TextUtils.isEmpty(this.imei)){
                    UUID uuid=UUID.randomUUID();
                    this.imei=uuid.toString();
                    SharedPreferenceUtil.savePreference(mContext, "randomIMEI",this.imei);
                }
            }else {
                this.imei = String.valueOf(SharedPreferenceUtil.getPreference(mContext,
                        "randomIMEI", ""));
            }
        }catch (Exception e){
            // Any failure while reading the IMEI or the preferences leaves the fixed fallback
            // string as the device ID, so the field is not null.
            this.imei = "XXXX";
        }

        this.os = DevicesUtil.getSysVersion();
        this.network = DevicesUtil.buildNetworkState(context);
        this.model = DevicesUtil.getPhoneModel();
        this.deviceDisplay = DevicesUtil.getDisplay(context);
        // Only codes 1, 2 and 3 get a Chinese carrier name; any other code leaves carrierType
        // null, and that null is put under "device_carrier".
        switch (DevicesUtil.getCarrierType(context)) {
            case 1:
                carrierType = "移动";
                break;
            case 2:
                carrierType = "联通";
                break;
            case 3:
                carrierType = "电信";
                break;
            default:
                break;
        }
        // Cuts the 13-digit millisecond count to its first 10 digits, which is whole seconds. The
        // same string is sent as "time" and used in the signature, so both always match.
        this.time = (System.currentTimeMillis() + "").substring(0, 10);
        this.referer = ConfigUtil.getChannelId(context);
    }

    public Map<String, Object> build() {
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("do", "enter_data");
        datas.put("username", userName);
        datas.put("time", time);
        // buildSign() is called again for the log on the next line. It returns the same digest
        // because it only reads fields set in the constructor.
        datas.put("sign", buildSign());
        android.util.Log.e("tag", "活跃数据签名：" + buildSign());
        datas.put("game", gameId);
        datas.put("_server", zoneId);
        datas.put("platform", "3");
        datas.put("ad_param", "");
        datas.put("device_resolution", deviceDisplay);
        datas.put("device_carrier", carrierType);
        datas.put("device_imei", imei);
        datas.put("device_os", os);
        datas.put("device_network", network);
        datas.put("device_model", model);
        // Reads the channel ID again instead of using the referer field. If the config value
        // changes after construction, the sent referer could differ from the one that was signed.
        datas.put("referer", ConfigUtil.getChannelId(mContext));

        datas.put("device_oaid",OaIdUtils.getOAID());
        return datas;
    }

    private String buildSign() {
        android.util.Log.e("tag", "签名：gameId=" + gameId
                + ",deviceId=" + imei + ",channelId=" + referer + ",signTime=" + time);
        // The parts are joined with no separators in a fixed order: key, game, device ID, channel,
        // time. The server must rebuild the same string to check the digest.
        return MD5.getMD5(key + gameId + imei + referer + time);
    }

}
