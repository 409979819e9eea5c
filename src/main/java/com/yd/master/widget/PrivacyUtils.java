/*
 * Fetches per-game setup data from a server, stores the flags and three protocol URLs it returns
 * in shared preferences, and shows the privacy dialog until the user has agreed once. It also
 * decides whether to show the permission-instructions dialog, using manifest meta values and
 * preferences that the first method writes, with yd_pop_permission read as false until then. Each
 * handled path ends in the caller's onFinish(), either directly or after a dialog reports back, so
 * callers continue from that callback and not from the method's return.
 */
package com.yd.master.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;

import com.yd.master.callback.CSMasterHttpCallBack;
import com.yd.master.callback.CSMasterPrivateCallBack;
import com.yd.master.http.CSHttpRequestAsyTask;
import com.yd.master.utils.ConfigUtil;
import com.yd.master.utils.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyUtils {

    public static void showPrivacyDailog(Context context, CSMasterPrivateCallBack callBack){
        Map<String,Object> map= new HashMap<String,Object>();
        map.put("game_id", ConfigUtil.getAppgameAppId(context));
        String url = "https://api.sdk-host.example/h5/api.php?m=Sdk&c=Customapi&a=getDataByGid";
        map.put("postfix", "SdkInitDataConfig");
        CSHttpRequestAsyTask task =  CSHttpRequestAsyTask.newInstance();

        // The flow continues in this callback, not after doPost returns; onResponse and onCancel
        // both lead to onFinish.
        task.doPost(url, map, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                Log.e("tag","协议框信息返回："+response);
                try {
                    JSONObject jb = new JSONObject(response);
                    // Only status 1 counts as success; any other status skips every preference
                    // write and finishes at once.
                    if(jb.getInt("status")==1) {
                        // A missing cs_first_permission key is treated like "1" and stores true;
                        // any other value stores false.
                        if(jb.getJSONObject("data").has("cs_first_permission")) {
                            if (!jb.getJSONObject("data").getString("cs_first_permission").equals("1")) {
                                Log.e("tag","首次打开应用，权限申请开关 false："+response);
                                SharedPreferenceUtil.savePreference(context, "yd_first_permission", false);
                            }else{
                                Log.e("tag","首次打开应用，权限申请开关 true："+response);
                                SharedPreferenceUtil.savePreference(context, "yd_first_permission", true);
                            }
                        }else{
                            Log.e("tag","首次打开应用，权限申请开关 true："+response);
                            SharedPreferenceUtil.savePreference(context, "yd_first_permission", true);
                        }
                        // A storage_permission of "1" stores yd_pop_permission false and anything
                        // else stores true; if the key is missing, getString throws into the
                        // catch, so the protocol keys are never read.
                        if(jb.getJSONObject("data").getString("storage_permission").equals("1")){
                            SharedPreferenceUtil.savePreference(context, "yd_pop_permission", false);
                        }else{
                            SharedPreferenceUtil.savePreference(context, "yd_pop_permission", true);
                        }
                        // Only when protocol_pop is "1" are the three URLs saved and the agreement
                        // dialog considered; otherwise the flow finishes without it.
                        if(jb.getJSONObject("data").getString("protocol_pop").equals("1")){
                            SharedPreferenceUtil.savePreference(context, "ysxy", jb.getJSONObject("data").getString("privacy_protocol_url"));
                            SharedPreferenceUtil.savePreference(context, "yhxy", jb.getJSONObject("data").getString("user_protocol_url"));
                            SharedPreferenceUtil.savePreference(context, "etxy", jb.getJSONObject("data").getString("protect_protocol_url"));
                            //如果已经点击同意 下次不调用协议框
                            if((boolean) SharedPreferenceUtil.getPreference(context,"cs_is_game_argree",false)){
                                callBack.onFinish();
                            }else{
                                CSMasterPrivateDialog csMasterPrivateDialog = new CSMasterPrivateDialog(context, new CSMasterPrivateDialog.DialogCloseCallBack() {
                                    @Override
                                    public void close() {
                                        // Agreement is stored before onFinish, so every later call
                                        // takes the skip branch above.
                                        SharedPreferenceUtil.savePreference(context,"cs_is_game_argree",true);
                                        callBack.onFinish();
                                    }
                                });
                                csMasterPrivateDialog.show();
                            }
                        }else{
                            callBack.onFinish();
                        }
                    } else {
                        callBack.onFinish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed or incomplete reply still finishes the flow, so the caller is
                    // not left waiting on this path.
                    callBack.onFinish();
                }
            }
            @Override
            public void onCancel() {
                callBack.onFinish();
            }
        });
    }

    /**
     * 申请权限弹窗
     */
    static void showApplyPermissionDailog(final Context context, final CSMasterPrivateCallBack back){
        // 未强制关闭权限申请、targetSdkVersion 不小于23 且两项权限都未获取时才考虑弹窗
        if (!ConfigUtil.getMetaValue(context, "yd_Force_Close_Permission", false)
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // Read with false as the default, so without this meta value the first-time prompt is
            // not shown.
            boolean yd_permission_apply_switch = ConfigUtil.getMetaValue(context, "yd_Permission_Apply_Switch", false);
            // The stored state is compared against CSMasterPermissionInstructions codes and starts
            // at userFirstTimesOpen when nothing is saved.
            int user_argree_apple_permission = (int) SharedPreferenceUtil.getPreference(context,"cs_argree_apple_permission", CSMasterPermissionInstructions.userFirstTimesOpen);
            Log.e("PrivacyUtils","yd_permission_apply_switch:"+yd_permission_apply_switch);
            Log.e("PrivacyUtils","user_argree_apple_permission:"+user_argree_apple_permission);
            //如果开启弹窗开关 并且用户未点击过申请权限按钮
            if (yd_permission_apply_switch && user_argree_apple_permission == CSMasterPermissionInstructions.userFirstTimesOpen) {
                showApplyDialog(context,back);
            } else if (user_argree_apple_permission == CSMasterPermissionInstructions.userRefuseApplyPermission) {
                //第二次弹窗开关 true 弹窗  false 不弹
                if ((Boolean) SharedPreferenceUtil.getPreference(context, "yd_pop_permission", false)) {
                    Log.e("9377","二次弹窗开启");
                    showApplyDialog(context,back);
                } else {
                    Log.e("9377","二次弹窗关闭");
                    back.onFinish();
                }
            }else{
                // Reached on first open with the switch off, or for any state other than the two
                // codes checked above.
                back.onFinish();
            }
        } else {
            // The outer test needs both permissions to be missing, so having either one granted
            // also lands here.
            Log.e("ydMasterSDK","该渠道已强制关闭权限申请 不想玩家申请任何权限,获取targetSdkVersion 小于23 "+context.getApplicationInfo().targetSdkVersion+" 或者已获取相对应权限");
            back.onFinish();
        }
    }

    /**
     * Whatever result applyCallBack receives, the flow finishes the same way.
     */
    private static void showApplyDialog(Context context, CSMasterPrivateCallBack back){
        CSMasterPermissionInstructions instructionsDialog =  new CSMasterPermissionInstructions(context, new CSMasterPermissionInstructions.ApplyPermissionCallBack() {
            @Override
            public void applyCallBack(boolean result) {
                back.onFinish();
            }
        });
        // Returning false leaves every key event, Back included, to the dialog's default handling.
        instructionsDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                return false;
            }
        });
        // Touching outside does not dismiss the dialog, so the only way to finish is through
        // applyCallBack.
        instructionsDialog.setCanceledOnTouchOutside(false);
        instructionsDialog.show();
    }
}
