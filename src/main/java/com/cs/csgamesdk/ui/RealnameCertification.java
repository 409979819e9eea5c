/*
 * Collects a real name and an ID card number in a dialog, checks both locally, and then runs a
 * two-step server flow. The confirm button calls realnameCertification, which posts a signed check
 * request. When that request returns status 1, it posts a second update request that carries the
 * returned pi value. Only a successful second request saves the ID card and closes the dialog. The
 * time field is shared between steps: realnameCertification sets it just before buildSign reads
 * it, so the signature and the posted time field hold the same value.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.http.response.Response;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.MD5;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  description: 实名认证
 */
public class RealnameCertification extends BaseDialog {

    private ImageView iv_close_dialog;
    private Context mContext;
    private Button btn_realname_certification;
    private EditText et_realname_cer_name;
    private EditText et_realname_cer_identification;
    /**
     * Holds the value from the most recent submit; it stays null until the first submit gets past
     * both input checks.
     */
    private String time;  //当前时间戳的前11位

    public RealnameCertification(Context context) {
        // A non-zero scale of 0.9 makes BaseDialog size the window from screen size and
        // orientation rather than leave the theme's size.
        super(context, 0.9f);
        mContext = context;
    }

    @Override
    protected void findViewById() {
        btn_realname_certification = (Button) findViewById("btn_realname_certification");
        et_realname_cer_name = (EditText) findViewById("et_realname_cer_name");
        et_realname_cer_identification = (EditText) findViewById("et_realname_cer_identification");
        iv_close_dialog = (ImageView) findViewById("iv_close_dialog");
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        btn_realname_certification.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                realnameCertification();
            }
        });
        iv_close_dialog.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_real_name_certification");
    }

    /**
     * Runs on each confirm tap. It reads both fields once, validates them, and sends the check
     * request; the callbacks capture name and identification so that later steps use the text
     * typed at tap time.
     */
    private void realnameCertification() {
        final String name = et_realname_cer_name.getText().toString();
        final String identification = et_realname_cer_identification.getText().toString();
        //姓名验证
        if (!CommonUtil.checkName(mContext, name)) {
            return;
        }
        //身份证验证
        if (!CommonUtil.isValiteId(identification)) {
            return;
        }
        // Keeps the first 11 digits of the millisecond clock, so a reading of 1700000000123
        // becomes "17000000001", a count of tenths of a second.
        time = (System.currentTimeMillis() + "").substring(0, 11);

        Map<String, Object> params = new HashMap<>();
        params.put("game_id", CSGameSDK.mGameParams.getGameId());
        params.put("id_card", et_realname_cer_identification.getText().toString());
        params.put("realname",et_realname_cer_name.getText().toString());
        params.put("username", SharedPreferenceUtil.getPreference(mContext, "user", ""));
        params.put("time", time);
        // Must come after time is assigned above, because buildSign reads that field and the same
        // value is posted as time.
        params.put("sign", buildSign());
        CSGameSDKMasterAsyTask
                .newInstance()
                .doPost(mContext, "/h5/api.php?m=nppa&c=antiaddict&a=check", params, null, new CSMasterHttpCallBack() {
                    @Override
                    public void onResponse(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int status = jsonObject.optInt("status");
                            // Status 1 goes on to the update request, status 2 shows the message
                            // and closes the dialog, and any other status shows the message and
                            // leaves the dialog open for another try.
                            if (status == 1) {

                                //认证通过 请求服务器
                                Map<String , Object> params = new HashMap<>();
                                params.put("do","userinfo_up");
                                params.put("name",name);
                                params.put("idCardNumber",identification);
                                params.put("return_json","1");
                                // getString throws JSONException when pi is absent, so control
                                // goes to the catch below and the update request is never sent.
                                params.put("pi",jsonObject.getString("pi"));

                                CSGameSDKMasterAsyTask.newInstance()
                                        .doPost(mContext, "/users/users_do.php", params, null, new CSMasterHttpCallBack() {
                                            @Override
                                            public void onResponse(String result) {
                                                // The update response is parsed with fastjson into
                                                // Response, whose status is compared as the string
                                                // "1".
                                                Response response = JSON.parseObject(result, Response.class);
                                                if ("1".equals(response.getStatus())) {
                                                    Toast.makeText(mContext, "认证成功", Toast.LENGTH_SHORT).show();
                                                    dismiss();
                                                    // Runs only after both requests succeed; the saved
                                                    // value is the ID text captured when the button was
                                                    // tapped.
                                                    SharedPreferenceUtil.savePreference(mContext,"id_card",identification);
                                                } else {
                                                    CommonUtil.showMessage(mContext, response.getMsg());
                                                }
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });

                            }else if(status == 2){
                                CommonUtil.showMessage(mContext,  jsonObject.optString("msg"));
                                dismiss();
                            } else {
                                CommonUtil.showMessage(mContext, jsonObject.optString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed JSON, or a status-1 reply without pi, ends here with a
                            // generic failure message, and the dialog stays open.
                            CommonUtil.showMessage(mContext, "认证失败");
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Concatenates game id, ID card text, name text, time and "#" plus the key with no separators,
     * then returns the MD5 of that string; time must already be set by realnameCertification.
     */
    private String buildSign() {
        String key = "YOUR_SIGN_KEY";
        String plain = CSGameSDK.mGameParams.getGameId()
                + et_realname_cer_identification.getText().toString()
                + et_realname_cer_name.getText().toString()
                + time
                + "#" + key;
        return MD5.getMD5(plain);
    }

    @Override
    public void onBackPressed() {
        // Dialog's default back handling cancels the dialog, and BaseDialog.cancel then clears
        // CSGameSDK.isLogining.
        super.onBackPressed();
    }
}
