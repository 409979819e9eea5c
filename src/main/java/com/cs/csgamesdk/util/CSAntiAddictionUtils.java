/*
 * Applies age and play-time limits based on the stored id_card preference. setGameLimited opens
 * the real-name form when no ID number is stored, and the minor notice when the holder is under
 * 18. timeLimited, given the online time reported by the game, shows the visitor or minor notice
 * once that time reaches the allowed time. Adults never get a dialog from either method.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.cs.csgamesdk.ui.CSRealnameCertification;
import com.cs.csgamesdk.ui.CSTimeLimitedDialog;

import java.util.Calendar;

/**
 * 防沉迷：
 * 1.未实名的账号登录后需实名认证（可返回以游客身份游戏，游客时长由游戏上报）；
 * 2.未成年人无法登录游戏（提示后退出游戏）；
 * 3.游戏上报的在线时长达到可玩时长时，游客与未成年人强制提示。
 */
public class CSAntiAddictionUtils {
    private static final String MINOR_TIP = "[健康系统] 根据国家政策要求，由于您是未成年人，将无法登录游戏。请合理安排时间，"
            + "具体规则可详见官网公告。点击确定即可退出游戏。";
    private static final String VISITOR_TIP = "您当前为游客模式，游戏时长已达上限，完成实名验证即可游戏。";

    /** 登录、实名认证成功后检查 */
    public static void setGameLimited(final Context context) {
        String idCard = (String) SharedPreferenceUtil.getPreference(context, "id_card", "");
        if (TextUtils.isEmpty(idCard)) {
            new CSRealnameCertification(context, 0).show();
        } else if (getAge(context, idCard) < 18) {
            showLimited(context, MINOR_TIP);
        }
    }

    /**
     * 游戏上报在线时长
     *
     * @param onLineTimes 已在线时长
     * @param timeLine    可玩时长
     */
    public static void timeLimited(Context context, Long onLineTimes, int timeLine) {
        // Below the limit, or with no reported time, nothing happens; reaching the limit exactly,
        // for example 3600 of 3600, goes on to the check.
        if (onLineTimes == null || onLineTimes < timeLine) {
            return;
        }
        String idCard = (String) SharedPreferenceUtil.getPreference(context, "id_card", "");
        if (TextUtils.isEmpty(idCard)) {
            showLimited(context, VISITOR_TIP);
        } else if (getAge(context, idCard) < 18) {
            showLimited(context, MINOR_TIP);
        }
    }

    /** 按身份证号出生日期计算周岁，无法解析时取实名认证返回的年龄(anti_age)，都没有时按成年处理 */
    private static int getAge(Context context, String idCard) {
        // Characters 7 to 14 of an 18-character ID are read as year then month-day. Age is the
        // current year minus the birth year, minus 1 if this year's month-day has not yet reached
        // the birth month-day.
        if (idCard.length() == 18 && idCard.substring(6, 14).matches("\\d{8}")) {
            Calendar now = Calendar.getInstance();
            int year = Integer.parseInt(idCard.substring(6, 10));
            int monthDay = Integer.parseInt(idCard.substring(10, 14));
            int age = now.get(Calendar.YEAR) - year;
            // Calendar.MONTH is zero-based, hence the +1. month*100+day turns month and day into a
            // comparable number, e.g. today 610 against birth 615 means the birthday is still
            // ahead, so age drops by 1.
            if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
                age--;
            }
            return age;
        }
        // When the ID number cannot be parsed, the stored anti_age is used. A value of 0 or below
        // falls back to 18, so the user is treated as an adult.
        int age = (int) SharedPreferenceUtil.getPreference(context, "anti_age", 0);
        return age > 0 ? age : 18;
    }

    private static void showLimited(Context context, String tip) {
        new CSTimeLimitedDialog(context, 1, tip).show();
    }
}
