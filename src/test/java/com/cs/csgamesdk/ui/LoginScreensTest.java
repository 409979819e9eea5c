/*
 * Drives the login, register and phone-login dialogs through their rules and error paths. It taps
 * widgets with the LoginJobsTest helpers and checks the latest toast. Most tests call
 * startLogin(game), whose listener fills game with username, token and uid. game[2] staying null
 * is how a test shows that the game never got a login. Player names and phone numbers come from
 * the shared counter n, so each use gives a new value.
 */
package com.cs.csgamesdk.ui;

import static com.sdk.ganke.LoginJobsTest.later;
import static com.sdk.ganke.LoginJobsTest.quickRegister;
import static com.sdk.ganke.LoginJobsTest.startLogin;
import static com.sdk.ganke.LoginJobsTest.text;
import static com.sdk.ganke.LoginJobsTest.type;
import static com.sdk.ganke.LoginJobsTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.webkit.WebView;

import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.sdk.ganke.SDKGanke;
import com.sdk.ganke.SdkTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** 登录、注册、手机登录各界面的规则与错误路径。 */
public class LoginScreensTest extends SdkTestCase {

    private final String[] game = new String[3];
    /**
     * Seeded from nanoTime mod 100000 and incremented before each use. For example, n = 4321 gives
     * the phone "139" + "00004321" through %08d.
     */
    private static int n = (int) (System.nanoTime() % 100000);

    /**
     * String.valueOf turns a missing toast into the text "null", so assertEquals reports a
     * readable mismatch.
     */
    private static String toast() { return String.valueOf(ShadowToast.getTextOfLatestToast()); }

    private void logout() throws Exception {
        assertTrue(until(() -> game[2] != null)); // 游戏收到登录结果后才登出
        SDKGanke.getInstance().startLogout();
        settle();
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyNameIsRefused() throws Exception {
        initSdk();
        startLogin(game);
        String[] account = quickRegister();
        logout();
        // Cleared so the final assertNull proves that this second login never reached the game.
        game[2] = null;
        startLogin(game);
        assertTrue(until(() -> shown(CSLogin.class) != null));
        CSLogin login = shown(CSLogin.class);
        settle();
        // Appending x makes the password wrong, while the username field keeps the saved name.
        type(login, "et_login_password", account[1] + "x");
        tap(login, "btn_login_login");
        settle();
        assertEquals("密码错误", toast());
        // An empty name is expected to get the account-not-found message and leave the dialog
        // open.
        type(login, "et_login_username", "");
        tap(login, "btn_login_login");
        settle();
        assertEquals("账号不存在", toast());
        assertTrue(login.isShowing());
        assertNull(game[2]);
    }

    @Test
    public void registerScreenCreatesTheAccountAndTheLoginListsEarlierAccounts() throws Exception {
        initSdk();
        startLogin(game);
        String[] first = quickRegister();
        shown(CSLoginSuccessDialog.class).dismiss();
        logout();
        CSRegister reg = new CSRegister(activity);
        reg.show();
        settle();
        // The agreement dialog must show its title and must have started loading a page in its
        // WebView.
        tap(reg, "tv_user_agreement");
        CSUserAgreementDialog agreement = shown(CSUserAgreementDialog.class);
        assertEquals("用户协议", text(agreement, "tv_title"));
        assertNotNull(shadowOf((WebView) view(agreement, "wv_agreement")).getLastLoadedUrl());
        agreement.dismiss();
        tap(reg, "check_box"); // 取消勾选协议则不能注册
        tap(reg, "btn_register_register");
        assertEquals("请勾选同意协议，才能注册哦！", toast());
        tap(reg, "check_box");
        // The toast is checked with no settle after the tap, so the 6-20 length rule is applied on
        // the tap itself.
        type(reg, "et_register_username", "ab");
        type(reg, "et_register_password", "123456");
        tap(reg, "btn_register_register");
        assertEquals("用户名6-20位字母 数字 下划线", toast());
        // A name that is already taken is refused by the server, and settle lets that answer
        // arrive.
        type(reg, "et_register_username", first[0]);
        tap(reg, "btn_register_register");
        settle();
        assertEquals("该用户名已被注册", toast());
        String second = "player" + (++n);
        type(reg, "et_register_username", second);
        tap(reg, "btn_register_register");
        assertTrue(until(() -> shown(CSRegisterSuccessDialog.class) != null));
        // One simulated second lets the register-success dialog give way to the login banner.
        later(1);
        assertTrue(until(() -> shown(CSLoginSuccessDialog.class) != null));
        assertEquals(second, text(shown(CSLoginSuccessDialog.class), "login_success_name"));
        logout();
        // 登录框：最后一个账号在前，下拉列表列出之前登录过的账号，选中即填入
        startLogin(game);
        assertTrue(until(() -> shown(CSLogin.class) != null));
        CSLogin login = shown(CSLogin.class);
        assertEquals(second, text(login, "et_login_username"));
        assertEquals(View.VISIBLE, view(login, "img_login_more").getVisibility());
        tap(login, "img_login_more");
        // The account picker is a PopupWindow, and its list is found by resource name in the app's
        // package.
        PopupWindow pop = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView list = pop.getContentView().findViewById(activity.getResources().getIdentifier("cs_lv_multiaccount", "id", activity.getPackageName()));
        // There are two entries: the quick-registered account and the one created on the register
        // screen.
        assertEquals(2, list.getAdapter().getCount());
        tapItem(list, 0);
        assertEquals(first[0], text(login, "et_login_username"));
        assertEquals(first[1], text(login, "et_login_password"));
    }

    /** 一个账号存下时缺了某项（空密码不写进文件），再存别的账号也不丢掉它。 */
    @Test
    public void savedAccountWithoutAPasswordIsKeptWhenTheNextIsSaved() throws Exception {
        initSdk();
        // The first account is saved with a null password. Both accounts must still be counted
        // after the second save.
        CommonUtil.saveLoginAccount("13800000001", null, "cslogin", "mobile", "t1");
        CommonUtil.saveLoginAccount("player0001", "123456", "cslogin", "normal", "t2");
        assertEquals(2, CommonUtil.getAllAccount("cslogin").size());
    }

    @Test
    public void smsCodeLoginRefusesAWrongCodeAndSignsUpANewPhone() throws Exception {
        initSdk();
        startLogin(game);
        assertTrue(until(() -> shown(CSQuickRegister.class) != null));
        settle();
        tap(shown(CSQuickRegister.class), "tv_login_by_phone");
        CSMobileLogin mobile = shown(CSMobileLogin.class);
        settle();
        String phone = "139" + String.format("%08d", ++n);
        type(mobile, "et_login_phone", phone);
        tap(mobile, "cs_btn_get_auth_code");
        // The code is read back from StandInServer, not from the UI.
        assertTrue(until(() -> StandInServer.smsCode(phone) != null));
        // Two readings of the label are taken three simulated seconds apart. The label must end
        // with the countdown suffix and must change between them.
        later(1);
        String left = text(mobile, "cs_btn_get_auth_code");
        later(2);
        assertTrue(left, left.endsWith("秒后重新获取") && !left.equals(text(mobile, "cs_btn_get_auth_code")));
        assertFalse(view(mobile, "cs_btn_get_auth_code").isEnabled());
        // Sixty more seconds end the countdown. The button then shows the retry text and is
        // enabled again.
        later(60);
        assertEquals("重新获取", text(mobile, "cs_btn_get_auth_code"));
        assertTrue(view(mobile, "cs_btn_get_auth_code").isEnabled());
        String code = StandInServer.smsCode(phone);
        // Picks a code that differs from the real one: 222222 when the real code is 111111,
        // otherwise 111111.
        type(mobile, "et_validatecode", code.equals("111111") ? "222222" : "111111");
        tap(mobile, "btn_mobile_login_step1");
        settle();
        assertEquals("验证码错误或已过期", toast());
        assertNull(game[2]);
        type(mobile, "et_validatecode", code);
        tap(mobile, "btn_mobile_login_step1");
        assertTrue(until(() -> game[2] != null));
        // A phone number never seen before is signed up, so StandInServer holds an account under
        // that number.
        assertEquals(phone, StandInServer.account(phone).get("phone"));
        assertEquals(phone, text(shown(CSLoginSuccessDialog.class), "login_success_name"));
    }

    @Test
    public void phoneLoginByCodeScreenThenByPassword() throws Exception {
        initSdk();
        startLogin(game);
        settle();
        String phone = "138" + String.format("%08d", ++n);
        // Opened directly with the phone number, which is the screen that follows entering a
        // number.
        CSMobileLoginAuthCode byCode = new CSMobileLoginAuthCode(activity, phone);
        byCode.show();
        // later(0) runs the messages that are already due without moving the clock.
        later(0);
        assertFalse(view(byCode, "cs_btn_get_auth_code").isEnabled()); // 打开即开始倒计时
        // Waits out the countdown that started when the screen opened, so the button can send a
        // code.
        later(60);
        tap(byCode, "cs_btn_get_auth_code");
        assertTrue(until(() -> StandInServer.smsCode(phone) != null));
        String code = StandInServer.smsCode(phone);
        type(byCode, "cs_edit_auth_code", code);
        tap(byCode, "btn_mobile_login_step2");
        assertTrue(until(() -> game[2] != null));
        logout();
        game[2] = null;
        startLogin(game);
        settle();
        // A fresh code screen for the same phone, this time switched to password login.
        CSMobileLoginAuthCode again = new CSMobileLoginAuthCode(activity, phone);
        again.show();
        tap(again, "cs_tv_mobile_login_by_password");
        CSMobileLoginByPassword byPassword = shown(CSMobileLoginByPassword.class);
        // An empty password is refused with a toast, checked with no settle.
        tap(byPassword, "btn_mobile_login_step2");
        assertEquals("密码不能为空！", toast());
        type(byPassword, "et_login_password", code); // 验证码注册的手机账号，密码即注册时的验证码
        tap(byPassword, "btn_mobile_login_step2");
        assertTrue(until(() -> game[2] != null));
        // The uid handed to the game must match the server's account for that phone.
        assertEquals(StandInServer.account(phone).get("uid"), game[2]);
    }

    @Test
    public void loginBannerSwitchesAccount() throws Exception {
        initSdk();
        startLogin(game);
        quickRegister();
        final boolean[] out = new boolean[1];
        // Set after registration. Switching account must end in this logout callback and close the
        // banner.
        SDKGanke.getInstance().setLogoutListener(new SDKGanke.SDKLogoutListener() {
            public void onSuccess() { out[0] = true; }
            public void onFailure() { }
        });
        CSLoginSuccessDialog banner = shown(CSLoginSuccessDialog.class);
        tap(banner, "cs_relativeLayout_switch_account");
        assertTrue(until(() -> out[0]));
        assertFalse(banner.isShowing());
    }

    @Test
    public void oneKeyLoginWithoutACarrierTokenFallsBackToOtherScreens() throws Exception {
        initSdk();
        CSOneKeyMobileLogin oneKey = new CSOneKeyMobileLogin(activity);
        oneKey.show();
        // With no saved init codes, the button on the one-key screen falls back to quick register.
        tap(oneKey, "btn_register_register");
        assertNotNull(shown(CSQuickRegister.class));
        // With both init codes saved as 1022, the same button opens SMS login instead and closes
        // the one-key screen.
        SharedPreferenceUtil.savePreference(activity, "onekeylogin_init_code", 1022);
        SharedPreferenceUtil.savePreference(activity, "onekeylogin_preinit_code", 1022);
        oneKey = new CSOneKeyMobileLogin(activity);
        oneKey.show();
        tap(oneKey, "btn_register_register");
        assertNotNull(shown(CSMobileLogin.class));
        assertFalse(oneKey.isShowing());
    }

    @Test
    public void emulatorMayNeitherRegisterNorLogIn() throws Exception {
        initSdk();
        // Set after initSdk and before startLogin, so the emulator fingerprint is in place when
        // the buttons are tapped.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/user/release-keys");
        startLogin(game);
        assertTrue(until(() -> shown(CSQuickRegister.class) != null));
        CSQuickRegister reg = shown(CSQuickRegister.class);
        settle();
        tap(reg, "btn_register_register");
        assertEquals("模拟器不允许注册，请到手机端注册", toast());
        // The login link is refused too: no CSLogin opens, and game[2] stays null even after
        // settling.
        tap(reg, "txt_login");
        assertEquals("模拟器不允许登录，请到手机端登录", toast());
        assertNull(shown(CSLogin.class));
        settle();
        assertNull(game[2]);
    }
}
