/*
 * Float dialog shown when getting a gift fails, offering two ways out. The back arrow closes it
 * and restores the floating view. The button opens the appeal web screen.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cs.csgamesdk.ui.base.BaseFloatDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.DialogShowUtils;
import com.cs.csgamesdk.widget.CSAppealWebView;

public class CSGiftFail extends BaseFloatDialog{

    private ImageView iv_back_dialog;

    private Context mContext;

    private Button btn_mobile_login_step1;

    public CSGiftFail(Context context)
    {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void findViewById()
    {
        iv_back_dialog = (ImageView) findViewById("iv_back_dialog");
        btn_mobile_login_step1 = (Button) findViewById("btn_mobile_login_step1");
    }

    /**
     * Nothing to load, since the dialog only needs its two listeners.
     */
    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener()
    {
        iv_back_dialog.setOnClickListener(new OnSingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                dismiss();
                DialogShowUtils.showFloatView(mContext);
            }
        });

        btn_mobile_login_step1.setOnClickListener(new OnSingleClickListener(){

            @Override
            public void onSingleClick(View v) {
                // Starts CSAppealWebView through an explicit Intent from mContext. The dialog is
                // not dismissed before the activity starts.
                Intent intent = new Intent();
                intent.setClass(mContext, CSAppealWebView.class);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    protected void loadLayout()
    {
        setContentView("cs_gift_fail");
    }
}
