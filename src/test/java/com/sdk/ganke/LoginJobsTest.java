/*
 * Tests the login-related calls a game makes through SDKGanke and GameApi, with StandInServer's
 * records showing what arrived. The static helpers are shared with other test classes. startLogin
 * sets the portal and fills a three-slot array with username, token and uid. quickRegister
 * completes the quick-register dialog and returns the name and password. loggedIn combines the two
 * for tests that start from a signed-in game. Other tests cover automatic login, logout, a failing
 * portal, the relay HTTP task, role reports with the online report, and progress dialogs.
 */
package com.sdk.ganke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTaskNoChangeDomain;
import com.cs.csgamesdk.ui.CSLogin;
import com.cs.csgamesdk.ui.CSLoginSuccessDialog;
import com.cs.csgamesdk.ui.CSQuickRegister;
import com.cs.csgamesdk.ui.CSRealnameCertification;
import com.cs.csgamesdk.ui.CSRegisterSuccessDialog;
import com.renribex.sdkcommunication.entity.User;
import com.renribex.sdkcommunication.listener.SdkLoginListener;
import com.renribex.sdkproxy.GameApi;
import com.yd.lib.csmaster.sdk.YdMasterSDK;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.yd.master.callback.CSMasterLoginAsyTask;
import com.yd.master.contacts.CSMasterGameAction;
import com.yd.master.entity.user.CSMasterPlatformSubUserInfo;
import com.yd.master.http.CSMasterHttp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

/** 游戏的登录类调用：注册、账号登录、自动登录、登出、角色上报（经 SDKGanke / GameApi）。 */
public class LoginJobsTest extends SdkTestCase {

    public static View view(Dialog d, String id) {
        // Resolves the id by name in the package of the dialog's context.
        return d.findViewById(d.getContext().getResources().getIdentifier(id, "id", d.getContext().getPackageName()));
    }

    /**
     * Casting to TextView covers both EditText fields and labels or buttons.
     */
    public static String text(Dialog d, String id) { return ((TextView) view(d, id)).getText().toString(); }

    public static void type(Dialog d, String id, String s) { ((TextView) view(d, id)).setText(s); }

    /**
     * Advances the main-looper clock by whole seconds, running any delayed messages that fall due.
     */
    public static void later(int seconds) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds)); }

    /** 新设备上游戏调 startLogin 弹出快速注册，玩家点“立即注册”；返回 {账号, 密码}。 */
    public static String[] quickRegister() throws Exception {
        // The dialog and its generated username arrive separately, so both must be present before
        // the values are taken.
        assertTrue(until(() -> shown(CSQuickRegister.class) != null && text(shown(CSQuickRegister.class), "et_register_username").length() > 0));
        CSQuickRegister reg = shown(CSQuickRegister.class);
        String[] account = {text(reg, "et_register_username"), text(reg, "et_register_password")};
        // settle must come before the tap, so the agreement setting is in place when registering.
        settle(); // 协议设置（默认勾选）的回复到了
        tap(reg, "btn_register_register");
        assertTrue(until(() -> shown(CSRegisterSuccessDialog.class) != null));
        // One simulated second moves from the register-success dialog to the login banner.
        later(1);
        assertTrue(until(() -> shown(CSLoginSuccessDialog.class) != null));
        return account;
    }

    private final String[] game = new String[3];

    /** 游戏初始化、设好门户地址后调 startLogin，登录结果记在 game[]。 */
    public static void startLogin(String[] game) throws Exception {
        // The portal address must be set before startLogin.
        SDKGanke.getInstance().intPortal("https://portal.example/api/portal/verify_login.php", "sign", 1);
        SDKGanke.getInstance().startLogin(new SDKGanke.SDKLoginListener() {
            // Slots 0, 1 and 2 hold username, token and uid. Tests poll slot 2 to learn that the
            // game got its result.
            public void onSuccess(String username, String token, String uid) { game[0] = username; game[1] = token; game[2] = uid; }
            public void onFailure() { }
        });
    }

    private String[] loggedIn() throws Exception {
        initSdk();
        startLogin(game);
        String[] account = quickRegister();
        // The banner showing does not prove the game's listener ran, so the uid is awaited as
        // well.
        assertTrue(until(() -> game[2] != null));
        return account;
    }

    @Test
    public void quickRegisterCreatesTheAccountShowsItsNameAndLogsTheGameIn() throws Exception {
        String[] account = loggedIn();
        // The server stores the same password the dialog showed.
        assertEquals(account[1], StandInServer.account(account[0]).get("password"));
        assertEquals(account[0], text(shown(CSLoginSuccessDialog.class), "login_success_name"));
        assertEquals(account[0], game[0]);
        assertEquals(StandInServer.account(account[0]).get("uid"), game[2]);
        later(2); // 登录成功横幅 2 秒后收起，未实名的账号接着弹出实名认证
        assertTrue(until(() -> shown(CSRealnameCertification.class) != null));
        assertNull(shown(CSLoginSuccessDialog.class));
    }

    @Test
    public void accountLoginGivesTheGameAUserAndTheNextLoginIsAutomatic() throws Exception {
        String[] account = loggedIn();
        settle();
        SDKGanke.getInstance().startLogout();
        settle();
        final User[] user = new User[1];
        SdkLoginListener listener = new SdkLoginListener() {
            public void onLoginSuccess(User u) { user[0] = u; }
            public void onError(String msg) { }
            public void regSuccess(User u) { }
        };
        GameApi.getInstance().sdkLogin(activity, listener);
        assertTrue(until(() -> shown(CSLogin.class) != null));
        CSLogin login = shown(CSLogin.class);
        settle();
        // The login dialog comes prefilled with the last account's name.
        assertEquals(account[0], text(login, "et_login_username"));
        type(login, "et_login_password", account[1]);
        tap(login, "btn_login_login");
        assertTrue(until(() -> user[0] != null));
        String uid = StandInServer.account(account[0]).get("uid");
        assertEquals(uid, user[0].getUid());
        assertFalse(user[0].getSign().isEmpty());
        String url = ReflectionHelpers.getField(user[0], "loginurl"); // SdkUser 只有 setLoginurl
        assertTrue(url, url.startsWith("http://www.gamehost.example/game/index.html?uid=" + uid));
        // The login request carried the username, and every GET to /c/login/ used https. Request
        // records start with the scheme and end with the method and path.
        assertEquals(account[0], StandInServer.params("/c/login/").get("username"));
        assertTrue(StandInServer.requests().stream().filter(r -> r.endsWith(" GET /c/login/")).allMatch(r -> r.startsWith("https ")));
        // 未登出再次登录：用上次的账号自动登录，不再显示登录框
        user[0] = null;
        // Three simulated seconds pass and there is no logout before the second sdkLogin. It must
        // sign in on its own without showing a login dialog.
        later(3);
        GameApi.getInstance().sdkLogin(activity, listener);
        assertTrue(until(() -> user[0] != null));
        assertEquals(uid, user[0].getUid());
        assertNull(shown(CSLogin.class));
    }

    @Test
    public void aPortalThatRefusesOrAnswersWithoutTheUserFailsTheGamesLogin() throws Exception {
        initSdk();
        final int[] failures = new int[1];
        SDKGanke.SDKLoginListener listener = new SDKGanke.SDKLoginListener() {
            public void onSuccess(String username, String token, String uid) { game[2] = uid; }
            public void onFailure() { failures[0]++; }
        };
        SDKGanke.getInstance().intPortal("https://portal.example/api/portal/none.php", "sign", 1); // 门户不认这次登录
        SDKGanke.getInstance().startLogin(listener);
        quickRegister();
        // The quick register still completes, but the portal's refusal becomes exactly one
        // onFailure.
        assertTrue(until(() -> failures[0] == 1));
        later(3);
        SDKGanke.getInstance().intPortal("https://portal.example/receive/", "sign", 1); // 回复只有 code 0，没有 username、token
        // The second startLogin gets no dialog input from the test and must still end in a second
        // onFailure.
        SDKGanke.getInstance().startLogin(listener);
        assertTrue(until(() -> failures[0] == 2));
        assertNull(game[2]);
    }

    @Test
    public void logoutReachesTheGameAndTheNextLoginShowsTheLoginScreen() throws Exception {
        loggedIn();
        // A role enters the game before logout, so logout happens with a role in play.
        SDKGanke.getInstance().report("enterGame", "{serverId:'s1',serverName:'一服',roleId:'r1',roleName:'侠客',roleLevel:'1'}");
        settle();
        final boolean[] out = new boolean[1];
        SDKGanke.getInstance().setLogoutListener(new SDKGanke.SDKLogoutListener() {
            public void onSuccess() { out[0] = true; }
            public void onFailure() { }
        });
        SDKGanke.getInstance().startLogout();
        assertTrue(until(() -> out[0]));
        // Logout is expected to POST to /h5/login.php.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.endsWith("POST /h5/login.php")));
        SDKGanke.getInstance().startLogin(null);
        // After logout, startLogin shows the login dialog instead of signing in on its own.
        assertTrue(until(() -> shown(CSLogin.class) != null));
    }

    /** 中转服请求：POST 走 https，参数值不写进系统日志；GET 带上参数。 */
    @Test
    public void relayRequestsGoOverHttpsLogNoValuesAndGetCarriesItsParameters() throws Exception {
        Map<String, Object> p = new HashMap<>();
        p.put("username", "cs001");
        p.put("password", "pw-2024");
        final int[] done = new int[1];
        CSMasterHttpCallBack cb = new CSMasterHttpCallBack() {
            public void onResponse(String response) { done[0]++; }
            public void onCancel() { }
        };
        // URL_SWITCH plus a path: the server must record the request over https on the relay host.
        CSMasterLoginAsyTask.newInstance().doPost(CSMasterHttp.URL_SWITCH, p, "/h5/api/tj.php", cb);
        assertTrue(until(() -> done[0] == 1));
        assertTrue(StandInServer.requests().contains("https m.relay.example POST /h5/api/tj.php (relay)"));
        // No log line may contain the password value.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("pw-2024")));
        // A full URL with an empty path. The server must see username among the GET's parameters.
        CSMasterLoginAsyTask.newInstance().doGET("https://api.primary.example/api/tj.php", p, "", cb);
        assertTrue(until(() -> done[0] == 2));
        assertEquals("cs001", StandInServer.params("/api/tj.php").get("username"));
    }

    @Test
    public void roleReportsReachTheServerWithTheRole() throws Exception {
        String[] account = loggedIn();
        // Each row holds the name given to report, the type both endpoints must show, and a value
        // that is null when no /receive/ record is awaited.
        String[][] kinds = {{"createRole", "createrole", "register"}, {"enterGame", "entergame", "login"}, {"levelUp", "roleupgrade", null}};
        for (String[] k : kinds) {
            SDKGanke.getInstance().report(k[0], "{serverId:'s9',serverName:'九服',roleId:'r9',roleName:'剑客&刀客',roleLevel:'7'}");
            // Waits until both the role push and the tj record show this row's type, since earlier
            // reports may still be arriving.
            assertTrue(until(() -> StandInServer.params("/h5/api.php?game/reportRole/push") != null
                    && k[1].equals(StandInServer.params("/h5/api.php?game/reportRole/push").get("report_type"))
                    && k[1].equals(StandInServer.params("/h5/api/tj.php").get("reportType"))));
            Map<String, String> role = StandInServer.params("/h5/api.php?game/reportRole/push");
            assertEquals(account[0], role.get("username"));
            // The fields are joined with | for one comparison. The & in the role name must reach
            // the server whole, or role_name would not match.
            assertEquals("r9|剑客&刀客|7|s9", role.get("role_id") + "|" + role.get("role_name") + "|" + role.get("role_level") + "|" + role.get("_server_id"));
            if (k[2] != null) {
                assertTrue(until(() -> { // 先前测试的上报可能晚到：等本角色的那条
                    Map<String, String> log = StandInServer.params("/receive/");
                    return log != null && "r9|剑客&刀客|7|s9".equals(log.get("who") + "|" + log.get("rolename") + "|" + log.get("level") + "|" + log.get("serverid"));
                }));
            }
        }
        // 游戏直接调融合层上报并自带签名：签名原样送到服务器
        CSMasterPlatformSubUserInfo.Builder cp = new CSMasterPlatformSubUserInfo.Builder();
        // The game supplies its own sign, mode and timestamp. cp_sign must arrive unchanged on the
        // role push.
        cp.setUserName(account[0]).setRoleId("r9").setGameLevel("8").setVipLevel("0").setCpSign("cp-sign").setCpSignMode("2").setCpTimestamp("1700000000");
        YdMasterSDK.getInstance().submitUserInfo(activity, CSMasterGameAction.LEVEL_UP, cp.build());
        assertTrue(until(() -> "cp-sign".equals(StandInServer.params("/h5/api.php?game/reportRole/push").get("cp_sign"))));
        settle();
        // No toast starting with the role-report text may follow this submit.
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("角色上报"));
        // 进入游戏即上报上线，时间为秒级时间戳
        assertTrue(until(() -> StandInServer.params("/h5/api.php?nppa/antiaddict/duration") != null));
        long time = Long.parseLong(StandInServer.params("/h5/api.php?nppa/antiaddict/duration").get("time"));
        // time must be in seconds and within 600 of now/1000. A millisecond value would be about a
        // thousand times larger and fail.
        assertTrue(String.valueOf(time), Math.abs(time - System.currentTimeMillis() / 1000) < 600);
        // 游戏界面销毁（停掉每 20 分钟一次的在线上报）后再进入游戏：在线上报重新开始
        SDKGanke.getInstance().onDestroy();
        SDKGanke.getInstance().report("enterGame", "{serverId:'s9',serverName:'九服',roleId:'r9',roleName:'剑客',roleLevel:'7'}");
        // After onDestroy, the tj endpoint's latest reportType must read entergame again for this
        // new report.
        assertTrue(until(() -> "entergame".equals(StandInServer.params("/h5/api/tj.php").get("reportType"))));
    }

    /** 带提示语的请求：请求结束或被取消后，提示框都关掉。 */
    @Test
    public void requestsWithAMessageCloseItWhenDoneOrCancelled() throws Exception {
        // The task that keeps the domain gets a full URL and a message. It shows a progress dialog
        // at once, and that dialog must close when the request ends.
        CSGameSDKMasterAsyTaskNoChangeDomain.newInstance().doPost(activity, "https://api.sdk.example/api/login_check.php", null, "请稍候...", null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing() && until(() -> !done.isShowing()));
        CSGameSDKMasterAsyTask task = CSGameSDKMasterAsyTask.newInstance();
        // The other task takes only a path. Cancelling it must still close its dialog.
        task.doPost(activity, "/api/login_check.php", null, "请稍候...", null);
        Dialog cancelled = ShadowDialog.getLatestDialog();
        task.cancel(true);
        assertTrue(cancelled.isShowing() && until(() -> !cancelled.isShowing()));
    }
}
