/*
 * Offers three ways to reach support. A phone row opens the dial screen, a consult row opens the
 * appeal web page in CSAppealWebView, and a QQ row opens a QQ chat when the QQ client is
 * installed. findViewById also switches the shared header from company icons to a visible "contact
 * support" title and a back arrow. Back closes the dialog and returns to one-key mobile login or
 * to quick register, depending on CommonUtil.isOnekeyLogin.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.CheckClientUtil;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.widget.CSAppealWebView;

public class CSContactServiceDialog extends BaseDialog {

    private RelativeLayout rlCallService, rlAddServiceQQ, rlConsulteService;
    private ImageView ivCompanyIcon, ivCompanyTitleIcon, ivBack;
    private TextView tvTitle;
    private Context mContext;

    public CSContactServiceDialog(Context mContext) {
        super(mContext, 0.9F);
        this.mContext = mContext;
    }

    @Override
    protected void findViewById() {
        rlCallService = (RelativeLayout) findViewById("rl_call_service");
        rlAddServiceQQ = (RelativeLayout) findViewById("rl_add_service_qq");
        rlConsulteService = (RelativeLayout) findViewById("rl_consulte_service");
        ivCompanyIcon = (ImageView) findViewById("iv_company_icon");
        ivCompanyTitleIcon = (ImageView) findViewById("iv_company_title_icon");
        ivBack = (ImageView) findViewById("iv_back_dialog");
        tvTitle = (TextView) findViewById("tv_title");
        // The layout's header is reused: the company icons are hidden, and the title and back
        // arrow are shown.
        tvTitle.setVisibility(View.VISIBLE);
        ivCompanyIcon.setVisibility(View.GONE);
        ivCompanyTitleIcon.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("联系客服");
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        rlCallService.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so no call permission is needed.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-00000000"));
                mContext.startActivity(dialIntent);
            }
        });

        rlConsulteService.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent();
                // Opens the appeal web page as a separate activity; this dialog stays open
                // underneath.
                intent.setClass(mContext, CSAppealWebView.class);
                mContext.startActivity(intent);
            }
        });

        rlAddServiceQQ.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The mqqwpa scheme is only handled by the QQ client, so the app checks for QQ
                // first. Without QQ, a toast asks the user to install it.
                boolean result = CheckClientUtil.isQQInstall(mContext);
                if (result) {
                    String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
                } else {
                    Toast.makeText(mContext, "请安装QQ客户端", Toast.LENGTH_LONG).show();
                }
            }
        });

        ivBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismiss();
                // The back arrow routes to whichever login entry CommonUtil.isOnekeyLogin selects:
                // CSOneKeyMobileLogin when it returns true, otherwise CSQuickRegister.
                if (CommonUtil.isOnekeyLogin(mContext)) {
                    CSOneKeyMobileLogin csOneKeyMobileLogin = new CSOneKeyMobileLogin(mContext);
                    csOneKeyMobileLogin.show();
                } else {
                    CSQuickRegister csQuickRegister = new CSQuickRegister(mContext);
                    csQuickRegister.show();
                }
            }
        });
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_contact_service");
    }
}
