/*
 * Checks the SDK's web screens. Dialogs and an activity load a URL into a `WebView` whose
 * `CSMasterJSUtils` JavaScript interface lets page script close them or save accounts. The `js`
 * helper fetches that interface object from the `WebView` shadow, so the test calls it as the page
 * would. A close takes effect only after the main looper is idled, so each `closeWebView` is
 * followed by an idle before the dialog or activity is checked.
 */
package com.yd.master.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cs.csgamesdk.util.ResourceUtil;
import com.sdk.ganke.SdkTestCase;
import com.yd.lib.csmaster.sdk.YdMasterSDK;
import com.yd.master.utils.CSMasterJSUtils;
import com.yd.master.utils.SharedPreferenceUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import utils.YYActivePageDialog;

/** 网页：网页弹窗、网页页面、浮窗登录页（js 接口 CSMasterJSUtils）、活动页；QQ 会员页。 */
public class WebPagesTest extends SdkTestCase {

    private static final String PAGE = "http://www.h5portal.example/h5/activity.php";

    /**
     * Finds the view named "webview" in the given dialog, with the id resolved against the
     * activity.
     */
    private WebView web(Dialog d) { return (WebView) d.findViewById(ResourceUtil.getId(activity, "webview")); }

    /**
     * Returns the object registered under the JavaScript name `CSMasterJSUtils`; the cast fails if
     * something of another type was registered.
     */
    private static CSMasterJSUtils js(WebView w) { return (CSMasterJSUtils) shadowOf(w).getJavascriptInterface("CSMasterJSUtils"); }

    @Test
    public void webDialogLoadsThePageAndItsScriptClosesIt() {
        CSMasterWebviewDialog d = new CSMasterWebviewDialog(activity, PAGE);
        d.show();
        assertEquals(PAGE, shadowOf(web(d)).getLastLoadedUrl());
        js(web(d)).closeWebView();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
    }

    @Test
    public void webActivityLoadsThePageTitledAndItsScriptFinishesIt() {
        // The "url" and "title" extras decide what the activity loads and what `tv_title` shows.
        CSH5WebviewActivity page = Robolectric.buildActivity(CSH5WebviewActivity.class,
                new Intent().putExtra("url", PAGE).putExtra("title", "活动")).setup().get();
        WebView w = page.findViewById(ResourceUtil.getId(page, "webview"));
        assertEquals(PAGE, shadowOf(w).getLastLoadedUrl());
        assertEquals("活动", ((TextView) page.findViewById(ResourceUtil.getId(page, "tv_title"))).getText().toString());
        js(w).closeWebView();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    /** 网页页面：站外链接交给浏览器，本站链接在页内打开；返回键回上一页，其他键不关页面。 */
    @Test
    public void webActivityKeepsToItsSiteAndOnlyBackLeavesIt() {
        CSH5WebviewActivity page = Robolectric.buildActivity(CSH5WebviewActivity.class, new Intent().putExtra("url", PAGE)).setup().get();
        WebView w = page.findViewById(ResourceUtil.getId(page, "webview"));
        assertFalse(w.getSettings().getAllowFileAccess());
        // A link to another host is not loaded in the page, so the last loaded URL stays `PAGE`;
        // instead it goes to a started activity with the link as its data.
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "http://www.gamesite.example/news.html");
        assertEquals(PAGE, shadowOf(w).getLastLoadedUrl());
        assertEquals("http://www.gamesite.example/news.html", shadowOf(page).getNextStartedActivity().getDataString());
        String next = "http://www.h5portal.example/h5/gift.php";
        // A link on the same host loads inside the `WebView` itself.
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, next);
        assertEquals(next, shadowOf(w).getLastLoadedUrl());
        shadowOf(w).setCanGoBack(true);
        // The volume key must not finish the page; back, with history available, calls `goBack`
        // once instead of finishing.
        page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(page.isFinishing());
        assertEquals(1, shadowOf(w).getGoBackInvocations());
    }

    @Test
    public void loginPageOpensTheRelayLoginAndSavesTheAccountItsScriptGives() throws Exception {
        CSMasterLoginDialog d = new CSMasterLoginDialog(activity);
        d.show();
        // The login dialog loads the relay login page with game id, flag and device id parameters
        // in the query.
        assertTrue(shadowOf(web(d)).getLastLoadedUrl().startsWith("https://m.relay.example/assets/login.html?gid=1001&sy=1&device_imei="));
        js(web(d)).saveAccount("{\"username\":\"web01\",\"password\":\"pw01\"}");
        js(web(d)).saveAccount("{\"username\":\"web02\",\"password\":\"pw02\"}");
        js(web(d)).saveAccount("{\"username\":\"web03\",\"password\":\"pw03\"}");
        // `saveAccount` keeps a JSON array in the `cs_swl_account` preference; saving web01, web02
        // and web03 in turn leaves them stored as web03, web02, web01.
        JSONArray saved = new JSONArray((String) SharedPreferenceUtil.getPreference(activity, "cs_swl_account", ""));
        String order = ""; // 新保存的在前
        for (int i = 0; i < 3; i++) order += saved.getJSONObject(i).getString("username") + " ";
        assertEquals("web03 web02 web01 ", order);
        js(web(d)).closeWebView();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
    }

    @Test
    public void activePageShowsThePolicyAndCancelCloses() {
        YYActivePageDialog d = new YYActivePageDialog(activity, PAGE);
        d.show();
        assertEquals(PAGE, shadowOf(web(d)).getLastLoadedUrl());
        assertEquals("隐私政策", ((TextView) d.findViewById(ResourceUtil.getId(activity, "tv_title"))).getText().toString());
        // Tapping `cs_close` dismisses this dialog.
        tap(d.findViewById(ResourceUtil.getId(activity, "cs_close")));
        assertFalse(d.isShowing());
    }

    @Test
    public void qqMemberPageNeedsABrowser() throws Exception {
        initSdk();
        // No app handles the URL in this environment, so the SDK shows its error toast instead of
        // opening the page.
        YdMasterSDK.getInstance().onGetQQMemberUI("https://qm.qq.example/member");
        assertEquals("链接错误或无浏览器", ShadowToast.getTextOfLatestToast());
    }
}
