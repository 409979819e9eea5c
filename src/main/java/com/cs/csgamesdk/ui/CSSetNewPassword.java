/*
 * Dialog step where the user types a new password for an account and submits it. The text is
 * checked locally first, and only a value that passes CommonUtil.isPasswordCorrect is posted to
 * the password-reset endpoint. A reply status of "0" stores the new credentials under the username
 * given at construction, closes this dialog and opens CSSetNewPasswordSuccess with the same
 * username and password. Any other status shows the server message and leaves the dialog open. The
 * back arrow reopens CSForgetPassword, and the hardware back key reports a login failure through
 * the SDK callback.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.http.response.Response;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.L;

import java.util.HashMap;
import java.util.Map;

/*
 * 设置新密码
 */
public class CSSetNewPassword extends BaseDialog {

    private ImageView ivBackDialog;
    private ImageView iv_close_dialog;
    private EditText et_login_password;
    private Button btn_mobile_login_step2;
    /**
     * Account name carried over from the previous step and passed on to CSForgetPassword, the
     * success dialog and the stored login record.
     */
    private String mUsername;
    private Context mContext;

    /**
     * 0.9f goes to BaseDialog unchanged; the context is kept because the follow-up dialogs and
     * toast messages need it.
     */
    public CSSetNewPassword(Context context, String username) {
        super(context, 0.9f);
        this.mContext = context;
        this.mUsername = username;
    }

    // 通过id获取控件
    @Override
    protected void findViewById() {

        ivBackDialog = (ImageView) findViewById("iv_back_dialog");
        iv_close_dialog = (ImageView) findViewById("iv_close_dialog");
        et_login_password = (EditText) findViewById("et_login_password");

        btn_mobile_login_step2 = (Button) findViewById("btn_mobile_login_step2");

    }

    // 逻辑
    @Override
    protected void processLogic() {
    }

    // 设置监听器
    @Override
    protected void setListener() {
        ivBackDialog.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                backForgetPassword();
            }
        });

        iv_close_dialog.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The qualified super call reaches the BaseDialog closeDialog directly from inside
                // the anonymous listener.
                CSSetNewPassword.super.closeDialog();
            }
        });

        btn_mobile_login_step2.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setNewPassword();
            }
        });
    }

    // 加载视图
    @Override
    protected void loadLayout() {
        setContentView("cs_set_new_password");
    }

    // 修改密码
    private void setNewPassword() {
        // The text is read once into a final local, so the async callback stores exactly the value
        // that was validated and sent.
        final String newPassword = et_login_password.getText().toString();
        if (!CommonUtil.isPasswordCorrect(newPassword)) {
            CommonUtil.showMessage(mContext, "密码6-20位字母 数字 下划线");
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("do", "cellphone");
            // Both password fields carry the same value because this screen has only one input.
            // The step value and the return_json flag are sent as literal strings.
            params.put("step", "6");
            params.put("password", newPassword);
            params.put("password2", newPassword);
            params.put("return_json", "1");

            CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/getpass.php", params, null, new CSMasterHttpCallBack() {
                @Override
                public void onResponse(String data) {
                    // The reply is mapped onto Response, and only its status and msg are read.
                    Response response = JSON.parseObject(data, Response.class);
                    String status = response.getStatus();
                    if (status.equals("0")) {
                        CommonUtil.updateLoginAccount(mUsername, newPassword, "cslogin");

                        // This dialog is dismissed before the success dialog is shown, so only the
                        // success screen remains.
                        dismiss();
                        CSSetNewPasswordSuccess cssetNewPasswordSuccess = new CSSetNewPasswordSuccess(mContext, mUsername, newPassword);
                        cssetNewPasswordSuccess.show();
                    } else {
                        CommonUtil.showMessage(mContext, response.getMsg());
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            L.e("修改密码", "https://www.sdk-host.example/getpass.php");
        }

    }

    // 返回找回密码
    private void backForgetPassword() {
        // Goes back one step: this dialog is dismissed and a new CSForgetPassword is built with
        // the same username.
        dismiss();
        CSForgetPassword csForgetPassword = new CSForgetPassword(mContext, mUsername);
        csForgetPassword.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down half of a back press tells the login callback that it failed. The
        // event is still passed to the inherited handler afterwards, so the normal back behaviour
        // is kept.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            CSGameSDK.loginResponseCSCallback.onFailure();
        }
        return super.onKeyDown(keyCode, event);
    }

}
