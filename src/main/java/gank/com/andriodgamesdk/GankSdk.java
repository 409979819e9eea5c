/*
 * Forwards a game's SDK calls to the channel proxy GameApi through a lazily built singleton; the
 * floating-view and save-state calls go straight to the channel widget classes instead. sdkInit
 * must run first. It builds the ChanelConfig from the game's SdkConfig and the manifest meta-data,
 * and it stores the activity that hideSideShow and sdkReport reuse later. Login, logout, pay, exit
 * and role reports pass the game's listeners or data through unchanged. The game forwards each
 * Activity lifecycle and result callback so that GameApi receives it.
 */
package gank.com.andriodgamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import com.cs.csgamesdk.widget.FloatMenuManager;
import com.renribex.sdkcommunication.entity.SdkConfig;
import com.renribex.sdkcommunication.listener.SdkExitListener;
import com.renribex.sdkcommunication.listener.SdkInitListener;
import com.renribex.sdkcommunication.listener.SdkLoginListener;
import com.renribex.sdkcommunication.listener.SdkMenuListener;
import com.renribex.sdkcommunication.listener.SdkPayListener;
import com.renribex.sdkproxy.GameApi;
import com.renribex.sdkproxy.entity.ChanelConfig;
import com.renribex.sdkproxy.load.ProperLoad;
import com.yd.lib.csmaster.sdk.YdMasterSDK;
import com.yd.lib.csmaster.utils.FloatView;

import gank.com.andriodgamesdk.entity.RoleEntity;
import gank.com.andriodgamesdk.pay.NativePay;

/**
 * 游戏调用的 SDK：把每个调用交给渠道代理 GameApi，结果经 sdkcommunication 的回调交回游戏
 */
public class GankSdk {
    private static final String TAG = "GankSdk";
    public static final int TYPE_LOGOUT = 4;//sdkGameLoginDialog 的注销类型，其余为登录
    /**
     * volatile, so the double-checked lock in getInstance never hands another thread a reference
     * to a half-built instance.
     */
    private static volatile GankSdk mInstance;
    /**
     * Set only by sdkInit, so hideSideShow and sdkReport act on the activity given at init, not on
     * any activity passed to later calls.
     */
    private Activity mActivity;

    public static GankSdk getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two racing threads from each creating one.
        if (mInstance == null) {
            synchronized (GankSdk.class) {
                if (mInstance == null) {
                    mInstance = new GankSdk();
                }
            }
        }
        return mInstance;
    }

    private GankSdk() {
    }

    /**
     * 初始化：渠道参数取游戏的 SdkConfig，未给出的取清单 meta-data
     */
    public void sdkInit(Activity activity, SdkInitListener sdkInitListener, long time, SdkConfig sdkConfig) {
        Log.i(TAG, "sdkInit time:" + time);
        mActivity = activity;
        ChanelConfig config = new ChanelConfig();
        // A value the game sets in sdkConfig wins; only a null falls back to the gankappid
        // meta-data entry. sdkConfig itself must not be null, since its getters are called
        // directly.
        config.setAppid(sdkConfig.getAppid() != null ? sdkConfig.getAppid() : ProperLoad.getMetaDataString(activity, "gankappid"));
        config.setChannelid(sdkConfig.getChannelid() != null ? sdkConfig.getChannelid() : ProperLoad.getMetaDataString(activity, "gankchannelid"));
        // cpid has no SdkConfig override and always comes from meta-data.
        config.setCpid(ProperLoad.getMetaDataString(activity, "gankcpid"));
        GameApi.getInstance().sdkInit(activity, config, sdkInitListener);
    }

    /**
     * Shows the channel menu through GameApi, then both the FloatView and FloatMenuManager floats
     * for the same activity; hideSideShow undoes only the two floats.
     */
    public void sideShow(Activity activity, SdkMenuListener sdkMenuListener) {
        GameApi.getInstance().sideShow(activity, sdkMenuListener);
        FloatView.getInstance(activity).showFloat();
        FloatMenuManager.getInstance().showFloatMenu(activity);
    }

    public void hideSideShow() {
        FloatView.getInstance(mActivity).hideFloat();
        FloatMenuManager.getInstance().hideFloatMenu();
    }

    public void sdkGameLoginDialog(Context context, SdkLoginListener sdkLoginListener, Activity activity, int type) {
        // Only type 4 logs out, and it passes no listener. Every other value, including 0 or a
        // negative number, starts a login that reports to sdkLoginListener.
        if (type == TYPE_LOGOUT) {
            GameApi.getInstance().sdkLogout(activity);
        } else {
            GameApi.getInstance().sdkLogin(activity, sdkLoginListener);
        }
    }

    public void sdkGamePayAlert(Activity activity, NativePay pay, SdkPayListener sdkPayListener) {
        GameApi.getInstance().sdkPayPrice(activity, pay, sdkPayListener);
    }

    /**
     * 角色上报 stateType: 0 进入游戏, 1 升级, 2 创建角色
     */
    public void sdkReport(RoleEntity roleEntity, int stateType) {
        // Relies on sdkInit having stored mActivity; the role data and state type go through
        // unchanged.
        GameApi.getInstance().sdkReport(mActivity, roleEntity, stateType);
    }

    public void sdkGameExitDialog(Context context, SdkExitListener sdkExitListener, Activity activity) {
        GameApi.getInstance().sdkExit(sdkExitListener, activity);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        GameApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, activity);
    }

    /**
     * 渠道不处理游戏的触摸事件
     */
    public void dispatchTouchEvent(MotionEvent event) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        GameApi.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        GameApi.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * Each lifecycle hook forwards the matching Activity callback to GameApi; onCreate hands over
     * only the activity, not the saved Bundle.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        GameApi.getInstance().onCreate(activity);
    }

    public void onDestroy(Activity activity) {
        GameApi.getInstance().onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        GameApi.getInstance().onNewItent(activity, intent);
    }

    public void onRestart(Activity activity) {
        GameApi.getInstance().onRestart(activity);
    }

    public void onResume(Activity activity) {
        GameApi.getInstance().onResume(activity);
    }

    /**
     * GameApi 无此回调，直接交给渠道 SDK
     */
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        YdMasterSDK.getInstance().onSaveInstanceState(activity, outState);
    }

    public void onStart(Activity activity) {
        GameApi.getInstance().onStart(activity);
    }

    public void onStop(Activity activity) {
        GameApi.getInstance().onStop(activity);
    }
}
