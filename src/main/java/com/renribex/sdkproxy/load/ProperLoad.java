/*
 * Reads one application-level manifest meta-data value as text and returns an empty string when it
 * cannot be found.
 */
package com.renribex.sdkproxy.load;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取清单 application 下的 meta-data
 */
public class ProperLoad {

    public static String getMetaDataString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest with no meta-data leaves metaData null, so this check turns a missing
            // bundle into the same result as a missing key.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // Android stores numeric meta-data as numbers, so toString returns text: an
            // android:value of 123 comes back as "123". An absent key gives "", which callers
            // cannot tell apart from a key set to an empty value.
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
