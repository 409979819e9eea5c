/*
 * Asks the user to confirm giving up on entering an invite code. The cancel button reopens
 * CSInviteCodeDialog. Confirm or the back key dismisses and posts bindCode with an empty code, and
 * only the fact that a response arrived is logged. The button listeners are set in processLogic,
 * and setListener is left empty.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.base.BaseDialog;

import java.util.HashMap;
import java.util.Map;

public class CSInviteCannelDialog extends BaseDialog {

    private Button btnConfirm, btnCancel;
    private Context context;

    public CSInviteCannelDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void findViewById() {
        btnCancel = (Button) findViewById("btn_cancel");
        btnConfirm = (Button) findViewById("btn_confirm");
    }

    @Override
    protected void processLogic() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                CSInviteCodeDialog csInviteCodeDialog = new CSInviteCodeDialog(context);
                csInviteCodeDialog.show();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                doBindCancelRequest();
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadLayout() {
        setContentView("cs_invite_cancel_dialog");
    }

    @Override
    public void onBackPressed() {
        // After the default back handling closes the dialog, the back key sends the same
        // empty-code request as the confirm button.
        super.onBackPressed();
        doBindCancelRequest();
    }

    /**
     * 发送绑定取消
     */
    public void doBindCancelRequest() {
        Map<String, Object> map = new HashMap<>();
        map.put("game_id", CSGameSDK.mGameParams.getGameId());
        // An empty code is what marks this request as a cancellation, as opposed to the real code
        // that CSInviteCodeDialog sends to the same endpoint.
        map.put("code", "");
        CSGameSDKMasterAsyTask.newInstance().doPost(context, "/h5/api.php?m=redBag&c=user&a=bindCode", map, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String s) {
                Log.e("tag", "取消绑定");
            }

            @Override
            public void onCancel() {

            }
        });
    }

}
