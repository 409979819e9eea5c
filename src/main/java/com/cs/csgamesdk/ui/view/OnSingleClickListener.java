/*
 * Applies the same 1000 ms throttle as OnItemSingleClickListener to plain view clicks, with the
 * last accepted time kept per listener instance.
 */
package com.cs.csgamesdk.ui.view;

import android.view.View;

/**
 * 防止重复点击的点击监听，两次点击间隔小于1秒时忽略
 */
public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;

    public abstract void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        // Uses >=, so a click exactly 1000 ms after the last accepted one passes; rejected clicks
        // do not extend the wait.
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            onSingleClick(v);
        }
    }
}
