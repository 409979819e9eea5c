/*
 * Reads SDK settings from the assets file sdk.properties and from the app's manifest meta-data,
 * and exposes them as static lookups. loadConfig decrypts the requested keys into a config object.
 * The other property helpers reopen and parse the same file on each call, so nothing caches it.
 * getChannelId picks a channel id through a fixed chain: a reflected helper class when
 * today_is_switch is "true", otherwise another reflected helper when GDT_switch is "true",
 * otherwise the decrypted referer property, and last a suffix of a META-INF/mtchannel entry name
 * inside the installed APK.
 */
package com.yd.master.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.yd.master.entity.CSMasterSDKConfigInfo;
import com.yd.master.utils.decrypt.DecryptUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ConfigUtil {


    /**
     * Returns a config with error code 1 as soon as sdk.properties cannot be opened or read.
     * Otherwise it sets code 0 and stores each listed key's decrypted value; a missing key is
     * decrypted from the empty string. It then sets the game name and the debug flag. Any debug
     * value other than "0" turns on both LogUtil's pro logging and the config's debug flag, e.g.
     * debug=1 or debug=true, while an absent key defaults to "0".
     */
    public static CSMasterSDKConfigInfo loadConfig(Context context, String[] keys) {
        Properties pro = new Properties();
        CSMasterSDKConfigInfo sdkInfo= new CSMasterSDKConfigInfo();
        try {
            InputStream is = context.getAssets().open("sdk.properties");
            pro.load(is);
        } catch (IOException e) {
            sdkInfo.setErrorCode(1);
            return sdkInfo;
        }

        //解密与解析
        sdkInfo.setErrorCode(0);
        for (String key : keys) {
            Log.e(" 没有解密密 key=" + key, " value=" + pro.getProperty(key, "").trim());
            // Trimming happens before decryption, so whitespace around a value in the file never
            // reaches DecryptUtil.
            String value = DecryptUtil.decrypt(pro.getProperty(key, "").trim());
            sdkInfo.put(key, value);
            Log.e(" 解密 key=" + key, " value=" + value);
        }

        sdkInfo.setGameName(pro.getProperty("game", ""));
        String isDebug = pro.getProperty("debug", "0");

        if (!"0".equalsIgnoreCase(isDebug)) {
            LogUtil.setProLog(true);
            sdkInfo.setProDebug(true);
        } else {
            sdkInfo.setProDebug(false);
        }
        return sdkInfo;
    }

    //YD_APPGAME_APPID
    public static String getAppgameAppId(Context context) {
        // Reads YD_APPGAME_APPID as an int and returns it as a string, with "-1" when the package
        // lookup fails. Bundle.getInt yields 0 when the key is absent or not an int, so a missing
        // entry comes back as "0", not "-1".
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {

        }
        if (appInfo != null) {
            Log.e("tag", "获取Manifest中的gameId==" + appInfo.metaData.getInt("YD_APPGAME_APPID"));
        }
        return appInfo == null ? "-1" : String.valueOf(appInfo.metaData.getInt("YD_APPGAME_APPID"));

    }

    //APPGAME_SECRET
    public static String getAppgameAppSecret(Context context) {
        // Same lookup as getAppgameAppId, but APPGAME_SECRET is read with getString. An absent key
        // therefore gives null, while a failed package lookup gives "-1".
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return appInfo == null ? "-1" : appInfo.metaData.getString("APPGAME_SECRET");

    }

    public static String getAppgameCpsId(Context context) {
        // Uses get() plus toString() rather than getString(), so a CPS_ID that the manifest stores
        // as a number, such as 1001, is returned as "1001". An absent key or a failed lookup
        // yields the empty string.
        String cps_id = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData.get("CPS_ID") == null) {
                return "";
            }
            cps_id = appInfo.metaData.get("CPS_ID").toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return cps_id == null ? "" : cps_id;
    }


    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }


    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * Catches every exception and returns null on failure. getVersionName and getVersionCode
     * dereference the result directly, so both need this lookup to succeed.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }

    public static String getChannel(Context context) {
        // CHANNEL is read with getString, so a value the manifest stores as a number comes back as
        // null. A failed package lookup returns "-1".
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return appInfo == null ? "-1" : appInfo.metaData.getString("CHANNEL");
    }

    public static String getChannelId(Context context) {  //头条、广点通、自定义渠道号
        // The first source that is switched on wins, and the APK scan only runs when both switches
        // are off and getReferer returns null. The reflected branches return null if their helper
        // fails, whereas the referer and APK branches always end with a non-null string.
        String channelId = "";
        //是否头条统计
        if (isToutiao(context)) {
            //是:获取头条channelID
            Log.e("tag", "融合sdk头条统计");
            channelId = getTTChannelId(context);
        } else {
            Log.e("tag", "融合sdk非头条统计");
            if (isGDTData(context)){
                channelId = getGDTChannelId(context);
            }else {
                //是否有referer
                channelId = getReferer(context);
                if (channelId == null) {
                    //没有:从APK的META-INF/mtchannel条目中读取渠道号
                    ApplicationInfo appInfo = context.getApplicationInfo();
                    // sourceDir is the path of the installed base APK, which is opened as a zip to
                    // look for a marker entry.
                    String sourceDir = appInfo.sourceDir;
                    Log.e("tag", "sourceDir:" + sourceDir);

                    ZipFile zipfile = null;
                    try {
                        zipfile = new ZipFile(sourceDir);
                        Enumeration entries = zipfile.entries();
                        // Only the first entry whose name starts with META-INF/mtchannel is kept;
                        // the loop breaks there.
                        while (entries.hasMoreElements()) {
                            ZipEntry entry = (ZipEntry) entries.nextElement();
                            String name = entry.getName();
                            if (name.startsWith("META-INF/mtchannel")) {
                                // The match goes into the static channelEntryName, which is never
                                // reset. A name found by an earlier call therefore still stands if
                                // a later scan finds none or fails.
                                channelEntryName = name;
                                break;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (zipfile != null) {
                            try {
                                zipfile.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (channelEntryName != null) {
                        // The id is everything after the first underscore. For
                        // META-INF/mtchannel_abc_01, split[0] is META-INF/mtchannel, and substring
                        // from its length plus one gives abc_01. A name with no underscore, or
                        // only a trailing one, splits into a single element and gives an empty id.
                        String[] split = channelEntryName.split("_");
                        if (split != null && split.length >= 2) {
                            channel = channelEntryName.substring(split[0].length() + 1);
                            Log.e("tag","广告渠道："+channel);
                            channelId=channelEntryName.substring(split[0].length() + 1);
                        } else {
                            channelId = "";
                        }
                    } else {
                        channelId = "";
                    }
                }
            }
        }
        return channelId;
    }

    /**
     * Static state written only by getChannelId: the last matching APK entry name and the channel
     * cut from it.
     */
    private static String channelEntryName;
    private static String channel;
    //获取头条渠道号id
    public static String getTTChannelId(Context mContext) {
        // Loads the helper class by name at run time, so this code does not need that class on the
        // classpath. A missing class or method, or any failure inside the call, is logged and
        // gives a null result. The class needs a public no-argument constructor, because an
        // instance is created before the method is invoked.
        String channelID=null;
        Class utilsClass;
        try {
            utilsClass = Class.forName("com.cs.csgamesdk.util.ToutiaoSDKUtils");
            Object newInstance = utilsClass.newInstance();
            Method method = utilsClass.getMethod("getToutiaoChannelId", Context.class);
            channelID = (String) method.invoke(newInstance, mContext);
            Log.e("tag", "头条渠道id：" + channelID);
        } catch (Exception e) {
            Log.e("tag", "异常：" + e.toString());
            e.printStackTrace();
        }
        return channelID;
    }

    /**
     * True only when today_is_switch, after trimming, is exactly the lower-case string "true". A
     * missing file or key yields false.
     */
    private static boolean isToutiao(Context context) {
        boolean isToutiao=false;
        Properties pro = new Properties();
        try {
            InputStream is = context.getAssets().open("sdk.properties");
            pro.load(is);
            String today_is_switch = pro.getProperty("today_is_switch", "").trim();
            isToutiao= today_is_switch.equals("true");
        } catch (Exception e) {

        }
        return isToutiao;
    }

    /**
     * Applies the same rule as isToutiao to the GDT_switch property.
     */
    private static boolean isGDTData(Context context) {
        boolean isGDTdatas=false;
        Properties pro = new Properties();
        try {
            InputStream is = context.getAssets().open("sdk.properties");
            pro.load(is);
            String GDT_is_switch = pro.getProperty("GDT_switch", "").trim();
            isGDTdatas= GDT_is_switch.equals("true");
        } catch (Exception e) {

        }
        return isGDTdatas;
    }


    /**
     * Mirrors getTTChannelId with a different helper class and method, and returns null on any
     * failure.
     */
    public static String getGDTChannelId(Context mContext) {
        String channelID=null;
        Class utilsClass;
        try {
            utilsClass = Class.forName("com.cs.csgamesdk.util.GDTDataUtils");
            Object newInstance = utilsClass.newInstance();
            Method method = utilsClass.getMethod("getGDTChannelId", Context.class);
            channelID = (String) method.invoke(newInstance, mContext);
            Log.e("tag", "GDT渠道id：" + channelID);
        } catch (Exception e) {
            Log.e("tag", "异常：" + e.toString());
            e.printStackTrace();
        }
        return channelID;
    }

    /**
     * Returns null, never the empty string, when the file cannot be read, the referer key is
     * absent, or it decrypts to empty or null. That null is what makes getChannelId fall through
     * to the APK scan.
     */
    private static String getReferer(Context context) {
        Properties pro = new Properties();
        try {
            InputStream is = context.getAssets().open("sdk.properties");
            pro.load(is);
            String referer = pro.getProperty("referer", "").trim();
            String decrypt = DecryptUtil.decrypt(referer);
            if (!TextUtils.isEmpty(decrypt)){
                return decrypt;
            }
        } catch (Exception e) {

        }
        return null;
    }


    /**
     * Returns the raw yd_swl value without decrypting it. It gives "" when the key is missing and
     * null only when the file cannot be read.
     */
    public static String getSwitchTip(Context context) {
        String tip = null;
        Properties pro = new Properties();
        try {
            InputStream is = context.getAssets().open("sdk.properties");
            pro.load(is);
            tip = pro.getProperty("yd_swl", "");
        } catch (IOException e) {
            Log.e("tag", "找不到sdk.properties配置文件");
        }
        return tip;
    }

    /**
     * Same as getSwitchTip, but for the yd_swp key.
     */
    public static String getSWP(Context context) {
        String tip = null;
        Properties pro = new Properties();
        try {
            InputStream is = context.getAssets().open("sdk.properties");
            pro.load(is);
            tip = pro.getProperty("yd_swp", "");
        } catch (IOException e) {
            Log.e("tag", "找不到sdk.properties配置文件");
        }
        return tip;
    }

    /**
     * 获取获取当前进程的名字
     *
     * @param context
     * @return
     */
    private static String getCurProcessName(Context context) {
        // Finds the running app process whose pid equals this process's pid and returns its name,
        // or null when none matches.
        int pid = android.os.Process.myPid();
        Log.e("tag","===进程id==："+pid);
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * 判断isCurProcess是否是本app进程
     *
     * @param context
     * @return
     */
    public static boolean isCurProcess(Context context) {
        // An app's default process is named after its package, so this is true only there;
        // processes declared with android:process carry another name. getCurProcessName runs up to
        // three times here, and each run is a fresh scan.
        if (!TextUtils.isEmpty(getCurProcessName(context)) && getCurProcessName(context).equals(context.getPackageName())) {
            Log.e("tag","===进程==："+getCurProcessName(context));
            return true;
        }
        return false;
    }


    //获取Manifest中的META-DATA
    public static String getMETADATA(Context context,String Key) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {

        }
        // Returns "" when the lookup fails or the key is absent. getString with a default also
        // falls back to "" when the stored value is not a string, such as a number.
        String meta_value = "";
        if (appInfo != null) {
            meta_value = appInfo.metaData.getString(Key, "");
            Log.e("tag", "获取Manifest中的"+Key+"==" + meta_value);
        }
        return meta_value;
    }
    //获取Manifest中的META-DATA
    public static boolean getMetaValue(Context context, String Key,boolean defaultValue) {
        ApplicationInfo appInfo = null;
        // Starting from defaultValue means both a failed lookup and an absent key return the
        // caller's default. getBoolean also gives the default when the stored value is not a
        // boolean.
        boolean metas = defaultValue;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (appInfo != null) {
            metas = appInfo.metaData.getBoolean(Key, defaultValue);
            Log.e("tag", "获取Manifest中的"+Key+"==" + metas);
        }
        return metas;
    }
}
