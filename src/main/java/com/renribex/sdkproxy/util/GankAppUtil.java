/*
 * Returns the app's display label, as the package manager resolves it from the manifest, as a
 * String.
 */
package com.renribex.sdkproxy.util;

import android.content.Context;

public class GankAppUtil {

    /**
     * 应用名称
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
