// Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK): answers "cancelled" (6001, unpaid) unless a test sets the status.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String sResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Tests only: the resultStatus the next payments answer (9000 = paid). */
    public static void setResultStatus(String resultStatus) {
        sResultStatus = resultStatus;
    }

    /**
     * orderInfo is never read.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={" + sResultStatus + "};memo={};result={}";
    }
}
