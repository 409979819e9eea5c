/*
 * Creates and shows platform dialogs while avoiding showing or dismissing them on an activity that
 * is finishing. showProgress ties its dialog to an owner activity, and dismiss later checks that
 * owner.
 */
package com.yd.master.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class DialogUtil {

    //系統等待框
    //只有context是未结束的Activity时才显示，避免BadTokenException
    public static ProgressDialog showProgress(Context ctx, String msg, DialogInterface.OnDismissListener dismissListener) {
        // The dialog is returned even when it was not shown, for example when ctx is an
        // application context or a finishing activity. Callers then get a non-null but hidden
        // dialog.
        ProgressDialog progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage(msg);
        progressDialog.setOnDismissListener(dismissListener);
        progressDialog.setCancelable(false);
        if (ctx instanceof Activity) {
            if (!((Activity) ctx).isFinishing()) {
                progressDialog.setOwnerActivity((Activity) ctx);
                progressDialog.show();
            }
        }
        return progressDialog;
    }
    /**
     * Dismisses only when the dialog is showing and its owner activity is set and not finishing. A
     * showing dialog with no owner activity stays open.
     */
    public static void dismiss(Dialog dialog){
        if(dialog != null && dialog.isShowing()) {
            Activity activity = dialog.getOwnerActivity();
            Log.e("tag","DialogUtil dismiss activity:" + activity + ",activity.isFinishing():" + (activity == null ? null : activity.isFinishing()));
            if(activity != null && !activity.isFinishing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Shows at once with no finishing check, unlike showProgress. The positive button runs ocl.
     */
    public static Dialog showNetErrorDialog(Context ctx, DialogInterface.OnClickListener ocl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage("网络连接失败,请检查连接后重试");
        builder.setPositiveButton("确定", ocl);
        Dialog dialog = builder.create();
        dialog.show();

        return dialog;
    }

}
