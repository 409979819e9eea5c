/*
 * Handler base that keeps its target in a WeakReference, so queued messages do not retain it.
 */
package com.cs.csgamesdk.h5pay;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * 防止Handler导致内存泄漏。
 */
public class MyHandler<T> extends Handler {
    protected final WeakReference<T> mActivity;

    public MyHandler(T activity) {
        mActivity = new WeakReference<T>(activity);
    }
}
