/*
 * Abstract dialog base whose window shape depends only on the current orientation. In portrait it
 * is a full-width sheet four-fifths of the display high, pinned to the bottom. In landscape it is
 * a full-height, half-width panel on the left, with the status bar hidden. onCreate first runs the
 * subclass hooks loadLayout, findViewById, processLogic and setListener in that order, then
 * applies this sizing. Layouts and views are resolved by resource name through ResourceUtil.
 */
package com.yd.master.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.ResourceUtil;

/**
 * 基础的dialog
 */
public abstract class BasePermissionDialog extends Dialog{
    private boolean mMatchParent;
    private Context mContext;
    private int gravity_direction =Gravity.BOTTOM;      //默认底部

    public BasePermissionDialog(Context context) {
        super(context, ResourceUtil.getStyleId(context, "updata_dialog"));
        mContext = context;
    }

    public BasePermissionDialog(Context context,int direction) {
        super(context, ResourceUtil.getStyleId(context, "updata_dialog"));
        gravity_direction =direction;
    }

    public BasePermissionDialog(Context context, String Style) {
        super(context, ResourceUtil.getStyleId(context, Style));
    }

    public BasePermissionDialog(Context context, boolean matchParent) {
        super(context, ResourceUtil.getStyleId(context, "updata_dialog"));
        mMatchParent = matchParent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before any content is set, and initView sets content through loadLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Content is built before the window params are set, so the hooks cannot rely on the final
        // window size.
        initView();
        Window window = getWindow();
        // A transparent background leaves only the layout's own drawable visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();

        int direction = CommonUtil.getScreenDirection(getContext());
        if (direction == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Example: a display 2000 px high gives a sheet 1600 px high.
            lp.height = CommonUtil.getHeightMetrics(getContext())*4/5;
            lp.gravity = Gravity.BOTTOM;
        }else {
            // The status bar is hidden only while this landscape dialog is shown.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Half the display width, for example 1200 px on a display 2400 px wide.
            lp.width = CommonUtil.getWidthMetrics(getContext())*2/4;
            lp.gravity = Gravity.LEFT;
        }
        window.setAttributes(lp);
    }

    /**
     * Same fixed order as BaseDialog: layout, then view lookup, then logic, then listeners.
     */
    private void initView() {
        loadLayout();
        findViewById();
        processLogic();
        setListener();
    }

    public void setContentView(String layoutResID) {
        // Resolves the layout by its resource name at run time.
        int layoutId = ResourceUtil.getLayoutId(getContext(), layoutResID);
        super.setContentView(layoutId);
    }

    @Override
    public void setContentView(int layoutId) {
        super.setContentView(layoutId);
    }

    /**
     * 载入justfindbyid "id" 为应用中的id
     *
     * @param id
     * @return
     */
    public View findViewById(String id) {
        // Looks up the view by id name rather than by a compiled id.
        return super.findViewById(ResourceUtil.getId(getContext(), id));
    }

    /**
     * 载入布局
     */
    protected abstract void loadLayout();

    /**
     * findViewByid
     */
    protected abstract void findViewById();

    /**
     * 各种基础逻辑
     */
    protected abstract void processLogic();

    /**
     * 设置各种监听器;
     */
    protected abstract void setListener();

    @Override
    public void cancel() {
        super.cancel();
    }
}
