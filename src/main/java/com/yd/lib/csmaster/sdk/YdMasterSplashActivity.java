/*
 * Base splash activity. onCreate logs the lifecycle step through TestUtils, calls onSplashBefore,
 * shows yd_splash.png from assets as a centre-cropped full-screen image, and after 2 s calls
 * onSplashFinish and then finishes. Subclasses supply the two hooks.
 */
package com.yd.lib.csmaster.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.yd.lib.csmaster.utils.ResApkUtil;
import com.yd.master.utils.TestUtils;

/**
 * 闪屏页：游戏的闪屏 Activity 继承本类，显示 assets 下的闪屏图后回调 onSplashFinish 并关闭
 */
public abstract class YdMasterSplashActivity extends Activity {
    private static final long SPLASH_TIME = 2000;//闪屏时长

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TestUtils.getInstance().addLifeCycle("YdMasterSplashActivity");
        // Runs before any content view exists, so the subclass can prepare state before the splash
        // image appears.
        onSplashBefore(this, savedInstanceState);
        ImageView splash = new ImageView(this);
        splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splash.setImageBitmap(ResApkUtil.getBitmapFromAssets(this, "yd_splash.png"));
        setContentView(splash);
        // The delay runs through the image view's handler. onSplashFinish comes before finish so
        // the subclass can start its next screen while this one is still alive.
        splash.postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashFinish();
                finish();
            }
        }, SPLASH_TIME);
    }

    public abstract void onSplashBefore(Context context, Bundle bundle);

    public abstract void onSplashFinish();
}
