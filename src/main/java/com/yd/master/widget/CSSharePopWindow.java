/*
 * Static helper that shows a tip string in a full-width PopupWindow at the top of the screen and
 * can close it later. The popup is kept in one static field, so only the most recent popup can be
 * dismissed.
 */
package com.yd.master.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cs.csgamesdk.util.ResourceUtil;

public class CSSharePopWindow {
    /**
     * Each call to show replaces this reference without closing the previous popup, so dismiss
     * reaches only the latest one.
     */
    public static PopupWindow window;

    /**
     * 显示提示框
     *
     * @param context
     * @param value
     */
    @SuppressLint("InflateParams")
    public static void show(Context context, String value) {
        View contentView = LayoutInflater.from(context).inflate(
                ResourceUtil.getLayoutId(context, "permission_tip_layout"), null, false);
        TextView tvTip = (TextView) contentView.findViewById(ResourceUtil.getId(context, "tv_tip"));
        // 显示的提示文字
        tvTip.setText(value);
        // The popup is full width, as tall as its content, and focusable (the last argument is
        // true).
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background, together with outside-touchable, lets a touch outside the
        // popup close it.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.showAtLocation(contentView, Gravity.TOP, 0, 0);
    }

    /**
     * Does nothing if show has never been called.
     */
    public static void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }
}
