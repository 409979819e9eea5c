/*
 * A pair of callbacks: onExit receives a Context, and cancelExit receives no arguments.
 */
package com.renribex.sdkcommunication.listener;

import android.content.Context;

public interface SdkExitListener {

    void onExit(Context context);

    void cancelExit();
}
