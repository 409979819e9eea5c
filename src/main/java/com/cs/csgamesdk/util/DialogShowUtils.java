package com.cs.csgamesdk.util;

import android.content.Context;

import com.cs.csgamesdk.ui.CSNewFloatDialog;

/**
 * 悬浮窗菜单显示
 */
public class DialogShowUtils {

    /** 显示悬浮窗菜单（点击悬浮球或从子页面返回时） */
    public static void showFloatView(Context context) {
        new CSNewFloatDialog(context).show();
    }
}
