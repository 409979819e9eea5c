/*
 * Shows the final screen after a password change, holding the username and new password that
 * CSChangePassword passes in. The confirm button closes the dialog and logs in again through
 * CSLogin.login with those credentials. The back arrow returns to CSUserSetting instead, without
 * logging in.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.ui.base.BaseFloatDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;

public class CSChangePasswordSuccess extends BaseFloatDialog {
    private Button btn_mobile_login_step2;
    private Context mContext;
    private String mUsername;
    /**
     * Kept only to be passed to CSLogin.login when the user confirms.
     */
    private String mPassword;
    private ImageView iv_back_dialog;

    public CSChangePasswordSuccess(Context context, String username, String password) {
        super(context);
        this.mContext = context;
        this.mUsername = username;
        this.mPassword = password;
    }

    @Override
    protected void findViewById() {
        btn_mobile_login_step2 = (Button) findViewById("btn_mobile_login_step2");
        iv_back_dialog = (ImageView) findViewById("iv_back_dialog");
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        btn_mobile_login_step2.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismiss();
                CSLogin autoLogin = new CSLogin(mContext);
                // Both callbacks are empty, so this dialog opens nothing after either result;
                // anything shown after the login attempt comes from CSLogin itself.
                autoLogin.login(mUsername, mPassword, new CSCallback() {
                    @Override
                    public void onSuccess(int code, Object data) {
                    }

                    @Override
                    public void onFailure() {

                    }
                });
            }
        });
        iv_back_dialog.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                backUserSettting();
            }
        });
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_change_password_success");
    }

    /**
     * Closes this dialog and opens a new CSUserSetting.
     */
    private void backUserSettting() {
        dismiss();
        CSUserSetting csUserSetting = new CSUserSetting(mContext);
        csUserSetting.show();
    }
}
