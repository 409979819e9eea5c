/*
 * Stores a snapshot of a game action together with the player's role, guild and zone details, plus
 * two CSMasterConfig flags, in private SharedPreferences. getSaveData reads such a snapshot back
 * as CSMasterSaveData. saveDate writes to a file named method followed by count, while getSaveData
 * expects that combined name already built. For example, saveDate with "submitUserInfo" and 2
 * writes "submitUserInfo2", which getSaveData(context, "submitUserInfo2") reads. An empty method
 * shows a toast instead, and the reader then returns null.
 */
package com.yd.lib.csmaster.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.yd.master.contacts.CSMasterGameAction;
import com.yd.master.entity.CSMasterConfig;
import com.yd.master.entity.user.CSMasterPlatformSubUserInfo;
import com.yd.master.utils.LogUtil;

public class SharedPreferencesUtil {

    public static void saveDate(Context context, String method, int count, CSMasterGameAction action,
                                CSMasterPlatformSubUserInfo userInfo) {
        if (TextUtils.isEmpty(method)) {
            Toast.makeText(context, "方法名不能为空", Toast.LENGTH_LONG).show();
        } else {
            // Appending count keeps earlier calls apart: count 1 and count 2 land in separate
            // files instead of overwriting one another.
            SharedPreferences preferences = context.getSharedPreferences(method + count, context.MODE_PRIVATE);
            SharedPreferences.Editor sfeTemp = preferences.edit();//创建Editor对象
            sfeTemp.putString("method", method);//key,value键值对
            // Only the text from action.toString() is stored, so the reader gets a String back,
            // not a CSMasterGameAction.
            sfeTemp.putString("action", action.toString());
            sfeTemp.putInt("count", count);
            sfeTemp.putInt("professionId", userInfo.getProfessionId());
            sfeTemp.putString("profession", userInfo.getProfession());
            sfeTemp.putString("guildName", userInfo.getGuildName());
            sfeTemp.putInt("guildId", userInfo.getGuildId());
            sfeTemp.putInt("guildTitleId", userInfo.getGuildTitleId());
            sfeTemp.putString("guildTitleName", userInfo.getGuildTitleName());
            sfeTemp.putString("gender", userInfo.getGender());
            sfeTemp.putString("userName", userInfo.getUserName());
            sfeTemp.putString("roleName", userInfo.getRoleName());
            sfeTemp.putString("roleId", userInfo.getRoleId());
            sfeTemp.putString("gameLevel", userInfo.getGameLevel());
            sfeTemp.putString("zoneId", userInfo.getZoneId());
            sfeTemp.putString("zoneName", userInfo.getZoneName());
            sfeTemp.putLong("roleCTime", userInfo.getRoleCTime());
            sfeTemp.putString("vipLevel", userInfo.getVipLevel());
            sfeTemp.putString("friend", userInfo.buildQihoo360FriendList());
            // Both flags come from a freshly constructed CSMasterConfig, capturing its isLandscape
            // and isDebug values at the time of the save.
            sfeTemp.putBoolean("screen",new CSMasterConfig().isLandscape());
            sfeTemp.putBoolean("debug",new CSMasterConfig().isDebug());
            sfeTemp.commit();
            // commit blocks until the write finishes and returns true on success, and that result
            // is logged.
            boolean committed = sfeTemp.commit();//提交
            LogUtil.e("提交数据成功：" + committed);
        }
    }


    /**
     * method must be the full file name, including any count suffix. Missing keys yield null
     * strings, -1 for numbers and the time, and true for both booleans, so a name that was never
     * saved still returns a filled-in object.
     */
    public static CSMasterSaveData getSaveData(final Context context, String method) {
        if (TextUtils.isEmpty(method)) {
            Toast.makeText(context, "方法名不能为空", Toast.LENGTH_LONG).show();
            return null;
        } else {
            CSMasterSaveData data = new CSMasterSaveData();
            SharedPreferences preferences = context.getSharedPreferences(method, context.MODE_PRIVATE);//第一个参数：隐藏文件名字，第二个参数：读写方式

            data.setAction(preferences.getString("action", null));//key,缺省值
            data.setCount(preferences.getInt("count", -1));
            data.setProfessionId(preferences.getInt("professionId", -1));//key,缺省值
            data.setProfession(preferences.getString("profession", null));//key,缺省值
            data.setGuildName(preferences.getString("guildName", null));//key,缺省值
            data.setGuildId(preferences.getInt("guildId", -1));//key,缺省值
            data.setGuildTitleId(preferences.getInt("guildTitleId", -1));//key,缺省值
            data.setGuildTitleName(preferences.getString("guildTitleName", null));//key,缺省值
            data.setGender(preferences.getString("gender", null));//key,缺省值

            data.setUserName(preferences.getString("userName", null));//key,缺省值
            data.setRoleName(preferences.getString("roleName", null));//key,缺省值
            data.setRoleCTime(preferences.getLong("roleCTime", -1));//key,缺省值
            data.setRoleId(preferences.getString("roleId", null));//key,缺省值
            data.setGameLevel(preferences.getString("gameLevel", null));//key,缺省值
            data.setZoneId(preferences.getString("zoneId", null));//key,缺省值
            data.setZoneName(preferences.getString("zoneName", null));//key,缺省值

            data.setVipLevel(preferences.getString("vipLevel", null));//key,缺省值
            data.setFriend(preferences.getString("friend", null));//key,缺省值
            data.setMethod(preferences.getString("method", null));//key,缺省值
            // With the true defaults, a missing record reads as landscape and debug.
            data.setScreen(preferences.getBoolean("screen", true));
            data.setDebug(preferences.getBoolean("debug", true));
            LogUtil.e("提取数据：" + data.toString());
            return data;
        }
    }
}
