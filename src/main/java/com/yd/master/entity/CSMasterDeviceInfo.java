/*
 * Holds one process-wide snapshot of the device id, model, OS name and OS version. getInstance
 * creates the single instance on first call and keeps that first context. buildDeviceInfo must run
 * before the getters, which return null until then, and it re-reads every field on each call.
 */
package com.yd.master.entity;

import android.content.Context;
import android.text.TextUtils;

import com.yd.master.utils.DeviceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * 设备信息，保存设备的一些基本信息
 * <p/>
 * deviceId     String    手机imei、（其它id）
 * device     String    设备的型号
 * os     String    操作系统
 * osVersion     String    操作系统版本
 */
public class CSMasterDeviceInfo {

    //设备唯一标示
    private String deviceId;

    //设备型号
    private String device;

    //操作系统
    private String os;

    //操作系统版本
    private String osVersion;

    private Context context;

    private static Object objectses[] = new Object[0];

    private static CSMasterDeviceInfo deviceInfo;

    public static CSMasterDeviceInfo getInstance(Context context) {
        if (deviceInfo == null) {
            synchronized (objectses) {
                deviceInfo = new CSMasterDeviceInfo(context);
            }
        }
        return deviceInfo;
    }

    private CSMasterDeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * 构建设备信息
     */
    public CSMasterDeviceInfo buildDeviceInfo() {
        //获取设备id（手机IMEI）
        deviceId = DeviceUtil.getIMEI(context);
        //如果手机IMEI为空，则获取一个uuid作为设备唯一标示
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtil.getDeviceUUID(context);
        }
        //获取设备的手机型号
        device = getString(DeviceUtil.getMobileManufacturer()) + "-" + getString(DeviceUtil.getMobileModel());
        //操作系统
        os = "android";
        //获取操作系统版本
        osVersion = DeviceUtil.getSystemVersionRelease();
        // The static instance is this object, because the constructor is private and only
        // getInstance creates it, so calls can be chained as
        // getInstance(context).buildDeviceInfo().
        return deviceInfo;
    }

    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("deviceId:").append(deviceId)
                .append("\ndevice:").append(device)
                .append("\nos:").append(os)
                .append("\nosVersion:").append(osVersion);
        return strBuilder.toString();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDevice() {
        return device;
    }

    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    /**
     * 设备基本信息不支持特殊字符，需要处理一下
     */
    private String getString(String value) {
        //去空格正则
        String regEx = "\\\\s*|\\t|\\r|\\n";
        // The pattern deletes tab, carriage-return and line-feed characters, and the next step
        // removes plain spaces, so "Model A\t1" becomes "ModelA1".
        Pattern p = Pattern.compile(regEx);
        java.util.regex.Matcher m = p.matcher(value);
        String stripped = m.replaceAll("");
        //去空格
        stripped = stripped.replaceAll(" ", "");
        //去编码，只支持utf-8
        String newValue = "unknown";
        // UTF-8 URL encoding escapes the remaining special characters, e.g. "A+B" becomes "A%2BB";
        // if encoding throws, the result stays "unknown".
        try {
            newValue = URLEncoder.encode(stripped, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        // The emptiness check looks at the original value, so an empty input yields "unknown" even
        // though encoding already ran.
        return TextUtils.isEmpty(value) ? "unknown" : newValue;
    }
}
