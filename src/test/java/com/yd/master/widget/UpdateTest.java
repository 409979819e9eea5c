/*
 * Covers the update flows. `StandInServer` is set up to publish a newer version and a package URL.
 * Then SDK init (`CSUPdateDialog`), `YdMasterSDK.onCheckUpdate` (`CSMasterUPdateDialog`) or a
 * `YdMasterUPdateDialog` built directly must download the package and launch the installer.
 * `downloadAndInstall` holds the steps all three share: wait for the button, tap it, wait for the
 * activity to finish, then check the install intent, the progress text, the saved file and the
 * reset size.
 */
package com.yd.master.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cs.csgamesdk.ui.CSUPdateDialog;
import com.cs.csgamesdk.util.ResourceUtil;
import com.sdk.ganke.SdkTestCase;
import com.yd.lib.csmaster.sdk.YdMasterSDK;
import com.yd.master.utils.AppPreference;

import org.junit.After;
import org.junit.Test;

import java.io.File;

import standin.StandInServer;

/** 更新：平台 SDK 初始化时检查（CSUPdateDialog），融合层 onCheckUpdate（CSMasterUPdateDialog），下载更新包并安装。 */
public class UpdateTest extends SdkTestCase {

    private static final String APK = "http://www.h5portal.example/box/game.apk";

    private static View v(Dialog d, String id) { return d.findViewById(ResourceUtil.getId(d.getContext(), id)); }

    /**
     * Sets both version fields to 2 so an update is offered; `mode` picks how it is offered,
     * "directUpgrade" or "popWindow" here.
     */
    private static void publish(String mode) {
        StandInServer.conf("apkVersion", "2");
        StandInServer.conf("gameVersion", "2");
        StandInServer.conf("upgradeMode", mode);
        StandInServer.conf("message", "1.新增跨服战场，2.修复卡顿");
        StandInServer.conf("apkUrl", APK);
    }

    /**
     * Clearing `apkUrl` after each test returns the server to offering no update, so a published
     * update doesn't leak into the next test.
     */
    @After
    public void unpublish() { StandInServer.conf("apkUrl", ""); }

    /** 点下载：进度显示后下载完成，打开安装界面并关闭游戏。 */
    private Intent downloadAndInstall(Dialog d) throws Exception {
        // The button text starts with 立即更新 only once the dialog is ready, so the tap waits for it.
        assertTrue(until(() -> ((TextView) v(d, "bt_update")).getText().toString().startsWith("立即更新")));
        tap(v(d, "bt_update"));
        assertTrue(until(activity::isFinishing));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Progress is shown with "M/" in its text, and the hint still holds the last progress
        // after the download ends.
        assertTrue(((TextView) v(d, "tv_update_hint")).getText().toString().contains("M/"));
        File apk = new File(activity.getExternalFilesDir(null), "game.apk");
        assertTrue(new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8").contains("stand-in page"));
        // `updateSize` is back to 0 once the download has finished.
        assertEquals(0, AppPreference.getInstance(activity).getLong("updateSize"));
        return install;
    }

    @Test
    public void platformInitFindsADirectUpgradeAndDownloadsIt() throws Exception {
        publish("directUpgrade");
        initSdk();
        CSUPdateDialog d = shown(CSUPdateDialog.class);
        assertNotNull(d);
        assertEquals("1.新增跨服战场，2.修复卡顿", ((TextView) v(d, "et_update_content")).getText().toString());
        // 安装器凭读权限打开 content URI
        assertTrue((downloadAndInstall(d).getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void masterCheckUpdateShowsTheDialogAndDownloadsNoUpdateFinishesFalse() throws Exception {
        initSdk();
        final Boolean[] found = new Boolean[1];
        YdMasterSDK.getInstance().onCheckUpdate(activity, b -> found[0] = b);
        assertTrue(until(() -> found[0] != null));
        // With nothing published, the callback gets false and no dialog is shown.
        assertFalse(found[0]);
        assertNull(shown(CSMasterUPdateDialog.class));
        StandInServer.conf("apkUrl", APK);
        StandInServer.conf("apkVersion", "v2"); // 版本号不是数字：当作没有更新
        found[0] = null;
        YdMasterSDK.getInstance().onCheckUpdate(activity, b -> found[0] = b);
        assertTrue(until(() -> found[0] != null));
        assertFalse(found[0]);

        publish("popWindow");
        found[0] = null;
        YdMasterSDK.getInstance().onCheckUpdate(activity, b -> found[0] = b);
        assertTrue(until(() -> found[0] != null));
        assertTrue(found[0]);
        downloadAndInstall(shown(CSMasterUPdateDialog.class));
    }

    @Test
    public void ydMasterUpdateDialogDownloadsTheFile() throws Exception {
        // Given the package URL directly, this dialog skips the version check and goes straight to
        // the download.
        YdMasterUPdateDialog d = new YdMasterUPdateDialog(activity);
        d.setFileUrl(APK);
        d.show();
        downloadAndInstall(d);
    }
}
