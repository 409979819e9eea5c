/*
 * Whenever the dialog it listens to is dismissed, for any reason, shows the floating view again
 * for the SDK's stored activity.
 */
package com.yd.lib.csmaster.sdk;

import android.content.DialogInterface;

import com.yd.lib.csmaster.utils.FloatView;

class FloatDismissListener implements DialogInterface.OnDismissListener {
    final YdMasterSDK outer;

    FloatDismissListener(YdMasterSDK parent) {
        this.outer = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        FloatView.getInstance(this.outer.mActivity).showFloat();
    }
}
