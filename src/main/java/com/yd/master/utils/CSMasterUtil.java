package com.yd.master.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.yd.master.callback.CSMasterHttpCallBack;
import com.yd.master.callback.CSMasterLoginAsyTask;
import com.yd.master.callback.CSMasterSwitchPayCallBack;
import com.yd.master.entity.pay.CSMasterCpPayInfo;
import com.yd.master.entity.pay.CSMasterPayWay;
import com.yd.master.http.CSHttpRequestAsyTask;
import com.yd.master.http.CSMasterHttp;
import com.yd.master.widget.CSMasterWebviewDialog;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CSMasterUtil {
    private static final int SUCCESS_CODE = 1;
    private static final int FAIL_CODE = 2;
    private static int rabito;
    private static String channelTag;
    private static int register_times;
    private static boolean isContrastTimeReturn;
    private static boolean isAddChannel = true;

    /**
     * 是否在主线程
     */
    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * 设置用户名
     */
    public static void setUserName(Context context, String userName) {
        AppPreference.getInstance(context).setUserName(userName);
    }

    /**
     * 是否切换支付
     *
     * @param context           上下文
     * @param payChannel        支付渠道
     * @param sdkType           会员系统数据接入协议
     * @param registerTime      游戏内注册时间
     * @param switchPayCallBack 是否切换支付  1 切换  2 不切换
     */
    public static void switchPay(final Context context, final String payChannel, final String sdkType,
                                 final String registerTime, final String userName,
                                 final CSMasterCpPayInfo payInfo, final CSMasterSwitchPayCallBack switchPayCallBack) {
        if (!TextUtils.isEmpty(date2TimeStamp(registerTime))) {
            register_times = Integer.valueOf(date2TimeStamp(registerTime));
            Log.e("tag", "注册时间：" + register_times);
        }
       final String url = "https://pay-api.example/h5/api/sdk.php?";

        Map<String, Object> map = new HashMap<>();
        map.put("do", "filter_data");
        map.put("name", "union_config");
        map.put("postfix", "union_config");
        map.put("channel", ConfigUtil.getChannelId(context));
        map.put("map[title]", ConfigUtil.getAppgameAppId(context));
        if(!TextUtils.isEmpty(ConfigUtil.getSwitchTip(context))  &&
                !ConfigUtil.getSwitchTip(context).equals("false")){
            Log.e("tag","test11111");
            transfer(context,payChannel,sdkType,userName,map,payInfo,switchPayCallBack);
        }else{
            Log.e("tag","test00000");
            CSHttpRequestAsyTask.newInstance().doPost(url, map, new CSMasterHttpCallBack() {
                @Override
                public void onResponse(String response) {
                    try {
                        String starts = response.substring(1, response.length() - 1);
                        JSONObject jsonObject = new JSONObject(starts);
                        String isSwitch = jsonObject.getString("url");
                        int maxAmount = TextUtils.isEmpty(jsonObject.getString("thumb")) ? 0 : Integer.valueOf(jsonObject.getString("thumb"));
                        jsonObject.getString("title");
                        //汇率
                        if (sdkType.equals("h5")) {
                            rabito = jsonObject.getInt("ext2");
                        } else {
                            if (TextUtils.isEmpty(jsonObject.getString("ext5"))) {
                                rabito = 0;
                            } else {
                                rabito = Integer.valueOf(jsonObject.getString("ext5"));
                            }
                        }
                        //渠道group
                        channelTag = jsonObject.getString("ext6");
                        //当前时间
                        int curTime = Integer.valueOf(jsonObject.getString("timestamp"));
                        //充值次数
                        int set_times = TextUtils.isEmpty(jsonObject.getString("ext3")) ? 0 : Integer.valueOf(jsonObject.getString("ext3"));
                        //ext7
                        if (TextUtils.isEmpty(jsonObject.getString("ext7"))) {
                            isContrastTimeReturn = true;
                        } else {
                            int contrastTime = Integer.valueOf(jsonObject.getString("ext7"));
                            try {
                                if ((curTime - register_times) > contrastTime) {
                                    isContrastTimeReturn = true;
                                } else {
                                    isContrastTimeReturn = false;
                                }
                            } catch (Exception e) {
                                Log.e("tag", "报错空值");
                            }
                        }
                        if(!TextUtils.isEmpty(ConfigUtil.getSWP(context))
                                && ConfigUtil.getSWP(context).equals("false")){
                            switchPayCallBack.onSwitch(FAIL_CODE, rabito);
                        }else{
                                if (isSwitch.equals("click")) {
                                isAddChannel = true;//每次按本次的渠道分组重新判断
                                if (!TextUtils.isEmpty(channelTag)) {

                                    String[] arr = channelTag.split("\\|");
                                    for (int i = 0; i < arr.length; i++) {
                                        if (ConfigUtil.getChannelId(context).equals(arr[i])) {
                                            Log.e("tag", "打印:" + arr[i]);
                                            isAddChannel = false;
                                        }
                                    }
                                }
                                CSMasterPayWay csMasterPayWay = new CSMasterPayWay(context, payChannel, payInfo, null);
                                int finalMaxAmount1 = maxAmount;
                                int finalSet_times = set_times;
                                CSHttpRequestAsyTask.newInstance().doPost(CSMasterHttp.getUrlPay(), csMasterPayWay.build(), new CSMasterHttpCallBack() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONObject json = new JSONObject(response);
                                            if (json.getString("status").equals("0")) {
                                                Float money = Float.valueOf(json.getString("checksum"));
                                                int paytimes = 0;
                                                if (json.has("times")) {
                                                    if (json.getString("times") != null && json.getInt("times") != 0) {
                                                        paytimes = json.getInt("times");
                                                    }
                                                }
                                                if (isAddChannel) {
                                                    if ((money > finalMaxAmount1 || money == finalMaxAmount1)
                                                            && isContrastTimeReturn && (paytimes >= finalSet_times)) {
                                                        String webUrl = "https://pay-api.example/h5/pay.php?username=" + encodeParam(userName) + "&amount=" + encodeParam(payInfo.getAmount())
                                                                + "&gid=" + encodeParam(ConfigUtil.getAppgameAppId(context)) + "&_server=" + encodeParam(payInfo.getZoneId()) + "&union=1"
                                                                + "&extra_info=" + encodeParam(payInfo.getExtraData()) + "&product=" + encodeParam(payInfo.getProductName());
                                                        CSMasterWebviewDialog dialog = new CSMasterWebviewDialog(context, webUrl);
                                                        dialog.show();
                                                        switchPayCallBack.onSwitch(SUCCESS_CODE, 0);
                                                    } else {
                                                        switchPayCallBack.onSwitch(FAIL_CODE, rabito);
                                                        Log.e("tag", "汇率：" + rabito);
                                                        isAddChannel = true;
                                                    }
                                                } else {
                                                    switchPayCallBack.onSwitch(FAIL_CODE, rabito);
                                                    isAddChannel = true;
                                                }
                                            } else {
                                                switchPayCallBack.onSwitch(FAIL_CODE, rabito);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            } else {
                                switchPayCallBack.onSwitch(FAIL_CODE, rabito);
                                isAddChannel = true;
                            }
                        }
                    } catch (JSONException e) {
                        Log.e("tag", "解析错误");
                        switchPayCallBack.onSwitch(FAIL_CODE, rabito);
                        isAddChannel = true;
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    public static void transfer(final Context context, final String payChannel, final String sdkType, final String userName,
                                    final Map<String, Object> map, final CSMasterCpPayInfo payInfo, final CSMasterSwitchPayCallBack switchPayCallBack) {
            CSMasterLoginAsyTask.newInstance().doPost(CSMasterHttp.URL_SWITCH, map, "/h5/api/sdk.php", new CSMasterHttpCallBack() {
                @Override
                public void onResponse(String response) {
                    JSONObject jsonObject = null;
                    try {
                        Log.e("tag", "中转服返回：" + response);
                        JSONObject data = new JSONObject(response);
                        if (!data.getString("data").equals("[]")) {
                            JSONArray jsonArray = new JSONArray(data.getString("data"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String gameId = object.getString("title");
                                if (gameId.equals(ConfigUtil.getAppgameAppId(context))) {
                                    jsonObject = object;
                                    break;
                                }
                            }
                            if (jsonObject == null) {//没有本游戏的配置
                                switchPayCallBack.onSwitch(FAIL_CODE, 0);
                                return;
                            }
                            String isSwitch = jsonObject.getString("url");
                            int maxAmount = TextUtils.isEmpty(jsonObject.getString("thumb")) ? 0 : Integer.valueOf(jsonObject.getString("thumb"));
                            jsonObject.getString("title");
                            //汇率
                            if (sdkType.equals("h5")) {
                                rabito = jsonObject.getInt("ext2");
                            } else {
                                if (TextUtils.isEmpty(jsonObject.getString("ext5"))) {
                                    rabito = 0;
                                } else {
                                    rabito = Integer.valueOf(jsonObject.getString("ext5"));
                                }
                            }
                            //渠道group
                            channelTag = jsonObject.getString("ext6");
                            //当前时间
                            int curTime = Integer.valueOf(jsonObject.getString("timestamp"));
                            //充值次数
                            int set_times = TextUtils.isEmpty(jsonObject.getString("ext3")) ? 0 : Integer.valueOf(jsonObject.getString("ext3"));
                            //ext7
                            if (TextUtils.isEmpty(jsonObject.getString("ext7"))) {
                                isContrastTimeReturn = true;
                            } else {
                                int contrastTime = Integer.valueOf(jsonObject.getString("ext7"));
                                try {
                                    if ((curTime - register_times) > contrastTime) {
                                        isContrastTimeReturn = true;
                                    } else {
                                        isContrastTimeReturn = false;
                                    }
                                } catch (Exception e) {
                                    Log.e("tag", "报错空值");
                                }
                            }
                            if (!TextUtils.isEmpty(ConfigUtil.getSWP(context))&& ConfigUtil.getSWP(context).equals("false")) {
                                switchPayCallBack.onSwitch(FAIL_CODE, rabito);
                                return;
                            }
                            if (isSwitch.equals("click")) {
                                isAddChannel = true;//每次按本次的渠道分组重新判断
                                if (!TextUtils.isEmpty(channelTag)) {

                                    String[] arr = channelTag.split("\\|");
                                    for (int i = 0; i < arr.length; i++) {
                                        if (ConfigUtil.getChannelId(context).equals(arr[i])) {
                                            Log.e("tag", "打印:" + arr[i]);
                                            isAddChannel = false;
                                        }
                                    }
                                }
                                CSMasterPayWay csMasterPayWay = new CSMasterPayWay(context, payChannel, payInfo, null);
                                int finalMaxAmount1 = maxAmount;
                                int finalSet_times = set_times;
                                CSMasterLoginAsyTask.newInstance().doPost(CSMasterHttp.URL_SWITCH, csMasterPayWay.build(), "/h5/api/combine_sdk/pay.php", new CSMasterHttpCallBack() {
                                    @Override
                                    public void onResponse(String response) {
                                        Log.e("tag", "中转服切换返回：" + response);
                                        try {
                                            JSONObject res = new JSONObject(response);
                                            String data = res.getString("data");
                                            if(!TextUtils.isEmpty(data)) {
                                                JSONObject json = new JSONObject(data);
                                                if (json.getString("status").equals("0")) {
                                                    Float money = Float.valueOf(json.getString("checksum"));
                                                    int paytimes = 0;
                                                    if (json.has("times")) {
                                                        if (json.getString("times") != null && json.getInt("times") != 0) {
                                                            paytimes = json.getInt("times");
                                                        }
                                                    }
                                                    if (isAddChannel) {
                                                        if ((money > finalMaxAmount1 || money == finalMaxAmount1)
                                                                && isContrastTimeReturn && (paytimes >= finalSet_times)) {
                                                            String webUrl =  CSMasterHttp.TRANSFER_DOMAIN_NAME + "/assets/pay.html?event=pay" + "&gid="
                                                                    + encodeParam(ConfigUtil.getAppgameAppId(context))  + "&username=" + encodeParam(userName) + "&amount=" + encodeParam(payInfo.getAmount())
                                                                    + "&_sid=" + encodeParam(payInfo.getZoneId()) + "&union=1" + "&extra_info=" + encodeParam(payInfo.getExtraData()) + "&product=" +
                                                                    encodeParam(payInfo.getProductName()) + "&role=" + encodeParam(payInfo.getCpUserInfo().getRoleId());
                                                            Log.e("tag", "支付链接：" + webUrl);
                                                            CSMasterWebviewDialog dialog = new CSMasterWebviewDialog(context, webUrl);
                                                            dialog.show();

                                                            switchPayCallBack.onSwitch(SUCCESS_CODE, 0);
                                                        } else {
                                                            switchPayCallBack.onSwitch(FAIL_CODE, rabito);
                                                            Log.e("tag", "汇率：" + rabito);
                                                            isAddChannel = true;
                                                        }
                                                    } else {
                                                        switchPayCallBack.onSwitch(FAIL_CODE, rabito);
                                                        isAddChannel = true;
                                                    }
                                                    return;
                                                }
                                            }
                                            switchPayCallBack.onSwitch(FAIL_CODE, rabito);
                                        } catch (JSONException e) {
                                            Log.e("tag", "解析错误222");
                                            switchPayCallBack.onSwitch(FAIL_CODE, rabito);
                                            isAddChannel = true;
                                        }

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            } else {
                                Log.e("tag", "汇率：" + rabito);
                                switchPayCallBack.onSwitch(FAIL_CODE, rabito);
                                isAddChannel = true;
                            }
                        } else {
                            Log.e("tag", "解析错误");
                            switchPayCallBack.onSwitch(FAIL_CODE, 0);
                            isAddChannel = true;
                        }
                    } catch (JSONException e) {

                        Log.e("tag", "解析错误");
                        switchPayCallBack.onSwitch(FAIL_CODE, rabito);
                        isAddChannel = true;
                    }

                }
                @Override
                public void onCancel() {
                }

            });


    }




    private static String encodeParam(Object value) {
        return Uri.encode(String.valueOf(value));
    }

    public static String date2TimeStamp(String date_str) {
        String s = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            s = String.valueOf(sdf.parse(date_str).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 获取10位
     * 当前时间戳
     **/
    public static String getCurrentTimeStamp() {
        //使用System类来获取当前的毫秒数
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 获取13位
     * 获取当前毫秒的时间戳
     */
    public static String getCurrentMilliSecondStamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
