/*
 * Checks an SDK integration by recording the names of lifecycle callbacks and API calls as they
 * happen. It then logs each expected name that was never recorded. `addLifeCycle` appends names to
 * the shared static list. `printLifeCycle` compares the de-duplicated record against a fixed list
 * of 17 expected names.
 */
package com.yd.master.utils;

import android.util.Log;

import com.yd.master.api.CSMasterBaseSDK;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TestUtils {
    private static TestUtils testUtils;
    private static ArrayList<String> lifeList;
    private static ArrayList<String> compareList;
    private static ArrayList<String> listInterface;

    /**
     * A new instance and an empty record are created when either is null. The null check runs
     * outside the lock on `CSMasterBaseSDK.objects`.
     */
    public static TestUtils getInstance() {
        if(testUtils == null || lifeList == null){
            synchronized (CSMasterBaseSDK.objects){
                testUtils = new TestUtils();
                lifeList = new ArrayList<String>();
            }
        }
        return testUtils;
    }

    public void addLifeCycle(String lifeCycle){
        // Duplicates are kept here and removed only when the record is read.
        lifeList.add(lifeCycle);
    }

    public List<String> getAllLifeCycle(){
        // `LinkedHashSet` drops repeated names while keeping first-seen order.
        Set set = new LinkedHashSet(lifeList);
        List afterHashSetList = new ArrayList(set);
        return afterHashSetList;
    }

    public void printLifeCycle() {
        // A clone is taken so that `removeAll` does not alter the list returned by
        // `getAllInterface`. `removeAll` drops every expected name that was recorded, leaving only
        // the missing ones.
        compareList = (ArrayList<String>) getAllInterface().clone();
        if (getAllLifeCycle() != null || getAllLifeCycle().size() > 0) {
            compareList.removeAll(getAllLifeCycle());
            for (int i = 0; i < compareList.size(); i++) {
                // A missing "CODE_USER_INVALID" gets instructions for triggering the
                // account-switch failure from the floating window, instead of the generic message.
                if (compareList.get(i).equals("CODE_USER_INVALID")) {
                    Log.e("csgame", "切换账号回调没调用：" + "请点击悬浮窗-切换账号-模拟失败" + "进行测试回调是否回退出游戏，回到登录页");
                } else {
                    Log.e("csgame", "请检查未接入接口：" + compareList.get(i));
                }

            }
        }
    }

    private ArrayList<String> getAllInterface(){
        // Rebuilt on every call, so the expected names always start from this fixed set of 17.
        listInterface = new ArrayList<String>();
        listInterface.add("initApplication");
        listInterface.add("initGameActivity");
        listInterface.add("YdMasterSplashActivity");
        listInterface.add("onCreate");
        listInterface.add("setFloatViewSwitchAccountListener");
        listInterface.add("onStart");
        listInterface.add("onResume");
        listInterface.add("login");
        listInterface.add("onPause");
        listInterface.add("onSaveInstanceState");
        listInterface.add("onStop");
        listInterface.add("submitUserInfo");
        listInterface.add("onRestart");
        listInterface.add("CODE_USER_INVALID");
        listInterface.add("onDestroy");
        listInterface.add("getUserAge");
        listInterface.add("setAntiAddictTimeLimited");

        return listInterface;
    }



}
