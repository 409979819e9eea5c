/*
 * Registration dialog: it takes a user name and password, masks banned words in the name, and
 * posts an RSA-encrypted register request. On success it saves the account, sends several
 * ad-attribution reports, shows a brief success dialog and then logs in with the same credentials.
 * The register button first checks the agreement box and then runs an emulator check before
 * register() is called. A generate link fetches a server-made name, or makes a random number, plus
 * a six-digit password, and delivers them to the fields through a Handler message.
 * IS_CUSTOM_REGISTER and randomUserName are shared between that link and register(), which uses
 * them to tell the server whether the submitted name is the generated one.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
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

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CSRegister extends BaseDialog {

    /**
     * One generator serves every instance for the six-digit passwords, while the fallback user
     * names still come from Math.random.
     */
    private static final SecureRandom PASSWORD_RANDOM = new SecureRandom();

    private Context mContext;
    private EditText mEtUserName;
    private EditText mEtPassword;
    private TextView tvGenerateAccount;
    private TextView mTxtBackLogin; //返回登陆
    private Button mBtnRegister;

    /**
     * 1 means the user typed a name and 0 means the generate link was used. processLogic sets 1
     * and only the generate link changes it, so it stays 0 for the rest of the dialog's life even
     * after the name is retyped.
     */
    private int IS_CUSTOM_REGISTER;
    /**
     * Fallback numeric name in the range 0 to 999,999,999. As an int it loses leading zeros, so it
     * can have fewer than nine digits.
     */
    private int genUserName;
    /**
     * ID number from the three-argument constructor. It is null with the one-argument constructor
     * and is sent only for trial packages.
     */
    private String idCardNum;

    /**
     * 是否同意用户协议
     */
    private CheckBox check_box;
    /**
     * Tracks the checkbox: it starts true together with setChecked(true) and is flipped on each
     * click, and registration proceeds only while it is true.
     */
    private boolean isChecked;

    private TextView tvUserAgreement; // 用户协议
    private TextView tvLoginByPhone; // 手机快速登录
    private TextView tvOnlineService; //联系客服

    public CSRegister(Context context) {
        super(context, 0.9f);
        this.mContext = context;
    }

    /**
     * For callers that already know the real name and ID number. Both go into the request only
     * when the trial-package flag reads "true".
     */
    public CSRegister(Context context,String username,String idCard) {
        super(context, 0.9f);
        this.mContext = context;
        realUserName = username;
        idCardNum = idCard;
    }

    @Override
    protected void findViewById() {
        mEtUserName = (EditText) findViewById("et_register_username");
        mEtPassword = (EditText) findViewById("et_register_password");
        tvGenerateAccount = (TextView) findViewById("tv_generate_account");
        mTxtBackLogin = (TextView) findViewById("txt_login_phone");
        mBtnRegister = (Button) findViewById("btn_register_register");
        check_box = (CheckBox) findViewById("check_box");
        isChecked = true;
        tvUserAgreement = (TextView) findViewById("tv_user_agreement");
        if (tvUserAgreement != null){
            tvUserAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        tvLoginByPhone = (TextView) findViewById("tv_login_by_phone");
        tvOnlineService = (TextView) findViewById("tv_online_service");
        tvUserAgreement.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Opens the agreement page in a separate dialog on top of this one, without
                // dismissing it.
                CSUserAgreementDialog userAgreementDialog = new CSUserAgreementDialog(mContext,"https://www.game-portal.example/yhxy.html",1);
                userAgreementDialog.show();
            }
        });
        tvLoginByPhone.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Only when the callback reports no emulator does this dialog close and the phone
                // login dialog open. Otherwise a toast is shown and this dialog stays.
                EmulatorDetector.isLoginLimited(mContext, new EmulatorDetector.DetectCallback() {
                    @Override
                    public void hasLimited(boolean isHasEmulator) {
                        if (isHasEmulator){
                            Toast.makeText(mContext,"模拟器不允许登录，请到手机端登录",Toast.LENGTH_LONG).show();
                        }else {
                            dismiss();
                            CSMobileLogin mobileLogin = new CSMobileLogin(mContext);
                            mobileLogin.show();
                        }
                    }
                });
            }
        });
        tvOnlineService.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismiss();
                CSContactServiceDialog dialog = new CSContactServiceDialog(mContext);
                dialog.show();
            }
        });

        check_box.setChecked(true);
    }

    @Override
    protected void processLogic() {
        // Starts each dialog in custom-registration mode until the generate link is used.
        IS_CUSTOM_REGISTER = 1;
    }

    @Override
    protected void setListener() {
        tvGenerateAccount.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Switches to generated mode before the request goes out, so register() compares
                // the names even if the response never arrives.
                IS_CUSTOM_REGISTER = 0;
                genRandomAccount();
            }
        });
        check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on every click so it stays in step with the checkbox's own
                // toggle.
                if (!isChecked) {
                    isChecked = true;
                } else if (isChecked) {
                    isChecked = false;
                }
            }
        });
        mTxtBackLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                EmulatorDetector.isLoginLimited(mContext, new EmulatorDetector.DetectCallback() {
                    @Override
                    public void hasLimited(boolean isHasEmulator) {
                        if (isHasEmulator){
                            Toast.makeText(mContext,"模拟器不允许登录，请到手机端登录",Toast.LENGTH_LONG).show();
                        }else {
                            backLogin();
                        }
                    }
                });
            }
        });
        mBtnRegister.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (isChecked) {
                    // The agreement check comes first, so no emulator check runs while the box is
                    // unchecked.
                    EmulatorDetector.isRegisterLimited(mContext, new EmulatorDetector.DetectCallback() {
                        @Override
                        public void hasLimited(boolean isHasEmulator) {
                            if (isHasEmulator){
                                Toast.makeText(mContext,"模拟器不允许注册，请到手机端注册",Toast.LENGTH_LONG).show();
                            }else {
                                register();
                            }
                        }
                    });
                } else {
                    Toast.makeText(mContext, "请勾选同意协议，才能注册哦！", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_new_register");
    }

    /**
     * Holds the last server-generated name. When none was received, it holds the first name
     * submitted instead. register() compares it with the submitted name to choose reg_client_mode.
     */
    private String randomUserName;
    /**
     * Real name from the three-argument constructor, sent only for trial packages.
     */
    private String realUserName;

    private void register() {
        // Set on every press, before validation, so it changes even when the name is rejected.
        Constant.REGISTER_TAG = 2;
        //①获取用户名与密码
        String userName = mEtUserName.getText().toString().trim();

        //过滤掉非法字符
        if (TextUtils.isEmpty(userName) || CommonUtil.isContainChinese(userName)) {
            // An empty name or any Chinese character stops here, and no request is sent.
            Toast.makeText(mContext, "用户名不能为空或不能包含中文", Toast.LENGTH_LONG).show();
        } else {
            // Each listed substring is masked with a fixed number of asterisks, applied left to
            // right and case-sensitively, so every casing is listed separately. An earlier
            // replacement can use up text that a later pattern would have matched. For example,
            // "sexy" becomes "***y" at the first "sex" rule, and nothing later matches.
            String formatedUsername = userName.replace("fuck", "****").replace("AIDS", "****").replace("aids", "****").replace("Aids", "****").replace("DICK", "****").replace("dick", "****").replace("Dick", "****").replace("penis", "****")
                    .replace("sex", "***").replace("SM", "**").replace("urban", "*****").replace("cao", "***").replace("TMD", "***").replace("urban-rivals", "****").replace("rivals", "****").replace("UR", "**").replace("ur", "**").replace("bt", "**").replace("butthead", "****")
                    .replace("butthole", "****").replace("cctv", "****").replace("CCTV", "****").replace("@sshole", "****").replace("a$$hole", "****").replace("a$shole", "****").replace("Admin", "****").replace("as$hole", "****").replace("ASS", "**").replace("asshole", "****").replace("bastard", "****")
                    .replace("bbscity", "****").replace("beijingspring", "****").replace("bignews", "****").replace("bitch", "****").replace("Bitch", "****").replace("bjzc", "****").replace("boxun", "****").replace("chengmingmag", "****")
                    .replace("chinesenewsweek", "****").replace("cunt", "****").replace("dajiyuan", "****").replace("damm", "****").replace("damn", "****").replace("dick", "****").replace("Dick", "****").replace("DICK", "****").replace("epochtimes", "****")
                    .replace("F.L.G", "***").replace("falun", "****").replace("fawanghuihui", "****").replace("fgmtv", "****").replace("flg", "***").replace("FLG", "***").replace("fofg", "****").replace("fosaon", "****").replace("fu(", "***").replace("fuc", "***")
                    .replace("Fuck", "****").replace("FUCK", "****").replace("FUCKYOU", "****").replace("fuckyou", "****").replace("fuk", "***").replace(",fv(", "**").replace("fvc", "***").replace("gamemaster", "****")
                    .replace("GAMEMASTER", "****").replace("gameMASTER", "****").replace("GAMEmaster", "****").replace("ＧＡＭＥ　ｍａｓｔｅｒ", "****").replace("ｇａｍｅ　ＭＡＳＴＥＲ", "****").replace("ＧＡＭＥ　ＭＡＳＴＥＲ", "****")
                    .replace("ｇａｍｅ　ｍａｓｔｅｒ", "****").replace("GameMaste", "****").replace("GameMaster", "****").replace("GAMEMASTER", "****").replace("gc365", "****").replace("globalrescue", "****")
                    .replace("Gm", "**").replace("gM", "**").replace("gm", "**").replace("minghui", "****").replace("mingpaonews", "****").replace("minhui", "****").replace("NMD", "**")
                    .replace("NND", "***").replace("nnd", "***").replace("on9", "***").replace("ON9", "***").replace("orgasmus", "****").replace("T.M.D", "****").replace("JB", "**")
                    .replace("jb", "**").replace("peacehall", "****").replace("penis", "****").replace("phuc", "****").replace("piss", "****").replace("PUSSY", "****").replace("pussy", "****").replace("renminbao", "****")
                    .replace("ri", "**").replace("SB", "**").replace("sb", "**").replace("screw", "****").replace("secretchina", "****").replace("sega", "****").replace("sex", "****").replace("sf", "****")
                    .replace("sh!t", "****").replace("shengda", "****").replace("SHIT", "****").replace("shit", "****").replace("shyt", "****").replace("SM", "**").replace("snatch", "****").replace("soundofhope", "****")
                    .replace("SUCK", "****").replace("suck", "****").replace("Suck", "****").replace("TMD", "****").replace("tmd", "***").replace("TNND", "****").replace("tnnd", "****").replace("WG", "**").replace("wg", "**")
                    .replace("WG", "**").replace("Wg", "**").replace("wG", "**").replace("wg", "**").replace("xinguangming", "****").replace("xinsheng", "****").replace("yuanming", "****").replace("zhengjian", "****")
                    .replace("zhengqing", "****").replace("zhengwunet", "****").replace("zhongguohun", "****").replace("j8", "**").replace("NPC", "***");

            // Writes the masked name back into the field, so the user sees the exact name that
            // gets registered and saved.
            mEtUserName.setText(formatedUsername);
            String password = mEtPassword.getText().toString().trim();
            // Checks the masked name and the password. When this returns false the method ends
            // without a request.
            boolean validatePass = CommonUtil.checkFormat(getContext(), formatedUsername, password);
            //②验证用户是否合法
            if (validatePass) {
                //③从网路上注册
                String imei = DevicesUtil.getIMEI(getContext());
                // Falls back to the stored "randomIMEI" preference, or an empty string. The same
                // value feeds both device_imei and the sign.
                if (TextUtils.isEmpty(imei)) {
                    imei = (String) SharedPreferenceUtil.getPreference(getContext(), "randomIMEI", "");
                }
                String deviceModel = Build.MODEL;
                String os = "Android " + Build.VERSION.RELEASE;
                String netWorkType = NetWorkUtil.getNetworkType(getContext());
                String referer_ex = StatisticsManager.getReferer(getContext());
                String ad_param = StatisticsManager.getAdParam(getContext());
                String time = System.currentTimeMillis() + "";
                // Keeps the first ten digits of the millisecond time, which is the time in
                // seconds. For example, "1234567890123" becomes "1234567890". The time, timestamp
                // and sign all use this one value.
                String signTime = time.substring(0, 10);
                Map<String, Object> params = new HashMap<>();
                params.put("do", "register");
                params.put("LOGIN_ACCOUNT", formatedUsername);
                params.put("PASSWORD", password);
                // Repeats the password as the confirmation field, because this dialog has only one
                // password input.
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
                // A fresh UUID is generated for each request.
                params.put("uuid", UUID.randomUUID().toString());
                params.put("ver", DevicesUtil.getVersionName(mContext));
                params.put("sdkver","v4.1.0");
                params.put("device_resolution", DevicesUtil.getDisplay(mContext));
                params.put("is_ajax", "1");
                params.put("register", "1");
                params.put("client", "1");
                params.put("device_carrier", DevicesUtil.getCarrierType(mContext));
                params.put("time", signTime);//10位时间戳
                params.put("sign", buildSign(imei, signTime));
                params.put("device_oaid", DevicesUtil.getOaid());
                params.put("timestamp", signTime);//10位时间戳

                //快速注册 生成的用户名和密码
                if (TextUtils.isEmpty(randomUserName)) {
                    // On a first submit with no generated name, this adopts the submitted name. A
                    // later submit in generated mode then compares against that name.
                    randomUserName = formatedUsername;
                }
                // Trace: generate and submit unchanged gives "1", generate then edit the name
                // gives "0", and never pressing generate gives "0". If generation produced no
                // server name, randomUserName was filled at the step above, so the first
                // generated-mode submit also gives "1".
                if (IS_CUSTOM_REGISTER == 0) {
                    if (randomUserName.equals(formatedUsername)) {
                        params.put("reg_client_mode", "1");
                    } else {
                        params.put("reg_client_mode", "0");
                    }
                } else {
                    params.put("reg_client_mode", "0");
                }

                if ("true".equals(CommonUtil.getTrialPackage(mContext))) {
                    params.put("ID_CARD_NUMBER", idCardNum);
                    params.put("NAME", realUserName);
                }

                // Referer and game id are added only when the SDK game params exist, with null
                // values sent as empty strings.
                if (CSGameSDK.mGameParams != null) {
                    //渠道
                    params.put("referer", CSGameSDK.mGameParams.getReferer() == null ? "" : CSGameSDK.mGameParams.getReferer());
                    //游戏id
                    params.put("gameid", CSGameSDK.mGameParams.getGameId() == null ? "" : CSGameSDK.mGameParams.getGameId());
                }

                // The whole parameter map is serialized and RSA-encrypted into "data", so only
                // data and method travel as plain fields.
                HashMap<String, Object> encrypt_params = new HashMap<>();
                encrypt_params.put("data",RSAUtil.encrypt(HttpUtil.prepareParam(params)));
                encrypt_params.put("method","POST");

                String url = "/h5/encrypt_api/register.php";
                CSGameSDKMasterAsyTask.newInstance().doPost(mContext, url, encrypt_params, null, new CSMasterHttpCallBack() {
                    @Override
                    public void onResponse(String s) {
                        // Parsed with fastjson. Status "0" is success, and anything else shows the
                        // server's message.
                        RegisterResponse data = JSON.parseObject(s, RegisterResponse.class);
                        if (data.getStatus().equals("0")) {
                            //头条注册数据采集上报
                            ToutiaoSDKUtils.collectToutiaoRegister(formatedUsername);
                            //抖音SDK注册数据采集上报
                            DouYinDataUtils.dyRegisterData(mContext,formatedUsername);
                            //爱奇艺
                            AiqiyiSDKUtils.collectAiqiyiRegister();
                            //广点通
                            GDTDataUtils.register(mContext);
                            // These reports, and the ones just above, run only on success and
                            // before the account is saved.
                            GismDataUtil.onGismSdkRegister("mobile");
                            BaiduDataUtils.onBaiduSdkRegister();
                            KSDataUtils.onKSRegister();

                            //注册成功后自动登录
                            CommonUtil.saveAccount(new Account(formatedUsername, password), "csregister");
                            // Written only when the key is absent, so an existing value is never
                            // overwritten. register_account, by contrast, is set on every success.
                            if (!SharedPreferenceUtil.contains(mContext, "firstRegistered")) {
                                SharedPreferenceUtil.savePreference(mContext, "firstRegistered", true);
                            }
                            //注册过标记
                            SharedPreferenceUtil.savePreference(mContext, "register_account", true);
                            // Taken before dismiss(), while this dialog is still on screen.
                            ScreenUtils.screenShot(mContext,CSRegister.this,null, "register");
                            dismiss();
                            final CSRegisterSuccessDialog csRegisterSuccessDialog = new CSRegisterSuccessDialog(mContext);
                            // Not cancelable, so back cannot close it during the one-second wait.
                            csRegisterSuccessDialog.setCancelable(false);
                            csRegisterSuccessDialog.show();
                            // Total time and interval are both 1000 ms, so the empty onTick adds
                            // nothing and onFinish fires once after about a second.
                            CountDownTimer timer = new CountDownTimer(1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }
                                @Override
                                public void onFinish() {
                                    // Guarded because the success dialog may already have been
                                    // closed.
                                    if (csRegisterSuccessDialog.isShowing()) {
                                        csRegisterSuccessDialog.dismiss();
                                    }
                                    CSLogin csLogin = new CSLogin(mContext);
                                    // Logs in with the masked name and the password just
                                    // registered. The callback is empty, so nothing here reacts to
                                    // the login result.
                                    csLogin.login(formatedUsername, password, new CSCallback() {
                                        @Override
                                        public void onSuccess(int code, Object object) {
                                        }

                                        @Override
                                        public void onFailure() {
                                        }
                                    });
                                }
                            };
                            timer.start();
                        } else {
                            // Failure leaves this dialog open with the user's input intact for
                            // another try.
                            Toast.makeText(mContext, data.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // A cancelled request shows nothing, and the dialog stays as it was.
                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
    }

    /**
     * MD5 of a fixed key string followed by game id, IMEI, referer and the ten-digit time, in that
     * order. It reads CSGameSDK.mGameParams directly, so those params must already be set.
     */
    private String buildSign(String imei, String signTime) {
        return MD5.getMD5("YOUR_API_KEY" + CSGameSDK.mGameParams.getGameId() + imei + CSGameSDK.mGameParams.getReferer() + signTime);
    }

    /**
     * 返回登录
     */

    private void backLogin() {
        // Dismisses before showing, so only the login dialog is left on screen.
        dismiss();
        CSLogin login = new CSLogin(mContext);
        login.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key reports failure to the SDK login callback. The up
        // event and other keys go straight to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            CSGameSDK.loginResponseCSCallback.onFailure();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void genRandomAccount() {
        // Plain GET with no parameters. The name and password reach the fields either through the
        // handler or directly in onCancel.
        CSGameSDKMasterAsyTask.newInstance().doGet(mContext, "/api/get_new_account.php", null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String s) {
                NewAccountResponse newAccountResponse = JSON.parseObject(s, NewAccountResponse.class);
                Message mg = handler.obtainMessage();
                // Status 0 also records the name in randomUserName. On any other status a random
                // number is used and randomUserName keeps its old value.
                if (newAccountResponse.getStatus() == 0) {
                    mg.obj = newAccountResponse.getUsername();
                    randomUserName = newAccountResponse.getUsername();
                    Log.e("tag","测试："+newAccountResponse.getUsername());
                } else {
                    genUserName = (int)(Math.random()*1000000000);
                    mg.obj = genUserName;
                }
                // 六位随机密码
                int password = PASSWORD_RANDOM.nextInt(900000) + 100000;
                // what 1 is the only case the handler acts on. The name travels in obj and the
                // password in arg1.
                mg.what = 1;
                mg.arg1 = password;
                handler.sendMessage(mg);
            }

            @Override
            public void onCancel() {
                // Unlike onResponse, this fills the fields directly and leaves randomUserName
                // unchanged.
                genUserName = (int)(Math.random()*1000000000);
                mEtUserName.setText(genUserName + "");
                int password = PASSWORD_RANDOM.nextInt(900000) + 100000;
                mEtPassword.setText(password + "");
            }
        });
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the dialog, and
     * the field updates run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // obj holds either a String or an Integer, and concatenating with "" turns
                    // both into text.
                    mEtUserName.setText(msg.obj + "");
                    mEtPassword.setText(msg.arg1 + "");
                    break;
            }
        }
    };
}
