/*
 * Confirmation dialog for switching accounts. Confirming tells the registered SDK listener to log
 * out, stops the motion-sensor helper, hides the floating menu, closes the dialog and clears the
 * first-bind-phone flag. Cancelling goes through the overridden cancel, which closes the dialog
 * and shows the floating menu again.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.SensorManagerHelper;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.widget.FloatMenuManager;

public class CSSwitchAccountDialog extends BaseDialog {

    private TextView tv_confirm_switch_account;
    private TextView tv_cancel;

    private Context mContext;

    public CSSwitchAccountDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void findViewById() {
        tv_confirm_switch_account = (TextView) findViewById("tv_confirm_switch_account");
        tv_cancel = (TextView) findViewById("tv_cancel");
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

        tv_confirm_switch_account.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The listener is optional; when none is registered the logout notice is skipped,
                // but the rest of the cleanup still runs.
                if (CSGameSDK.listener != null) {
                    CSGameSDK.listener.onLogout();
                }
                SensorManagerHelper.getInstance(mContext);
                SensorManagerHelper.stop();//停止重力感应
                // 隐藏悬浮框
                FloatMenuManager.getInstance().hideFloatMenu();
                // The dialog is closed with dismiss rather than cancel, so the overridden cancel
                // does not run and the floating menu stays hidden.
                dismiss();
                // 切换账号后重置首次绑定手机号标记
                SharedPreferenceUtil.savePreference(mContext, "cs_redbag_is_first_bind_phone", false);
            }
        });
        tv_cancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                cancel();
            }
        });
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_switch_account_dialog");
    }

    /**
     * Every cancel, whether from the cancel button or a default back press, brings the floating
     * menu back after the dialog closes.
     */
    @Override
    public void cancel() {
        super.cancel();
        FloatMenuManager.getInstance().showFloatMenu(mContext);
    }
}
