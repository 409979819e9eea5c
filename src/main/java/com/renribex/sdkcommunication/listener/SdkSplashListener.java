/*
 * Single callback with no arguments; implementers receive no data about the event.
 */
package com.renribex.sdkcommunication.listener;

public interface SdkSplashListener {

    void splashEnd();
}
