package com.cs.csgamesdk.util;

import android.content.Context;

/**
 * 登录注册界面按钮点击行为上报（开关action_report_switch）
 */
public class CSActionReportUtils {

    /**
     * @param actionId   行为编号
     * @param actionName 行为名称
     * @param type       行为类型，0为点击
     */
    public static void reportButtonClickAction(Context context, int actionId, String actionName, int type) {
        // Sent under the "action_report" prefix, e.g. id 3, name "login" and type 0 become
        // "3:login,类型:0".
        AppUtil.report(context, "action_report", actionId + ":" + actionName + ",类型:" + type);
    }
}
