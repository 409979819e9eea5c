/*
 * Runs a runtime-permission flow for phone-state and external-storage access at app start, then
 * activates the game with a server once phone-state access is granted. requestPermission reads
 * stored flags and manifest meta-data to decide which permissions to ask for and under which
 * request code. isRequestPermission may show an explanation dialog first, and ydRequestPermissions
 * sends the system request, adding an overlay dialog on one channel. The host activity must pass
 * its permission results to onRequestPermissionsResult, which records refusals in shared
 * preferences, closes overlays and chains a storage request or an activation call.
 */
package com.yd.master.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.ResourceUtil;
import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.yd.master.callback.CSMasterLoginAsyTask;
import com.yd.master.callback.CSOAIDCallBack;
import com.yd.master.entity.CSMasterActivationInfo;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.http.CSMasterActivationTask;
import com.yd.master.http.CSMasterHttp;
import com.yd.master.widget.CSMasterPermissionInstructions;
import com.yd.master.widget.CSMasterPermissionSyncDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class YdPermissionUtil {

    /**
     * Overlay shown with a lone READ_PHONE_STATE request and closed when the READ_PHONE_STATE_CODE
     * result arrives. It is static, so a later request replaces the reference.
     */
    private static CSMasterPermissionSyncDialog readPhoneStateDialog;
    /**
     * Overlay shown with a storage request and closed when the WRITER_READ_EXTERNAL_STORAGE_CODE
     * result arrives.
     */
    private static CSMasterPermissionSyncDialog rwExternalStorageDialog;

    /**
     * Request codes route results in onRequestPermissionsResult: 256 for the combined
     * phone-and-storage request, 10288 for phone only, 10289 for storage only. They must stay
     * distinct or results go down the wrong branch.
     */
    private static int YD_REQUEST_CODE = 256;
    private static int READ_PHONE_STATE_CODE = 10288;
    private static int WRITER_READ_EXTERNAL_STORAGE_CODE = 10289;
    private static int requestCounter = 0;

    /**
     * Call from an activity at startup. The method returns without asking when the first-launch
     * flag is false, when meta-data forces permissions off, or when the player refused in the
     * instruction widget.
     */
    public static void requestPermission(final Activity mActivity) {
        // "yd_first_permission" defaults to true, so a fresh install asks unless false has been
        // stored.
        boolean firstPermission = (boolean) SharedPreferenceUtil.getPreference(mActivity, "yd_first_permission", true);
        Log.e("9377", "首次打开应用，权限申请开关---" + (firstPermission
                ? "开启 向玩家申请权限"
                : "已关闭 不向玩家申请权限"));
        if (firstPermission) {

            // This manifest meta-data switch overrides every stored preference.
            if (ConfigUtil.getMetaValue(mActivity, "yd_Force_Close_Permission", false)){
                Log.e("ydMasterSDK","该渠道已强制关闭权限申请 不想玩家申请任何权限");
                return;
            }

            //先检查玩家在权限说明弹窗中的选择
            int cs_argree_apple_permission = (int) SharedPreferenceUtil.getPreference(mActivity,
                    "cs_argree_apple_permission", CSMasterPermissionInstructions.userFirstTimesOpen);

            // The value is read with userFirstTimesOpen as its default. Only the refuse constant
            // stops the flow, so a player who has not answered yet is still asked.
            if (cs_argree_apple_permission == CSMasterPermissionInstructions.userRefuseApplyPermission){
                Log.e("ydMasterSDK","玩家在申请权限弹窗中已经拒绝");
                return;
            }

            // Other channels ask for both permissions in one request under YD_REQUEST_CODE. The
            // kuaishou channel asks for each one separately so that ydRequestPermissions can show
            // a matching overlay.
            if (!ConfigUtil.getMetaValue(mActivity, "yd_channel_kuaishou", false)) {
                // Apps targeting below API 23 get their permissions at install, so there is
                // nothing to request at runtime. Otherwise a request is made if either permission
                // is missing.
                if (mActivity.getApplicationInfo().targetSdkVersion >= android.os.Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                    // Once a refusal has been stored, the request repeats only if
                    // "yd_pop_permission" is true. With no stored refusal it goes straight
                    // through.
                    if ((boolean) SharedPreferenceUtil.getPreference(mActivity, "yd_refuse_read_phone_permission", false) && (boolean) SharedPreferenceUtil.getPreference(mActivity, "yd_refuse_read_phone_permission", false)) {
                        if ((boolean) SharedPreferenceUtil.getPreference(mActivity, "yd_pop_permission", false)) {
                            Log.e("9377", "9377读取手机权限---2");
                            isRequestPermission(mActivity, new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE},YD_REQUEST_CODE);
                        }
                    }else {
                        Log.e("9377", "9377读取手机权限---1");
                        isRequestPermission(mActivity, new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE},YD_REQUEST_CODE);
                    }

                }
            } else {
                //未授予电话权限时，单独申请电话权限
                if (mActivity.getApplicationInfo().targetSdkVersion >= android.os.Build.VERSION_CODES.M
                        && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Phone state is asked for when it has never been refused, or again after a
                    // refusal only if "yd_pop_permission" is set.
                    if (!(boolean) SharedPreferenceUtil.getPreference(mActivity, "yd_refuse_read_phone_permission", false)) {
                        Log.e("9377", "9377读取手机权限");
                        isRequestPermission(mActivity, new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE_CODE);
                    } else if ((boolean) SharedPreferenceUtil.getPreference(mActivity, "yd_pop_permission", false)) {
                        Log.e("9377", "9377读取手机权限");
                        isRequestPermission(mActivity, new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE_CODE);
                    }
                }

                //判断拒绝操作后 弹窗读取权限申请
                if (mActivity.getApplicationInfo().targetSdkVersion >= android.os.Build.VERSION_CODES.M
                        && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Storage is asked for here only after a stored refusal with
                    // "yd_pop_permission" set. In other cases it is requested from
                    // onRequestPermissionsResult after the phone-state result.
                    boolean strg_rqst = (boolean) SharedPreferenceUtil.getPreference(mActivity, "yd_refuse_write_permission", false);
                    if (strg_rqst && (boolean) SharedPreferenceUtil.getPreference(mActivity, "yd_pop_permission", false)) {
                        Log.e("9377", "9377读写权限");
                        isRequestPermission(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITER_READ_EXTERNAL_STORAGE_CODE);
                    }
                }

            }
        }
    }

    //权限说明窗的回调
    private static CSMasterPermissionCallBack cspermissionCallBack;
    /**
     * Gets false when the player declines the explanation dialog. The static field is set to null
     * after one call, so each registered callback hears only once.
     */
    public interface CSMasterPermissionCallBack {
        void requestPerMissionConfig(boolean isRequest);
    }

    /**
     * "yd_Close_Permission_Dialog" defaults to true, so the explanation dialog is skipped unless
     * the meta-data sets it to false.
     */
    private static void isRequestPermission(final Activity activity, final String[] pers, final int requestCode){
        if (ConfigUtil.getMetaValue(activity, "yd_Close_Permission_Dialog", true)){
            Log.e("getPermission","是否关闭权限申请说明弹窗 yd_Close_Permission_Dialog: true");
            ydRequestPermissions(activity,pers,requestCode);
        }else {
            Log.e("getPermission","是否关闭权限申请说明弹窗 yd_Close_Permission_Dialog: false");
            showDialog(activity, new IAgreemPermissionCallback() {
                @Override
                public void isAgreemPermission(boolean isAgreem){
                    if (isAgreem){
                        Log.e("getPermission","玩家同意权限申请说明弹窗 : true");
                        YdPermissionUtil.ydRequestPermissions(activity,pers,requestCode);
                    }else {
                        Log.e("getPermission","玩家拒绝权限申请说明弹窗 : false");
                        if (cspermissionCallBack != null) {
                            cspermissionCallBack.requestPerMissionConfig(false);
                            // Clearing the field stops a later decline from notifying a stale
                            // listener.
                            cspermissionCallBack = null;
                        }
                        // Both refusal flags are stored whatever pers holds. After this,
                        // requestPermission asks again only when "yd_pop_permission" is set.
                        SharedPreferenceUtil.savePreference(activity, "yd_refuse_read_phone_permission", true);
                        SharedPreferenceUtil.savePreference(activity, "yd_refuse_write_permission", true);
                    }
                }
            });
        }
    }

    /**
     * 显示权限申请说明弹窗
     **/
    public static void showDialog(Context axtivity, final IAgreemPermissionCallback permissionCallback){

        TextView title = new TextView(axtivity);
        title.setText("权限申请说明");
        title.setPadding(CommonUtil.dip2px(axtivity,10),CommonUtil.dip2px(axtivity,15),CommonUtil.dip2px(axtivity,10),CommonUtil.dip2px(axtivity,12));
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setBackgroundColor(Color.WHITE);
        title.setTextSize(23);

        TextView msg = new TextView(axtivity);
        // The text comes from the "CS_Permission_Dialog_Content" meta-data when it is present and
        // non-empty. Otherwise the built-in text is used.
        if (ConfigUtil.getMETADATA(axtivity,"CS_Permission_Dialog_Content") != null && !ConfigUtil.getMETADATA(axtivity,"CS_Permission_Dialog_Content").equals("")) {
            msg.setText(ConfigUtil.getMETADATA(axtivity, "CS_Permission_Dialog_Content"));
        }else {
            msg.setText("我们将申请存储权限、读取电话状态(手机号/设备 IMSI/IMEI 号），读取手机设备标识等信息，目的是用于保证您的账号安全和存储游戏内容于本地，请您放心该权限不会监听、获取您的任何通话内容与信息。\n");
        }
        msg.setPadding(CommonUtil.dip2px(axtivity,10),CommonUtil.dip2px(axtivity,12),CommonUtil.dip2px(axtivity,6),CommonUtil.dip2px(axtivity,12));
        msg.setGravity(Gravity.LEFT);
        msg.setBackground(new ColorDrawable(Color.WHITE));
        msg.setTextColor(Color.GRAY);
        msg.setTextSize(16);


        // The dialog style is looked up by name through ResourceUtil, so the host app must define
        // "PermissionDialogStyle".
        AlertDialog dialog = new AlertDialog.Builder(axtivity, ResourceUtil.getStyleId(axtivity,"PermissionDialogStyle"))
                .setCustomTitle(title) .setView(msg)
                .setPositiveButton("同意授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        permissionCallback.isAgreemPermission(true);
                    }
                })
                .setNegativeButton("拒绝授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionCallback.isAgreemPermission(false);
                    }
                })
                .create();

        // getButton returns the buttons only once show() has built the dialog, so all button
        // styling must come after this call.
        dialog.show();
        // With cancel disabled, back presses and outside touches cannot close the dialog. The
        // player leaves it through one of the two buttons.
        dialog.setCancelable(false);  //不可取消弹窗


        // Width 0 with weight 1 on both buttons makes them share the button row equally, with a
        // 5dp margin on every side.
        ViewGroup.MarginLayoutParams mp1 = new ViewGroup.MarginLayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
        mp1.setMargins(CommonUtil.dip2px(axtivity,5),CommonUtil.dip2px(axtivity,5),CommonUtil.dip2px(axtivity,5),CommonUtil.dip2px(axtivity,5));
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(mp1);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mp1);
        lp1.weight = 1;
        lp2.weight = 1;

        Button posBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        posBtn.setTextColor(Color.WHITE);
        negBtn.setTextColor(Color.WHITE);
        posBtn.setTextSize(15);
        negBtn.setTextSize(15);
        posBtn.setLayoutParams(lp1);
        negBtn.setLayoutParams(lp2);
        posBtn.setPadding(CommonUtil.dip2px(axtivity,15),CommonUtil.dip2px(axtivity,15),CommonUtil.dip2px(axtivity,15),CommonUtil.dip2px(axtivity,15));
        negBtn.setPadding(CommonUtil.dip2px(axtivity,15),CommonUtil.dip2px(axtivity,15),CommonUtil.dip2px(axtivity,15),CommonUtil.dip2px(axtivity,15));

        // Rounded backgrounds, 15dp radius, red for agree and grey for refuse.
        int roundRadius = CommonUtil.dip2px(axtivity,15);
        GradientDrawable gd = new GradientDrawable();//创建drawable
        GradientDrawable gd1 = new GradientDrawable();//创建drawable
        gd.setColor(Color.parseColor("#F44336"));
        gd1.setColor(Color.parseColor("#BFBFBF"));
        gd.setCornerRadius(roundRadius);
        gd1.setCornerRadius(roundRadius);
        posBtn.setBackground(gd);
        negBtn.setBackground(gd1);

    }
    /** 请求授权的回调 **/
    public interface IAgreemPermissionCallback{
        void isAgreemPermission(boolean isAgreem);
    }

    /**
     * The host activity must call this from its own onRequestPermissionsResult. It branches on
     * request code, ignores apps targeting below API 23, and passes channelname on to activation.
     */
    public static void onRequestPermissionsResult(final Activity mActivity,int requestCode, String[] permissions, int[] grantResults, final String channelname) {
        LogUtil.i("==========onRequestPermissionsResult==========");
        Log.e("tag","授权code：" + requestCode);
        if (mActivity.getApplicationInfo().targetSdkVersion >= android.os.Build.VERSION_CODES.M && requestCode == YD_REQUEST_CODE) {
                // grantResults can be empty if the request was interrupted, and then nothing is
                // recorded. Index 0 is READ_PHONE_STATE and index 1 is WRITE_EXTERNAL_STORAGE, in
                // the order requestPermission asked.
                if (grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Log.e("9377", "拒绝读取手机权限");
                        //拒绝读取手机权限后，记录拒绝状态
                        SharedPreferenceUtil.savePreference(mActivity, "yd_refuse_read_phone_permission", true);
                    } else {
                        // Example: {GRANTED, DENIED} stores the storage refusal and does not
                        // activate. {GRANTED, GRANTED}, or a single {GRANTED}, goes on to
                        // activation.
                        if (grantResults.length > 1 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                            Log.e("9377", "9377拒绝读写权限");
                            SharedPreferenceUtil.savePreference(mActivity, "yd_refuse_write_permission", true);
                        }else {
                            Log.e("tag", "===授权激活===");
                            // Marks the phone-state grant in "permission_active_game".
                            SharedPreferenceUtil.savePreference(mActivity, "permission_active_game", true);
                            // Activation waits for the OAID callback. Only its success method
                            // calls activeGameData.
                            OaIdUtils.OAID(mActivity, new CSOAIDCallBack() {
                                @Override
                                public void getOAIDSuccess(String oaId) {
                                    Log.e("tag", "授权激活" + channelname);
                                    activeGameData(mActivity, channelname);
                                }
                            });
                            // READ_EXTERNAL_STORAGE was not part of the combined request, so it
                            // may still be missing here. This follow-up goes straight to
                            // ActivityCompat and skips the overlay in ydRequestPermissions.
                            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                                    ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                //申请读写权限弹窗
                                Log.e("9377", "9377读写权限-alll---监听手机识别码后申请存储权限");
                                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, WRITER_READ_EXTERNAL_STORAGE_CODE);
                            }
                        }
                    }
                }
        }else if (mActivity.getApplicationInfo().targetSdkVersion >= android.os.Build.VERSION_CODES.M && requestCode == READ_PHONE_STATE_CODE) {
            // Closes the phone-state overlay opened by ydRequestPermissions now that the system
            // prompt has been answered.
            if(readPhoneStateDialog!=null){
                readPhoneStateDialog.dimiss();
            }
            if (grantResults.length > 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Log.e("9377", "拒绝读取手机权限");
                    SharedPreferenceUtil.savePreference(mActivity, "yd_refuse_read_phone_permission", true);

                } else {
                    Log.e("tag", "===授权激活===");
                    SharedPreferenceUtil.savePreference(mActivity,"permission_active_game",true);
                    OaIdUtils.OAID(mActivity, new CSOAIDCallBack() {
                        @Override
                        public void getOAIDSuccess(String oaId) {
                            Log.e("tag", "授权激活" + channelname);
                            activeGameData(mActivity, channelname);
                        }
                    });
                }
            }
            // Runs after every phone-only result, whether it was granted, refused or empty, so
            // storage is requested next whenever it is still missing.
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请读写权限弹窗
                Log.e("9377", "9377读写权限-one---监听手机识别码后申请存储权限");
                ydRequestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, WRITER_READ_EXTERNAL_STORAGE_CODE);
            }
        }else if (mActivity.getApplicationInfo().targetSdkVersion >= android.os.Build.VERSION_CODES.M && requestCode == WRITER_READ_EXTERNAL_STORAGE_CODE) {
            // Closes the storage overlay opened by ydRequestPermissions.
            if(rwExternalStorageDialog!=null){
                rwExternalStorageDialog.dimiss();
            }
            if (grantResults.length > 0) {
                // Only index 0, WRITE_EXTERNAL_STORAGE, is checked. A grant needs no further
                // action.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Log.e("9377", "9377拒绝读写权限");
                    SharedPreferenceUtil.savePreference(mActivity, "yd_refuse_write_permission", true);
                }
            }
        }

    }


    /**
     * Does nothing once AppPreference says activation is no longer needed. That flag is cleared
     * only on a confirmed success, so a failed attempt leaves it set and a later call tries again.
     */
    public static void activeGameData(final Context mContext, final String channelName){
        if (AppPreference.getInstance(mContext).isNeedActivation()) {
            Log.e("tag", "activeGameData " + channelName);
            CSMasterActivationInfo info = new CSMasterActivationInfo(mContext, channelName);

            // When offline, the context is cast to Activity to show the toast on the UI thread, so
            // callers must pass an Activity. The callers here do.
            if (!NetworkUtil.isNetworkConnected(mContext)) {
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    public void run() {
                        Toast.makeText(mContext, "没有网络,请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            //判断当前平台
            if (!TextUtils.isEmpty(ConfigUtil.getSwitchTip(mContext)) && ConfigUtil.getSwitchTip(mContext).equals("true")){
                CSMasterLoginAsyTask.newInstance().doPost(CSMasterHttp.URL_SWITCH, info.buildParams(), "/h5/api/tj.php", new CSMasterHttpCallBack() {
                    @Override
                    public void onCancel() {}

                    @Override
                    public void onResponse(String t) {

                        try {
                            // Success needs code 1 and a "msg" of "success" inside "data", which
                            // arrives as a JSON string and is parsed a second time. Other codes
                            // are ignored without a log, and malformed JSON is only printed.
                            JSONObject jsonObject = new JSONObject(t);
                            int code = jsonObject.getInt("code");
                            if (code == 1){
                                JSONObject dataJson = new JSONObject( jsonObject.getString("data"));
                                String msg = dataJson.getString("msg");
                                if (msg.equals("success")){
                                    Log.e("tag", "yd激活游戏成功");
                                    AppPreference.getInstance(mContext).setNeedActivation(false);
                                }else {
                                    Log.e("tag", "yd激活游戏失败");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }

                });
            }else {
                //通用
                CSMasterActivationTask.newInstance().doRequest(info, new CSMasterCallBack<CSMasterActivationInfo>() {

                    @Override
                    public void onSuccess(CSMasterActivationInfo result) {
                        Log.e("tag", "yd激活游戏成功");
                        // Clearing the flag here stops further activation calls on later grants.
                        AppPreference.getInstance(mContext).setNeedActivation(false);
                    }

                    @Override
                    public void onFailed(CSMasterErrorInfo errorInfo) {
                        Log.e("tag", "yd激活游戏失败");
                    }
                });
            }
        } else {
            LogUtil.e("无需激活");
        }
    }


     /**
      * Sends the system permission request. On the kuaishou channel it also shows an overlay that
      * explains the permission, which onRequestPermissionsResult closes by matching the request
      * code.
      */
     public static void ydRequestPermissions(Activity activity, String[] permissions, int requestCode) {
         Log.e("ydRequestPermissions","requestCode:" + requestCode);

         // The system prompt runs asynchronously, so the overlay below opens right after the
         // request and stays up until the result callback closes it.
         ActivityCompat.requestPermissions(activity,permissions,requestCode);

         if (ConfigUtil.getMetaValue(activity, "yd_channel_kuaishou", false)) {
             // The phone overlay appears only for a one-element READ_PHONE_STATE array. The
             // combined two-permission request gets no overlay.
             if (permissions.length == 1 && permissions[0].equals(Manifest.permission.READ_PHONE_STATE)){
                 readPhoneStateDialog = new CSMasterPermissionSyncDialog(activity,"信息标识\n允许APP取设备ID，方便您找回丢失的账号密码，为您的游戏账号获得更安全的数据保障");
                 readPhoneStateDialog.show();

             }
             // The storage overlay appears when the first entry contains WRITE_EXTERNAL_STORAGE,
             // for example the {WRITE, READ} array sent after a phone-only result.
             if (permissions.length >= 1 && permissions[0].contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                 rwExternalStorageDialog = new CSMasterPermissionSyncDialog(activity,"储存空间\n用于访问您的储存空间，向您提供游戏资源缓存、下载游戏资源包等基础服务");
                 rwExternalStorageDialog.show();
             }
         }

    }
}
