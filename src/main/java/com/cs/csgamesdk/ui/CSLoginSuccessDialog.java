/*
 * Shown after login with the user's avatar and the nickname passed in. Tapping the switch-account
 * area notifies the SDK's logout listener if one is set, hides the floating menu and dismisses
 * this dialog. tv_return_accounts is looked up but given no behaviour here.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.widget.FloatMenuManager;

/**
 * 登录成功后显示的dialog
 *
 */
public class CSLoginSuccessDialog extends BaseDialog {
	private Context mContext;
    /**
     * Holds the nickname given to the constructor; it is only displayed.
     */
    private String mUsername;
    
	private ImageView cs_circle_imageview;
	private TextView login_success_name,tv_return_accounts;
	private RelativeLayout cs_relativeLayout_switch_account;
	
	
	public CSLoginSuccessDialog(Context context,String nickName) {
		super(context);
		this.mContext = context;
		this.mUsername = nickName;
	}

	@Override
	protected void findViewById() {
		login_success_name = (TextView) findViewById("login_success_name");
		tv_return_accounts = (TextView)findViewById("tv_return_accounts");
		cs_circle_imageview = (ImageView)findViewById("cs_circle_imageview");
		cs_relativeLayout_switch_account = (RelativeLayout)findViewById("cs_relativeLayout_switch_account");
	}

	@Override
	protected void processLogic() {
		// Delegates the avatar to the base class before the name text is set.
		setHeadPortrait(cs_circle_imageview);
		login_success_name.setText(mUsername);
	}

	@Override
	protected void setListener() {
		cs_relativeLayout_switch_account.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				// 切换账号
            	if (CSGameSDK.listener != null) {
            		CSGameSDK.listener.onLogout();
            	}
				/**
				 * 退出登录时，如果悬浮窗正显示，则移除悬浮窗
				 */
            FloatMenuManager.getInstance().hideFloatMenu();
            Log.e("tag","切换账号");
            	CSLoginSuccessDialog.this.dismiss();
            	
				
			}
		});
		
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_login_success_dialog");
	}
	
}
