/*
 * Confirmation dialog shown after a password reset succeeds, holding the username and new password
 * it was given. Its one button dismisses the dialog and logs in at once with those credentials
 * through CSLogin. The back key reports a login failure to the SDK callback before normal key
 * handling runs.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;

/*
 * 修改密码成功
 */
public class CSSetNewPasswordSuccess extends BaseDialog {


    private Button btn_mobile_login_step2;
    private Context mContext;
    private String mUsername;
    /**
     * New password in plain text, kept only to hand to CSLogin.login when the button is pressed.
     */
    private String mPassword;

    public CSSetNewPasswordSuccess(Context context, String username, String password) {
        super(context, 0.9f);
        this.mContext = context;
        this.mUsername = username;
        this.mPassword = password;
    }

    // 通过id获取控件
    @Override
    protected void findViewById() {
        btn_mobile_login_step2 = (Button) findViewById("btn_mobile_login_step2");

    }

    // 逻辑
    @Override
    protected void processLogic() {

    }

    // 设置监听器
    @Override
    protected void setListener() {
        btn_mobile_login_step2.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                CSLogin autoLogin = new CSLogin(mContext);
                // Both callback methods are empty, so this dialog does nothing further with the
                // login result.
                autoLogin.login(mUsername, mPassword, new CSCallback() {
                    @Override
                    public void onSuccess(int code, Object csUser) {
                    }

                    @Override
                    public void onFailure() {

                    }
                });
            }
        });
    }

    // 加载视图
    @Override
    protected void loadLayout() {
        setContentView("cs_set_new_password_success");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same back-key rule as the password screen: the failure is reported on key down, then the
        // event goes to the inherited handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            CSGameSDK.loginResponseCSCallback.onFailure();
        }
        return super.onKeyDown(keyCode, event);
    }
}
