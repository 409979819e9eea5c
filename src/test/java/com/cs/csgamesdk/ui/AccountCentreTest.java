/*
 * Runs account-centre flows end to end in Robolectric against StandInServer: binding a phone,
 * changing or recovering a password, choosing a head portrait, real-name checks, and freeing a
 * closed SDK activity. Each test logs in through LoggedInCase, drives dialogs by view id, and
 * checks both the toast text and what the server recorded. Request counts taken before and after a
 * click separate input the dialog blocked from input the server refused.
 */
package com.cs.csgamesdk.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.cs.csgamesdk.util.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.Random;

import standin.StandInServer;

public class AccountCentreTest extends LoggedInCase {

    /**
     * nextInt(89999999) gives 0 to 89999998, so the suffix is always 8 digits (10000000 to
     * 99999998) and the number has 11 digits starting with 139.
     */
    private final String phone = "139" + (10000000 + new Random().nextInt(89999999));

    private static long calls(String path) {
        // Counts recorded requests that contain path as a substring, so comparing counts around a
        // click shows whether the click reached the server.
        return StandInServer.requests().stream().filter(r -> r.contains(path)).count();
    }

    /** 在绑定手机界面取验证码：空验证码由界面拦下，错的由服务器拒绝，对的通过。 */
    private void bindWithCode(CSBindMobile bind) throws Exception {
        type(bind, "et_login_phone", phone);
        click(bind, "cs_btn_get_auth_code");
        // Polls until the server has issued a code for this number before anything is submitted.
        assertTrue(until(() -> StandInServer.smsCode(phone) != null));
        long sent = calls("users_do.php");
        click(bind, "btn_mobile_login_step1");
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // An unchanged users_do.php count proves the empty code was stopped in the dialog and
        // never sent.
        assertEquals(sent, calls("users_do.php"));
        type(bind, "et_validatecode", "000000");
        click(bind, "btn_mobile_login_step1");
        // The test relies on 000000 not matching the issued code. The server's rejection arrives
        // later, hence until, and the dialog must stay open.
        assertTrue(until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(bind.isShowing());
        type(bind, "et_validatecode", StandInServer.smsCode(phone));
        click(bind, "btn_mobile_login_step1");
        assertTrue(until(() -> !bind.isShowing()));
        // Binding is confirmed on the server's account record, not just by the dialog closing.
        assertEquals(phone, StandInServer.account(user).get("phone"));
    }

    private void bindPhone() throws Exception {
        // Tapping the bind row in settings reuses bindWithCode, then expects the success page
        // before every dialog is closed.
        click(openSettings(), "rl_bind_mobile");
        bindWithCode(shown(CSBindMobile.class));
        assertTrue(until(() -> shown(CSBindMobileSuccess.class) != null));
        closeAll();
    }

    @Test
    public void accountCentreShowsTheUserAndBindsAPhoneWithTheServersCode() throws Exception {
        login();
        closeAll();
        CSUserSetting s = openSettings();
        // Before any phone is bound, the settings header shows the logged-in account name and an
        // unbound status.
        assertEquals(user, ((TextView) view(s, "cs_float_dialog_username")).getText().toString());
        assertEquals("未绑定", ((TextView) view(s, "tv_bind_mobile_status")).getText().toString());
        closeAll();
        bindPhone();
        assertEquals("已绑定", ((TextView) view(openSettings(), "tv_bind_mobile_status")).getText().toString());
    }

    /** 改密成功界面的“登录”以新密码登录。 */
    private void logsInWith(String pw) throws Exception {
        CSChangePasswordSuccess ok = shown(CSChangePasswordSuccess.class);
        assertNotNull(ok);
        // The server's stored password is checked before logging in, so a failure here points at
        // the change, not the login.
        assertEquals(pw, StandInServer.account(user).get("password"));
        long logins = calls("login.php");
        click(ok, "btn_mobile_login_step2");
        // Success needs both a new login.php request after the click and the login-success dialog,
        // so an earlier dialog alone can't pass.
        assertTrue(until(() -> calls("login.php") > logins && shown(CSLoginSuccessDialog.class) != null));
        assertTrue(wait(() -> ball() != null));
        closeAll();
    }

    @Test
    public void changePasswordFirstBindingAPhoneThenByCodeAndLogInWithIt() throws Exception {
        login();
        closeAll();
        // 未绑定手机：先绑定，再设新密码（凭原密码）
        click(openSettings(), "rl_change_password");
        bindWithCode(shown(CSBindMobile.class));
        CSChangePassword change = shown(CSChangePassword.class);
        type(change, "et_login_password", "first123");
        click(change, "btn_mobile_login_step2");
        assertTrue(until(() -> shown(CSChangePasswordSuccess.class) != null));
        logsInWith("first123");
        // 已绑定手机：短信验证码验证后设新密码
        click(openSettings(), "rl_change_password");
        CSChangePasswordAuthCode code = shown(CSChangePasswordAuthCode.class);
        click(code, "cs_btn_get_auth_code");
        assertTrue(until(() -> StandInServer.smsCode(phone) != null));
        type(code, "cs_edit_auth_code", "000000");
        click(code, "btn_mobile_login_step2");
        assertTrue(until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        type(code, "cs_edit_auth_code", StandInServer.smsCode(phone));
        click(code, "btn_mobile_login_step2");
        // Only a correct code moves on to the new-password dialog, which is looked up again rather
        // than through the earlier reference.
        assertTrue(until(() -> shown(CSChangePassword.class) != null));
        change = shown(CSChangePassword.class);
        type(change, "et_login_password", "second123");
        click(change, "btn_mobile_login_step2");
        assertTrue(until(() -> shown(CSChangePasswordSuccess.class) != null));
        logsInWith("second123");
    }

    @Test
    public void forgotPasswordNeedsABoundPhoneThenSetsANewOneByCodeAndLogsIn() throws Exception {
        login();
        closeAll();
        // The account exists but has no phone yet, so the forgot-password request ends at the
        // not-bound dialog.
        new CSLogin(activity).show();
        CSLogin login = shown(CSLogin.class);
        type(login, "et_login_username", user);
        click(login, "txt_login_forget_password");
        CSForgetPassword forget = shown(CSForgetPassword.class);
        click(forget, "btn_login_login");
        assertTrue(until(() -> shown(CSAccountNotBindMobileDialog.class) != null));
        closeAll();

        bindPhone();
        // After binding, a forget-password dialog built with the account name goes straight on to
        // the SMS recovery dialog.
        new CSForgetPassword(activity, user).show();
        click(shown(CSForgetPassword.class), "btn_login_login");
        assertTrue(until(() -> shown(CSFindPasswordDialog.class) != null));
        CSFindPasswordDialog find = shown(CSFindPasswordDialog.class);
        click(find, "cs_btn_get_auth_code");
        assertTrue(until(() -> StandInServer.smsCode(phone) != null));
        type(find, "et_validatecode", StandInServer.smsCode(phone));
        click(find, "btn_modify_password");
        // Checked right after the click: the empty new password is refused in the dialog before
        // any request is made.
        assertEquals("手机号或新密码，验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(find, "et_new_password", "found123");
        type(find, "et_validatecode", "000000");
        click(find, "btn_modify_password");
        assertTrue(until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A wrong code must leave the original password on the server.
        assertEquals(password, StandInServer.account(user).get("password"));
        type(find, "et_validatecode", StandInServer.smsCode(phone));
        type(find, "et_new_password", "ab"); // 码对、新密码不合格：留在本页，倒计时走完后重新取码重填
        click(find, "btn_modify_password");
        assertTrue(until(() -> "密码6-20位字母 数字 下划线".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(find.isShowing());
        // Moves the main looper clock forward 60 s so the send-code button can be used again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        click(find, "cs_btn_get_auth_code");
        assertTrue(until(() -> StandInServer.smsCode(phone) != null));
        type(find, "et_new_password", "found123");
        type(find, "et_validatecode", StandInServer.smsCode(phone));
        long logins = calls("login.php");
        click(find, "btn_modify_password");
        // A correct code and a valid password store found123 and trigger an automatic login, seen
        // as a new login.php request.
        assertTrue(until(() -> calls("login.php") > logins && shown(CSLoginSuccessDialog.class) != null));
        assertEquals("found123", StandInServer.account(user).get("password"));
    }

    @Test
    public void headPortraitListFromTheServerAndTheChosenOneSaved() throws Exception {
        login();
        closeAll();
        click(openMenu(), "cs_circle_imageview");
        CSChangeHeadPortrait heads = shown(CSChangeHeadPortrait.class);
        GridView g = (GridView) view(heads, "gridview_head_portrait");
        assertTrue(until(() -> g.getAdapter() != null));
        // The grid shows the three portraits the server returned.
        assertEquals(3, g.getAdapter().getCount());
        tapItem(g, 1);
        assertTrue(until(() -> shown(CSNewFloatDialog.class) != null));
        // Tapping position 1, the second portrait, must save a URL ending in /2.png both on the
        // server and in the cs_user_icon preference.
        assertTrue(StandInServer.account(user).get("photo").endsWith("/2.png"));
        assertTrue(((String) SharedPreferenceUtil.getPreference(activity, "cs_user_icon", "")).endsWith("/2.png"));
    }

    @Test
    public void realNameAfterLoginRefusesAnEmptyNameAndAcceptsAValidId() throws Exception {
        login();
        CSRealnameCertification rn = shown(CSRealnameCertification.class);
        type(rn, "et_realname_cer_identification", "11010519491231002X");
        long checks = calls("antiaddict");
        click(rn, "btn_realname_certification");
        assertEquals("请填写正确的身份证号码或姓名", ShadowToast.getTextOfLatestToast());
        // No antiaddict request was made, so the empty name was refused in the dialog.
        assertEquals(checks, calls("antiaddict"));
        type(rn, "et_realname_cer_name", "张三");
        type(rn, "et_realname_cer_identification", "110105194912310021");
        click(rn, "btn_realname_certification");
        // The server rejects this ID number and the dialog stays open.
        assertTrue(until(() -> "身份证号码或姓名有误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(rn.isShowing());
        type(rn, "et_realname_cer_identification", "11010519491231002X");
        click(rn, "btn_realname_certification");
        // The accepted ID closes the dialog, and both fields are stored on the account.
        assertTrue(until(() -> !rn.isShowing()));
        assertEquals("11010519491231002X", StandInServer.account(user).get("id_card"));
        assertEquals("张三", StandInServer.account(user).get("realname"));
    }

    @Test
    public void realNameFromTheMenusGiftThenTheGift() throws Exception {
        login();
        closeAll();
        CSNewFloatDialog menu = openMenu();
        GridView h = (GridView) view(menu, "gridview_horizontal");
        // Position 1 of the horizontal grid opens the float real-name page. Submitting valid data
        // leads on to the gift-success page, and the ID reaches the server.
        tapItem(h, 1);
        assertTrue(until(() -> shown(CSFloatRealnameCertification.class) != null));
        CSFloatRealnameCertification rn = shown(CSFloatRealnameCertification.class);
        type(rn, "et_realname_cer_name", "李四");
        type(rn, "et_realname_cer_identification", "11010519491231002X");
        click(rn, "btn_realname_certification");
        assertTrue(until(() -> shown(CSGetGiftSuccess.class) != null));
        assertEquals("11010519491231002X", StandInServer.account(user).get("id_card"));
    }

    /** 账号找回的提示页（SDK 的 Activity）关掉后不再被留在内存里。 */
    @Test
    public void closedAccountPageIsFreed() throws Exception {
        ActivityController<CSAccountCopySuccess> c = Robolectric.buildActivity(CSAccountCopySuccess.class).setup();
        // Only a weak reference is kept, so the check can see whether anything else still holds
        // the activity.
        WeakReference<CSAccountCopySuccess> page = new WeakReference<>(c.get());
        c.pause().stop().destroy();
        // Dropping the controller removes the test's own strong path to the activity.
        c = null;
        // GC is requested on every poll because a single request may not clear the reference.
        assertTrue(until(() -> { System.gc(); return page.get() == null; }));
    }
}
