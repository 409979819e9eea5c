/*
 * Builds a non-cancelable dialog that shows the payment parameters last stored in the "doPayBySDK"
 * preferences file, one "key: value" line per field, followed by fixed notes on parameter rules.
 * The constructor reads that record through SavePayDataUtil.getPayData and assembles all the text
 * in a StringBuilder. It places the text in a TextView inside a ScrollView and wires the single
 * confirm button to PayDialogCallBack.onSure. Instances come only from createPayDialog, and
 * setOnDismissListener2 returns the dialog so a listener can be chained before show().
 */
package com.yd.lib.csmaster.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yd.master.utils.ConfigUtil;

public class PayDialog extends AlertDialog {
    private Context context;
    private int white;
    private LinearLayout.LayoutParams llParams;
    private ScrollView scrollView;

    private PayDialog(Context context, PayDialogCallBack callBack) {
        super(context);
        this.context = context;
        this.white = context.getResources().getColor(android.R.color.white);

        TextView textView = new TextView(context);
        this.scrollView = new ScrollView(context);

        // The ScrollView wraps the text so the whole record can scroll when it is taller than the
        // dialog.
        this.scrollView.addView(textView);
        this.setView(this.scrollView);

        textView.setBackgroundColor(Color.WHITE);
        textView.setTextColor(Color.BLACK);
        textView.setPadding(30, 20, 0, 10);
        textView.setTextSize(11f);
        StringBuilder value = new StringBuilder();
        // Keys that were never written come back as null for strings and -1 for ints, so those
        // fields print as "null" or "-1".
        MasterCpPayData data = SavePayDataUtil.getPayData(context, "doPayBySDK");
        value.append("APPGAME_APPID" + ": " + ConfigUtil.getAppgameAppId(context)).append("\n");
        value.append("接口" + ": " + data.getMethod()).append("\n");
        // getCount is the stored call counter. The "count" line below comes from getProductCount,
        // which is the separate product quantity.
        value.append("调用次数" + ": " + data.getCount() + "次").append("\n");
        value.append("zoneName" + ": " + data.getZoneName()).append("\n");
        value.append("amount" + ": " + data.getAmount()).append("\n");
        value.append("productNameNoCount" + ": " + data
                .getProductNameNoCount()).append("\n");

        value.append("count" + ": " + data.getProductCount()).append
                ("\n");

        value.append("appName" + ": " + data.getAppName()).append("\n");

        value.append("gameLevel" + ": " + data.getGameLevel()).append
                ("\n");

        value.append("balance" + ":" + data.getBalance()).append("\n");
        value.append("developerUrl" + ": " + data.getDeveloperUrl()).append("\n");
        value.append("productId" + ": " + data.getProductId()).append("\n");
        value.append("productName" + ": " + data.getProductName()).append("\n");

        value.append("roleName" + ": " + data.getRoleName()).append("\n");
        value.append("userName" + ": " + data.getUserName()).append("\n");
        value.append("vipLevel" + ": " + data.getVipLevel()).append
                ("\n");
        value.append("terminalId" + ": " + data.getTerminalId()).append("\n");
        value.append("zoneId" + ": " + data.getZoneId()).append("\n");

        value.append("ratio" + ": "+data.getRatio()).append("\n");
        value.append("gameLevel"+": "+data.getGameLevel()).append("\n");

        value.append("extra" + ": " + data.getExtraData()).append("\n");
        value.append("-----------------------------------------------------------").append("\n");

        // Fixed notes: amount must be at least one yuan, and productName and productNameNoCount
        // must not contain the listed characters or line breaks. For example, productName 60钻石
        // splits into productNameNoCount 钻石 and count 60.
        value.append("支付传参注意：amount最低一元,productName该字段中不能包含特殊字符,包括# \" & / ? $ ^ *:) \\ < > | , = 回车 换行\n如：60钻石").append("\n");
        value.append("productNameNoCount该字段中不能包含特殊字符,包括# \" & / ? $ ^ *:) \\ < > | , = 回车 换行\n如：productName=60钻石\n即：productNameNoCount=钻石\ncount=60");
        textView.setText(value);
        // Back presses and outside taps do not close the dialog, so the confirm button is the only
        // way out.
        this.setCancelable(false);
        this.setButton("确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener captures callBack, so onSure runs when the button is pressed, and
                // AlertDialog then dismisses itself.
                callBack.onSure();
            }
        });
    }

    public static PayDialog createPayDialog(Context context, PayDialogCallBack callBack) {
        return new PayDialog(context, callBack);
    }

    /**
     * Sets the standard dismiss listener and returns this, which allows
     * createPayDialog(...).setOnDismissListener2(...).show() in one chain.
     */
    public PayDialog setOnDismissListener2(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
        return this;
    }
}
