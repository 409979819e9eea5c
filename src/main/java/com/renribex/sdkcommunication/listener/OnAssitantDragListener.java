/*
 * Single callback with no arguments, so an implementer learns only that the event fired.
 */
package com.renribex.sdkcommunication.listener;

/**
 * 用户拖动小悬浮球回调
 */
public interface OnAssitantDragListener {
    
    void onDragCompelete();
}
