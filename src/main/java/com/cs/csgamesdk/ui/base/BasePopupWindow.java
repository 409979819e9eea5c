/*
 * Base for popups built from a layout found by resource name. The constructors call init, which
 * sets focus and touch behaviour, runs loadViewLayout, sets the width and a wrap-content height,
 * and then runs the view, logic and listener hooks. The view lookups search mContentView, so
 * loadViewLayout must call one of the setContentView overloads.
 */
package com.cs.csgamesdk.ui.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cs.csgamesdk.util.ResourceUtil;

/**
 * description: 对PopUpWindow的重写和封装
 */
public abstract class BasePopupWindow extends PopupWindow implements View.OnClickListener {
    protected Context mContext;
    protected View mContentView;
    /**
     * Set before init, so the hooks can read it; the two-argument constructor leaves it at 0.
     */
    protected int mDirection;

    public abstract void findViewById();

    public abstract void loadViewLayout();

    public abstract void processLogic();

    public abstract void setListener();

    public BasePopupWindow(Context context, int width) {
        super(context);
        init(context, width);
    }

    /**
     * 初始化数据
     */
    private void init(Context context, int width) {
        mContext = context;
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set so that, together with outside touchability, a tap outside
        // the popup dismisses it.
        setBackgroundDrawable(new ColorDrawable());
        setTouchable(true);
        // Must call setContentView, or mContentView stays null and the findViewById call below
        // fails.
        loadViewLayout();
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById();
        processLogic();
        setListener();
    }

    public BasePopupWindow(Context context, int direction, int width) {
        super(context);
        mDirection = direction;
        init(context, width);
    }

    //BasePopup直接填充
    public void setContentView(int resId) {
        // Inflated with a null parent, so the root element's layout parameters are not applied;
        // the popup's own width and height settings govern the size.
        mContentView = LayoutInflater.from(mContext).inflate(resId, null);
        super.setContentView(mContentView);
    }

    public void setContentView(String resId) {
        int layoutId = ResourceUtil.getLayoutId(mContext, resId);
        mContentView = LayoutInflater.from(mContext).inflate(layoutId, null);
        super.setContentView(mContentView);
    }

    @Override
    public void setContentView(View v) {
        mContentView = v;
        super.setContentView(mContentView);
    }

    /**
     * Searches only within mContentView, so it returns null for views outside the popup layout.
     */
    public View findViewById(int viewId) {
        return mContentView.findViewById(viewId);
    }

    public View findViewById(String id) {
        return mContentView.findViewById(ResourceUtil.getId(mContext, id));
    }

    /**
     * Calls PopupWindow.dismiss directly, skipping any dismiss override in a subclass.
     */
    public void dismissAnimation() {
        super.dismiss();
    }
}
