/*
 * Throttles AdapterView item clicks: subclasses get onItemSingleClick only when at least
 * MIN_CLICK_DELAY_TIME ms have passed since the last accepted click.
 */
package com.cs.csgamesdk.ui.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 防止列表项重复点击的监听，两次点击间隔小于1秒时忽略
 */
public abstract class OnItemSingleClickListener implements AdapterView.OnItemClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts at 0, so the first click passes, and only accepted clicks update it. Taps at 0, 300,
     * 600, 900 and 1200 ms pass at 0 and at 1200 only. The value is kept per listener instance.
     */
    private long lastClickTime;

    public abstract void onItemSingleClick(AdapterView<?> parent, View view, int position, long id);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            onItemSingleClick(parent, view, position, id);
        }
    }
}
