/*
 * Runs a caller's callback repeatedly on one shared static Timer. Starting a new poll cancels the
 * previous task, and timerCancel stops the timer and clears it.
 */
package utils;

import android.util.Log;

import com.yd.master.utils.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtils {

    public static Timer timer = new Timer();

    public static TimerTask task;
    /**
     * Total ticks across every poll; nothing here resets it.
     */
    public static int count;

    public static void timerPollingRequest(final RunnableCallback callback, long time) {
        if (task != null) task.cancel();//停掉上一次的轮询
        if (timer == null) timer = new Timer();//取消后的定时器不能再用，重新创建
        task = new TimerTask() {
            @Override
            public void run() {
                count++;
                synchronized (new Object()) {
                    callback.run();
                }
                Log.e("tag", "执行次数：" + count);
            }
        };
        // A delay of 0 runs the first tick at once, then every time milliseconds, e.g. 3000 ms.
        timer.schedule(task, 0, time);
    }


    public static void timerCancel() {
       if(timer != null) {
           LogUtil.i("timer cancel");
           timer.cancel();
           timer = null;
       }
    }


}
