/*
 * Abstract dialog base that lets subclasses build the content and then sizes and places the window
 * from values given to the constructor. onCreate removes the title, then runs loadLayout,
 * findViewById, processLogic and setListener in that order. After that it rewrites the window's
 * layout params in one of three ways: full display size when matchParent is set, a size derived
 * from mScale and the screen orientation, or the window's own size when mScale is zero. Gravity
 * comes last. The fields are set only in constructors and read once in onCreate, so they must be
 * chosen before the dialog is first shown.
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
public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    /**
     * Size multiplier. Zero, the default from the one-argument and boolean constructors, skips the
     * scaled sizing branch entirely.
     */
    private float mScale;
    /**
     * When true the window takes the full display metrics and mScale is ignored.
     */
    private boolean mMatchParent;
    private int gravity_direction =Gravity.CENTER;      //默认居中
    /**
     * Width fraction of the display, used only in landscape. Zero keeps the half-width default.
     */
    private float mWidthScale;

    public BaseDialog(Context context) {
        super(context, ResourceUtil.getStyleId(context, "updata_dialog"));
    }

    public BaseDialog(Context context, float Scale) {
        super(context, ResourceUtil.getStyleId(context, "updata_dialog"));
        mScale = Scale;
    }

    public BaseDialog(Context context, float Scale, float widthScale) {
        super(context, ResourceUtil.getStyleId(context, "updata_dialog"));
        mScale = Scale;
        mWidthScale = widthScale;
    }

    public BaseDialog(Context context, float Scale, float widthScale, String Style) {
        super(context, ResourceUtil.getStyleId(context, Style));
        mScale = Scale;
        mWidthScale = widthScale;
        // Passing a named style also switches gravity to TOP, which in landscape pins the window
        // top-left at a narrow width in onCreate.
        gravity_direction =Gravity.TOP;
    }

    public BaseDialog(Context context, float Scale,int direction) {
        super(context, ResourceUtil.getStyleId(context, "updata_dialog"));
        mScale = Scale;
        gravity_direction =direction;
    }


    public BaseDialog(Context context, boolean matchParent) {
        super(context, ResourceUtil.getStyleId(context, "updata_dialog"));
        mMatchParent = matchParent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so it comes before
        // super.onCreate and before initView, whose loadLayout calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initView();
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();

        if (mMatchParent) {
            lp.width = CommonUtil.getWidthMetrics(getContext());
            lp.height = CommonUtil.getHeightMetrics(getContext());
        } else if (mScale != 0) {
            int direction = CommonUtil.getScreenDirection(getContext());
            // In portrait the width is picked by screen-width bucket, and the height is then
            // derived from the width.
            if (direction == Configuration.ORIENTATION_PORTRAIT) {
                int widhtPix = CommonUtil.getScreenWidth(getContext());

                if (widhtPix >= 720) {
                    // Example: a screen 1080 px wide with mScale 0.9 falls in this bucket and gets
                    // a width of dip2px(378).
                    lp.width = CommonUtil.dip2px(getContext(), 420 * mScale);
                } else if (widhtPix >= 480) {
                    lp.width = CommonUtil.dip2px(getContext(), 380 * mScale);
                } else {
                    // Screens under 480 px ignore mScale for width and use 90% of the display
                    // width.
                    lp.width = CommonUtil.getWidthMetrics(getContext()) * 9 / 10;
                }
                // In the 720 and 480 buckets mScale therefore applies twice. Example: width 600 px
                // and mScale 1 gives a height of 639 px.
                lp.height = (int) (1.0666666538885252f * lp.width * mScale);

            } else {
                // Landscape mirrors the portrait buckets on height, and the width is set
                // separately below.
                int heightPix = CommonUtil.getScreenHeight(getContext());
                if (heightPix >= 720) {
                    lp.height = CommonUtil.dip2px(getContext(), 420 * mScale);
                } else if (heightPix >= 480) {
                    lp.height = CommonUtil.dip2px(getContext(), 380 * mScale);
                } else {
                    // Example: display height 400 px with mScale 1 gives 352 px.
                    lp.height = (int) (CommonUtil.getHeightMetrics(getContext()) * 0.88f * mScale);
                }
                // Half the display width unless mWidthScale is non-zero.
                lp.width = CommonUtil.getWidthMetrics(getContext()) * 8 / 16;
                if (mWidthScale != 0) {
                    lp.width =(int) (CommonUtil.getWidthMetrics(getContext()) * mWidthScale);
                }
            }
        }


        // Orientation is read again because the block above reads it only when mScale is non-zero.
        int direction = CommonUtil.getScreenDirection(getContext());
        if (gravity_direction == Gravity.TOP && direction == Configuration.ORIENTATION_LANDSCAPE) {
            lp.gravity = Gravity.LEFT | Gravity.TOP;  //设置窗口显示位置
            // Replaces any width set above. Example: a display 2400 px wide gives 552 px.
            lp.width =(int) (( (double) CommonUtil.getWidthMetrics(getContext()) * 2.3) / 10);
        } else {
            lp.gravity = gravity_direction;
        }
        window.setAttributes(lp);
        // Touching outside does not dismiss, so subclasses must close the dialog themselves.
        setCanceledOnTouchOutside(false);

    }

    /**
     * Fixed hook order: the layout must exist before views are found, and views must exist before
     * logic and listeners use them.
     */
    private void initView() {
        loadLayout();
        findViewById();
        processLogic();
        setListener();
    }

    /**
     * Resolves the layout by its resource name at run time rather than by a compiled id.
     */
    public void setContentView(String layoutResID) {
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
        // Looks up the view by id name through ResourceUtil instead of a compiled R id.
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


}
