/*
 * Shows a quick sign-up dialog with only a username and a password field, pre-filled with an
 * account name from the server (or a local random number) and a random six-digit password.
 * Pressing register requires the agreement box to be ticked and the device to pass the emulator
 * check; it then filters the username, validates both fields, and posts an RSA-encrypted,
 * MD5-signed parameter map. On success it saves the account, sends ad and analytics reports, shows
 * a success dialog for one second and then logs in with the same credentials. Agreement links and
 * the default tick state come from a per-game config request fired in processLogic.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.http.HttpUtil;
import com.cs.csgamesdk.http.response.NewAccountResponse;
import com.cs.csgamesdk.http.response.RegisterResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.sdk.Constant;
import com.cs.csgamesdk.sdk.StatisticsManager;
import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.AiqiyiSDKUtils;
import com.cs.csgamesdk.util.BaiduDataUtils;
import com.cs.csgamesdk.util.CSActionReportUtils;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.DouYinDataUtils;
import com.cs.csgamesdk.util.EmulatorDetector;
import com.cs.csgamesdk.util.GDTDataUtils;
import com.cs.csgamesdk.util.GismDataUtil;
import com.cs.csgamesdk.util.KSDataUtils;
import com.cs.csgamesdk.util.MD5;
import com.cs.csgamesdk.util.NetWorkUtil;
import com.cs.csgamesdk.util.RSAUtil;
import com.cs.csgamesdk.util.ScreenUtils;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.util.ToutiaoSDKUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速注册,与注册界面相比较，只有用户名和密码两个输入框
 */

public class CSQuickRegister extends BaseDialog {
    private Context mContext;
    private EditText mEtUserName, mEtPassword;
    private TextView tvGenerateAccount;
    private Button mBtnRegister;
    private TextView mTxtBackLogin, tvLoginByPhone, tvOnlineService;
    private ImageView iv_back_dialog;
    /**
     * Holds the local fallback account number used when the account request fails or returns a
     * non-zero status; written by genRandomAccount and shown in the username field.
     */
    private int genUserName;

    private CheckBox check_box;
    /**
     * Mirrors the agreement checkbox: the checkbox click listener flips it and the agreement
     * config response sets it, and the register button reads only this flag, not the widget.
     */
    private boolean isChecked;
    private TextView tv_private_agreement, tvUserAgreement;
    private String userUrl; //用户协议的url
    private String privateUrl; //隐私协议的url
    private int IS_CUSTOM_REGISTER;//判断是否随机生成账号，0表示随机生成账号，1表示自定义输入账号登录
    private String randomUserName;//随机生成的账号
    private String realUserName;//真实姓名（试玩登录，注册使用）
    private String idCardNum;//身份证号（试玩登录，注册使用）

    /**
     * Only looked up and shown when one-key login is off.
     */
    private RelativeLayout rlBottom;

    /**
     * Leaves realUserName and idCardNum null, so a trial package registering through this dialog
     * sends null identity fields.
     */
    public CSQuickRegister(Context context) {
        super(context, 0.9f);
        mContext = context;
    }

    /**
     * Used when the caller already holds a real name and ID number; both are sent with the
     * register request only for trial packages.
     */
    public CSQuickRegister(Context context, String username, String idCardNumber) {
        super(context, 0.9f);
        mContext = context;
        this.realUserName = username;
        this.idCardNum = idCardNumber;
    }

    @Override
    protected void findViewById() {
        // Views are looked up by resource name string, so these names must match the ids in the
        // "cs_quick_register" layout.
        mEtUserName = (EditText) findViewById("et_register_username");
        mEtPassword = (EditText) findViewById("et_register_password");
        tvGenerateAccount = (TextView) findViewById("tv_generate_account");
        mBtnRegister = (Button) findViewById("btn_register_register");
        iv_back_dialog = (ImageView) findViewById("iv_back_dialog");
        check_box = (CheckBox) findViewById("check_box");
        tv_private_agreement = (TextView) findViewById("tv_private_agreement");
        tvUserAgreement = (TextView) findViewById("tv_user_agreement");

        // The underline is only styled when the view exists.
        if (tvUserAgreement != null) {
            tvUserAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        if (tv_private_agreement != null) {
            tv_private_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        tvUserAgreement.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The agreement URL is replaced by the config response; when that has not arrived
                // or left it empty, a built-in default page is used, and the default is kept in
                // the field for later clicks.
                if (TextUtils.isEmpty(userUrl)) {
                    userUrl = "https://www.gamesite.example/yhxy.html";
                }
                // The third argument is 1 for the user agreement here and 2 for the privacy
                // agreement below.
                CSUserAgreementDialog userAgreementDialog = new CSUserAgreementDialog(mContext, userUrl, 1);
                userAgreementDialog.show();
            }
        });
        tv_private_agreement.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (TextUtils.isEmpty(privateUrl)) {
                    privateUrl = "http://www.gamesite.example/ysxy_self.php";
                }
                CSUserAgreementDialog userAgreementDialog = new CSUserAgreementDialog(mContext, privateUrl, 2);
                userAgreementDialog.show();
            }
        });

        // Without one-key login there is no screen to go back to, so the back arrow is hidden and
        // the bottom bar with the other entry points is shown instead.
        if (!CommonUtil.isOnekeyLogin(mContext)) {
            iv_back_dialog.setVisibility(View.GONE);
            rlBottom = (RelativeLayout) findViewById("rl_register_bottom");
            rlBottom.setVisibility(View.VISIBLE);
            mTxtBackLogin = (TextView) findViewById("txt_login");
            mTxtBackLogin.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // The emulator check reports through a callback; the dialog is dismissed and
                    // the account login opened only when the device is not limited, otherwise the
                    // dialog stays open with a toast.
                    EmulatorDetector.isLoginLimited(mContext, new EmulatorDetector.DetectCallback() {
                        @Override
                        public void hasLimited(boolean limited) { //值为true表示阻止此设备登录
                            if (limited) {
                                Toast.makeText(mContext, "模拟器不允许登录，请到手机端登录", Toast.LENGTH_LONG).show();
                            } else {
                                dismiss();
                                CSLogin login = new CSLogin(mContext);
                                login.show();
                                CSActionReportUtils.reportButtonClickAction(mContext, 8, "已有账号", 0);
                            }
                        }
                    });

                }
            });

            // Same emulator gate as "already have an account", but the click is reported before
            // the check, so it is counted even on a limited device.
            tvLoginByPhone = (TextView) findViewById("tv_login_by_phone");
            tvLoginByPhone.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    CSActionReportUtils.reportButtonClickAction(mContext, 11, "手机登录立即登录", 0);
                    EmulatorDetector.isLoginLimited(mContext, new EmulatorDetector.DetectCallback() {
                        @Override
                        public void hasLimited(boolean limited) { //值为true表示阻止此设备登录
                            if (limited) {
                                Toast.makeText(mContext, "模拟器不允许登录，请到手机端登录", Toast.LENGTH_LONG).show();
                            } else {
                                dismiss();
                                CSMobileLogin csMobileLogin = new CSMobileLogin(mContext);
                                csMobileLogin.show();
                            }
                        }
                    });
                }
            });

            // No emulator check here: the dialog closes and the customer service dialog opens
            // directly.
            tvOnlineService = (TextView) findViewById("tv_online_service");
            tvOnlineService.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    dismiss();
                    CSContactServiceDialog dialog = new CSContactServiceDialog(mContext);
                    dialog.show();
                }
            });
        }

    }

    @Override
    protected void processLogic() {
        // Starts in generated-account mode; genRandomAccount fills the fields asynchronously and
        // doAgreementSettingRequest may pre-tick the agreement box when its response arrives. Uses
        // iv_back_dialog, so findViewById must already have run.
        IS_CUSTOM_REGISTER = 0;
        genRandomAccount();//生成账号数据，在界面展示并缓存
        doAgreementSettingRequest();//配置相关协议，可自由切换
        // 返回登录
        iv_back_dialog.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                backLogin();
            }
        });

        // Closes the dialog on the first back-key event only; a held key's repeats have a non-zero
        // repeat count and are ignored.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (keyEvent.getRepeatCount() == 0)) {
                    dismiss();
                }
                // Returning false leaves the key unconsumed, so the dialog's own key handling
                // (onKeyDown and onBackPressed below) still runs.
                return false;
            }
        });
    }

    @Override
    protected void setListener() {
        // 自动生成账号
        tvGenerateAccount.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Pressing "generate" puts the dialog back in generated mode before a new account
                // is requested.
                IS_CUSTOM_REGISTER = 0;//表示默认生成账号，否则表示自定义输入
                CSActionReportUtils.reportButtonClickAction(mContext, 6, "随机生成账号", 0);
                genRandomAccount();
            }
        });
        // Plain OnClickListener rather than the single-click one, so every tap flips the flag and
        // it stays in step with the checkbox's own toggling.
        check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isChecked) {
                    isChecked = true;
                } else if (isChecked) {
                    isChecked = false;
                }
            }
        });
        // 注册
        mBtnRegister.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Unticked agreement stops registration here with a toast; no emulator check or
                // request is made.
                if (isChecked){
                    // The register call happens inside the async callback, so register runs only
                    // after the device passes the check.
                    EmulatorDetector.isRegisterLimited(mContext, new EmulatorDetector.DetectCallback() {
                        @Override
                        public void hasLimited(boolean limited) { //值为true表示阻止此设备注册
                            if (limited) {
                                Toast.makeText(mContext, "模拟器不允许注册，请到手机端注册",Toast.LENGTH_LONG).show();
                            }else{
                                CSActionReportUtils.reportButtonClickAction(mContext, 7, "立即注册", 0);
                                register();
                            }
                        }
                    });
                }else {
                    Toast.makeText(mContext, "请勾选同意协议，才能注册哦！", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @Override
    protected void loadLayout() {
        // Layout is loaded by resource name.
        setContentView("cs_quick_register");
    }

    private void register() {
        // Sets a global register tag on Constant before any validation, so it is set even when the
        // username check below rejects the input.
        Constant.REGISTER_TAG = 2;
        final String userName = mEtUserName.getText().toString().trim();

        // Checks the trimmed input before filtering; a name that is blank or contains Chinese
        // characters returns without any request.
        if (TextUtils.isEmpty(userName) || CommonUtil.isContainChinese(userName)){
            Toast.makeText(mContext, "用户名不能为空或不能包含中文", Toast.LENGTH_LONG).show();
            return;
        }
        // Each replace runs on the result of the previous one, so order matters and replacements
        // are case-sensitive. Example: "rider1" becomes "**der1" through the "ri" entry, and
        // "gm123" becomes "**123" through the "gm" entry; the masked name, not the typed one, is
        // what gets validated, sent, saved and logged in with.
        final String formatedUsername = userName.replace("fuck", "****").replace("AIDS", "****").replace("aids", "****")
                .replace("Aids", "****").replace("DICK", "****").replace("dick", "****").replace("Dick", "****")
                .replace("penis", "****").replace("sex", "***").replace("SM", "**").replace("urban", "*****")
                .replace("cao", "***").replace("TMD", "***").replace("urban-rivals", "****").replace("rivals", "****")
                .replace("UR", "**").replace("ur", "**").replace("bt", "**").replace("butthead", "****").replace("butthole", "****")
                .replace("cctv", "****").replace("CCTV", "****").replace("@sshole", "****").replace("a$$hole", "****")
                .replace("a$shole", "****").replace("Admin", "****").replace("as$hole", "****").replace("ASS", "**")
                .replace("asshole", "****").replace("bastard", "****").replace("bbscity", "****").replace("beijingspring", "****")
                .replace("bignews", "****").replace("bitch", "****").replace("Bitch", "****").replace("bjzc", "****")
                .replace("boxun", "****").replace("chengmingmag", "****").replace("chinesenewsweek", "****").replace("cunt", "****")
                .replace("dajiyuan", "****").replace("damm", "****").replace("damn", "****").replace("dick", "****")
                .replace("Dick", "****").replace("DICK", "****").replace("epochtimes", "****").replace("F.L.G", "***")
                .replace("falun", "****").replace("fawanghuihui", "****").replace("fgmtv", "****").replace("flg", "***")
                .replace("FLG", "***").replace("fofg", "****").replace("fosaon", "****").replace("fu(", "***")
                .replace("fuc", "***").replace("Fuck", "****").replace("FUCK", "****").replace("FUCKYOU", "****")
                .replace("fuckyou", "****").replace("fuk", "***").replace(",fv(", "**").replace("fvc", "***")
                .replace("gamemaster", "****").replace("GAMEMASTER", "****").replace("gameMASTER", "****").replace("GAMEmaster", "****")
                .replace("ＧＡＭＥ　ｍａｓｔｅｒ", "****").replace("ｇａｍｅ　ＭＡＳＴＥＲ", "****")
                .replace("ＧＡＭＥ　ＭＡＳＴＥＲ", "****").replace("ｇａｍｅ　ｍａｓｔｅｒ", "****").replace("GameMaste", "****")
                .replace("GameMaster", "****").replace("GAMEMASTER", "****").replace("gc365", "****")
                .replace("globalrescue", "****").replace("Gm", "**").replace("gM", "**").replace("gm", "**").replace("minghui", "****")
                .replace("mingpaonews", "****").replace("minhui", "****").replace("NMD", "**").replace("NND", "***")
                .replace("nnd", "***").replace("on9", "***").replace("ON9", "***").replace("orgasmus", "****").replace("T.M.D", "****")
                .replace("JB", "**").replace("jb", "**").replace("peacehall", "****").replace("penis", "****").replace("phuc", "****")
                .replace("piss", "****").replace("PUSSY", "****").replace("pussy", "****").replace("renminbao", "****").replace("ri", "**")
                .replace("SB", "**").replace("sb", "**").replace("screw", "****").replace("secretchina", "****")
                .replace("sega", "****").replace("sex", "****").replace("sf", "****").replace("sh!t", "****")
                .replace("shengda", "****").replace("SHIT", "****").replace("shit", "****").replace("shyt", "****")
                .replace("SM", "**").replace("snatch", "****").replace("soundofhope", "****").replace("SUCK", "****")
                .replace("suck", "****").replace("Suck", "****").replace("TMD", "****").replace("tmd", "***").replace("TNND", "****")
                .replace("tnnd", "****").replace("WG", "**").replace("wg", "**").replace("WG", "**")
                .replace("Wg", "**").replace("wG", "**").replace("wg", "**").replace("xinguangming", "****")
                .replace("xinsheng", "****").replace("yuanming", "****").replace("zhengjian", "****")
                .replace("zhengqing", "****").replace("zhengwunet", "****").replace("zhongguohun", "****")
                .replace("j8", "**").replace("NPC", "***");
        // Writes the masked name back into the field so the user sees the name that is actually
        // registered.
        mEtUserName.setText(formatedUsername);
        final String password = mEtPassword.getText().toString().trim();

        //判断是否满足登录条件
        boolean validatePass = CommonUtil.checkFormat(getContext(), formatedUsername, password);
        // When CommonUtil.checkFormat rejects the pair, register simply ends; any message is left
        // to that helper.
        if (validatePass){
            // Falls back to a stored "randomIMEI" preference when no IMEI can be read; the result
            // feeds both device_imei and the signature.
            String imei = DevicesUtil.getIMEI(getContext());
            if (TextUtils.isEmpty(imei)) {
                imei = (String) SharedPreferenceUtil.getPreference(getContext(), "randomIMEI", "");
            }
            String deviceModel = Build.MODEL;
            String os = "Android " + Build.VERSION.RELEASE;
            String netWorkType = NetWorkUtil.getNetworkType(getContext());
            String referer_ex = StatisticsManager.getReferer(getContext());
            String ad_param = StatisticsManager.getAdParam(getContext());
            // Keeps the first ten digits of the millisecond clock, which for a thirteen-digit
            // value is whole seconds; the same value goes into time, timestamp and the signature
            // so they agree.
            final String signTime = ("" + System.currentTimeMillis()).substring(0, 10);
            Map<String, Object> params = new HashMap<>();
            params.put("do", "register");
            params.put("LOGIN_ACCOUNT", formatedUsername);
            params.put("PASSWORD", password);
            params.put("PASSWORD1", password);
            params.put("return_json", "1");

            params.put("platform", "3");
            params.put("device_imei", imei);
            params.put("device_model", deviceModel);
            params.put("device_os", os);
            params.put("device_network", netWorkType);
            params.put("referer_ex", referer_ex);
            params.put("ad_param", ad_param);
            params.put("referer_param", "");
            // A fresh UUID is generated for every register request, not stored.
            params.put("uuid", UUID.randomUUID().toString());
            params.put("ver", DevicesUtil.getVersionName(mContext));
            params.put("sdkver", "v4.1.0");
            params.put("device_resolution", DevicesUtil.getDisplay(mContext));
            params.put("is_ajax", "1");
            params.put("register", "1");
            params.put("client", "1");
            params.put("device_carrier", DevicesUtil.getCarrierType(mContext));
            params.put("time", signTime);
            // Needs CSGameSDK.mGameParams, since buildSign reads the game id and referer from it.
            params.put("sign", buildSign(imei,signTime));
            //加入设备oaid，用于替换IMEI的适配
            params.put("device_oaid", DevicesUtil.getOaid());
            params.put("timestamp", signTime);

            // When no server name was received (for example the fallback path), the submitted name
            // is taken as the generated one, so an untouched fallback name still counts as
            // generated.
            if (TextUtils.isEmpty(randomUserName)) {
                //确保是上一步生成的用户名
                randomUserName = formatedUsername;
            }

            //reg_client_mode = 1 表示使用随机生成账号注册，否则表示使用了自定义输入账号注册
            if (IS_CUSTOM_REGISTER == 0 && randomUserName.equals(formatedUsername)) {
                // Example: the server gave "abc123" and the user leaves it, so mode "1"; if the
                // user edits it to "abc124", the names differ and mode "0" is sent.
                params.put("reg_client_mode", "1");
            } else {
                params.put("reg_client_mode", "0");
            }

            //当包是试玩包时传入身份证参数，用于实名认证
            if ("true".equals(CommonUtil.getTrialPackage(mContext))) {
                // Trial packages send the name and ID number passed to the three-argument
                // constructor for real-name verification.
                params.put("ID_CARD_NUMBER", idCardNum);
                params.put("NAME", realUserName);
            }
            // Missing referer or game id are sent as empty strings rather than left out.
            if (CSGameSDK.mGameParams != null) {
                params.put("referer", CSGameSDK.mGameParams.getReferer() == null ? "" : CSGameSDK.mGameParams.getReferer());
                params.put("gameid", CSGameSDK.mGameParams.getGameId() == null ? "" : CSGameSDK.mGameParams.getGameId());
            }
            // The whole parameter map is serialized by HttpUtil.prepareParam and RSA-encrypted
            // into a single "data" field; only that field and "method" go on the wire.
            HashMap<String, Object> encrypt_params = new HashMap<>();
            encrypt_params.put("data", RSAUtil.encrypt(HttpUtil.prepareParam(params)));
            encrypt_params.put("method", "POST");
            String url = "/h5/encrypt_api/register.php";

            //只记录参数名，不记录密码等内容
            Log.e("ydsdk", params.keySet().toString());

            // The path is relative; CSGameSDKMasterAsyTask supplies the host.
            CSGameSDKMasterAsyTask.newInstance().doPost(mContext, url, encrypt_params, null, new CSMasterHttpCallBack() {
                @Override
                public void onResponse(String result) {
                    Log.e("tag", "立即注册返回：" + result);
                    // Parsed with fastjson into RegisterResponse; status "0" means success.
                    RegisterResponse data = JSON.parseObject(result, RegisterResponse.class);
                    if (data.getStatus().equals("0")) {
                        dismiss();
                        // Resets the stored "anti_age" value to 0 for the new account.
                        SharedPreferenceUtil.savePreference(mContext, "anti_age", 0);
                        //注册上报激活数据
                        ToutiaoSDKUtils.collectToutiaoRegister(formatedUsername);
                        AiqiyiSDKUtils.collectAiqiyiRegister();   // 当立即注册成功之后，激活iqiyisdk
                        DouYinDataUtils.dyRegisterData(mContext, formatedUsername);
                        GDTDataUtils.register(mContext);   // 当立即注册成功之后，激活广点通
                        GismDataUtil.onGismSdkRegister("mobile");  //注册成功之后，上报Gism
                        //百度、快手广告
                        BaiduDataUtils.onBaiduSdkRegister();
                        KSDataUtils.onKSRegister();

                        //进入这里，说明成功注册了账号，保存该账号
                        CommonUtil.saveAccount(new Account(formatedUsername, password), "csregister");

                        // Only created the first time, so an existing "firstRegistered" value is
                        // never overwritten.
                        if (!SharedPreferenceUtil.contains(mContext, "firstRegistered")) {
                            SharedPreferenceUtil.savePreference(mContext, "firstRegistered", true);
                        }

                        // Unlike firstRegistered, this flag is set to true on every successful
                        // registration.
                        SharedPreferenceUtil.savePreference(mContext, "register_account", true);//标记已注册过账号
                        //注册完成进行游戏截图
                        ScreenUtils.screenShot(mContext, CSQuickRegister.this, null, "register");
                        // Not cancelable, so the user cannot close it before the timer finishes.
                        final CSRegisterSuccessDialog csRegisterSuccessDialog = new CSRegisterSuccessDialog(mContext);
                        csRegisterSuccessDialog.setCancelable(false);
                        csRegisterSuccessDialog.show();
                        // A single one-second countdown with no tick work; onFinish closes the
                        // success dialog if it is still up and then logs in.
                        new CountDownTimer(1000, 1000) {
                            @Override
                            public void onTick(long l) {

                            }

                            @Override
                            public void onFinish() {
                                if (csRegisterSuccessDialog.isShowing()) {
                                    csRegisterSuccessDialog.dismiss();
                                }

                                // Logs in with the masked name and password just registered; the
                                // "user" preference and the success report are written only if
                                // that login succeeds.
                                CSLogin csLogin = new CSLogin(mContext);
                                csLogin.login(formatedUsername, password, new CSCallback() {
                                    @Override
                                    public void onSuccess(int statusCode, Object result) {
                                        SharedPreferenceUtil.savePreference(mContext, "user", formatedUsername);
                                        CSActionReportUtils.reportButtonClickAction(mContext, 14, "立即注册成功注册", 0);
                                    }

                                    @Override
                                    public void onFailure() {

                                    }
                                });
                            }
                        }.start();
                    } else {
                        // Failure is reported and the server's message is shown as a toast; the
                        // dialog stays open so the user can retry.
                        CSActionReportUtils.reportButtonClickAction(mContext, 15, "立即注册成功失败", 0);
                        Toast.makeText(mContext, data.getMsg(), Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onCancel() {

                }
            });
        }



    }
    /**
     * 生成签名，防篡改
     */
    private String buildSign(String imei,String signTime) {
        // Concatenates a fixed key, game id, IMEI, referer and the seconds timestamp in this order
        // and hashes it with MD5; the server can only match it if the same values and order are
        // sent in the request.
        String str = "SIGN_KEY_PLACEHOLDER"+CSGameSDK.mGameParams.getGameId()+imei+CSGameSDK.mGameParams.getReferer()+signTime;
        return MD5.getMD5(str);
    }

    /**
     * Applies a generated account to the fields: what 1 carries the username in obj and the
     * six-digit password in arg1. It is created with the dialog, so fields are set on that
     * thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 is handled; other messages are ignored.
            switch (msg.what) {
                case 1:
                    mEtUserName.setText(msg.obj + "");
                    mEtPassword.setText(msg.arg1 + "");
            }
        }
    };

    /**
     * Back arrow: closes this dialog and opens the one-key mobile login instead.
     */
    private void backLogin() {
        dismiss();
        CSOneKeyMobileLogin csOneKeyMobileLogin = new CSOneKeyMobileLogin(mContext);
        csOneKeyMobileLogin.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are reported to the SDK's login callback as a failure before normal
        // handling, so the game learns that login was abandoned.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            CSGameSDK.loginResponseCSCallback.onFailure();
        }
        // Defers to the default handling after reporting, so the dialog still closes.
        return super.onKeyDown(keyCode, event);
    }

    //生成一个随机账号
    private void genRandomAccount() {
        // Result handling depends on the status: status 0 takes the server's name and stores it in
        // randomUserName, any other status falls back to a local random number; both paths fill
        // the fields through the handler.
        CSGameSDKMasterAsyTask.newInstance().doGet(mContext, "/api/get_new_account.php", null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String result) {
                NewAccountResponse newAccountResponse = JSON.parseObject(result, NewAccountResponse.class);
                int password = 0;
                Message mg = handler.obtainMessage();
                // Only this branch sets randomUserName; the fallback leaves it as it was, which
                // affects reg_client_mode in register.
                if (newAccountResponse.getStatus() == 0) {
                    mg.obj = newAccountResponse.getUsername(); //随机生成的账号
                    CSQuickRegister.this.randomUserName = newAccountResponse.getUsername();
                    Log.e("tag", "测试：" + newAccountResponse.getUsername());
                }else {
                    //当接口调不通的时候，随机生成账号的逻辑
                    genUserName = (int) (Math.random() * 1000000000);//随机生成注册账号
                    mg.obj = genUserName;
                }
                //生成6位随机密码数
                password = (int) ((Math.random() * 9 + 1) * 100000);
                mg.what = 1;
                mg.arg1 = password;
                handler.sendMessage(mg);
            }

            @Override
            public void onCancel() {
                //请求失败，生成9位数的随机账号
                genUserName = (int) (Math.random() * 1000000000);//随机生成注册账号
                // The cancel path writes the fields directly instead of going through the handler.
                mEtUserName.setText(genUserName + "");
                //生成6位数的随机密码
                int password = (int) ((Math.random() * 9 + 1) * 100000);
                mEtPassword.setText(password + "");
            }
        });
    }

    /**
     * 配置用户协议和隐私协议
     */
    private void doAgreementSettingRequest() {
        // Requests the per-game init config, keyed by game id and the "SdkInitDataConfig" postfix.
        Map<String, Object> mapAgreement = new HashMap<String, Object>();
        mapAgreement.put("game_id", CSGameSDK.mGameParams.getGameId());
        mapAgreement.put("postfix", "SdkInitDataConfig");
        CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/api.php?m=Sdk&c=Customapi&a=getDataByGid", mapAgreement, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String result) {
                Log.e("tag","data:"+result);
                try {
                    JSONObject json = new JSONObject(result);
                    // Reads the "data" object; a missing key or field throws JSONException, which
                    // is only logged, leaving the earlier URLs and tick state unchanged.
                    int protocolSelect = json.getJSONObject("data").getInt("login_protocol_select");
                    userUrl = json.getJSONObject("data").getString("login_user_protocol_url");
                    privateUrl = json.getJSONObject("data").getString("login_privacy_protocol_url");
                    // Value 1 pre-ticks the agreement; any other value clears it, overriding a
                    // tick the user may already have made.
                    if (json.getJSONObject("data").getInt("login_protocol_select") == 1){
                        check_box.setChecked(true);
                        isChecked = true;
                    }else {
                        check_box.setChecked(false);
                        isChecked = false;
                    }
                } catch (JSONException e) {
                    // On a parse error the default URLs stay in use and the box keeps its current
                    // state.
                    Log.e("tag","json解析错误");
                }

            }

            @Override
            public void onCancel() {
                // A cancelled request is only logged; the click handlers fall back to the default
                // agreement URLs.
                Log.e("tag","请求取消");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // dismiss is called after the default back handling so the dialog is closed even if the
        // base class does not close it.
        super.onBackPressed();
        dismiss();
    }



}
