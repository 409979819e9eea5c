/*
 * 示例（不是 SDK 的一部分）：在宿主（Robolectric）里启动 SDK，替游戏做它那一份：
 * 在游戏的 AppActivity 上 SDKGanke.initSDK，再 startLogin，就像 Cocos 脚本那样；
 * 打印每个打开的界面上的文字，并把它画成 PNG 存到 target/screens/。
 * 运行：mvn -B -ntp -Pstart test（README 的启动命令），先起替身服务器 standin.StandInServer。
 */
package example;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sdk.ganke.SDKGanke;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics mode makes Robolectric draw real pixels, so the PNGs saved in show contain the
 * rendered dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Dialogs already reported. Dialog does not override equals, so contains matches by identity
     * and each settle prints only dialogs that are newly shown.
     */
    private final List<Dialog> printed = new ArrayList<>();

    @Test
    public void run() throws Exception {
        // Started before the activity and the SDK calls so that their requests have a server to
        // reach.
        standin.StandInServer.start();
        // setup drives the activity through create, start and resume before get returns it, so
        // initSDK receives a live activity.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        System.out.println("== 游戏：SDKGanke.initSDK");
        SDKGanke.getInstance().initSDK(activity, new SDKGanke.SDKInitListener() {
            public void onSuccess() { System.out.println("== 初始化成功"); }
            public void onFailure() { System.out.println("== 初始化失败"); }
        });
        // Settling here lets init's background work and posted callbacks finish before startLogin
        // runs.
        settle();
        System.out.println("== 游戏：SDKGanke.startLogin");
        SDKGanke.getInstance().startLogin(new SDKGanke.SDKLoginListener() {
            public void onSuccess(String username, String token, String uid) { System.out.println("== 登录成功 " + username + " uid=" + uid); }
            public void onFailure() { System.out.println("== 登录失败"); }
        });
        settle();
    }

    /** 让后台请求与主线程消息走完，再把新开的界面打印出来。 */
    private void settle() throws Exception {
        // 20 rounds of 150 ms give about 3 s of wall time. Each round idles the main looper so
        // callbacks posted from background threads run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The shown-dialogs list also keeps dismissed dialogs, hence the isShowing check.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && !printed.contains(d)) {
                printed.add(d);
                show(d.getClass().getSimpleName(), d.getWindow().getDecorView());
            }
        }
    }

    private static void show(String name, View root) throws Exception {
        System.out.println("---- 界面 " + name);
        texts(root);
        // AT_MOST caps the layout at 720 by 1280 while letting a smaller dialog keep its own size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        // Width and height are floored at 1 because createBitmap rejects a zero size; a dialog
        // measured 0 high gets a 1-pixel-high image.
        root.layout(0, 0, Math.max(1, root.getMeasuredWidth()), Math.max(1, root.getMeasuredHeight()));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // A white fill makes transparent areas come out white in the PNG.
        bitmap.eraseColor(0xffffffff);
        root.draw(new Canvas(bitmap));
        // The file is named after the dialog's simple class name, so two dialogs of the same class
        // write to the same file.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("     (" + file + ")");
    }

    /**
     * Walks the view tree depth-first and prints the text of each visible TextView, including
     * buttons and edit fields.
     */
    private static void texts(View v) {
        // A view that is GONE or INVISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            TextView t = (TextView) v;
            System.out.println("     " + (t.getHint() != null && t.getText().length() == 0 ? t.getHint() : t.getText()));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i));
        }
    }
}
