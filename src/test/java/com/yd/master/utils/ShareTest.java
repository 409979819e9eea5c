/*
 * Exercises the SDK's share paths under Robolectric. `ShareUtils.ydShareText` and `ydShareImage`
 * open a popup panel whose platform icons start an `ACTION_SEND` intent. The csgamesdk
 * `ShareUtils` shares straight to a named platform, and `CSSharePopWindow` shows and hides a tip.
 * Every check reads the latest toast, popup window or next started activity from Robolectric
 * shadows, so each assertion must follow the call that produced it before a later call replaces
 * that record.
 */
package com.yd.master.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cs.csgamesdk.util.ResourceUtil;
import com.sdk.ganke.SdkTestCase;
import com.yd.master.widget.CSMasterrShareDialog;
import com.yd.master.widget.CSSharePopWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** 分享：分享面板（文字、图片）、分享弹窗、系统分享；未装客户端时提示。 */
public class ShareTest extends SdkTestCase {

    /**
     * Returns whichever popup window the application shadow saw shown last, so after a new panel
     * opens, later calls act on that newest panel.
     */
    private static PopupWindow popup() { return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(); }

    /**
     * Resolves the id name through `ResourceUtil` against the activity, then taps the matching
     * view inside the popup's content view.
     */
    private void tap(PopupWindow w, String id) { tap(w.getContentView().findViewById(ResourceUtil.getId(activity, id))); }

    @Test
    public void sharePanelSendsTextToTheClientOrAsksToInstallIt() {
        ShareUtils.ydShareText(activity, "来玩9377");
        assertTrue(popup().isShowing());
        tap(popup(), "img_wx");
        // No WeChat package is installed in the test package manager, so the tap shows the install
        // toast and still starts an untargeted `ACTION_SEND` carrying the text, with no component
        // set.
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("来玩9377", send.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(send.getComponent());

        // Once a package named `com.tencent.mobileqq` is installed, the QQ icon targets QQ's
        // `JumpActivity` directly instead of the untargeted fallback.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(activity.getPackageManager()).installPackage(qq);
        ShareUtils.ydShareImage(activity, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        tap(popup(), "img_qq");
        send = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq.activity.JumpActivity", send.getComponent().getClassName());
        Uri img = send.getParcelableExtra(Intent.EXTRA_STREAM); // 图片以 content:// 地址带读权限交出
        assertEquals("content", img.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The provider builds the content path as "/root" plus the file's absolute path, so
        // cutting that prefix gives back the written file, and a length above zero shows the
        // bitmap was saved.
        assertTrue(new File(img.getPath().substring("/root".length())).length() > 0);

        File pic = new File(img.getPath().substring("/root".length()));
        // With an image path, `shareMsg` nests its send intent in the `EXTRA_INTENT` of the intent
        // it starts, so the test reads the inner intent from there.
        ShareUtils.shareMsg(activity, "分享到", "标题", "来玩", pic.getPath());
        Intent inner = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) inner.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertEquals("来玩", inner.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareDialogAndPlatformShareAndTipWindow() {
        CSMasterrShareDialog d = new CSMasterrShareDialog(activity);
        d.show();
        // The dialog is built with only the activity, so the text its WeChat button sends comes
        // from the dialog itself; the assertion pins that text.
        tap(d.findViewById(ResourceUtil.getId(activity, "img_wx")));
        assertEquals("测试风向功能呢", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        // The csgamesdk helper behaves like the panel: with no Weibo client it toasts and still
        // starts a plain text share.
        com.cs.csgamesdk.util.ShareUtils.shareText(activity, com.cs.csgamesdk.util.ShareUtils.WEIBO, "来玩");
        assertEquals("请安装微博客户端", ShadowToast.getTextOfLatestToast());
        assertEquals("来玩", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        // 图片以 content:// 地址带读权限交出（file:// 在 Android 7 起会崩溃）
        com.cs.csgamesdk.util.ShareUtils.shareImage(activity, com.cs.csgamesdk.util.ShareUtils.QQ, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        Intent img = shadowOf(activity).getNextStartedActivity();
        assertEquals("content", ((Uri) img.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertTrue((img.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // `show` and `dismiss` are static, so no instance is kept, and `popup()` finds the window
        // that `show` created.
        CSSharePopWindow.show(activity, "分享成功");
        assertEquals("分享成功", ((TextView) popup().getContentView().findViewById(ResourceUtil.getId(activity, "tv_tip"))).getText().toString());
        CSSharePopWindow.dismiss();
        assertFalse(popup().isShowing());
    }
}
