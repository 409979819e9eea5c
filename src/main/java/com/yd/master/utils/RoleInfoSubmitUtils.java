/*
 * Reports a player's role information to the server. `reportRoleInfo` first caches a JSON snapshot
 * of the role under the "role_info" preference. It then copies the caller's fields into a
 * `CSMasterRoleInfo`, adds two MD5 signatures, and flattens everything into a parameter map. That
 * map is posted asynchronously to `URL_REPORT_ROLE`. `buildSign` and `buildCPSign` produce the
 * signatures from the same role fields. `getJSON` supplies the cached snapshot and also reads the
 * screen orientation.
 */
package com.yd.master.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.cs.csgamesdk.util.MD5;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.yd.master.contacts.CSMasterGameAction;
import com.yd.master.entity.CSMasterRoleInfo;
import com.yd.master.entity.user.CSMasterPlatformSubUserInfo;
import com.yd.master.http.CSMasterHttp;
import com.yd.master.http.CSMasterRoleReportAsyTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleInfoSubmitUtils  {
    /**
     * With a null `userInfo`, the snapshot with empty fields is still saved, but nothing is
     * posted. Exceptions raised while filling the fields are caught and only logged.
     */
    public static void reportRoleInfo(final Context context, final String gameId, CSMasterGameAction action, CSMasterPlatformSubUserInfo userInfo) {

        Log.e("tag", "cp上报信息："+RoleInfoSubmitUtils.getJSON(context, userInfo));
        // The snapshot is written before any field is validated, so it reflects whatever the
        // caller passed.
        SharedPreferenceUtil.savePreference(context,"role_info",RoleInfoSubmitUtils.getJSON(context,userInfo));

        // The session id is read here only for logging; it is not sent in the request.
        String sessionid = (String) SharedPreferenceUtil.getPreference(context,"csmaster_sessionid","");
        Log.e("tag", "保存sessionid:" + sessionid);
        //时间戳
        String str_timestamp = ("" + System.currentTimeMillis()).substring(0, 10);

        //角色信息对象
        CSMasterRoleInfo params = null;


        if (userInfo != null) {

            try {

                params = new CSMasterRoleInfo();
                params.setUsername(userInfo.getUserName());
                params.setRoleId(userInfo.getRoleId());
                params.setRoleName(userInfo.getRoleName());
                // `Integer.valueOf` throws `NumberFormatException` on a non-numeric level or VIP
                // string; the catch below absorbs it.
                params.setRoleLevel(Integer.valueOf(userInfo.getGameLevel()));
                params.setRoleVip(Integer.valueOf(userInfo.getVipLevel()));
                params.setRolePower(String.valueOf(userInfo.getPower()));
                params.setRoleFirstMoney(userInfo.getRoleFirstMoney());
                params.setRoleTotalMoney(userInfo.getRoleTotalMoney());
                params.setServerId(userInfo.getZoneId());
                params.setServerName(userInfo.getZoneName());
                params.setGameId(ConfigUtil.getAppgameAppId(context));
                params.setRoleCreateTime(String.valueOf(userInfo.getRoleCTime()));
                params.setExtrData(userInfo.getExtrData());
                params.setTimestamp(str_timestamp);

                Log.e("tag", "cp传的sign:"+userInfo.getCpSign());
                // A sign supplied by the caller is passed through unchanged with its own mode and
                // timestamp; otherwise a sign is computed locally with mode "1".
                if (!TextUtils.isEmpty(userInfo.getCpSign())) {
                    params.setCp_sign(userInfo.getCpSign());
                    params.setCp_sign_mode(userInfo.getCpSignMode());
                    params.setCp_timestamp(userInfo.getCpTimestamp());
                    Log.e("tag", "cp传的参数："+userInfo.getCpSign()+","+userInfo.getCpSignMode()+","+userInfo.getCpTimestamp());
                } else {
                    // Eleven digits keep tenths of a second, e.g. 1234567890123 becomes
                    // "12345678901", unlike the 10-digit `str_timestamp` used for the platform
                    // sign.
                    String cp_timestamp = ("" + System.currentTimeMillis()).substring(0, 11);
                    String str_cp_sign = RoleInfoSubmitUtils.buildCPSign(userInfo.getZoneId(), userInfo.getRoleId(), userInfo.getGameLevel(), userInfo.getVipLevel(), String.valueOf(userInfo.getPower()), userInfo.getRoleFirstMoney(), userInfo.getRoleTotalMoney(), String.valueOf(userInfo.getRoleCTime()), cp_timestamp);
                    params.setCp_sign(str_cp_sign);
                    params.setCp_sign_mode("1");
                    params.setCp_timestamp(cp_timestamp);

                    Log.e("tag", "时间戳："+("" + System.currentTimeMillis()).substring(0, 11));
                }

                // The platform sign covers the same role fields as the CP sign, plus username and
                // app id, and uses the 10-digit timestamp.
                String str_sign = buildSign(context, gameId, userInfo.getUserName(), userInfo.getZoneId(), userInfo.getRoleId(), userInfo.getGameLevel(), userInfo.getVipLevel(), String.valueOf(userInfo.getPower()), userInfo.getRoleFirstMoney(), userInfo.getRoleTotalMoney(), String.valueOf(userInfo.getRoleCTime()), str_timestamp);
                params.setSign(str_sign);
            } catch (Exception e){
                Log.e("tag", "角色上报异常："+e.toString());
            }
        }

        // Reached with null params only when `userInfo` was null.
        if (params == null) {
            return;
        }

        // Keys are the wire names. Level and VIP are sent as Integer objects, and the server id
        // goes under "_server_id".
        Map<String,Object> parameter = new HashMap<>();
        parameter.put("username", params.getUsername());
        parameter.put("role_id", params.getRoleId());
        parameter.put("role_name", params.getRoleName());
        parameter.put("role_level", params.getRoleLevel());
        parameter.put("role_vip", params.getRoleVip());
        parameter.put("role_power", params.getRolePower());
        parameter.put("role_first_money", params.getRoleFirstMoney());
        parameter.put("role_total_money", params.getRoleTotalMoney());
        parameter.put("_server_id", params.getServerId());
        parameter.put("server_name", params.getServerName());
        parameter.put("game_id", params.getGameId());
        parameter.put("create_role_time", params.getRoleCreateTime());
        parameter.put("extr_data", params.getExtrData());
        parameter.put("timestamp", params.getTimestamp());
        parameter.put("cp_sign", params.getCp_sign());
        parameter.put("cp_timestamp", params.getCp_timestamp());
        parameter.put("cp_sign_mode", params.getCp_sign_mode());
        parameter.put("sign", params.getSign());
        // Read from the same preference that `buildSign` hashed, so the token sent matches the one
        // folded into "sign" unless it changes in between.
        parameter.put("jwt_token", SharedPreferenceUtil.getPreference(context,"channel_jwt_token",""));
        parameter.put("platform", "3");

        // Only these three actions set "report_type"; any other action posts without it.
        if(action == CSMasterGameAction.ENTER_SERVER) {
            parameter.put("report_type", "entergame");
        } else if(action == CSMasterGameAction.CREATE_ROLE) {
            parameter.put("report_type", "createrole");
        } else if(action == CSMasterGameAction.LEVEL_UP) {
            parameter.put("report_type", "roleupgrade");
        }
        CSMasterRoleReportAsyTask.newInstance().doPost(context, CSMasterHttp.URL_REPORT_ROLE, parameter, new CSMasterHttpCallBack() {
            @Override
            public void onCancel() {
                Log.e("tag", "上报角色取消");
            }
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject object = new JSONObject(response);

                    // A status of 1 is only logged; any other status shows the server's "msg" in a
                    // long toast. A missing "status" or "msg" field throws `JSONException`, which
                    // is printed and otherwise ignored.
                    if (object.getInt("status") == 1) {

                        Log.e("tag", object.getString("msg"));
                    } else {
                        Toast.makeText(context, "角色上报：" + object.getString("msg"), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取sign
     */
    private static String buildSign(Context context, String gameId, String userName, String serverId, String roleId, String roleLevel, String roleVip, String rolePower, String role_first_money, String role_total_money, String create_role_time, String timestamp) {

        String str_sign;
        // The stored JWT (empty string if absent) is hashed first, and its MD5 becomes the salt
        // after "#".
        String jwt_token = (String) SharedPreferenceUtil.getPreference(context,"channel_jwt_token","");
        String md5_jwt_token = MD5.getMD5(jwt_token);

        Log.e("tag", "lineSign:"+userName+","+serverId+","+roleId+","+roleLevel+","+roleVip+","+rolePower+","+role_first_money+","+role_total_money+","+create_role_time+","+timestamp);
        // Fields are joined with no separators in this fixed order, so reordering or adding a
        // field changes the digest. For example, user "u", app "9", server "s" and so on give
        // "u9s…" + "#" + md5(jwt).
        str_sign = userName + ConfigUtil.getAppgameAppId(context) + serverId + roleId + roleLevel+  roleVip + rolePower + role_first_money + role_total_money + create_role_time +timestamp + "#" + md5_jwt_token;
        str_sign = MD5.getMD5(str_sign);
        return str_sign;
    }

    /**
     * Same scheme as `buildSign`, but without username and app id, and with the fixed `cpkey` as
     * the salt after "#".
     */
    private static String buildCPSign(String serverId, String roleId, String roleLevel, String roleVip, String rolePower, String role_first_money, String role_total_money, String create_role_time, String cp_timestamp) {

        String str_sign;
        String cpkey = "YOUR_CP_KEY";

        str_sign = serverId + roleId + roleLevel + roleVip + rolePower + role_first_money + role_total_money + create_role_time +cp_timestamp + "#" + cpkey;
        str_sign = MD5.getMD5(str_sign);

        return str_sign;
    }

    /**
     * "screens" is "1" for portrait and "2" for every other orientation. The server id is written
     * under both "server_id" and "_server_id". A null `userInfo` yields empty strings for every
     * role field, and "game_id" is always added.
     */
    public static String getJSON(Context context, CSMasterPlatformSubUserInfo userInfo) {

        JSONObject jsonObject = new JSONObject();
        try {
            if(isScreenOriatationPortrait(context)) {
                jsonObject.put("screens", "1");
            } else {
                jsonObject.put("screens", "2");
            }
            if(userInfo != null) {
                jsonObject.put("username", userInfo.getUserName());
                jsonObject.put("role_id", userInfo.getRoleId());
                jsonObject.put("role_name", userInfo.getRoleName());
                jsonObject.put("role_level", userInfo.getGameLevel());
                jsonObject.put("role_vip", userInfo.getVipLevel());
                jsonObject.put("role_power", userInfo.getPower());
                jsonObject.put("server_id", userInfo.getZoneId());
                jsonObject.put("_server_id", userInfo.getZoneId());
                jsonObject.put("server_name", userInfo.getZoneName());
                jsonObject.put("create_role_time", userInfo.getRoleCTime());
                jsonObject.put("extr_data", userInfo.getExtrData());
                jsonObject.put("role_first_money", userInfo.getRoleFirstMoney());
                jsonObject.put("role_total_money", userInfo.getRoleTotalMoney());
            } else {
                jsonObject.put("username", "");
                jsonObject.put("role_id", "");
                jsonObject.put("role_name", "");
                jsonObject.put("role_level", "");
                jsonObject.put("role_vip", "");
                jsonObject.put("role_power", "");
                jsonObject.put("server_id", "");
                jsonObject.put("_server_id", "");
                jsonObject.put("server_name", "");
                jsonObject.put("create_role_time", "");
                jsonObject.put("extr_data", "");
                jsonObject.put("role_first_money", "");
                jsonObject.put("role_total_money", "");
            }
            jsonObject.put("game_id", ConfigUtil.getAppgameAppId(context));

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Returning from finally means a `JSONException` still yields the JSON built up to the
            // failing put.
            return jsonObject.toString();
        }
    }
    private static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
