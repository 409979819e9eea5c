/*
 * Covers application start-up and crash handling. The application must be GameApiApplication, with
 * its config read from sdk.properties and CrashHandler as the default handler. A YdMasterSDK given
 * a context without that asset must report error code 1 and an empty map. The crash test calls the
 * default handler directly and blocks System.exit with a SecurityManager that counts exits. It
 * then checks that the crash text reached /form/submit.php and that the local crash info was
 * cleared.
 */
package com.yd.master.utils;

import static org.junit.Assert.*;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.renribex.sdkproxy.GameApiApplication;
import com.sdk.ganke.SdkTestCase;
import com.yd.lib.csmaster.sdk.YdMasterSDK;
import com.yd.master.entity.CSMasterConfig;
import com.yd.master.entity.CSMasterSDKConfigInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;

import standin.StandInServer;

/** 应用启动：GameApiApplication 读 sdk.properties（解密）、装上崩溃日志；崩溃日志保存并提交。 */
public class AppStartTest extends SdkTestCase {

    @Test
    public void applicationReadsSdkPropertiesAndInstallsCrashHandler() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApiApplication);
        CSMasterSDKConfigInfo info = YdMasterSDK.getInstance().configInfo;
        // Error code 0 means the config loaded; gameId 1001 and the name demo come from the
        // bundled file.
        assertEquals(0, info.getErrorCode());
        assertEquals("1001", info.getSdkConfigMap().get("gameId"));
        assertEquals("demo", info.getGameName());
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(ShadowLog.getLogsForTag("YD_YLHAD").stream().anyMatch(l -> l.msg.contains("开启优量汇SDK广告"))); // 应用启动时按配置初始化优量汇
    }

    @Test
    public void missingSdkPropertiesGivesErrorCode() {
        // Returns the system AssetManager, which lacks the app's sdk.properties, so loading the
        // config fails.
        ContextWrapper noAssets = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() { return Resources.getSystem().getAssets(); }
        };
        // A new instance leaves the shared singleton configured at start-up untouched.
        YdMasterSDK sdk = new YdMasterSDK();
        sdk.initApplication(noAssets, new CSMasterConfig());
        assertEquals(1, sdk.configInfo.getErrorCode());
        assertTrue(sdk.configInfo.getSdkConfigMap().isEmpty());
    }

    /** 未捕获异常：写入本地、提交到 URL_COMMIT_LOG，之后退出应用（这里拦下 System.exit）。 */
    @Test
    public void uncaughtExceptionIsSavedAndPostedThenTheAppExits() throws Exception {
        final int[] exits = new int[1];
        // Allows every permission check but exit, which is counted and turned into a
        // SecurityException so the JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) { }
            public void checkPermission(Permission p, Object c) { }
            public void checkExit(int status) { exits[0]++; throw new SecurityException("exit " + status); }
        });
        try {
            try {
                // Runs on the test thread; the handler's exit attempt surfaces as the
                // SecurityException caught right after.
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom & crash"));
            } catch (SecurityException expected) { }
            assertEquals(1, exits[0]);
            assertTrue(StandInServer.requests().stream().anyMatch(r -> r.endsWith("POST /form/submit.php")));
            // The '&' in the message shows that the content field arrives whole.
            assertTrue(StandInServer.params("/form/submit.php").get("field#[content]").contains("boom & crash"));
            // Empty crash info shows that the saved log was removed after posting.
            assertEquals("", AppPreference.getInstance(activity).getCrashInfo());
            try {
                // A second exit attempt is expected later; if it happens while until() runs
                // main-looper tasks, its SecurityException propagates here and is caught.
                until(() -> exits[0] > 1);
            } catch (SecurityException expected) { }
            assertEquals(2, exits[0]);
        } finally {
            // Removes the manager, so later tests run without it.
            System.setSecurityManager(null);
        }
    }
}
