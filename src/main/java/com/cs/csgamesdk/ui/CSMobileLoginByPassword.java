/*
 * Password variant of the mobile login dialog, for a number passed in from the SMS-code dialog.
 * Submitting a non-empty password dismisses the dialog and hands the number and password to
 * CSLogin. The back arrow and the SMS-code link both rebuild the SMS-code dialog for the same
 * number, and the back key reports login failure to the SDK callback.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;

public class CSMobileLoginByPassword extends BaseDialog {
	private ImageView ivBackDialog;
	private Context mContext;
    private Button btn_mobile_login_step2;
    private String mMobile;
    private EditText et_login_password;
    private ImageView iv_close_dialog;
    private TextView cs_tv_mobile_login_auth_code;

	public CSMobileLoginByPassword(Context context, String mMobile) {
		super(context, 0.9f);
		this.mContext = context;
		this.mMobile = mMobile;
	}

	@Override
	protected void findViewById() {
		ivBackDialog = (ImageView) findViewById("iv_back_dialog");
		cs_tv_mobile_login_auth_code = (TextView)findViewById("cs_tv_mobile_login_auth_code");
        iv_close_dialog = (ImageView)findViewById("iv_close_dialog");
		btn_mobile_login_step2 = (Button)findViewById("btn_mobile_login_step2");
		et_login_password = (EditText)findViewById("et_login_password");
	}

	/**
	 * Nothing to set up here; unlike the SMS-code dialog, no countdown starts.
	 */
	@Override
	protected void processLogic() {	
		
	}

	@Override
	protected void setListener() {
		ivBackDialog.setOnClickListener(new OnSingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				backMobileLoginAuthCode();
			}
		});
		// Both return paths build a fresh CSMobileLoginAuthCode, whose processLogic starts its
		// 60-second code countdown again.
		cs_tv_mobile_login_auth_code.setOnClickListener(new OnSingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				backMobileLoginAuthCode();
			}
		});
		iv_close_dialog.setOnClickListener(new OnSingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				CSMobileLoginByPassword.super.closeDialog();
			}
		});
		btn_mobile_login_step2.setOnClickListener(new OnSingleClickListener() {
			
			@Override
			public void onSingleClick(View v) {
				// Emptiness is checked on the trimmed text, but the untrimmed text is sent, so a
				// password with spaces around it is passed as typed.
				if (TextUtils.isEmpty(et_login_password.getText().toString().trim())) {
					Toast.makeText(mContext, "密码不能为空！", Toast.LENGTH_LONG).show();
				}else{
					// The dialog is dismissed before logging in; onSuccess dismisses again and
					// onFailure does nothing, so nothing here reopens it.
					dismiss();
					CSLogin autoLogin = new CSLogin(mContext);
					autoLogin.login(mMobile,et_login_password.getText().toString(),new CSCallback() {
						
						@Override
						public void onSuccess(int stateCode, Object extra) {
							dismiss();
							
						}
						
						@Override
						public void onFailure() {
							
							
						}
					});
				}
			}
		});
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_mobile_login_by_password_test");
		
	}
	
	//点击返回手机验证码登录界面
	private void backMobileLoginAuthCode(){
		dismiss();
		CSMobileLoginAuthCode csMobileLoginAuthCode = new CSMobileLoginAuthCode(mContext,mMobile);
		csMobileLoginAuthCode.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// A back key press reports login failure to the SDK login callback before the default
			// key handling.
			CSGameSDK.loginResponseCSCallback.onFailure();
		}
		return super.onKeyDown(keyCode, event);
	}

}
