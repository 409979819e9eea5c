// Stand-in for com.bytedance.applog.game.GameReportHelper (巨量引擎 AppLog report SDK): takes the game events, reports nothing.
package com.bytedance.applog.game;

public class GameReportHelper {

    public static void onEventLogin(String method, boolean isSuccess) {
    }

    public static void onEventRegister(String method, boolean isSuccess) {
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency,
                                       boolean isSuccess, int amount) {
    }
}
