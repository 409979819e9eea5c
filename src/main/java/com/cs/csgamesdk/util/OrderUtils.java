package com.cs.csgamesdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.yd.master.callback.CSMasterHttpCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SDK上报计费（sdk.properties中isReportPayBySdk为true时）：
 * 向服务端查询已支付、未上报的订单，上报给头条、广点通。
 * 启动时补报一次；下单后每10秒查询一次，最多6次，有订单上报后停止。
 */
public class OrderUtils {
    private static final String URL_QUERY_ORDER = "/h5/api.php?m=Sdk&c=Order&a=sdkReportOrders";
    private static final long QUERY_INTERVAL = 10000;
    private static final int MAX_QUERY_COUNT = 6;
    private static int queryCount;

    /** 初始化时补报上次未上报的订单 */
    public static void initOrderQuery(Context context, String gameId, String referer) {
        queryOrder(context, gameId, referer);
    }

    /** 下单后轮询订单支付结果 */
    public static void payOrderQeury(final Context context, final String gameId, final String referer) {
        if (CSGameSDK.mainThreadHandler == null) {
            CSGameSDK.mainThreadHandler = new Handler(Looper.getMainLooper());
        }
        if (CSGameSDK.checkOrderRunnable != null) {
            CSGameSDK.mainThreadHandler.removeCallbacks(CSGameSDK.checkOrderRunnable);
        }
        queryCount = 0;
        CSGameSDK.checkOrderRunnable = new Runnable() {
            @Override
            public void run() {
                queryCount++;
                queryOrder(context, gameId, referer);
                if (queryCount < MAX_QUERY_COUNT) {
                    CSGameSDK.mainThreadHandler.postDelayed(this, QUERY_INTERVAL);
                }
            }
        };
        CSGameSDK.mainThreadHandler.postDelayed(CSGameSDK.checkOrderRunnable, QUERY_INTERVAL);
    }

    private static void queryOrder(final Context context, String gameId, String referer) {
        Map<String, Object> map = new HashMap<>();
        map.put("game_id", gameId);
        map.put("referer", referer);
        map.put("username", SharedPreferenceUtil.getPreference(context, "user", ""));
        map.put("jwt_token", SharedPreferenceUtil.getPreference(context, "cs_jwt_token", ""));
        CSGameSDKMasterAsyTask.newInstance().doPost(context, URL_QUERY_ORDER, map, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray orders = json.optJSONArray("data");
                    if (json.optInt("status") != 1 || orders == null || orders.length() == 0) {
                        return;
                    }
                    for (int i = 0; i < orders.length(); i++) {
                        JSONObject order = orders.getJSONObject(i);
                        String amount = order.optString("amount");
                        String product = order.optString("product_name");
                        L.e("tag", "SDK上报订单：" + order.optString("order_id") + "," + amount);
                        ToutiaoSDKUtils.collectToutiaoPay(product, 1, order.optString("pay_way"), amount);
                        GDTDataUtils.collectPay(context, amount, product);
                    }
                    //已上报，停止轮询
                    if (CSGameSDK.mainThreadHandler != null && CSGameSDK.checkOrderRunnable != null) {
                        CSGameSDK.mainThreadHandler.removeCallbacks(CSGameSDK.checkOrderRunnable);
                    }
                } catch (Exception e) {
                    L.e("tag", "订单查询解析失败：" + e.toString());
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
