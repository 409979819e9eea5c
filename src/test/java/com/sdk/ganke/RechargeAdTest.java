/*
 * Drives the game-facing SDKGanke recharge and ad calls end to end under Robolectric, then checks
 * both what the player sees and what reached StandInServer. Most tests first run login(), which
 * registers through the quick-register dialog, waits for a new login request and the real-name
 * dialog, and then reports the role in ROLE. The recharge tests then check pay-limit tips, the
 * pay-page Intent and pay outcomes heard through toasts and logs. The ad test steers the
 * reward-video listener found by reflection. Request counts are taken before each action and
 * compared after it, because StandInServer keeps requests across calls.
 */
package com.sdk.ganke;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.cs.csgamesdk.h5pay.CSPay;
import com.cs.csgamesdk.h5pay.WebViewActivity;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.CSPayRealNameTips;
import com.cs.csgamesdk.ui.CSQuickRegister;
import com.cs.csgamesdk.ui.CSRealnameCertification;
import com.cs.csgamesdk.util.ResourceUtil;
import com.yd.lib.csmaster.sdk.N9377CSJRewardVideoAdUtils;
import com.yd.lib.csmaster.sdk.YdMasterApplication;
import com.yd.lib.csmaster.sdk.YdMasterSDK;
import com.yd.lib.csmaster.utils.PayDialog;
import com.yd.lib.csmaster.utils.TestDialog;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.switfpass.pay.utils.Util;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.yd.master.http.CSMasterHttp;
import com.yd.master.http.CSNewMasterAsyTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Calendar;

import standin.StandInServer;

/** 充值与看广告：从游戏的 SDKGanke 调用走到支付页、计费替身、广告替身，结果回到游戏的监听。 */
public class RechargeAdTest extends SdkTestCase {

    /**
     * Role JSON passed to report("enterGame"); its roleId r1 and roleName hero are what later
     * assertions look for in the pay URL and the pay record.
     */
    private static final String ROLE = "{\"serverId\":\"1\",\"serverName\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"3\"}";

    /** 游戏登录：快速注册屏上注册一个新账号（随后自动登录），再上报进入游戏的角色。 */
    private String login() throws Exception {
        initSdk();
        SDKGanke.getInstance().startLogin(null);
        // The quick-register dialog is expected as the first login screen after startLogin(null)
        // on a freshly initialised SDK.
        assertTrue(until(() -> shown(CSQuickRegister.class) != null));
        CSQuickRegister q = shown(CSQuickRegister.class);
        EditText name = q.findViewById(ResourceUtil.getId(activity, "et_register_username"));
        // Waits until the dialog has filled in a generated username, since reading it earlier
        // could give empty text.
        assertTrue(until(() -> name.getText().length() > 0));
        settle();
        String user = name.getText().toString();
        // Baseline of login requests, so the loop below can tell when the tap produced a new one.
        long logins = count("/c/login/");
        tap(q.findViewById(ResourceUtil.getId(activity, "btn_register_register")));
        // Polls up to 100 rounds of 200 ms simulated main-looper time plus 50 ms real sleep,
        // stopping once a new login request has been seen and the real-name dialog is showing;
        // requests run on real threads, so both clocks must move.
        for (int i = 0; i < 100 && (count("/c/login/") == logins || shown(CSRealnameCertification.class) == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        settle();
        // The loop itself asserts nothing, so isLogined is the check that login really completed.
        assertTrue(CSGameSDK.isLogined);
        SDKGanke.getInstance().report("enterGame", ROLE);
        settle();
        // The generated username is returned so tests can match it against the pay URL and the
        // order the server stored.
        return user;
    }

    /** 登录后弹出的实名认证屏上填身份证。 */
    private void realName(int age) throws Exception {
        // Relies on the real-name dialog that login() left showing; null here means login() never
        // reached that screen.
        CSRealnameCertification c = shown(CSRealnameCertification.class);
        ((EditText) c.findViewById(ResourceUtil.getId(activity, "et_realname_cer_name"))).setText("张三");
        ((EditText) c.findViewById(ResourceUtil.getId(activity, "et_realname_cer_identification"))).setText(idCard(age));
        tap(c.findViewById(ResourceUtil.getId(activity, "btn_realname_certification")));
        assertTrue(until(() -> "认证成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Builds an 18-character ID number whose birth year is the current year minus age, with fixed
     * digits before and after; the last character is a check character computed from the first 17.
     */
    private static String idCard(int age) {
        String s = "110101" + (Calendar.getInstance().get(Calendar.YEAR) - age) + "0101123";
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // Weighted sum of the first 17 digits using w; sum % 11 indexes "10X98765432", so a
        // remainder of 0 gives '1' and a remainder of 2 gives 'X'.
        for (int i = 0; i < 17; i++) sum += (s.charAt(i) - '0') * w[i];
        return s + "10X98765432".charAt(sum % 11);
    }

    /** 游戏的充值调用；先等过两秒的防重复支付间隔。 */
    private static void recharge(String amount) throws Exception {
        // Sleeps 3100 ms of real time, past the two-second repeat-pay interval, so an earlier
        // recharge in the same test does not block this one.
        Thread.sleep(3100);
        pay(amount);
    }

    private static void pay(String amount) {
        // System.nanoTime() gives each call its own game order ID.
        pay(amount, "cp" + System.nanoTime());
    }

    private static void pay(String amount, String orderId) {
        // The listener bodies are empty; outcomes are checked through toasts, dialogs and server
        // requests instead.
        SDKGanke.getInstance().recharge("p1", "pu1", amount, "{\"orderID\":\"" + orderId + "\",\"zoneID\":\"1\",\"userID\":\"r1\","
                + "\"productID\":\"p1\",\"serverName\":\"s1\",\"userName\":\"u\",\"roleName\":\"hero\",\"roleLevel\":\"3\"}",
                new SDKGanke.SDKRechargeListener() { public void onSuccess() { } public void onFailure() { } });
    }

    /**
     * Counts every recorded request containing path as a substring, so callers compare values
     * before and after an action rather than absolute numbers.
     */
    private static long count(String path) {
        return StandInServer.requests().stream().filter(r -> r.contains(path)).count();
    }

    private Intent payPage() throws Exception {
        // One-slot array lets the lambda hand the matched Intent back out.
        Intent[] next = new Intent[1];
        // Each poll consumes the next started activity, so Intents for other activities are
        // dropped until one targets WebViewActivity.
        assertTrue(until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(WebViewActivity.class.getName())));
        return next[0];
    }

    /** 支付限制的提示：读出文字，点它显示着的按钮关掉它。 */
    private String tip(String button) throws Exception {
        assertTrue(until(() -> shown(CSPayRealNameTips.class) != null));
        CSPayRealNameTips t = shown(CSPayRealNameTips.class);
        tap(t, button);
        // The tip must close on its own button, or it would stay up over the next step.
        assertFalse(t.isShowing());
        return ((TextView) t.findViewById(ResourceUtil.getId(activity, "txt_pay_tip"))).getText().toString();
    }

    @Test
    public void rechargeOpensThePayPageOnlyWithinTheAntiAddictionLimit() throws Exception {
        String user = login();
        // Baseline of order requests; all three recharges below add one each, including the two
        // stopped by tips.
        long orders = count("/c/sign/payAdd.php");
        recharge("6");
        // Before real-name verification the recharge stops at a tip; the button id differs between
        // tip kinds, btn_pay_tip here and btn_pay_limit for the amount limit.
        assertEquals("根据国家规定，充值前请先完成实名认证", tip("btn_pay_tip"));
        // Age 15 puts the player under 16, so the 60 recharge exceeds the single-payment limit in
        // the tip, while 6 goes through to the pay page.
        realName(15);
        recharge("60");
        assertEquals("您未满16周岁，根据国家规定单次充值不超过 50元，每月累计不超过200元", tip("btn_pay_limit"));
        recharge("6");
        String url = payPage().getStringExtra("url");
        assertTrue(url, url.contains("/h5/pay_v3.php?") && url.contains("amount=6") && url.contains("role_id=r1") && url.contains("username=" + user));
        assertEquals(orders + 3, count("/c/sign/payAdd.php"));
        // 游戏订单号为空：记单被拒，游戏听到支付失败
        pay("6", "");
        // The refusal reaches the player as a toast carrying the reason.
        assertTrue(until(() -> "支付失败: txid为空".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** 较短的、带金额（“元”）的提示：照常显示，点按钮关掉。 */
    @Test
    public void aShortTipWithAnAmountShowsAndItsButtonClosesIt() throws Exception {
        // Built and shown directly, with no login or recharge; tip() then closes it through
        // btn_pay_tip.
        new CSPayRealNameTips(activity, "单次充值不超过50元", 0).show();
        assertEquals("单次充值不超过50元", tip("btn_pay_tip"));
    }

    @Test
    public void payPageChoicesComeBackUnpaidUnlessSetPaid() throws Exception {
        String user = login();
        realName(30);
        recharge("6");
        Intent page = payPage();
        // Builds the pay page from the captured Intent, so it loads the same URL the recharge
        // produced.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView view = web.findViewById(ResourceUtil.getId(web, "webview"));
        // The CSPay object registered under the JavaScript name "Pay" is what the page script
        // would call; the test calls its methods directly.
        CSPay pay = (CSPay) shadowOf(view).getJavascriptInterface("Pay");
        // Pay choice as the page would send it; userID carries the logged-in user, so the server's
        // order can be matched to that user later.
        String choice = "{\"sid\":\"1\",\"total_fee\":\"6\",\"game\":\"demo\",\"extra_info\":\"x\",\"userID\":\"" + user + "\",\"gid\":\"1001\"}";
        // 支付宝：替身答未支付，游戏的 SdkPayListener 听到失败
        pay.doAliPay(choice);
        assertTrue(until(() -> "支付失败: 支付失败".equals(ShadowToast.getTextOfLatestToast())));
        // 测试自己设为已支付：paySucess，带上平台订单号 key_order_id
        PayTask.setResultStatus("9000");
        try {
            pay.doAliPay(choice);
            assertTrue(until(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            // Puts 6001 back even if the assertion fails, so later calls see an unpaid result
            // again.
            PayTask.setResultStatus("6001");
        }
        // Takes the last log under tag "tag" that starts with the response prefix, which is the
        // most recent order response.
        String order = ShadowLog.getLogsForTag("tag").stream().map(l -> l.msg).filter(m -> m.startsWith("请求返回值："))
                .reduce((a, b) -> b).get();
        // substring(6) drops the six-character prefix "请求返回值：" and leaves the JSON body.
        String orderId = JSON.parseObject(order.substring(6)).getString("order_id");
        assertEquals(user, StandInServer.order(orderId).get("username"));
        assertTrue(ShadowToast.showedToast("支付成功:" + orderId));
        // QQ钱包：交给QQ，本机没有QQ，提示并关闭支付页
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        try {
            // True means the WebView client took over the mqqapi URL instead of loading it.
            assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mqqapi://forward/url?src_type=web"));
        } finally {
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
        assertEquals("请安装支付宝或选择扫码支付", ShadowToast.getTextOfLatestToast());
        assertTrue(web.isFinishing());
        // 微信（威富通）：网关给出预支付单，支付插件答未支付，回到支付页的 onActivityResult
        web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        pay = (CSPay) shadowOf((WebView) web.findViewById(ResourceUtil.getId(web, "webview"))).getJavascriptInterface("Pay");
        // A gateway reply with status 0 and a token lets the WeChat flow reach the payment plugin.
        Util.setResponse("<xml><status>0</status><token_id>t1</token_id></xml>");
        // Clears earlier toasts, so the failure toast matched next comes from this attempt.
        ShadowToast.reset();
        pay.doWXPay(choice);
        assertTrue(until(() -> "支付失败: 支付失败".equals(ShadowToast.getTextOfLatestToast())));
        // Sets a non-zero status reply again, so the token reply set above does not carry over.
        Util.setResponse("<xml><status>500</status><message>unpaid</message></xml>");
        assertTrue(web.isFinishing());
    }

    /**
     * Sleeps like recharge() and then calls showAd; the returned array is filled in later by the
     * listener, so callers poll it with until().
     */
    private static boolean[] showAd(String key) throws Exception {
        Thread.sleep(3100);
        boolean[] heard = new boolean[2]; // 0 成功，1 失败
        SDKGanke.getInstance().showAd(key, new SDKGanke.SDKAdListener() {
            public void onSuccess() { heard[0] = true; }
            public void onFailure() { heard[1] = true; }
        });
        return heard;
    }

    @Test
    public void watchAdRewardsAFullVideoOnlyThroughPangleOrGdt() throws Exception {
        login();
        // Baseline of reward-notify requests; each ad below, rewarded or not, adds one.
        long notified = count("RewardAd/Index/sdkNotify");
        // 穿山甲：广告订单（RSA 数据）→ 激励视频播完 → 通知服务器发货 → onSuccess
        boolean[] heard = showAd("ad1");
        assertTrue(until(() -> heard[0]));
        assertEquals(notified + 1, count("RewardAd/Index/sdkNotify"));
        // 视频未播完就关掉（用户跳过）：adIncompleteNotifyServer → onFailure
        boolean[] early = showAd("ad2");
        // playing() returns the listener while the video is still unfinished, so the skip arrives
        // mid-play.
        playing().onSkippedVideo();
        assertTrue(until(() -> early[1]));
        assertFalse(early[0]);
        assertEquals(notified + 2, count("RewardAd/Index/sdkNotify"));
        // 播放中点了下载条：广告没有结束，播完照样发奖励
        boolean[] clicked = showAd("ad4");
        // A bar click alone does not end the ad, so the test still waits for the usual reward.
        playing().onAdVideoBarClick();
        assertTrue(until(() -> clicked[0]));
        // 奖励无效（服务器校验未过）后关闭：不发奖励
        boolean[] invalid = showAd("ad5");
        TTRewardVideoAd.RewardAdInteractionListener video = playing();
        // onRewardArrived with false marks the reward as not verified; closing afterwards leads to
        // onFailure.
        video.onRewardArrived(false, 0, new Bundle());
        video.onAdClose();
        assertTrue(until(() -> invalid[1]));
        assertFalse(invalid[0]);
        // notified + 4 counts one notify each for ad1, ad2, ad4 and ad5.
        assertEquals(notified + 4, count("RewardAd/Index/sdkNotify"));
        // 优量汇（渠道配置只开 GDT）
        Map<String, String> conf = YdMasterSDK.getInstance().configInfo.getSdkConfigMap();
        conf.put("YD_CSJSDK_OpenAd", "false");
        conf.put("YD_YLHAD_Open", "true");
        try {
            boolean[] gdt = showAd("ad3");
            assertTrue(until(() -> gdt[0]));
        } finally {
            conf.put("YD_CSJSDK_OpenAd", "true");
            conf.put("YD_YLHAD_Open", "false");
        }
        // The second ad path also sends one notify, making five in all.
        assertEquals(notified + 5, count("RewardAd/Index/sdkNotify"));
    }

    /** 穿山甲激励视频已加载、还没播完时，它的播放监听。 */
    private static TTRewardVideoAd.RewardAdInteractionListener playing() throws Exception {
        // Static ttRewardVideoAd stays null until the ad has loaded.
        Field ad = N9377CSJRewardVideoAdUtils.class.getDeclaredField("ttRewardVideoAd");
        ad.setAccessible(true);
        // Runs up to 200 rounds, either one main-looper task at a time or a 50 ms sleep when the
        // looper is idle, so loading on real threads can post its result; it stops as soon as the
        // field is set.
        for (int i = 0; i < 200 && ad.get(null) == null; i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(50); else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The listener is read from the loaded ad's private mListener field; if the ad never
        // loaded, ad.get(null) is null and this read fails.
        Field listener = TTRewardVideoAd.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        return (TTRewardVideoAd.RewardAdInteractionListener) listener.get(ad.get(null));
    }

    /** 广告与新版订单共用的请求：参数值按表单编码送到（角色名带 &）。 */
    @Test
    public void orderRequestSendsTheRoleNameWhole() throws Exception {
        Map<String, Object> p = new HashMap<>();
        // The '&' in the value would split the parameter if it were not form-encoded.
        p.put("role", "剑客&刀客");
        final boolean[] done = new boolean[1];
        // Posts straight through CSNewMasterAsyTask to URL_NEW_PAY, outside the recharge flow.
        CSNewMasterAsyTask.newInstance().doPost(activity, CSMasterHttp.URL_NEW_PAY, "yd_pay_order", p, CSMasterHttp.urlList(), null,
                new CSMasterHttpCallBack() { public void onResponse(String r) { done[0] = true; } public void onCancel() { } });
        assertTrue(until(() -> done[0]));
        // The server must decode the whole value as one parameter.
        assertEquals("剑客&刀客", StandInServer.params("/h5/api.php?channelBlend/index/preOrder").get("role"));
    }

    @Test
    public void payIsRefusedWhenTooSoonOrNotLoggedIn() throws Exception {
        login();
        long limits = count("antiAddictionPayLimit"), orders = count("/c/sign/payAdd.php");
        recharge("6");
        // The second pay comes right after recharge(), with no wait.
        pay("6");
        // Both calls reach the order endpoint (orders + 2); the check below shows that only one
        // limit query was made.
        assertTrue(until(() -> count("/c/sign/payAdd.php") == orders + 2 && shown(CSPayRealNameTips.class) != null));
        settle();
        assertEquals(limits + 1, count("antiAddictionPayLimit"));
        // 注销后再充值：平台 SDK 拒绝（尚未登录），不再查支付限制
        boolean[] out = new boolean[1];
        SDKGanke.getInstance().sideShow();
        SDKGanke.getInstance().setLogoutListener(new SDKGanke.SDKLogoutListener() {
            public void onSuccess() { out[0] = true; }
            public void onFailure() { }
        });
        SDKGanke.getInstance().startLogout();
        // Waits for both the logout listener and the cleared platform login flag.
        assertTrue(until(() -> out[0] && !CSGameSDK.isLogined));
        recharge("6");
        assertTrue(until(() -> "尚未登录".equals(ShadowToast.getTextOfLatestToast())));
        // The limit-query count is unchanged, so the logged-out recharge is refused before that
        // request.
        assertEquals(limits + 1, count("antiAddictionPayLimit"));
    }

    /**
     * Depth-first search returning the first TextView whose text contains part, or null if none
     * does.
     */
    private static TextView text(View v, String part) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = text(((ViewGroup) v).getChildAt(i), part);
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void payTestToolShowsThePaysMade() throws Exception {
        login();
        // payCount is static and shared across tests, so the expected value is relative to this
        // baseline.
        int before = YdMasterApplication.payCount;
        recharge("8");
        assertTrue(until(() -> YdMasterApplication.payCount == before + 1));
        TestDialog menu = TestDialog.createDialog(activity, null);
        menu.show();
        tap(text(menu.getWindow().getDecorView(), "支付记录"));
        assertTrue(until(() -> shown(PayDialog.class) != null));
        String record = text(shown(PayDialog.class).getWindow().getDecorView(), "调用次数").getText().toString();
        // The record must show the new call number, amount 8 and the role name reported at login.
        assertTrue(record, record.contains("调用次数: " + (before + 1) + "次") && record.contains("amount: 8") && record.contains("roleName: hero"));
    }
}
