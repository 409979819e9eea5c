/*
 * Drives the privacy agreement dialog, the permission requests made during SDK init and the
 * `CheckPermissionUtils` helper, reading shown dialogs, requested permissions and started
 * activities from Robolectric shadows. Agreement and refusal are stored through
 * `SharedPreferenceUtil` and `AppPreference`, and later calls read them back, so several tests run
 * a flow twice and assert that the second run differs. Steps that reach `StandInServer`, such as
 * the privacy config and the activation report, finish asynchronously, which is why those checks
 * poll with `until` instead of asserting at once.
 */
package com.yd.master.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cs.csgamesdk.util.ResourceUtil;
import com.sdk.ganke.SDKGanke;
import com.sdk.ganke.SdkTestCase;
import com.yd.master.utils.AppPreference;
import com.yd.master.utils.CheckPermissionUtils;
import com.yd.master.utils.SharedPreferenceUtil;
import com.yd.master.utils.YdPermissionUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** 隐私协议、权限申请（含权限说明、同步说明弹窗）与激活上报。 */
public class PrivacyPermissionTest extends SdkTestCase {

    /**
     * Resolves the id name against the dialog's own context rather than the activity, then finds
     * the view inside that dialog.
     */
    private static View v(Dialog d, String id) { return d.findViewById(ResourceUtil.getId(d.getContext(), id)); }

    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    /**
     * These are the result codes passed to `onRequestPermissionsResult` in place of the system
     * permission dialog's answer.
     */
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED, DENIED = PackageManager.PERMISSION_DENIED;

    @Test
    public void privacyDialogRefuseClosesTheGameAgreeFinishesAndIsRemembered() throws Exception {
        // A one-element array lets the callback lambdas count finishes, since a lambda can capture
        // only effectively final locals.
        final int[] finished = new int[1];
        PrivacyUtils.showPrivacyDailog(activity, () -> finished[0]++);
        // The dialog appears only after an asynchronous config step, so the test polls until a
        // `CSMasterPrivateDialog` is showing.
        assertTrue(until(() -> shown(CSMasterPrivateDialog.class) != null));
        tap(v(shown(CSMasterPrivateDialog.class), "btn_refuse"));
        // Refusing finishes the activity without ever running the callback, so the count stays 0.
        assertTrue(activity.isFinishing());
        assertEquals(0, finished[0]);

        PrivacyUtils.showPrivacyDailog(activity, () -> finished[0]++);
        assertTrue(until(() -> shown(CSMasterPrivateDialog.class) != null));
        CSMasterPrivateDialog d = shown(CSMasterPrivateDialog.class);
        // The agreement link opens a web dialog on top; closing it leaves the privacy dialog up
        // for the agree tap that follows.
        tap(v(d, "tv_privacy_agreement"));
        CSMasterWebviewDialog page = shown(CSMasterWebviewDialog.class);
        assertEquals("https://www.sdk-portal.example/ysxy_self.php",
                shadowOf((WebView) v(page, "webview")).getLastLoadedUrl());
        tap(v(page, "cs_close"));
        tap(v(d, "btn_agree"));
        assertFalse(d.isShowing());
        // Agreeing dismisses the dialog and runs the callback once.
        assertEquals(1, finished[0]);

        // Third call: the agreement is remembered, so the callback runs (count 2) and no dialog is
        // shown.
        PrivacyUtils.showPrivacyDailog(activity, () -> finished[0]++);
        assertTrue(until(() -> finished[0] == 2));
        assertNull(shown(CSMasterPrivateDialog.class));
    }

    /** 协议配置被拒或缺字段时不弹协议框，启动照样往下走。 */
    @Test
    public void privacyConfigRefusedOrIncompleteStillFinishes() throws Exception {
        final int[] finished = new int[1];
        try {
            // Two replies are tried: status 0, and status 1 with an empty data object; in both
            // cases the callback must still run and no dialog may appear.
            String[] replies = {"{\"status\":0}", "{\"status\":1,\"data\":{}}"};
            for (int i = 0; i < replies.length; i++) {
                StandInServer.conf("gameConfig", replies[i]);
                PrivacyUtils.showPrivacyDailog(activity, () -> finished[0]++);
                // The loop counter can't be captured by the lambda, so it is copied to a final
                // local; after reply i the count must reach i+1, e.g. 1 then 2.
                final int want = i + 1;
                assertTrue(replies[i], until(() -> finished[0] == want));
            }
        } finally {
            // The `finally` block resets `gameConfig` to empty, so later tests get the default
            // reply even when an assertion above fails.
            StandInServer.conf("gameConfig", "");
        }
        assertNull(shown(CSMasterPrivateDialog.class));
    }

    @Test
    public void initAsksForPhoneAndStorageDenialIsRemembered() throws Exception {
        initSdk();
        PermissionsRequest r = shadowOf(activity).getLastRequestedPermission();
        // Init asks for phone state and external storage together, in one request under code 256.
        assertEquals(256, r.requestCode);
        assertArrayEquals(new String[]{PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, r.requestedPermissions);
        // Denying both stores the phone refusal and shows an alert whose positive button sends the
        // user to the app's settings page.
        SDKGanke.getInstance().onRequestPermissionsResult(256, r.requestedPermissions, new int[]{DENIED, DENIED});
        assertEquals(true, SharedPreferenceUtil.getPreference(activity, "yd_refuse_read_phone_permission", false));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        settle();
        Intent open;
        // Permission requests are also recorded as started intents whose action ends in
        // `REQUEST_PERMISSIONS`, so the loop skips those until it reaches the next other intent.
        do open = shadowOf(activity).getNextStartedActivity(); while (open.getAction().endsWith("REQUEST_PERMISSIONS"));
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", open.getAction());
        assertEquals("package:" + activity.getPackageName(), open.getDataString());
        YdPermissionUtil.requestPermission(activity);
        // With the refusal stored, `requestPermission` makes no new request: the last recorded
        // request is still the same object `r`.
        assertSame(r, shadowOf(activity).getLastRequestedPermission());
    }

    /** 快手渠道：申请时顶部同步说明；授权后激活上报并接着申请存储权限，拒绝后记下。 */
    @Test
    public void syncDialogExplainsEachRequestAndGrantActivatesTheGame() throws Exception {
        // Setting `yd_channel_kuaishou` in the app's meta-data switches init to one request at a
        // time: code 10288 for phone, then 10289 for storage, each explained by a sync dialog.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putBoolean("yd_channel_kuaishou", true);
        initSdk();
        assertEquals(10288, shadowOf(activity).getLastRequestedPermission().requestCode);
        CSMasterPermissionSyncDialog phone = shown(CSMasterPermissionSyncDialog.class);
        assertTrue(((TextView) v(phone, "tv_tip")).getText().toString().startsWith("信息标识"));
        assertTrue(AppPreference.getInstance(activity).isNeedActivation());

        // Granting phone closes its sync dialog, sends the activation POST to tj.php in the
        // background (hence `until`), and then requests storage.
        SDKGanke.getInstance().onRequestPermissionsResult(10288, new String[]{PHONE}, new int[]{GRANTED});
        assertFalse(phone.isShowing());
        assertTrue(until(() -> !AppPreference.getInstance(activity).isNeedActivation()));
        assertTrue(StandInServer.requests().stream().anyMatch(x -> x.endsWith("POST /h5/api/tj.php")));
        assertEquals(10289, shadowOf(activity).getLastRequestedPermission().requestCode);
        CSMasterPermissionSyncDialog storage = shown(CSMasterPermissionSyncDialog.class);
        assertTrue(((TextView) v(storage, "tv_tip")).getText().toString().startsWith("储存空间"));

        SDKGanke.getInstance().onRequestPermissionsResult(10289, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{DENIED});
        assertFalse(storage.isShowing());
        // Denying storage closes the second dialog and stores the write refusal.
        assertEquals(true, SharedPreferenceUtil.getPreference(activity, "yd_refuse_write_permission", false));
    }

    /** 权限说明：玩家曾拒绝且二次弹窗开启时再次说明；同意后记下并继续。 */
    @Test
    public void permissionInstructionsAfterARefusalAgreeIsRemembered() throws Exception {
        final int[] finished = new int[1];
        PrivacyUtils.showApplyPermissionDailog(activity, () -> finished[0]++);
        // With no stored refusal, the instructions dialog is skipped and the callback runs at
        // once.
        assertEquals(1, finished[0]);
        assertNull(shown(CSMasterPermissionInstructions.class));

        // The instructions return only when a previous refusal is stored and `yd_pop_permission`
        // is on; both are set here.
        SharedPreferenceUtil.savePreference(activity, "cs_argree_apple_permission", CSMasterPermissionInstructions.userRefuseApplyPermission);
        SharedPreferenceUtil.savePreference(activity, "yd_pop_permission", true);
        PrivacyUtils.showApplyPermissionDailog(activity, () -> finished[0]++);
        CSMasterPermissionInstructions d = shown(CSMasterPermissionInstructions.class);
        tap(v(d, "btn_agree"));
        assertFalse(d.isShowing());
        assertEquals(2, finished[0]);
        // Agreeing overwrites the stored refusal with the agree constant.
        assertEquals(CSMasterPermissionInstructions.userAgreeApplyPermission,
                SharedPreferenceUtil.getPreference(activity, "cs_argree_apple_permission", 0));
    }

    /** 电话、存储一起申请并都授予：记下授权并激活游戏。 */
    @Test
    public void grantingPhoneAndStorageTogetherActivatesTheGame() throws Exception {
        initSdk();
        assertTrue(AppPreference.getInstance(activity).isNeedActivation());
        SDKGanke.getInstance().onRequestPermissionsResult(256, new String[]{PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{GRANTED, GRANTED});
        // Granting both under code 256 stores `permission_active_game`, and the activation flag
        // clears once the report completes.
        assertEquals(true, SharedPreferenceUtil.getPreference(activity, "permission_active_game", false));
        assertTrue(until(() -> !AppPreference.getInstance(activity).isNeedActivation()));
    }

    /** 拒绝后仍可再问时再申请；拒绝且不再询问、或别的申请的结果，都不再申请。 */
    @Test
    public void checkPermissionUtilsAsksUntilGrantedThenCallsBack() {
        final int[] ok = new int[1];
        CheckPermissionUtils.IpermissionCallBack cb = () -> ok[0]++;
        CheckPermissionUtils.checkAndRequestPermission(activity, cb);
        PermissionsRequest r = shadowOf(activity).getLastRequestedPermission();
        // The phone permission is not granted yet, so the check requests it under code 1024.
        assertEquals(1024, r.requestCode);
        CheckPermissionUtils.onRequestPermissionsResult(activity, 1024, r.requestedPermissions, new int[]{DENIED}, cb);
        CheckPermissionUtils.onRequestPermissionsResult(activity, 7, r.requestedPermissions, new int[]{DENIED}, cb);
        // A denial with no rationale to show (the user asked not to be asked again) and a result
        // for another request code, 7, both leave the last request unchanged.
        assertSame(r, shadowOf(activity).getLastRequestedPermission());
        // Once the package manager says a rationale should be shown, a denial makes the helper ask
        // again, which records a new request object.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, true);
        CheckPermissionUtils.onRequestPermissionsResult(activity, 1024, r.requestedPermissions, new int[]{DENIED}, cb);
        assertNotSame(r, shadowOf(activity).getLastRequestedPermission());
        assertEquals(0, ok[0]);
        CheckPermissionUtils.onRequestPermissionsResult(activity, 1024, r.requestedPermissions, new int[]{GRANTED}, cb);
        shadowOf(activity).grantPermissions(PHONE);
        CheckPermissionUtils.checkAndRequestPermission(activity, cb);
        // Between them, the granted result and a check with the permission already held take the
        // callback count from 0 to 2.
        assertEquals(2, ok[0]);
    }
}
