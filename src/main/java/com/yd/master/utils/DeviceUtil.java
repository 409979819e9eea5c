/*
 * Gathers device and system details through TelephonyManager, Settings.Secure, Build and a getprop
 * shell command. Each method stands alone and keeps no state between calls.
 */
package com.yd.master.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.UUID;

public class DeviceUtil {

    public static String getIMEI(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

        String deviceId = "";

        // Returns "" instead of null when no device id is available.
        if (!TextUtils.isEmpty(tm.getDeviceId())) {
            deviceId = tm.getDeviceId();
        }

        return deviceId;
    }

    public static String getDeviceUUID(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;

        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + Settings.Secure.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Builds the UUID from three string hashes. The Android id hash becomes the most
        // significant 64 bits, and the device id hash shifted left 32 bits, OR-ed with the SIM
        // serial hash, becomes the least significant. A null source contributes the hash of "null"
        // because of the "" + concatenation above.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String deviceId = deviceUuid.toString();

        return deviceId;
    }

    /**
     * Reads a system property through getprop and falls back to Build.MANUFACTURER when the
     * command fails or prints nothing. The result is upper-cased either way.
     */
    public static final String getMobileManufacturer() {
        Process pro = null;
        Runtime run = Runtime.getRuntime();
        String manufacturer = "";
        try {
            pro = run.exec("getprop apps" +
                    ".customerservice.device");
            BufferedReader reader = new BufferedReader(new InputStreamReader(pro.getInputStream()));
            String line;
            (line = reader.readLine()).toUpperCase();
            manufacturer = line;
            pro.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (pro != null) {
                pro.destroy();
            }
        }
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = Build.MANUFACTURER;
        }
        return manufacturer.toUpperCase();
    }


    public static final String getMobileModel() {
        return Build.MODEL;
    }


    public static String getSystemVersionRelease() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getSystemName() {
        return android.os.Build.PRODUCT;
    }

    public static String getCarrier(Context context) {
        String ProvidersName = null;
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String IMSI = telManager.getSubscriberId();

        // Maps the IMSI's leading digits to a carrier name, with two prefixes sharing the first
        // name. Returns null when the IMSI is unavailable or matches none of the listed prefixes.
        if (IMSI != null) {
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                ProvidersName = "中国移动";
            } else if (IMSI.startsWith("46001")) {
                ProvidersName = "中国联通";
            } else if (IMSI.startsWith("46003")) {
                ProvidersName = "中国电信";
            }
        }

        return ProvidersName;
    }
}
