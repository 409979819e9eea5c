/*
 * Permission explanation dialog at scale 0.9 that asks the user to agree or refuse. The text comes
 * from the yd_Permission_Apply_Explain metadata when that is set, otherwise from the layout. Close
 * and refuse both report false to the callback and store userRefuseApplyPermission under
 * cs_argree_apple_permission. Agree reports true and stores userAgreeApplyPermission. Every button
 * then dismisses the dialog, and without a callback nothing is reported or stored.
 */
package com.yd.master.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yd.master.utils.ConfigUtil;
import com.cs.csgamesdk.util.ResourceUtil;
import com.yd.master.utils.SharedPreferenceUtil;

/**
 * 权限说明
 */

public class CSMasterPermissionInstructions extends BaseDialog {
    private Context mContext;
    private TextView tvClose;
    private TextView tv_content;
    public static int userFirstTimesOpen=0;
    /**
     * Preference codes saved under cs_argree_apple_permission: 100 after close or refuse, 200
     * after agree.
     */
    public static int userRefuseApplyPermission=100;
    public static int userAgreeApplyPermission=200;

    private Button btn_refuse;
    private Button btn_agree;
    private ApplyPermissionCallBack callBack;

    /**
     * Receives true only from agree, and false from both close and refuse.
     */
    public  interface  ApplyPermissionCallBack{
         void applyCallBack(boolean b);
    }

    /**
     * With this constructor callBack stays null, so button presses are neither reported nor saved.
     */
    public CSMasterPermissionInstructions(Context context) {
        super(context, 0.9f);
        this.mContext = context;

    }

    public CSMasterPermissionInstructions(Context context, ApplyPermissionCallBack applyCallBack) {
        super(context, 0.9f);
        callBack=applyCallBack;
        this.mContext = context;
    }

    @Override
    protected void findViewById() {
        tvClose = (TextView) findViewById(ResourceUtil.getId(mContext, "txt_close"));
        tv_content = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_content"));
        btn_refuse = (Button) findViewById(ResourceUtil.getId(mContext, "btn_refuse"));
        btn_agree = (Button) findViewById(ResourceUtil.getId(mContext, "btn_agree"));


        // Lets long explanation text scroll inside the TextView.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        String explain = ConfigUtil.getMETADATA(mContext, "yd_Permission_Apply_Explain");
        // Missing or empty metadata keeps the layout's default text.
        if (!TextUtils.isEmpty(explain)) {
            tv_content.setText(explain);
        }
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        //关闭
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the preference is saved, and dismiss runs whether or
                // not a callback exists.
                if (callBack!=null){
                    callBack.applyCallBack(false);
                    SharedPreferenceUtil.savePreference(mContext, "cs_argree_apple_permission", userRefuseApplyPermission);

                }
                CSMasterPermissionInstructions.this.dismiss();
            }
        });
        //拒绝
        btn_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refuse behaves exactly like close.
                if (callBack!=null){
                    callBack.applyCallBack(false);
                    SharedPreferenceUtil.savePreference(mContext, "cs_argree_apple_permission", userRefuseApplyPermission);
                }
                CSMasterPermissionInstructions.this.dismiss();
            }
        });

        //同意
        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this path reports true and stores 200.
                if (callBack!=null){
                    callBack.applyCallBack(true);
                    SharedPreferenceUtil.savePreference(mContext, "cs_argree_apple_permission", userAgreeApplyPermission);

                }
                CSMasterPermissionInstructions.this.dismiss();
            }
        });
    }


    @Override
    protected void loadLayout() {
        // The layout is looked up by name through ResourceUtil.
        setContentView(ResourceUtil.getLayoutId(mContext, "cs_privace_instructions"));
    }

    @Override
    public void onClick(View v) {

    }
}
