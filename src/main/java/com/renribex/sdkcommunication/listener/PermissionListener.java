/*
 * Result callback split into a success method with no arguments and a denial method that receives
 * a list of strings.
 */
package com.renribex.sdkcommunication.listener;

import java.util.List;

/**
 * 权限申请回调
 */
public interface PermissionListener {
    
    void onGranted();
    
    void onDenied(List<String> deniedList);
}
