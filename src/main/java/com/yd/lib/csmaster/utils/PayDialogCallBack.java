/*
 * Callback run when the payment dialog's confirm button is pressed.
 */
package com.yd.lib.csmaster.utils;

public interface PayDialogCallBack {
    void onSure();
}
