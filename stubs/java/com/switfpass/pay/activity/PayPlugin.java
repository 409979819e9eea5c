// Stand-in for com.switfpass.pay.activity.PayPlugin (SwiftPass pay SDK): no WeChat app on the device, so the pay is not made (unpaid).
package com.switfpass.pay.activity;

import android.app.Activity;
import android.util.Log;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        Log.e("PayPlugin", "no WeChat app: unpaid");
    }
}
