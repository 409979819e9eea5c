/*
 * A single process-wide test button tied to the latest Activity passed to getInstance. showFloat
 * builds a gray 45 dp square TextView on first use, adds it at the left middle of the Activity's
 * content, then makes it visible. A click hides the button first and then hands the click to the
 * listener set through setOnFloatClickListener.
 */
package com.yd.lib.csmaster.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 测试悬浮窗：登录后显示在游戏界面左侧，点击后隐藏并交给点击回调（弹出测试菜单）
 */
public class FloatView {
    private static FloatView floatView;
    private Activity activity;
    private TextView view;
    private View.OnClickListener clickListener;

    private FloatView(Context context) {
        // The context must be an Activity; any other Context fails this cast.
        this.activity = (Activity) context;
    }

    public static FloatView getInstance(Context context) {
        if (floatView == null) {
            floatView = new FloatView(context);
        } else if (floatView.activity != context) {//游戏界面重建后挂到新界面上
            floatView.activity = (Activity) context;
            // Only the reference is cleared, so the button stays in the old Activity, and the next
            // showFloat builds a fresh one for the new Activity.
            floatView.view = null;
        }
        return floatView;
    }

    public void showFloat() {
        // The button is built and attached once per bound Activity; later calls only change its
        // visibility.
        if (view == null) {
            int size = DisplayUtil.dip2px(activity, 45);
            view = new TextView(activity);
            view.setText("测试");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.GRAY);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideFloat();
                    // Hiding runs before the listener, so the button stays gone unless something
                    // calls showFloat again.
                    if (clickListener != null) clickListener.onClick(v);
                }
            });
            activity.addContentView(view, new FrameLayout.LayoutParams(size, size, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        }
        view.setVisibility(View.VISIBLE);
    }

    public void hideFloat() {
        // Does nothing before the first showFloat, or after a rebind to a new Activity, because
        // view is null then.
        if (view != null) view.setVisibility(View.GONE);
    }

    public void setOnFloatClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
