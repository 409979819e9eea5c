/*
 * Shows a simple confirmation dialog for leaving the game and reports the player's choice through
 * CSMasterQuitCallBack.
 */
package com.yd.master.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.yd.master.callback.CSMasterQuitCallBack;

public class UIUtil {

    /**
     * 默认退出框
     */
    public static void showDefaultQuit(Context context, final CSMasterQuitCallBack quitCallBack) {
        // The dialog cannot be cancelled with back or an outside touch, so it ends only through
        // one of its two buttons, and each button calls exactly one of quit or cancel.
        new AlertDialog.Builder(context)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only passes on the choice; actually leaving the game is up to the
                        // callback.
                        quitCallBack.quit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        quitCallBack.cancel();
                    }
                })
                .show();
    }
}
