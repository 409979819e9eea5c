package com.yd.lib.csmaster.sdk;

import android.content.DialogInterface;

import com.yd.lib.csmaster.utils.FloatView;

class FloatDismissListener implements DialogInterface.OnDismissListener {
    final YdMasterSDK$4$1 outer;

    FloatDismissListener(YdMasterSDK$4$1 parent) {
        this.outer = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        FloatView.getInstance(this.outer.outer.context).showFloat();
    }
}
