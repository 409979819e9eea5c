/*
 * Single callback with no arguments, so nothing is passed to the implementer.
 */
package com.renribex.sdkcommunication.listener;

public interface SdkMenuListener {

    void logout();
}
