package com.cs.csgamesdk.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 显示设置
 */
public class DisplayUtil {

    /**
     * 恢复系统默认的显示大小（用户调大“显示大小”时界面不变形）
     */
    public static void setDefaultDisplay(Context context) {
        int stableDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        if (stableDpi <= 0 || config.densityDpi == stableDpi) {
            return;
        }
        DisplayMetrics dm = res.getDisplayMetrics();
        config.densityDpi = stableDpi;
        dm.densityDpi = stableDpi;
        dm.density = stableDpi / 160f;
        dm.scaledDensity = dm.density * config.fontScale;
        res.updateConfiguration(config, dm);
    }
}
