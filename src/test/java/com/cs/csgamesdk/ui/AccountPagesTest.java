/*
 * Tests the float-menu settings pages on a real-named account. Switching accounts must also stop
 * the shake listener. Cancelling an account needs a bound phone, its SMS code and matching
 * real-name data. A logout listener set before settings open records success in loggedOut, and the
 * server's account records show what was kept or deleted.
 */
package com.cs.csgamesdk.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.view.ViewPager;

import com.cs.csgamesdk.util.SensorManagerHelper;
import com.sdk.ganke.SDKGanke;

import org.junit.Test;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;


import standin.StandInServer;

/** 悬浮窗设置页：切换账号（摇一摇随之停止）、注销账号；退出游戏页。 */
public class AccountPagesTest extends FloatMenuTestCase {

    /**
     * A one-element array, so the anonymous logout listener can set a flag that the test reads
     * afterwards.
     */
    private final boolean[] loggedOut = new boolean[1];

    private CSUserSetting settings() throws Exception {
        SDKGanke.getInstance().setLogoutListener(new SDKGanke.SDKLogoutListener() {
            public void onSuccess() { loggedOut[0] = true; }
            public void onFailure() { }
        });
        return openSettings();
    }

    @Test
    public void switchAccountLogsOutAndStopsTheShake() throws Exception {
        SensorManager sm = (SensorManager) activity.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is registered before login so the shake helper has a sensor to listen
        // on.
        shadowOf(sm).addSensor(acc);
        realNamed();
        SensorManagerHelper shake = SensorManagerHelper.getInstance(activity);
        // The helper's own instance must be registered while the user is logged in, and
        // unregistered once the switch is confirmed.
        assertTrue(shadowOf(sm).hasListener(shake));
        click(settings(), "rl_switch_account");
        CSSwitchAccountDialog sw = await(CSSwitchAccountDialog.class);
        click(sw, "tv_cancel"); // 取消：悬浮球回来，仍在登录
        // Cancel must not log out, so the switch is started again from a fresh settings page.
        assertFalse(loggedOut[0]);
        click(openSettings(), "rl_switch_account");
        click(await(CSSwitchAccountDialog.class), "tv_confirm_switch_account");
        assertTrue(wait(() -> loggedOut[0]));
        assertFalse(shadowOf(sm).hasListener(shake));
    }

    @Test
    public void cancelAccountNeedsTheCodeAndTheRealNameThenLogsOut() throws Exception {
        String name = realNamed();
        click(settings(), "rl_bind_mobile");
        CSBindMobile bind = await(CSBindMobile.class);
        String phone = phone();
        type(bind, "et_login_phone", phone);
        click(bind, "cs_btn_get_auth_code");
        type(bind, "et_validatecode", sms(phone));
        click(bind, "btn_mobile_login_step1");
        click(await(CSBindMobileSuccess.class), "iv_back_dialog");
        click(menu(), "cs_imageview_user_settting");
        click(await(CSUserSetting.class), "rl_cancel_account");
        CSCancelAccoutDialog c = await(CSCancelAccoutDialog.class);
        type(c, "et_login_phone", phone);
        click(c, "cs_btn_get_auth_code");
        type(c, "et_validatecode", sms(phone));
        type(c, "et_realname_cer_name", "李四");
        type(c, "et_realname_cer_identification", ID);
        click(c, "btn_mobile_login_step1");
        // The server refuses a name that doesn't match the account's real-name record; the dialog
        // stays open and the account still exists.
        assertTrue(wait(() -> "实名信息不一致".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(c.isShowing());
        assertNotNull(StandInServer.account(name));

        later(); // 重新取码，填对实名
        click(c, "cs_btn_get_auth_code");
        type(c, "et_validatecode", sms(phone));
        type(c, "et_realname_cer_name", "张三");
        // Waits again before submitting, to get past the one-second guard after the previous
        // click.
        later();
        click(c, "btn_mobile_login_step1");
        assertTrue(wait(() -> loggedOut[0]));
        // Success both fires the logout listener and deletes the account on the server.
        assertNull(StandInServer.account(name));
        assertFalse(c.isShowing());
    }

    /** 退出游戏页（CSLogoutDialog，首个提交里没有调用处）：轮播页来自服务器，点页打开推荐链接，“退出游戏”结束游戏。 */
    @Test
    public void logoutPageShowsTheServersPagesAndExitFinishesTheGame() throws Exception {
        initSdk();
        CSLogoutDialog d = new CSLogoutDialog(activity);
        d.show();
        ViewPager pager = (ViewPager) view(d, "viewPager");
        // The pager fills with one page from the server.
        assertTrue(wait(() -> pager.getChildCount() == 1));
        tap(pager.getChildAt(0));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://www.h5portal.example/h5/recommend.php", open.getDataString());
        click(d, "tv_game_layout");
        assertFalse(d.isShowing());
        // The exit button closes the dialog and finishes the game's activity.
        assertTrue(activity.isFinishing());
    }
}
