// Stand-in for com.switfpass.pay.activity.PayPlugin (SwiftPass pay SDK): the WeChat H5 pay comes back to the paying
// activity's onActivityResult with resultCode "fail" (unpaid) unless a test sets it.
package com.switfpass.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.switfpass.pay.bean.RequestMsg;

import java.lang.reflect.Method;

public class PayPlugin {

    private static String sResultCode = "fail";

    /** Tests only: the resultCode the next pays come back with ("success" = paid). */
    public static void setResultCode(String resultCode) {
        sResultCode = resultCode;
    }

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        Log.e("PayPlugin", "wechat h5 pay: " + sResultCode);
        try {
            // Runs the activity's override at once; no pay page opens.
            Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            result.setAccessible(true);
            result.invoke(activity, 0, Activity.RESULT_OK, new Intent().putExtra("resultCode", sResultCode));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
