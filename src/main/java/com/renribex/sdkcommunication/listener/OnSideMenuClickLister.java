/*
 * Two click callbacks with no arguments; an implementer must define both, even if it ignores one.
 */
package com.renribex.sdkcommunication.listener;

/**
 * 侧边栏点击回调
 */
public interface OnSideMenuClickLister {
    
    void clickUser();
    
    void clickContact();
}
