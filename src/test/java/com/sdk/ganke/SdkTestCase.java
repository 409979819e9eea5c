/*
 * Base class for Robolectric tests: before each test it starts StandInServer and builds the game's
 * AppActivity into activity. Background requests run on real threads while the main looper is
 * paused, so the helpers advance the looper by hand. until() polls a condition, settle() waits a
 * fixed time, and the tap helpers click only views a player could reach. shown() and initSdk()
 * build on these to find dialogs and start the SDK.
 */
package com.sdk.ganke;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.cs.csgamesdk.util.ResourceUtil;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * 测试的宿主：替身服务器、游戏的 AppActivity；后台请求在真线程上跑，主线程消息由测试推动。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {

    /**
     * Rebuilt for each test by startHost(); subclasses use it as the context for SDK calls and
     * resource lookups.
     */
    protected AppActivity activity;

    @Before
    public void startHost() throws Exception {
        StandInServer.start();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** 推动主线程，直到条件成立（最多 10 秒）。 */
    protected static boolean until(Callable<Boolean> condition) throws Exception {
        // 200 rounds of idle plus a 50 ms sleep bound the wait at about 10 s; it returns false on
        // timeout instead of failing, so callers wrap it in assertTrue.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Boolean.TRUE.equals treats a null result as false.
            if (Boolean.TRUE.equals(condition.call())) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** 等后台请求走完、主线程消息处理完。 */
    protected static void settle() throws Exception {
        // 15 rounds of 100 ms give about 1.5 s, with an idle after each sleep so responses posted
        // in the meantime are handled.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** 像玩家那样点：只有显示着、有宽有高的控件才点得到。 */
    protected static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle(); // 先让界面画出来
        // A view of zero size has not been laid out, so the tap fails the test instead of clicking
        // it.
        assertTrue("点不到：" + v, v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
    }

    /**
     * Real-clock time of the last dialog tap, kept in a static field across all tests in the JVM.
     */
    private static long lastTap;

    /** 点按（界面的防连点监听按真实时钟忽略 1 秒内的再次点击，故与上次点按至少隔 1 秒）。 */
    public static void tap(Dialog d, String id) throws InterruptedException {
        // Example: if the last tap was 400 ms ago, this sleeps 700 ms; once 1100 ms have passed,
        // it does not sleep.
        Thread.sleep(Math.max(0, lastTap + 1100 - System.currentTimeMillis()));
        lastTap = System.currentTimeMillis();
        tap(d.findViewById(ResourceUtil.getId(d.getContext(), id)));
    }

    /** 点列表（网格）里的第 position 项：先像玩家那样滚到它，它要显示着才点得到。 */
    protected static void tapItem(AdapterView<?> list, int position) {
        // setSelection scrolls the item into view, and idle lets the list lay out before its
        // children are read.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // The child index is relative to the first visible position; for example, position 12 with
        // first visible 10 gives child 2.
        View item = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue("点不到第 " + position + " 项", item != null && item.isShown() && item.getWidth() > 0 && item.getHeight() > 0);
        list.performItemClick(item, position, position);
    }

    /** 当前显示着的某类对话框（没有则为 null）。 */
    protected static <T extends Dialog> T shown(Class<T> type) {
        // Dialogs that are no longer showing are skipped, and the first match of the type is
        // returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) return type.cast(d);
        }
        return null;
    }

    /** 游戏的第一步：SDKGanke.initSDK，等到初始化回调。 */
    protected void initSdk() throws Exception {
        final boolean[] ok = new boolean[1];
        SDKGanke.getInstance().initSDK(activity, new SDKGanke.SDKInitListener() {
            public void onSuccess() { ok[0] = true; }
            public void onFailure() { }
        });
        // The result of until() is not asserted, so settle() runs even after a timeout.
        until(() -> ok[0]);
        settle();
    }
}
