/*
 * Wraps the ByteDance AppLog SDK: initialisation, OAID capture, and reporting of login, register,
 * purchase, resume and pause events. Every entry point re-reads sdk.properties from assets through
 * getConfigInfo. It acts only when the config's string form contains neither "null" nor "false"
 * and today_is_switch equals "true". initToutiao has to run first, because it stores the static
 * context the other checks use and installs the observer that fills the cached OAID.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.cs.csgamesdk.entity.TodayConfigInfo;

import java.io.InputStream;
import java.util.Properties;

public class ToutiaoSDKUtils {
    /**
     * Set only by initToutiao and reused by every later config check.
     */
    private static Context mContext;
    private static IOaidObserver.Oaid iOaid;
    private static String strOaid;
    private static final String defautChannel = "H5_9377";
    public static boolean switch_sdk = false;

    /**
     * SDK初始化
     */
    public static void initToutiao(Context context, String channelId) {
        mContext = context;
        // getConfigInfo is called afresh for each test, so the asset file is opened several times
        // per call.
        if (!getConfigInfo(mContext).toString().contains("null")
                && !getConfigInfo(mContext).toString().contains("false")) {
            if (getConfigInfo(mContext).getIs_switch().equals("true")) {
                Log.e("tag", "初始化头条");
                // An empty or null channel falls back to defautChannel.
                if (TextUtils.isEmpty(channelId)) {
                    channelId = defautChannel;
                }
                InitConfig initConfig = new InitConfig(getConfigInfo(mContext).getAppId(), channelId);
                initConfig.setUriConfig(0);
                initConfig.setEnablePlay(true);
                initConfig.setImeiEnable(false);

                initConfig.setAutoTrackEnabled(true);
                initConfig.setLogEnable(true); // 打开verbose日志
                initConfig.setAndroidIdEnabled(false);
                initConfig.setMacEnable(false);  //不使用MAC地址
                AppLog.init(mContext, initConfig);
                // The observer runs when AppLog delivers the OAID; until then strOaid stays null.
                AppLog.setOaidObserver(new IOaidObserver() {
                    @Override
                    public void onOaidLoaded(Oaid oaid) {
                        //成功，并回调获取OAID
                        Log.e("tag", "头条返回oaid:" + oaid.id);
                        iOaid = oaid;
                        strOaid = iOaid.id;
                    }

                });
            }
        }
    }

    /**
     * @param type        登录方式
     * @brief 用户登录行为上报
     */
    public static void collectToutiaoLogin(Context context, String type) {
        // This first check uses the stored mContext rather than the argument. Before initToutiao
        // has run, mContext is null, getAssets throws inside getConfigInfo's try, and an empty
        // TodayConfigInfo comes back.
        if (!getConfigInfo(mContext).toString().contains("null")
                && !getConfigInfo(mContext).toString().contains("false")) {
            if (getConfigInfo(context).getIs_switch().equals("true")) {
                Log.e("tag", "统计头条登录");
                GameReportHelper.onEventLogin(type, true);
            }
        }
    }

    /**
     * 设置用户唯一标识
     * 建议在登录后调用
     *
     * @param username
     */
    public static void setUserUniqueID(String username) {
        if (!getConfigInfo(mContext).toString().contains("null")
                && !getConfigInfo(mContext).toString().contains("false")) {
            if (getConfigInfo(mContext).getIs_switch().equals("true")) {
                L.e("tag", "统计头条setUserUniqueID");
                AppLog.setUserUniqueID(username);
            }
        }

    }

    /**
     * @param type 注册方式
     * @brief 注册事件上报
     * 用户行为上报
     */
    public static void collectToutiaoRegister(String type) {
        if (!getConfigInfo(mContext).toString().contains("null")
                && !getConfigInfo(mContext).toString().contains("false")){
            if (getConfigInfo(mContext).getIs_switch().equals("true")) {
                Log.e("tag", "统计头条注册");
                GameReportHelper.onEventRegister(type, true);
            }
        }
    }

    /**
     * 设置：当前Activity作为应用激活的上下文，统计应用激活
     */
    public static void toutiaoResume(Context con) {
        if (!getConfigInfo(mContext).toString().contains("null")
                && !getConfigInfo(mContext).toString().contains("false")) {
            if (getConfigInfo(con).getIs_switch().equals("true")) {
                Log.e("tag", "头条onResume");
                AppLog.onResume(con);
            }
        }
    }

    public static void toutiaoPause(Context context) {
        if (!getConfigInfo(mContext).toString().contains("null")
                && !getConfigInfo(mContext).toString().contains("false")) {
            if (getConfigInfo(context).getIs_switch().equals("true")) {
                Log.e("tag", "头条onPause");
                AppLog.onPause(context);
            }
        }
    }


    /**
     * @param gameName           商品名称，同时用作商品分类和商品ID
     * @param num                商品数量
     * @param pay_way            支付方式
     * @param pay_money          充值金额
     */
    public static void collectToutiaoPay(String gameName, int num, String pay_way, String pay_money) {
        if (!getConfigInfo(mContext).toString().contains("null")
                && !getConfigInfo(mContext).toString().contains("false")) {
            if (getConfigInfo(mContext).getIs_switch().equals("true")) {
                Log.e("tag", "头条支付人数统计");
                // The amount is parsed as a double and truncated toward zero, so "12.9" reports 12
                // and "0.5" reports 0, while a non-numeric string throws NumberFormatException.
                // gameName is passed as name, type and id alike, and the currency is fixed to
                // yuan.
                double v = Double.parseDouble(pay_money);
                GameReportHelper.onEventPurchase(gameName, gameName, gameName, num, pay_way, "￥", true, (int) v);
            }
        }
    }

    /**
     * Builds a TodayConfigInfo from the today_* keys of sdk.properties. Missing string keys become
     * empty strings, but a missing today_is_switch stays null. Any failure, including a null
     * context, is caught and logged, and the object built so far is still returned.
     */
    public static TodayConfigInfo getConfigInfo(Context context) {
        //获取配置文件信息
        TodayConfigInfo todayConfigInfo = new TodayConfigInfo();
        Properties pro = new Properties();
        InputStream is;
        String configFile = "sdk.properties";
        try {
            is = context.getAssets().open(configFile);
            pro.load(is);
            is.close();
            todayConfigInfo.setAppId(pro.getProperty("today_appId", ""));
            todayConfigInfo.setAppKey(pro.getProperty("today_appKey", ""));
            todayConfigInfo.setAppName(pro.getProperty("today_appName", ""));
            todayConfigInfo.setIs_switch(pro.getProperty("today_is_switch"));
        } catch (Exception e) {
            Log.e("tag", "找不到今日头条ydsdk.properties配置文件");
        }
        return todayConfigInfo;
    }

    //获取回调得到的OAID
    public String getOaid() {
        Log.e("tag", "获取oaid:" + strOaid);
        // Returns the literal string "null" when no OAID has arrived yet, so callers always get a
        // non-null string.
        return TextUtils.isEmpty(strOaid) ? "null" : strOaid;
    }

    //获取头条渠道号
    public String getToutiaoChannelId(Context context) {
        // Delegates to ChannelUtil rather than reading the channel passed to AppLog.
        return ChannelUtil.getChannelId(context);
    }
}
