/*
 * Collects one device's identity and environment, signs it and exposes it as the request map for a
 * device activation report. The constructor reads config, device and network values, settles the
 * device id, takes a seconds timestamp and only then computes the sign. The sign and time sent by
 * buildParams therefore always match, but they stay fixed for the object's lifetime; a fresh
 * instance is needed to refresh them.
 */
package com.yd.master.entity;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.yd.master.utils.ConfigUtil;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.MD5;
import com.yd.master.utils.OaIdUtils;
import com.yd.master.utils.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CSMasterActivationInfo {

    private final String key;

    private String gameId;

    private String channelId;

    private String device;

    private String deviceId;

    private String deviceDisplay;

    private String osVersion;

    private String platform = "3";

    private Context context;

    private String sign;

    private String signTime;

    private String carrierType;

    private String netWorkState;

    public CSMasterActivationInfo(Context context, String channelName) {
        key = "YOUR_SIGN_KEY";
        gameId = ConfigUtil.getAppgameAppId(context);
        this.context = context;
        channelId = ConfigUtil.getChannelId(context);
        device = DevicesUtil.getPhoneModel();
        deviceDisplay = DevicesUtil.getDisplay(context);
        // Only codes 1 to 3 map to a carrier label; any other code leaves carrierType null, and
        // buildParams sends that null value.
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
        }
        netWorkState = DevicesUtil.buildNetworkState(context);
        // A stored random id wins over the IMEI. If none is stored and the IMEI is empty, a
        // prefixed random UUID is generated and saved so later runs reuse it. A non-empty IMEI is
        // used as is and not saved, and any exception falls back to a fixed placeholder id.
        try {
            deviceId = DevicesUtil.getIMEI(context);
            String randomIMEI = String.valueOf(SharedPreferenceUtil.getPreference(context, "randomIMEI", ""));
            if (TextUtils.isEmpty(randomIMEI)) {
                if (TextUtils.isEmpty(deviceId)) {
                    UUID uuid = UUID.randomUUID();
                    deviceId = "9377-" + uuid.toString();
                    SharedPreferenceUtil.savePreference(context, "randomIMEI", deviceId);
                }
            } else {
                deviceId = String.valueOf(SharedPreferenceUtil.getPreference(context, "randomIMEI", ""));
            }
        } catch (Exception e) {
            deviceId = "XXXX";
        }
        osVersion = DevicesUtil.getSysVersion();
        // Keeps the first ten digits of the millisecond clock, which is whole seconds for current
        // 13-digit values: 1700000000123 becomes 1700000000.
        signTime = (System.currentTimeMillis() + "").substring(0, 10);
        // Must run last, because buildSign reads gameId, deviceId, channelId and signTime.
        sign = buildSign();
    }

    public Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("game", gameId);
        params.put("device_model", device);
        params.put("sign", sign);
        params.put("do", "device_data");
        params.put("device_carrier", carrierType);
        params.put("device_os", osVersion);
        params.put("platform", platform);
        params.put("device_imei", deviceId);
        params.put("device_resolution", deviceDisplay);
        params.put("time", signTime);
        params.put("device_network", netWorkState);
        params.put("union", "1");
        params.put("referer", channelId);
        params.put("ad_param", "");
        params.put("device_brand", Build.BRAND);
        params.put("device_oaid", OaIdUtils.getOAID());
        return params;
    }

    private String buildSign() {
        Log.e("tag", "签名：gameId=" + gameId + ",deviceId=" + deviceId + ",channelId=" + channelId + ",signTime=" + signTime);
        // Digest of the key followed directly by gameId, deviceId, channelId and signTime with no
        // separators; reordering them changes every sign.
        return MD5.getMD5(key + gameId + deviceId + channelId + signTime);
    }

}
