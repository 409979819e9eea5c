/*
 * Reports a level-up after login, opens the test menu through the floating button and checks the
 * record text for the new call number, action and role name. byText finds menu entries by exact
 * label. The floating button hides while the menu is open and comes back once it closes.
 */
package com.yd.lib.csmaster.utils;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cs.csgamesdk.ui.LoggedInCase;
import com.sdk.ganke.SDKGanke;
import com.yd.lib.csmaster.sdk.YdMasterApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** 渠道测试工具：登录后点测试悬浮窗打开测试菜单，“测试记录”列出 submitUserInfo 的记录。 */
public class TestDialogTest extends LoggedInCase {

    /**
     * Depth-first search for a TextView whose whole text equals text, so longer labels containing
     * it are not matched.
     */
    private static TextView byText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = byText(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void floatOpensTheTestMenuWhoseRecordListsTheReportedRole() throws Exception {
        login();
        closeAll();
        FloatView floatView = FloatView.getInstance(activity);
        // wait() polls until the float view has its click listener set, so the tap below has a
        // handler.
        assertTrue(wait(() -> ReflectionHelpers.getField(floatView, "clickListener") != null));
        // count is static and shared across tests, so the expected record number is relative.
        int before = YdMasterApplication.count;
        SDKGanke.getInstance().report("levelUp",
                "{\"serverId\":\"7\",\"serverName\":\"七区\",\"roleId\":\"r77\",\"roleName\":\"测试勇者\",\"roleLevel\":\"12\"}");
        assertTrue(until(() -> YdMasterApplication.count == before + 1));

        // The float view's private "view" field is the button the player taps.
        TextView button = ReflectionHelpers.getField(floatView, "view");
        tap(button);
        assertEquals(View.GONE, button.getVisibility());
        TestDialog menu = shown(TestDialog.class);
        tap(byText(menu.getWindow().getDecorView(), "测试记录"));
        settle();
        assertFalse(menu.isShowing());
        assertEquals(View.VISIBLE, button.getVisibility());
        AlertDialog records = (AlertDialog) ShadowDialog.getLatestDialog();
        // The record text is read from the first child of the menu's scrollView rather than from
        // the AlertDialog.
        String text = ((TextView) ((ViewGroup) ReflectionHelpers.getField(menu, "scrollView")).getChildAt(0)).getText().toString();
        assertTrue(records.isShowing());
        // Each record line ends in \n, so these checks match whole lines, such as action:LEVEL_UP
        // produced by report("levelUp").
        assertTrue(text, text.contains("调用次数:第" + (before + 1) + "次\n"));
        assertTrue(text, text.contains("action:LEVEL_UP\n"));
        assertTrue(text, text.contains("roleName:测试勇者\n"));
    }
}
