package com.cs.csgamesdk.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 公告时间比对
 */
public class DateCompareUtil {

    /**
     * 公告在开始、结束时间内显示，且只对公告结束前注册的账号显示
     *
     * @param startTime    公告开始时间
     * @param endTime      公告结束时间
     * @param registerTime 账号注册时间
     */
    public static boolean isShowBulletin(String startTime, String endTime, String registerTime) {
        long now = System.currentTimeMillis();
        long start = toMillis(startTime);
        long end = toMillis(endTime);
        long register = toMillis(registerTime);
        if (start > 0 && now < start) {
            return false;
        }
        if (end > 0 && (now > end || register > end)) {
            return false;
        }
        return true;
    }

    /** 时间转毫秒：支持10位、13位时间戳与yyyy-MM-dd HH:mm:ss，无法解析返回-1 */
    private static long toMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        try {
            if (time.matches("\\d{10}")) {
                return Long.parseLong(time) * 1000;
            }
            if (time.matches("\\d{13}")) {
                return Long.parseLong(time);
            }
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            return -1;
        }
    }
}
