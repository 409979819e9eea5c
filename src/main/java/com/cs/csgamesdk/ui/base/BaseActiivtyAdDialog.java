/*
 * Base for dialogs that look up layouts and views by resource name. Subclasses supply four hooks,
 * and onCreate calls them in order (layout, views, logic, listeners) before it sizes the window.
 * The size depends on constructor choices: full screen metrics, a scaled portrait or landscape
 * size, or the theme's default when the scale is 0. The class also ties the dialog to login state:
 * cancel clears CSGameSDK.isLogining, and closeDialog also reports failure to the login callback.
 * onKeyDown always returns false, bypassing Dialog's own key handling.
 */
package com.cs.csgamesdk.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.DisplayUtil;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

/**
 *  description: 活动对话框 实现活动对话框的统一
 */
public abstract class BaseActiivtyAdDialog extends Dialog {

    /**
     * Stays 0 unless a scale constructor sets it, and 0 skips all scaled sizing.
     */
    private float mScale;
    private boolean mMatchParent;
    private int gravity_direction = Gravity.CENTER;

    protected abstract void findViewById();

    protected abstract void loadLayout();

    protected abstract void processLogic();

    protected abstract void setListener();

    public BaseActiivtyAdDialog(Context context) {
        super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
    }

    /**
     * The only constructor that takes a theme by name; it also calls DisplayUtil.setDefaultDisplay
     * before the dialog is created.
     */
    public BaseActiivtyAdDialog(Context context, float scale, String style) {
        super(context, ResourceUtil.getStyleId(context, style));
        mScale = scale;
        DisplayUtil.setDefaultDisplay(context);
    }

    public BaseActiivtyAdDialog(Context context, float scale, int gravity_direction) {
        super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
        mScale = scale;
        this.gravity_direction = gravity_direction;
    }

    public BaseActiivtyAdDialog(Context context, boolean matchParent) {
        super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
        this.mMatchParent = matchParent;
    }

    public BaseActiivtyAdDialog(Context context, float scale) {
        super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
        mScale = scale;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and initView, because a window feature cannot be
        // requested after loadLayout has set the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initView();

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Match-parent takes priority, so a dialog built with matchParent true ignores any scale.
        if (mMatchParent) {
            //全屏显示 宽高全部match
            lp.width = CommonUtil.getWidthMetrics(getContext());
            lp.height = CommonUtil.getHeightMetrics(getContext());
        } else {
            if (mScale != 0) {
                int direction = CommonUtil.getScreenDirection(getContext());
                if (direction == 1) {
                    //竖屏
                    int screenWidth = CommonUtil.getScreenWidth(getContext());
                    if (screenWidth >= 720) {
                        lp.width = CommonUtil.dip2px(getContext(), 420f * mScale);
                    } else if (screenWidth >= 480) {
                        lp.width = CommonUtil.dip2px(getContext(), 380f * mScale);
                    } else {
                        lp.width = CommonUtil.getWidthMetrics(getContext()) * 9 / 10;
                    }
                    // Portrait height follows width. For example, a width of 1000 px with mScale
                    // 0.9 gives (int)(1000 × 1.0666667 × 0.9) = 960.
                    lp.height = (int) (lp.width * 1.0666667f * mScale);
                } else {
                    //横屏
                    //屏幕高度
                    int screenHeight = CommonUtil.getScreenHeight(getContext());
                    if (screenHeight >= 720) {
                        lp.height = CommonUtil.dip2px(getContext(), 420f * mScale);
                    } else if (screenHeight >= 480) {
                        lp.height = CommonUtil.dip2px(getContext(), 380f * mScale);
                    } else {
                        // Below the 480 threshold, height is a plain fraction of the height
                        // metrics; for example, 400 × 0.88 × 1.0 gives 352.
                        lp.height = (int) (CommonUtil.getHeightMetrics(getContext()) * 0.88f * mScale);
                    }

                    // Landscape width is half the width metrics (for example, 2340 gives 1170),
                    // and mScale does not affect it.
                    lp.width = CommonUtil.getWidthMetrics(getContext()) * 8 / 16;

                }
            }
        }
        // Gravity is applied in every branch, including the case where mScale is 0 and the size is
        // left alone.
        lp.gravity = gravity_direction;
        window.setAttributes(lp);

        setCanceledOnTouchOutside(false);
    }

    /**
     * loadLayout must set the content view first, because the other hooks look up views inside it.
     */
    private void initView() {
        loadLayout();
        findViewById();
        processLogic();
        setListener();
    }

    public void setContentView(String layoutResID) {
        int id = ResourceUtil.getLayoutId(getContext(), layoutResID);
        super.setContentView(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    public View findViewById(String resID) {
        int id = ResourceUtil.getId(getContext(), resID);
        return super.findViewById(id);
    }

    /**
     * Unlike cancel, this also calls CSGameSDK.loginResponseCSCallback.onFailure, so it is meant
     * for exits that abandon a login.
     */
    public void closeDialog() {
        dismiss();
        CSGameSDK.loginResponseCSCallback.onFailure();
        CSGameSDK.isLogining = false;
    }

    protected void setHeadPortrait(ImageView cs_circle_imageview) {
        // The cast assumes a String is stored under cs_user_icon; an empty value falls back to the
        // bundled default icon.
        if (TextUtils.isEmpty((String) SharedPreferenceUtil.getPreference(getContext(), "cs_user_icon", ""))) {
            Glide.with(getContext())
                    .load(ResourceUtil.getDrawableId(getContext(), "cs_user_default_icon"))
                    .into(cs_circle_imageview);
        } else {
            // Memory and disk caching are skipped, so a changed icon at the same address is
            // fetched again rather than served from cache.
            Glide.with(getContext())
                    .load(SharedPreferenceUtil.getPreference(getContext(), "cs_user_icon", ""))
                    .skipMemoryCache(true)//不使用内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(cs_circle_imageview);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        CSGameSDK.isLogining = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning false skips Dialog.onKeyDown, so the back key does not start tracking and does
        // not cancel the dialog through Dialog's default path.
        return false;
    }

}
