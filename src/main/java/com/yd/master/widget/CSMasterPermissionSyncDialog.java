/*
 * Shows a small dialog pinned to the top of the screen, with text explaining why a permission is
 * being requested. Its style, layout and text view are looked up by name at runtime through
 * ResourceUtil, so resources with these names must exist.
 */
package com.yd.master.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.cs.csgamesdk.util.ResourceUtil;

/**
 * 申请系统权限的同时在顶部说明该权限的用途
 */
public class CSMasterPermissionSyncDialog extends Dialog {

    public CSMasterPermissionSyncDialog(Activity activity, String msg) {
        super(activity, ResourceUtil.getStyleId(activity, "updata_dialog"));
        setContentView(ResourceUtil.getLayoutId(activity, "permission_tip_layout"));
        ((TextView) findViewById(ResourceUtil.getId(activity, "tv_tip"))).setText(msg);
        getWindow().setGravity(Gravity.TOP);
        // Removes the dim flag so the content behind the tip is not darkened.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Does the same as dismiss.
     */
    public void dimiss() {
        dismiss();
    }
}
