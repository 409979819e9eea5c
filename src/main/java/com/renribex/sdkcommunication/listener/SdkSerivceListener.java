/*
 * Two independent callbacks with no arguments; an implementer must define both.
 */
package com.renribex.sdkcommunication.listener;

public interface SdkSerivceListener {

    void showCertification();

    void playComplete();
}
