/*
 * Checks the floating ball after login. sideHide and sideShow toggle it together with the
 * game-side float, dragging it to the bottom edge asks whether to hide it, and each server menu
 * entry opens its own screen. State is read from the shown views and dialogs, and settle lets
 * queued main-thread work run after each action.
 */
package com.cs.csgamesdk.ui;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.sdk.ganke.SDKGanke;

import org.junit.Test;

public class FloatMenuTest extends LoggedInCase {

    /** GameApi 登录后加在游戏界面上的悬浮窗。 */
    private View gameFloat() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View v = content.getChildAt(i);
            // Returns the first content child that is a TextView reading 测试, or null when none is
            // attached.
            if (v instanceof TextView && "测试".contentEquals(((TextView) v).getText())) return v;
        }
        return null;
    }

    private static void drag(View v, float y) throws Exception {
        long t = SystemClock.uptimeMillis();
        for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            v.onTouchEvent(MotionEvent.obtain(t, t, a, 10, a == MotionEvent.ACTION_DOWN ? 10 : y, 0));
        settle();
    }

    @Test
    public void floatIconShownAfterLoginHiddenBySideHideAndTheHideDialogShownAgainBySideShow() throws Exception {
        login();
        closeAll();
        assertNotNull(ball());
        assertEquals(View.VISIBLE, gameFloat().getVisibility());
        assertEquals(1, SharedPreferenceUtil.getPreference(activity, "red_message_tip", -1)); // 有未领的礼包：红点

        SDKGanke.getInstance().sideHide();
        settle();
        assertNull(ball());
        // The game-side float is set GONE, not removed, so gameFloat still finds it.
        assertEquals(View.GONE, gameFloat().getVisibility());
        SDKGanke.getInstance().sideShow();
        settle();
        assertNotNull(ball());
        assertEquals(View.VISIBLE, gameFloat().getVisibility());

        // 拖到屏幕底部：悬浮球收起并询问；取消则重新显示，确认则保持隐藏
        drag(ball(), 10000);
        assertNull(ball());
        click(shown(CSHideFloatViewDialog.class), "tv_cancel");
        assertNotNull(ball());
        drag(ball(), 10000);
        CSHideFloatViewDialog ask = shown(CSHideFloatViewDialog.class);
        tap(view(ask, "checkbox_hide_float_prompt")); // 不再提示
        click(ask, "tv_confirm_hide_float_view");
        assertNull(ball());
        // With the box ticked, confirming closes the dialog and leaves the ball hidden.
        assertNull(shown(CSHideFloatViewDialog.class));
        SDKGanke.getInstance().sideShow();
        settle();
        drag(ball(), 10000);
        assertNull(ball());
        // Because the box was ticked, the next drag to the bottom hides the ball without asking.
        assertNull(shown(CSHideFloatViewDialog.class));
    }

    private <T extends Dialog> void opens(String grid, int position, Class<T> screen) throws Exception {
        CSNewFloatDialog menu = openMenu();
        GridView g = (GridView) view(menu, grid);
        tapItem(g, position);
        // The class name is the failure message, so a wrong mapping names the screen that never
        // showed.
        assertTrue(screen.getSimpleName(), until(() -> shown(screen) != null));
        // Opening a screen must also dismiss the menu.
        assertNull(shown(CSNewFloatDialog.class));
        closeAll();
    }

    @Test
    public void menuItemsFromTheServerEachOpenTheirScreen() throws Exception {
        login();
        closeAll();
        CSNewFloatDialog menu = openMenu();
        GridView h = (GridView) view(menu, "gridview_horizontal"), v = (GridView) view(menu, "gridview_vertical");
        assertEquals(3, h.getAdapter().getCount());
        // The server's menu gives 3 horizontal and 4 vertical entries.
        assertEquals(4, v.getAdapter().getCount());
        closeAll();
        opens("gridview_horizontal", 0, CSBindMobile.class);
        opens("gridview_horizontal", 1, CSFloatRealnameCertification.class);
        opens("gridview_horizontal", 2, CSGiftList.class);
        opens("gridview_vertical", 0, CSFloatWebview.class);
        opens("gridview_vertical", 1, CSFloatWebview.class);
        opens("gridview_vertical", 2, CSGiftsDialog.class);
        click(openMenu(), "cs_imageview_user_settting");
        assertNotNull(shown(CSUserSetting.class));
        closeAll();
        click(openMenu(), "cs_circle_imageview");
        assertNotNull(shown(CSChangeHeadPortrait.class));
    }
}
