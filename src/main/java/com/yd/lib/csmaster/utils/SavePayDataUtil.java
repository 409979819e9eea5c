/*
 * Persists a payment request's fields into a private SharedPreferences file named after the
 * calling method, and reads them back into a MasterCpPayData. savePayDate copies values from
 * CSMasterCpPayInfo and its nested user info under fixed keys. getPayData reads those keys from
 * the file of the same name, so both sides must agree on the method string and on the key
 * spellings. An empty or null method shows a toast and skips the work, and in that case the reader
 * returns null. Each save puts the same keys into the same file, so only the latest payment for a
 * method is kept.
 */
package com.yd.lib.csmaster.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.yd.master.entity.pay.CSMasterCpPayInfo;
import com.yd.master.utils.LogUtil;

public class SavePayDataUtil {

    public static void savePayDate(final Context context, String method, int count, CSMasterCpPayInfo data) {
        // TextUtils.isEmpty is true for both null and "", and nothing is written in either case.
        if (TextUtils.isEmpty(method)) {
            Toast.makeText(context, "方法名不能为空", Toast.LENGTH_LONG).show();
        } else {
            // The method name itself is the file name, so "doPayBySDK" writes doPayBySDK.xml, and
            // putting the same keys again replaces the earlier values.
            SharedPreferences preferences = context.getSharedPreferences(method, context.MODE_PRIVATE);
            SharedPreferences.Editor sfeTemp = preferences.edit();//创建Editor对象

            sfeTemp.putString("method", method);//key,value键值对
            sfeTemp.putString("roleName", data.getCpUserInfo().getRoleName());
            sfeTemp.putString("roleId", data.getCpUserInfo().getRoleId());
            // count is the caller's counter. The product quantity from data.getCount() is stored
            // separately under "productCount" further down.
            sfeTemp.putInt("count", count);
            sfeTemp.putString("userName", data.getCpUserInfo().getUserName());
            sfeTemp.putString("gameLevel", data.getCpUserInfo().getGameLevel());
            sfeTemp.putString("vipLevel", data.getCpUserInfo().getVipLevel());
            sfeTemp.putString("balance", data.getCpUserInfo().getBalance());
            sfeTemp.putString("developerUrl", data.getDeveloperUrl());
            sfeTemp.putString("amount", data.getAmount());
            sfeTemp.putInt("ratio",data.getRatio());

            sfeTemp.putString("productName", data.getProductName());
            sfeTemp.putString("productId", data.getProductId());
            sfeTemp.putString("appName", data.getAppName());
            sfeTemp.putString("zoneId", data.getZoneId());
            sfeTemp.putString("zoneName", data.getZoneName());
            sfeTemp.putString("terminalId", data.getTerminalId());
            sfeTemp.putString("productNameNoCount", data.getProductNameNoCount());
            sfeTemp.putInt("productCount", data.getCount());
            sfeTemp.putString("extraData", data.getExtraData());

            sfeTemp.commit();
            // commit writes synchronously and returns true on success, and that flag is what gets
            // logged.
            boolean committed = sfeTemp.commit();//提交
            LogUtil.e("提交数据成功：" + committed);
        }
    }

    /**
     * Absent keys give null for strings and -1 for ints. A method that was never saved therefore
     * yields an object full of nulls and -1s, not null.
     */
    public static MasterCpPayData getPayData(final Context context, String method) {
        if (TextUtils.isEmpty(method)) {
            Toast.makeText(context, "方法名不能为空", Toast.LENGTH_LONG).show();
            return null;
        } else {
            MasterCpPayData data = new MasterCpPayData();
            SharedPreferences preferences = context.getSharedPreferences(method, context.MODE_PRIVATE);//第一个参数：隐藏文件名字，第二个参数：读写方式

            data.setMethod(preferences.getString("method", null));//key,缺省值
            data.setVipLevel(preferences.getString("vipLevel", null));//key,缺省值
            data.setAmount(preferences.getString("amount", null));//key,缺省值
            data.setAppName(preferences.getString("appName", null));//key,缺省值
            data.setBalance(preferences.getString("balance", null));//key,缺省值
            data.setZoneName(preferences.getString("zoneName", null));//key,缺省值
            data.setZoneId(preferences.getString("zoneId", null));//key,缺省值
            // savePayDate writes no "tradeId" key, so this reads null for files it created.
            data.setTradeId(preferences.getString("tradeId", null));//key,缺省值
            data.setUserName(preferences.getString("userName", null));//key,缺省值
            data.setTerminalId(preferences.getString("terminalId", null));//key,缺省值
            data.setRoleName(preferences.getString("roleName", null));//key,缺省值
            data.setRoleId(preferences.getString("roleId", null));//key,缺省值
            data.setRatio(preferences.getInt("ratio", -1));//key,缺省值

            data.setProductName(preferences.getString("productName", null));//key,缺省值
            data.setProductId(preferences.getString("productId", null));//key,缺省值

            data.setExtraData(preferences.getString("extraData", null));
            data.setDeveloperUrl(preferences.getString("developerUrl", null));
            data.setAppName(preferences.getString("appName", null));
            // Here "count" is the call counter and "productCount" is the product quantity,
            // matching the keys savePayDate uses.
            data.setCount(preferences.getInt("count", -1));
            data.setGameLevel(preferences.getString("gameLevel", null));
            data.setProductNameNoCount(preferences.getString("productNameNoCount", null));
            data.setProductCount(preferences.getInt("productCount", -1));

            LogUtil.e("支付提取数据：" + data.toString());
            return data;
        }
    }
}
