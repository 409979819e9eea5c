/*
 * Keeps one lazily created singleton, guarded by synchronized, that records SDK activities on a
 * stack of weak references.
 */
package com.cs.csgamesdk.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * SDK界面Activity栈管理
 */
public class AppManager {
    private static AppManager instance;
    /** 弱引用：已销毁的Activity不被栈留住 */
    private Stack<WeakReference<Activity>> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /** 添加Activity到栈 */
    public void add(Activity activity) {
        // Each call pushes a new reference, so adding the same activity twice gives two entries.
        activityStack.add(new WeakReference<>(activity));
    }
}
