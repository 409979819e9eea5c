/*
 * Turns the system close-dialogs broadcast into a Home key callback. start registers the receiver
 * on the given context, onReceive calls the listener only when the reason extra equals "homekey",
 * and stop unregisters the receiver. start and stop must be paired, because unregisterReceiver
 * throws IllegalArgumentException for a receiver that was never registered. The listener can be
 * set before or after start, and while it is null events are ignored.
 */
package com.cs.csgamesdk.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听Home键（系统关闭弹窗广播，reason为homekey）
 */
public class HomeKeyListener {
    private Context mContext;
    private OnHomeKeyPressListener mListener;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("homekey".equals(intent.getStringExtra("reason")) && mListener != null) {
                mListener.onHomeKeyPress();
            }
        }
    };

    public interface OnHomeKeyPressListener {
        void onHomeKeyPress();
    }

    public HomeKeyListener(Context context) {
        mContext = context;
    }

    public void setOnHomeKeyPressListener(OnHomeKeyPressListener listener) {
        mListener = listener;
    }

    public void start() {
        mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void stop() {
        mContext.unregisterReceiver(mReceiver);
    }
}
