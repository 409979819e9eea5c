/*
 * Shared helpers for float-menu tests built on LoggedInCase. realNamed takes a fresh login through
 * the real-name check and role reporting. await and menu poll until a dialog or its server data is
 * ready, and item finds a menu entry by its server name. sms, phone and later cover SMS codes and
 * timing.
 */
package com.cs.csgamesdk.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cs.csgamesdk.entity.FloatViewItem;
import com.sdk.ganke.SDKGanke;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

/** 悬浮窗里各功能的测试：登录后按防沉迷要求实名、进入游戏（上报角色），再从悬浮窗菜单点进去。 */
public abstract class FloatMenuTestCase extends LoggedInCase {

    /**
     * An ID number the server accepts in the real-name check; tests reuse it for account
     * cancellation.
     */
    static final String ID = "110101199003071233";

    /** 收尾：让还排着的界面刷新走完（否则下一个测试移走旧窗口时，主线程的同步屏障已随重置清掉而报错）。 */
    @After
    public void drawPending() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** 登录、实名、进入游戏（上报角色、显示悬浮球），返回账号。 */
    String realNamed() throws Exception {
        login();
        CSRealnameCertification c = shown(CSRealnameCertification.class);
        type(c, "et_realname_cer_name", "张三");
        type(c, "et_realname_cer_identification", ID);
        click(c, "btn_realname_certification");
        // The server's id_card field becoming non-empty shows the real-name submit was stored.
        assertTrue(wait(() -> !StandInServer.account(user).get("id_card").isEmpty()));
        // Reports enterGame with a JSON role string before sideShow is called.
        SDKGanke.getInstance().report("enterGame",
                "{\"serverId\":\"1\",\"serverName\":\"一区\",\"roleId\":\"r1\",\"roleName\":\"勇者\",\"roleLevel\":\"10\"}");
        SDKGanke.getInstance().sideShow(); // 游戏显示侧边菜单（悬浮球）
        closeAll();
        return user;
    }

    /** 等到某个对话框显示出来（时钟随之走动）。 */
    static <T extends Dialog> T await(Class<T> type) throws Exception {
        // On failure, the message lists the shown dialogs and the latest toast.
        assertTrue(type.getSimpleName() + " not shown: " + ShadowDialog.getShownDialogs() + " " + ShadowToast.getTextOfLatestToast(),
                wait(() -> shown(type) != null));
        return shown(type);
    }

    /** 悬浮窗菜单显示着，等菜单从服务器取回。 */
    CSNewFloatDialog menu() throws Exception {
        CSNewFloatDialog menu = await(CSNewFloatDialog.class);
        assertTrue(wait(() -> ((AdapterView<?>) view(menu, "gridview_vertical")).getAdapter() != null));
        return menu;
    }

    /** 点悬浮窗菜单里名为 name 的一项。 */
    void item(CSNewFloatDialog menu, String name) {
        for (String grid : new String[]{"gridview_horizontal", "gridview_vertical"}) {
            AdapterView<?> g = (AdapterView<?>) view(menu, grid);
            // The horizontal grid is searched first, so its match wins on a duplicate name; if
            // nothing matches, the call fails with an AssertionError.
            for (int i = 0; i < g.getAdapter().getCount(); i++)
                if (name.equals(((FloatViewItem) g.getAdapter().getItem(i)).getName())) {
                    tapItem(g, i);
                    return;
                }
        }
        throw new AssertionError("no menu item " + name);
    }

    String label(Dialog d, String id) { return ((TextView) view(d, id)).getText().toString(); }

    /** 页面里的浏览器（X5 的替身是包着系统 WebView 的一层）。 */
    static android.webkit.WebView web(View w) {
        // Returns w when it is already a system WebView, otherwise casts its first child.
        return (android.webkit.WebView) (w instanceof android.webkit.WebView ? w : ((android.view.ViewGroup) w).getChildAt(0));
    }

    /**
     * Math.random()*1e8 truncates to 0..99999999 and %08d pads it to eight digits, so 42 gives
     * 13900000042.
     */
    static String phone() { return "139" + String.format("%08d", (int) (Math.random() * 1e8)); }

    /** 收到短信验证码（服务器“发出”的）。 */
    static String sms(String phone) throws Exception {
        assertTrue(wait(() -> StandInServer.smsCode(phone) != null));
        return StandInServer.smsCode(phone);
    }

    /** 过一会儿（防连点的 1 秒之后）。 */
    static void later() throws Exception {
        // Both real time and the main looper clock move forward, so a guard based on either has
        // passed.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
