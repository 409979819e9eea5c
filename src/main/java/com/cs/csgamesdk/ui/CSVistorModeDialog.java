/*
 * Shows the prompt for visitor mode: one button dismisses it and opens CSRealnameCertification,
 * the other only closes the prompt.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;

/**
 * 关闭实名认证后的游客模式提示框
 */
public class CSVistorModeDialog extends BaseDialog {

    private Context mContext;
    private Button btn_go_realname, btn_enter_game;

    public CSVistorModeDialog(Context context) {
        super(context, 0.9f);
        mContext = context;
    }

    @Override
    protected void findViewById() {
        btn_go_realname = (Button) findViewById("btn_go_realname");
        btn_enter_game = (Button) findViewById("btn_enter_game");
    }

    /**
     * Nothing to load here; both buttons get their behaviour in setListener.
     */
    @Override
    protected void processLogic() {
    }

    @Override
    protected void setListener() {
        btn_go_realname.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                // Mode 0 is the same argument CSAntiAddictionUtils.setGameLimited passes when no
                // ID number is stored, so both paths open the same form.
                CSRealnameCertification csRealnameCertification = new CSRealnameCertification(mContext, 0);
                csRealnameCertification.show();
            }
        });
        btn_enter_game.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_vistor_mode_dialog");
    }
}
