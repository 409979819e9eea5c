package com.yd.master.utils;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class CSPollingUtils {

    public static Timer timer = new Timer();
    public static TimerTask task;
    public long times = 10000L;//10秒
    public static int count = 0;

    public static void timerPollingQuery(final CSRunnableCallback callback, long delay) {
        if (timer == null) timer = new Timer();//取消后的定时器不能再用，重新创建
        task = new TimerTask() {
            @Override
            public void run() {
                count++;
                Object dummy = new Object();
                synchronized (dummy) {
                    callback.run();
                }
                Log.e("tag", "请求次数：" + count);
            }
        };
        timer.schedule(task, delay);

    }

    public static void timerCancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface CSRunnableCallback {
        public void run();
    }

}
