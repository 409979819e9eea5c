/*
 * Checks anti-addiction behaviour after login, using the LoggedInCase helpers. For a player
 * without real-name verification, the SDK reports age 0, not adult and a false server type. It
 * shows the time-limit dialog only once the reported online time reaches the limit. A second test
 * enters a minor's ID in the real-name dialog and expects the login-refusal message.
 */
package com.yd.lib.csmaster.sdk;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.cs.csgamesdk.ui.CSRealnameCertification;
import com.cs.csgamesdk.ui.CSTimeLimitedDialog;
import com.cs.csgamesdk.ui.LoggedInCase;

import org.junit.Test;

import standin.StandInServer;

/** 防沉迷：查询年龄、服务器类型，游戏上报在线时长到限时提示。 */
public class AntiAddictionTest extends LoggedInCase {

    @Test
    public void unverifiedPlayerIsAMinorVisitorAndIsStoppedAtTheTimeLimit() throws Exception {
        login();
        closeAll();
        YdMasterSDK sdk = YdMasterSDK.getInstance();
        // age[0] holds the age and age[1] the adult flag; the wait is on age[1], since the
        // callback sets both together.
        final Object[] age = new Object[2];
        sdk.getUserAge(activity, (a, adult) -> { age[0] = a; age[1] = adult; });
        assertTrue(until(() -> age[1] != null));
        assertEquals(0, age[0]);
        assertEquals(false, age[1]);
        // The age lookup must have gone through the user-info endpoint.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.endsWith("/api/user_info_jsonp.php")));

        final Boolean[] type = new Boolean[1];
        sdk.onGetServerType(activity, b -> type[0] = b);
        assertTrue(until(() -> type[0] != null));
        assertFalse(type[0]);

        // With a limit of 3600, a value of 3599 is one below and shows nothing; 3600 equals the
        // limit and shows the dialog.
        sdk.setAntiAddictTimeLimited(activity, 3599L, 3600);
        assertNull(shown(CSTimeLimitedDialog.class));
        sdk.setAntiAddictTimeLimited(activity, 3600L, 3600);
        CSTimeLimitedDialog d = shown(CSTimeLimitedDialog.class);
        // For an unverified player the dialog text speaks of visitor mode, and the button offers
        // real-name verification.
        assertTrue(((TextView) view(d, "tv_content")).getText().toString().contains("游客模式"));
        assertEquals("去实名认证", ((TextView) view(d, "btn_logout")).getText().toString());
    }

    /** 未成年人的身份证实名通过后，按 CSRealnameCertification 的规则无法登录游戏。 */
    @Test
    public void aMinorsIdIsRefusedWithTheRule() throws Exception {
        login();
        CSRealnameCertification rn = shown(CSRealnameCertification.class);
        type(rn, "et_realname_cer_name", "王五");
        type(rn, "et_realname_cer_identification", "110105201501010017");
        click(rn, "btn_realname_certification");
        assertTrue(until(() -> shown(CSTimeLimitedDialog.class) != null));
        assertTrue(((TextView) view(shown(CSTimeLimitedDialog.class), "tv_content")).getText().toString()
                .contains("由于您是未成年人，将无法登录游戏"));
    }
}
