/*
 * No-argument callback that TimerUtils invokes on every polling tick.
 */
package utils;

public interface RunnableCallback {

    void run();
}
