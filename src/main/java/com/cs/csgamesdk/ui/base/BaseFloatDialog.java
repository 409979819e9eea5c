/*
 * Base for the dialogs opened from the floating menu after login. Subclasses supply layout and
 * view hooks, which run in onCreate before the window is sized by orientation. In portrait the
 * window is a full-width bottom sheet. In landscape it is a full-screen-flagged, full-height panel
 * on the left. Cancelling the dialog shows the floating menu again through FloatMenuManager.
 */
package com.cs.csgamesdk.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.widget.FloatMenuManager;

/**
 * description: 登录后打开的活动界面的统一处理
 */
public abstract class BaseFloatDialog extends Dialog {
    protected abstract void findViewById();

    protected abstract void loadLayout();

    protected abstract void processLogic();

    protected abstract void setListener();

    /**
     * Kept so that cancel and setHeadPortrait can use the constructing context after the dialog is
     * created.
     */
    private Context mContext;
    private int gravity_direction = Gravity.BOTTOM;
    private boolean mMatchParent;

    public BaseFloatDialog(Context context) {
        super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
        mContext = context;
    }

    public BaseFloatDialog(Context context, String style) {
        super(context, ResourceUtil.getStyleId(context, style));
        mContext = context;
    }

    public BaseFloatDialog(Context context, boolean matchParent) {
        super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
        mContext = context;
        this.mMatchParent = matchParent;
    }


    public BaseFloatDialog(Context context, int gravity_direction) {
        super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
        mContext = context;
        this.gravity_direction = gravity_direction;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and before initView sets the content view, as Android
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initView();

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        int direction = CommonUtil.getScreenDirection(getContext());
        //竖屏
        if (direction == 1) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Height is 4/5 of the height metrics; for example, 2000 gives 1600.
            lp.height = CommonUtil.getHeightMetrics(getContext()) * 4 / 5;
            lp.gravity = Gravity.BOTTOM;
        } else {
            // In landscape the window is made full screen and placed on the left at half the width
            // metrics; for example, 2340 gives 1170.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.width = CommonUtil.getWidthMetrics(getContext()) * 2 / 4;
            lp.gravity = Gravity.LEFT;
        }

        window.setAttributes(lp);
    }

    /**
     * loadLayout has to set the content view before findViewById looks views up in it.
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
     * 退出按钮或者切换按钮的时候都需要加载一次
     * 请调用这个方法，这样悬浮菜单才会显示出来
     */
    @Override
    public void cancel() {
        // Shows the floating menu again after every cancel, so a subclass that closes with dismiss
        // instead of cancel leaves the menu hidden.
        super.cancel();
        FloatMenuManager.getInstance().showFloatMenu(mContext);
    }


    /**
     * Uses mContext for Glide. Memory and disk caching are skipped for a stored icon so a changed
     * picture is not served from cache.
     */
    protected void setHeadPortrait(ImageView cs_circle_imageview) {
        if (TextUtils.isEmpty((String) SharedPreferenceUtil.getPreference(getContext(), "cs_user_icon", ""))) {
            Glide.with(mContext)
                    .load(ResourceUtil.getDrawableId(mContext, "cs_user_default_icon"))
                    .into(cs_circle_imageview);
        } else {
            Glide.with(mContext)
                    .load(SharedPreferenceUtil.getPreference(mContext, "cs_user_icon", ""))
                    .skipMemoryCache(true)//不使用内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(cs_circle_imageview);
        }
    }
}
