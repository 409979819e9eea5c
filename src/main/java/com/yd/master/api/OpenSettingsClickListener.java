/*
 * Dialog button handler that opens the system app-details settings page for this app's own
 * package, starting it from the SDK instance's activity; which button was clicked is ignored.
 */
package com.yd.master.api;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenSettingsClickListener implements DialogInterface.OnClickListener
{
    final CSMasterBaseSDK sdk;

    OpenSettingsClickListener(final CSMasterBaseSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package name comes from the SDK's static application context, not from the activity
        // that starts the screen.
        intent.setData(Uri.fromParts("package", CSMasterBaseSDK.getApplicationContext().getPackageName(), null));
        this.sdk.mActivity.startActivity(intent);
    }
}
