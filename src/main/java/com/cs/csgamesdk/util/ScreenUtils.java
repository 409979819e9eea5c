package com.cs.csgamesdk.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 截屏：注册成功后保存账号密码界面截图
 */
public class ScreenUtils {

    /**
     * @param dialog   要截取的对话框
     * @param view     要截取的控件，为null时截取整个对话框
     * @param fileName 图片文件名
     */
    public static void screenShot(Context context, Dialog dialog, View view, String fileName) {
        View target = view != null ? view : dialog.getWindow().getDecorView();
        if (target.getWidth() <= 0 || target.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
        target.draw(new Canvas(bitmap));
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                fileName + "_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            L.e("tag", "截图已保存：" + file.getAbsolutePath());
        } catch (Exception e) {
            L.e("tag", "截图保存失败：" + e.toString());
        }
    }
}
