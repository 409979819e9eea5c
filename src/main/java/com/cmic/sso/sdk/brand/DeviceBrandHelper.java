/*
 * Classifies the device from Build.BRAND and converts the result into a small integer code.
 * getBrandCode runs detectBrand, then mapBrandToCode.
 */
package com.cmic.sso.sdk.brand;

import android.annotation.SuppressLint;
import android.os.Build;

/**
 * 三星，华为适配逻辑
 */
@SuppressLint("NewApi")
public class DeviceBrandHelper {

    public enum Brand {
        UNKNOWN, SAMSUNG, HUAWEI
    }

    /**
     * 获取品牌编码
     *
     * @return -1 表示不适用, 0 表示华为, 1 表示三星
     */
    static int getBrandCode() {
        return mapBrandToCode(detectBrand());
    }

    private static int mapBrandToCode(Brand brand) {
        int code;
        switch (brand) {
            case HUAWEI:
                code = 0;
                break;
            case SAMSUNG:
                code = 1;
                break;
            // Both UNKNOWN and any unmatched brand give -1.
            default:
                code = -1;
        }
        return code;
    }

    private static Brand detectBrand() {
        String brandName = Build.BRAND;
        // The comparison ignores case, so "HUAWEI" and "huawei" both give HUAWEI. Any other string
        // gives UNKNOWN.
        return brandName.equalsIgnoreCase("samsung") ? Brand.SAMSUNG : brandName.equalsIgnoreCase("Huawei") ? Brand.HUAWEI : Brand.UNKNOWN;
    }
}
