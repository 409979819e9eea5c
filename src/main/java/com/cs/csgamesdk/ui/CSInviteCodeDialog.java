/*
 * Collects an invite code and posts it to the bindCode endpoint with the game id. On status 0 it
 * closes, opens phone validation if no phone is stored, and clears register_account; other
 * statuses show the server's msg. The close icon and the back key both open CSInviteCannelDialog.
 * processLogic recolours the end of the tip text in red.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CSInviteCodeDialog extends BaseDialog {

    private EditText et_invite_code;
    private TextView tvTip;
    private Context mContext;
    private Button btn_comfirm;
    private ImageView iv_close_dialog;

    public CSInviteCodeDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void findViewById() {
        tvTip = (TextView) findViewById("tv_invite_tip");
        btn_comfirm = (Button) findViewById("btn_confirm_invite");
        iv_close_dialog = (ImageView) findViewById("iv_close_dialog");
        et_invite_code = (EditText) findViewById("et_invite_code");

        btn_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // An empty field is rejected locally with a toast and no request is sent.
               if (!TextUtils.isEmpty(et_invite_code.getText().toString())){
                   Map<String, Object> map = new HashMap<>();
                   map.put("game_id", CSGameSDK.mGameParams.getGameId());
                   map.put("code", et_invite_code.getText().toString());
                   CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/api.php?m=redBag&c=user&a=bindCode", map, null, new CSMasterHttpCallBack() {
                       @Override
                       public void onResponse(String s) {
                           Log.e("tag", "发送邀请码返回：" + s);
                           try {
                               JSONObject data = new JSONObject(s);
                               int status = data.getInt("status");
                               if (status == 0) {
                                   dismiss();
                                   // A phone is needed only when none is stored under "cs_phone";
                                   // the first-bind flag is then set so later code can tell that
                                   // this bind came from the invite flow.
                                   if (TextUtils.isEmpty((String) SharedPreferenceUtil.getPreference(mContext,"cs_phone",""))){
                                       CSRedbagPhoneValidateDialog dialog = new CSRedbagPhoneValidateDialog(mContext);
                                       dialog.show();
                                       SharedPreferenceUtil.savePreference(mContext,"cs_redbag_is_first_bind_phone",true);
                                   }
                                   // Written on every successful bind, whether or not the phone
                                   // dialog was shown.
                                   SharedPreferenceUtil.savePreference(mContext,"register_account", false);

                               } else {
                                   // Non-zero statuses keep the dialog open so the user can fix
                                   // the code and resubmit.
                                   Toast.makeText(mContext, data.getString("msg"), Toast.LENGTH_LONG).show();
                               }
                           } catch (JSONException e) {
                               e.printStackTrace();
                               // A response that fails to parse gets a generic retry toast, and
                               // the dialog stays open.
                               Toast.makeText(mContext, "提交失败，请稍后重试", Toast.LENGTH_LONG).show();
                           }
                       }

                       @Override
                       public void onCancel() {

                       }
                   });
               }else{
                   Toast.makeText(mContext, "邀请码不能为空", Toast.LENGTH_LONG).show();
               }

            }
        });
        // Closing does not simply discard the dialog; it routes to the confirmation dialog, which
        // can send the cancellation request.
        iv_close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                CSInviteCannelDialog csInviteCannelDialog = new CSInviteCannelDialog(mContext);
                csInviteCannelDialog.show();
            }
        });
    }

    @Override
    protected void processLogic() {
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(tvTip.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        // The span runs from length-5 up to but not including length-1, colouring the four
        // characters before the last. For a 20-character tip, characters 15 to 18 are red and
        // character 19 is not. The text must be at least 5 characters long, or the negative start
        // index throws.
        spannableBuilder.setSpan(colorSpan, tvTip.getText().toString().length() - 5, tvTip.getText().toString().length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(spannableBuilder);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadLayout() {
        setContentView("cs_invite_code_dialog");
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the close icon, so leaving always goes through CSInviteCannelDialog.
        super.onBackPressed();
        CSInviteCannelDialog dialog = new CSInviteCannelDialog(mContext);
        dialog.show();
    }

}
