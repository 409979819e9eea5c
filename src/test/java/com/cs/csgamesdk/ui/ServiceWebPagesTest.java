/*
 * Covers the customer-service, VIP-service, bulletin, service-hint and download-tip screens. Each
 * test opens a dialog or menu item, taps widgets by resource name and checks the page that
 * follows. Pages that are activities are taken from the started-intent queue with next(), which
 * also builds and sets them up. Dialog pages come from await. WebView checks read the last loaded
 * URL, the WebViewClient's override decision and the JavaScript interfaces the page registers.
 */
package com.cs.csgamesdk.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.cs.csgamesdk.adapter.FloatViewDialogAdapter;
import com.cs.csgamesdk.entity.FloatViewItem;
import com.cs.csgamesdk.ui.webview.CSDownloadGame;
import com.cs.csgamesdk.ui.webview.CSGameSDKAndroidJS;
import com.cs.csgamesdk.widget.CSAppealWebView;
import com.cs.csgamesdk.widget.CSBroadcastWebView;
import com.cs.csgamesdk.util.ResourceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** 客服、公告与悬浮窗网页。 */
public class ServiceWebPagesTest extends FloatMenuTestCase {

    private static WebView web(android.app.Activity a, String id) {
        return web(a.findViewById(ResourceUtil.getId(a, id)));
    }

    /** 打开下一个被启动的 SDK 页面（Activity）。 */
    private <T extends android.app.Activity> T next(Class<T> type) {
        // Pops the next started intent, so each call uses up one launch. It checks the target
        // class before building the activity.
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    @Test
    public void customerServiceFromTheRegisterScreenOpensTheServiceLink() throws Exception {
        initSdk();
        com.sdk.ganke.SDKGanke.getInstance().startLogin(null);
        click(await(CSQuickRegister.class), "tv_online_service");
        CSContactServiceDialog cs = await(CSContactServiceDialog.class);
        assertEquals("联系客服", label(cs, "tv_title"));
        click(cs, "rl_add_service_qq");
        // In this environment the first contact row only shows an install hint.
        assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());
        click(cs, "rl_consulte_service");
        CSAppealWebView page = next(CSAppealWebView.class);
        // The page loads its URL after setup, so wait advances the clock until a URL appears. The
        // expected prefix carries a gid value and an open sid parameter.
        assertTrue(wait(() -> shadowOf(web(page, "game_server_webview")).getLastLoadedUrl() != null));
        assertTrue(shadowOf(web(page, "game_server_webview")).getLastLoadedUrl()
                .startsWith("https://support.example/h5/qy_kefu.php?gid=1001&sid="));
        // The back icon returns to the quick-register dialog.
        click(cs, "iv_back_dialog");
        assertNotNull(await(CSQuickRegister.class));
    }

    @Test
    public void vipServicePageFromTheFloatMenuAnswersItsScript() throws Exception {
        String name = realNamed();
        item(openMenu(), "VIP客服");
        CSFloatWebview page = await(CSFloatWebview.class);
        assertEquals("VIP美女客服", label(page, "cs_title_float_webview"));
        WebView w = web(view(page, "cs_float_webview"));
        String url = shadowOf(w).getLastLoadedUrl();
        // The page URL must carry the logged-in player's name as username.
        assertTrue(url, url.startsWith("http://vip.sdk-host.example/h5/vip_kefu_message.php") && url.contains("username=" + name));
        // 只在本站内跳转，不读本地文件
        assertFalse(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "http://vip.sdk-host.example/h5/vip_kefu.php"));
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "http://www.gamesite.example/"));
        // File access is turned off in the page's WebView settings.
        assertFalse(w.getSettings().getAllowFileAccess());
        ((CSDownloadGame) shadowOf(w).getJavascriptInterface("DownloadGame")).getGameUrl("http://www.h5portal.example/game.apk");
        // An http download link reaches the system as the data of a started intent.
        assertEquals("http://www.h5portal.example/game.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        ((CSGameSDKAndroidJS) shadowOf(w).getJavascriptInterface("CSGameSDKAndroidJS")).closeWebview();
        assertNotNull(await(CSNewFloatDialog.class));
        assertFalse(page.isShowing());
    }

    /** 悬浮窗列表（FloatViewDialogAdapter）有未读客服消息时，点消息框经 https 打开客服消息页。 */
    @Test
    public void serviceMessageFrameOpensTheMessagePageOverHttps() throws Exception {
        initSdk();
        FloatViewItem vip = new FloatViewItem();
        vip.setMenuFunType("vipService");
        vip.setUnread("2");
        // A single vipService item with two unread messages. getView with a null convertView and
        // parent builds a new row, and its message frame is clicked directly.
        new FloatViewDialogAdapter(activity, Collections.singletonList(vip), new Dialog(activity)).getView(0, null, null)
                .findViewById(ResourceUtil.getId(activity, "fl_service_msg")).performClick();
        String url = shadowOf(web(view(await(CSFloatWebview.class), "cs_float_webview"))).getLastLoadedUrl();
        // The message page must be loaded over https.
        assertTrue(url, url.startsWith("https://www.h5portal.example/h5/vip_kefu_message.php"));
    }

    /** 公告（CSBulletinDialog）与客服提示（CSCustomServiceHint）在首个提交里没有调用处：按 CSLogin 的写法直接打开。 */
    @Test
    public void bulletinOpensItsPageAndServiceHintOpensService() throws Exception {
        initSdk();
        CSBulletinDialog b = new CSBulletinDialog(activity, "停服维护", "http://www.h5portal.example/notice/1.html", "今晚停服维护");
        b.show();
        // The title shows the given text with the bulletin suffix added.
        assertEquals("停服维护公告", label(b, "txt_bulletin_title"));
        // 公告样式里的 # 不截断正文
        assertTrue(shadowOf(web(view(b, "wb_notice"))).getLastLoadDataWithBaseURL().data.endsWith("今晚停服维护</div>"));
        click(b, "btn_click");
        // The detail button opens the bulletin's URL in CSBroadcastWebView.
        CSBroadcastWebView page = next(CSBroadcastWebView.class);
        assertEquals("http://www.h5portal.example/notice/1.html", shadowOf(web(page, "broadcast_webview")).getLastLoadedUrl());
        click(b, "cs_bulletin_close");
        assertFalse(b.isShowing());
        // The boolean constructor shows the plain title with no custom text.
        CSBulletinDialog full = new CSBulletinDialog(activity, true);
        full.show();
        assertEquals("公告", label(full, "txt_bulletin_title"));
        full.dismiss();

        CSCustomServiceHint h = new CSCustomServiceHint(activity);
        h.show();
        click(h, "tv_custom_service");
        next(CSAppealWebView.class);
        click(h, "tv_cancel");
        // Cancelling the hint leads on to the login dialog.
        assertNotNull(await(CSLogin.class));

        CSDownloadTipDialog t = new CSDownloadTipDialog(activity, "http://www.h5portal.example/box.apk");
        t.show();
        click(t, "tv_download");
        // The download tip passes its URL to the system and then closes itself.
        assertEquals("http://www.h5portal.example/box.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(t.isShowing());
    }
}
