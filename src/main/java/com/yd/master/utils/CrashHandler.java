/*
 * Installs itself as the process-wide handler for uncaught exceptions and turns each crash into a
 * stored and reported log record. init must run before any crash can be handled: it records the
 * context, SDK and the handler it replaces, then registers this object. On a crash,
 * handleException shows a toast on a new looper thread and formats the stack trace with a
 * timestamp. It then saves the trace through AppPreference and hands it to checkCrashInfo, which
 * submits it and clears the stored copy. The process then sleeps two seconds and exits.
 */
package com.yd.master.utils;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.yd.master.api.CSMasterBaseSDK;
import com.yd.master.entity.CSMasterLogTrackInfo;
import com.yd.master.entity.CSMasterSDKConfigInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * 功能：
 * 全局异常捕获类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Created on the first getInstance call and shared by all later callers.
     */
    private static CrashHandler handler = null;

    private Context context = null;

    private CSMasterSDKConfigInfo configInfo = null;

    private CSMasterBaseSDK mSDK = null;

    /**
     * The handler installed before init ran. uncaughtException delegates to it only when
     * handleException reports it did nothing.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler = null;

    public static CrashHandler getInstance() {
        if (handler == null) {
            handler = new CrashHandler();
        }
        return handler;
    }

    public void init(Context ctx, CSMasterSDKConfigInfo configInfo, CSMasterBaseSDK sdk) {
        this.context = ctx;
        this.configInfo = configInfo;
        this.mSDK = sdk;

        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // handleException returns false only for a null throwable, so for any real exception this
        // handler, not the previous one, ends the process.
        if (!handleException(e) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        } else {
            try {
                // The pause lets other threads, such as the toast thread, run before System.exit
                // ends the process.
                Thread.sleep(2000);
            } catch (InterruptedException e1) {
            }



            System.exit(0);// 如果处理了，等待2秒再退出
        }
    }

    /**
     * Prints the throwable and then each cause down the chain into one string. The result is
     * prefixed with the current Unix time in seconds and nine @ signs, e.g. <seconds>@@@@@@@@@
     * followed by the traces.
     */
    private String getCrashInfo(Throwable ex) {
        Writer mWriter = new StringWriter();
        PrintWriter mPrintWriter = new PrintWriter(mWriter);
        ex.printStackTrace(mPrintWriter);
        Throwable mThrowable = ex.getCause();
        // 打印StatckTrace
        while (mThrowable != null) {
            mThrowable.printStackTrace(mPrintWriter);
            mThrowable = mThrowable.getCause();
        }
        mPrintWriter.close();
        String msg = mWriter.toString();
        String upTime = String.valueOf(System.currentTimeMillis() / 1000);
        StringBuffer sb = new StringBuffer();
        sb.append(upTime).append("@@@@@@@@@");
        sb.append(msg);
        return sb.toString();
    }

    /**
     * 捕获异常后的处理
     * 提示信息、记录异常信息
     *
     * @param e
     * @return
     */
    private boolean handleException(Throwable e) {
        if (e == null) {
            return false;
        }

        // A Toast needs a thread with a Looper, so a new thread prepares one and keeps looping
        // until the process exits.
        new Thread() {
            @Override
            public void run() {
                super.run();

                //线程运行的内容
                Looper.prepare();
                //仅当targetSdkVersion低于23时弹出Toast提示
                if (context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
                    Toast.makeText(context, "出现未知异常", Toast.LENGTH_SHORT).show();
                }
                Looper.loop();
            }
        }.start();

        String crashMsg = getCrashInfo(e);
        LogUtil.e("未知异常:" + crashMsg);

        //保存到本地
        AppPreference.getInstance(context).setCrashInfo(crashMsg);

        //检测并提交异常信息
        checkCrashInfo(context, mSDK);

        return true;
    }

    /**
     * 检测并提交未知异常
     *
     * @param context
     */
    public void checkCrashInfo(Context context, CSMasterBaseSDK sdk) {
        LogUtil.i("开始检测本地未知异常");
        String crashInfo = AppPreference.getInstance(context).getCrashInfo();
        if (TextUtils.isEmpty(crashInfo)) {
            LogUtil.i("crashInfo为空");
            return;
        }
        LogUtil.e("提交未知异常");
        //提交到服务器
        CSMasterLogTrackInfo.getInstance(context, sdk, "unknownCrash", crashInfo, null).commit();

        AppPreference.getInstance(context).setCrashInfo("");
    }
}
