/*
 * Tests the red-bag flows for a real-named player. After RedBagManager.createRedBagAccount, the
 * player enters an invite code and then binds a phone. The red-bag page is also opened from the
 * float menu. The tests use realNamed, await, phone and sms, and check results in StandInServer's
 * account records and in the page's WebView URLs and handlers.
 */
package com.cs.csgamesdk.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.cs.csgamesdk.ui.webview.CSDownloadGame;
import com.cs.csgamesdk.util.RedBagManager;
import com.cs.csgamesdk.util.ResourceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import standin.StandInServer;

/** 红包：开通红包账户后新账号填邀请码、绑定手机；悬浮窗的红包页。 */
public class RedBagInviteTest extends FloatMenuTestCase {

    /** 另一位玩家（邀请人）在平台上注册的账号。 */
    private static String inviter() throws Exception {
        // Each call makes a random name from inv0 to inv999999, so a second account can act as
        // inviter. Only the HTTP 200 is checked, not the response body.
        String name = "inv" + (int) (Math.random() * 1e6);
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.sdk.example/h5/register.php").openConnection();
        c.setDoOutput(true);
        // try-with-resources closes the request body before the response code is read.
        try (OutputStream o = c.getOutputStream()) {
            o.write(("LOGIN_ACCOUNT=" + name + "&PASSWORD=abc12345&PASSWORD1=abc12345").getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
        return name;
    }

    /** 登录时红包开关打开的做法（CSLogin：createRedBagAccount），新注册的账号被请填写邀请码。 */
    @Test
    public void newAccountEntersInviteCodeThenBindsPhone() throws Exception {
        String name = realNamed(), inviter = inviter();
        RedBagManager.createRedBagAccount(activity);
        CSInviteCodeDialog d = await(CSInviteCodeDialog.class);
        click(d, "btn_confirm_invite");
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());
        // The player's own name is not a valid code. The server's answer arrives asynchronously,
        // so wait is used.
        type(d, "et_invite_code", name);
        click(d, "btn_confirm_invite");
        assertTrue(wait(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast())));
        click(d, "iv_close_dialog"); // 关掉：问是否放弃，选“再想想”回到填写
        click(await(CSInviteCannelDialog.class), "btn_cancel");
        d = await(CSInviteCodeDialog.class);
        type(d, "et_invite_code", inviter);
        click(d, "btn_confirm_invite");
        CSRedbagPhoneValidateDialog p = await(CSRedbagPhoneValidateDialog.class);
        // Once the code is accepted, the server records the inviter on the new account.
        assertEquals(inviter, StandInServer.account(name).get("inviter"));
        String phone = phone();
        type(p, "et_phone_num", phone);
        click(p, "tv_getValidateCode");
        type(p, "et_validatecode", sms(phone));
        click(p, "btn_confirm");
        // The dialog closing marks a successful bind, after which the phone is on the account.
        assertTrue(wait(() -> !p.isShowing()));
        assertEquals(phone, StandInServer.account(name).get("phone"));
    }

    @Test
    public void redBagPageFromTheFloatMenu() throws Exception {
        realNamed();
        item(openMenu(), "红包");
        Intent i = shadowOf(activity).getNextStartedActivity();
        // The menu item starts RedbagFragment as an activity, and the test builds it from that
        // same intent.
        assertEquals(RedbagFragment.class.getName(), i.getComponent().getClassName());
        RedbagFragment page = Robolectric.buildActivity(RedbagFragment.class, i).setup().get();
        WebView w = (WebView) page.findViewById(ResourceUtil.getId(page, "redbag_webview"));
        assertEquals("http://www.h5portal.example/h5/redbag.php", shadowOf(w).getLastLoadedUrl());
        ((CSDownloadGame) shadowOf(w).getJavascriptInterface("DownloadGame")).getGameUrl("http://www.h5portal.example/g.apk");
        assertEquals("http://www.h5portal.example/g.apk", shadowOf(page).getNextStartedActivity().getDataString());
        // 只把网页下载地址交给系统；页面只在红包站点内跳转
        ((CSDownloadGame) shadowOf(w).getJavascriptInterface("DownloadGame")).getGameUrl("file:///sdcard/Download/g.apk");
        // Drains every started intent and fails on any that has a file scheme.
        for (Intent next; (next = shadowOf(page).getNextStartedActivity()) != null; ) assertNotEquals("file", next.getScheme());
        // false keeps a page from the same site inside the WebView; true hands a link to another
        // host out of it.
        assertFalse(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "http://www.h5portal.example/h5/redbag_rule.php"));
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "http://www.gamesite.example/"));
    }
}
