package com.cs.csgamesdk.util;

import android.app.Activity;

import java.util.Stack;

/**
 * SDK界面Activity栈管理
 */
public class AppManager {
    private static AppManager instance;
    private Stack<Activity> activityStack = new Stack<>();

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
        activityStack.add(activity);
    }
}
