/*
 * Base class for tests that need a signed-in player. login() completes the quick-register dialog
 * that SDKGanke.startLogin opens. It keeps the generated name and password in user and password.
 * It returns once the float ball and the real-name dialog are both up. openMenu() and
 * openSettings() start from that ball, so a test calls login() before using them.
 */
package com.cs.csgamesdk.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.EditText;

import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.widget.FloatMenuManager;
import com.cs.csgamesdk.widget.floatview.CSFloatView;
import com.yd.lib.csmaster.utils.FloatView;
import com.sdk.ganke.SDKGanke;
import com.sdk.ganke.SdkTestCase;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

/** 已登录玩家的宿主：经 SDKGanke.startLogin 打开的快速注册界面注册并登录一个新账号。 */
public abstract class LoggedInCase extends SdkTestCase {

    /**
     * Filled by login() from the quick-register fields before the register button is pressed.
     */
    protected String user, password;

    /** 推动主线程并让（Robolectric 的）时钟走，直到条件成立（倒计时、延时消息才会到期）。 */
    protected static boolean wait(Callable<Boolean> c) throws Exception {
        // Runs up to 100 rounds, each with 300 ms of simulated time and a 50 ms real sleep. That
        // gives about 30 s of clock for countdowns and delayed messages, and about 5 s of real
        // time for background work to answer. It returns false if the condition never holds.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            if (Boolean.TRUE.equals(c.call())) return true;
            Thread.sleep(50);
        }
        return false;
    }

    protected void login() throws Exception {
        // 每个测试一个新的游戏界面：上一个测试留下的悬浮球/悬浮窗不带过来
        FloatMenuManager.getInstance().hideFloatMenu();
        ReflectionHelpers.setStaticField(FloatView.class, "floatView", null);
        initSdk();
        SDKGanke.getInstance().startLogin(null);
        assertTrue(until(() -> shown(CSQuickRegister.class) != null));
        CSQuickRegister q = shown(CSQuickRegister.class);
        // The generated username fills in after the dialog appears, so the values are read only
        // once it is non-empty.
        assertTrue(until(() -> text(q, "et_register_username").length() > 0));
        settle();
        user = text(q, "et_register_username");
        password = text(q, "et_register_password");
        click(q, "btn_register_register");
        // wait is used rather than until because the ball and the real-name dialog come after
        // delayed messages, which need the clock advanced.
        assertTrue(wait(() -> ball() != null && shown(CSRealnameCertification.class) != null));
        settle();
    }

    /** 当前挂在窗口上的悬浮球（没有则为 null）。 */
    protected static CSFloatView ball() {
        // Returns the first attached CSFloatView among all window views and skips detached ones.
        for (View v : WindowManagerGlobal.getInstance().getWindowViews())
            if (v instanceof CSFloatView && v.isAttachedToWindow()) return (CSFloatView) v;
        return null;
    }

    /** 点悬浮球打开菜单，等菜单项到齐。 */
    protected CSNewFloatDialog openMenu() throws Exception {
        tap(ball());
        CSNewFloatDialog menu = shown(CSNewFloatDialog.class);
        // Menu items arrive after the dialog opens, so a null adapter means the grid is not filled
        // yet.
        assertTrue(menu != null && until(() -> ((GridView) view(menu, "gridview_vertical")).getAdapter() != null));
        return menu;
    }

    /** 从悬浮菜单进入账号中心，等用户信息到达。 */
    protected CSUserSetting openSettings() throws Exception {
        click(openMenu(), "cs_imageview_user_settting");
        CSUserSetting s = shown(CSUserSetting.class);
        assertTrue(s != null && until(() -> ((TextView) view(s, "tv_bind_mobile_status")).length() > 0));
        return s;
    }

    protected View view(Dialog d, String id) { return d.findViewById(ResourceUtil.getId(activity, id)); }

    protected String text(Dialog d, String id) { return ((EditText) view(d, id)).getText().toString(); }

    protected void type(Dialog d, String id, String s) { ((EditText) view(d, id)).setText(s); }

    protected void click(Dialog d, String id) throws Exception { tap(view(d, id)); settle(); }

    /** 像玩家按返回键那样关掉当前所有对话框（悬浮菜单类界面关闭后悬浮球重新出现）。 */
    protected static void closeAll() throws Exception {
        // Uses cancel rather than dismiss, so cancel listeners run as they would for the back key.
        for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) if (d.isShowing()) d.cancel();
        settle();
    }
}
