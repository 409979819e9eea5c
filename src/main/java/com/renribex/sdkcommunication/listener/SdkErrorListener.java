/*
 * Single error callback with no arguments, so no code or message reaches the implementer.
 */
package com.renribex.sdkcommunication.listener;

public interface SdkErrorListener {

    void onErrorSystem();
}
