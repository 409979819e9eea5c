/*
 * Shows a draggable floating ball in its own window through WindowManager, with the gravity set to
 * top-left so mParams.x and mParams.y are offsets from that corner. A tap closes the float menu
 * and opens the float view dialog. A drag released in the bottom sixth of the screen closes the
 * float menu and may show a prompt. Any other drag snaps the ball to the nearer side. Every
 * settle, including the first one when the ball is created, starts a 3 s timer on the main-thread
 * handler; mHideRunnable then swaps the icon and, on the right side, moves the ball. mParams is
 * shared by the touch code and the timer.
 */
package com.cs.csgamesdk.widget.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cs.csgamesdk.ui.CSHideFloatViewDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.DialogShowUtils;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.util.UIVersionUtils;
import com.cs.csgamesdk.widget.FloatMenuManager;

/**
 * 悬浮球：可拖动，松手后贴边，停留3秒后收到屏幕边缘；点击打开悬浮窗，拖到屏幕底部隐藏
 */
public class CSFloatView extends FrameLayout {
    /**
     * Delay in milliseconds between the ball settling and mHideRunnable running.
     */
    private static final int HIDE_DELAY = 3000;

    private Context mContext;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    private ImageView iv_float_icon;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private float mDownX, mDownY;
    private int mStartX, mStartY;
    private boolean isMoved;
    /**
     * Guards hideFloatView so the view is removed from the window only once.
     */
    private boolean isShowing;

    //贴边后收起
    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            // x is 0 only after a left snap or before any drag, because the constructor never sets
            // x; any other x is treated as the right side.
            if (mParams.x == 0) {
                UIVersionUtils.setLeftFloatIcon(iv_float_icon, mContext);
            } else {
                UIVersionUtils.setRightFloatIcon(iv_float_icon, mContext);
                // Puts the ball's left edge 40 dp in from the right screen edge; for example, a
                // 1080 px wide screen at density 3 gives 1080 - 120 = 960.
                mParams.x = CommonUtil.getWidthMetrics(mContext) - CommonUtil.dip2px(mContext, 40);
                mWindowManager.updateViewLayout(CSFloatView.this, mParams);
            }
        }
    };

    public CSFloatView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "cs_float_view"), this);
        iv_float_icon = (ImageView) findViewById(ResourceUtil.getId(context, "iv_float_icon"));
        UIVersionUtils.setInitIcon(iv_float_icon, context);
        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                FloatMenuManager.getInstance().hideFloatMenu();
                DialogShowUtils.showFloatView(mContext);
            }
        });

        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // FLAG_NOT_FOCUSABLE lets key input keep going to the window below the ball.
        mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Starts one third of the way down the screen, for example y = 640 on a 1920 px tall
        // display.
        mParams.y = CommonUtil.getHeightMetrics(context) / 3;
        // The view is added to the window here, so building one instance is enough to show the
        // ball, and the timer below starts at the same moment.
        mWindowManager.addView(this, mParams);
        isShowing = true;
        mHandler.postDelayed(mHideRunnable, HIDE_DELAY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels a pending collapse so the ball is not moved while the finger is down.
                mHandler.removeCallbacks(mHideRunnable);
                UIVersionUtils.setFloatIcon(iv_float_icon, mContext);
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mStartX = mParams.x;
                mStartY = mParams.y;
                isMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                // isMoved stays true for the rest of the gesture once the finger passes the slop.
                // Example: down at raw x 50 and move to 130 gives dx = 80, which is above a
                // typical slop of about 24 px, so with mStartX = 0 the ball goes to x = 80.
                int slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
                if (Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    isMoved = true;
                }
                if (isMoved) {
                    mParams.x = mStartX + (int) dx;
                    mParams.y = mStartY + (int) dy;
                    mWindowManager.updateViewLayout(this, mParams);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A gesture that never passed the slop counts as a tap, and performClick fires the
                // single-click listener set in the constructor.
                if (!isMoved) {
                    performClick();
                } else if (event.getRawY() > CommonUtil.getHeightMetrics(mContext) * 5 / 6) {
                    //拖到底部隐藏悬浮球
                    FloatMenuManager.getInstance().hideFloatMenu();
                    // The prompt shows unless the stored preference is false; it defaults to true.
                    // This branch posts no collapse timer.
                    if ((boolean) SharedPreferenceUtil.getPreference(mContext, "show_float_view_prompt", true)) {
                        new CSHideFloatViewDialog(mContext).show();
                    }
                } else {
                    int screenWidth = CommonUtil.getWidthMetrics(mContext);
                    // Snaps by the finger's release position, not the ball's. On a 1080 px screen
                    // a release at raw x 700 is past 540, so x becomes 1080 minus the ball's
                    // width.
                    mParams.x = event.getRawX() < screenWidth / 2 ? 0 : screenWidth - getWidth();
                    mWindowManager.updateViewLayout(this, mParams);
                    mHandler.postDelayed(mHideRunnable, HIDE_DELAY);
                }
                break;
        }
        // Consuming every event keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    public void hideFloatView() {
        // Removed first so a pending collapse cannot call updateViewLayout on a view that has
        // already left the window.
        mHandler.removeCallbacks(mHideRunnable);
        if (isShowing) {
            mWindowManager.removeView(this);
            isShowing = false;
        }
    }
}
