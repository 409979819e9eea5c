/*
 * Checks the splash activity and the quit dialog. GameSplash records onFinish so the splash test
 * can see its timer fire. The exit test reaches the same confirm dialog through the back key and
 * through GameApi.sdkExit. It maps the negative button to cancelExit and the positive button to
 * onExit plus a killed process.
 */
package com.renribex.sdkproxy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.renribex.sdkcommunication.listener.SdkExitListener;
import com.sdk.ganke.SDKGanke;
import com.sdk.ganke.SdkTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** 闪屏与退出。 */
public class ExitSplashTest extends SdkTestCase {

    public static class GameSplash extends GankGameSplashActivity {
        /**
         * Set by onFinish and read before and after the simulated delay.
         */
        boolean finished;
        @Override
        public void onFinish() { finished = true; }
    }

    @Test
    public void splashShowsThenCallsOnFinish() {
        ActivityController<GameSplash> c = Robolectric.buildActivity(GameSplash.class).setup();
        GameSplash splash = c.get();
        assertFalse(splash.finished);
        // 2000 ms of simulated time must be enough for the splash to call onFinish and finish
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(splash.finished);
        assertTrue(splash.isFinishing());
    }

    private static AlertDialog quitDialog() {
        // Takes the most recently shown dialog to be the quit dialog and checks that it is showing
        // and has the quit message.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("确定要退出游戏吗？", shadowOf(d).getMessage().toString());
        return d;
    }

    @Test
    public void backKeyShowsQuitDialogQuitReachesOnExitCancelReachesCancelExit() throws Exception {
        initSdk();
        SDKGanke.getInstance().onKeyBack();
        AlertDialog d = quitDialog();
        // With no listener passed, the negative button only has to close the dialog.
        tap(d.getButton(DialogInterface.BUTTON_NEGATIVE));
        // AlertDialog button clicks are delivered through a posted message. The looper must idle
        // before the listener runs or the dialog closes.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());

        final String[] got = new String[1];
        SdkExitListener listener = new SdkExitListener() {
            public void onExit(Context context) { got[0] = "exit"; }
            public void cancelExit() { got[0] = "cancel"; }
        };
        GameApi.getInstance().sdkExit(listener, activity);
        tap(quitDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", got[0]);
        GameApi.getInstance().sdkExit(listener, activity);
        // The positive button reaches onExit, and the process is recorded as killed.
        tap(quitDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("exit", got[0]);
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
