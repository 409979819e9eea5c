/*
 * Holds one shared static callback and forwards pushed messages to it. sendBroadCast does nothing
 * until setBroadcastReceiverBack has stored a callback, and the first callback stored stays until
 * destoryBroadcast clears it.
 */
package com.cs.csgamesdk.util;

import android.app.Activity;

import com.yd.master.callback.CSMasterBroadcastCallBack;

/**
 * 推送过来的消息统一由这里接收再回调出去
 */
public class YdBrocastUtils {
	
	private static CSMasterBroadcastCallBack broadcastCallBack;//接收推送的消息，拿到后再回调出去
	
	//拿到推送的消息，交给回调处理
    public static void sendBroadCast(Activity context,String message,int messageType) {
    	if(broadcastCallBack!=null){
    		broadcastCallBack.onReceiver(context,message,messageType);
    	}
    }
    
	//设置接收消息的回调，已设置过则不再覆盖
    public static void setBroadcastReceiverBack(CSMasterBroadcastCallBack broadcastCallBack) {
    	if(YdBrocastUtils.broadcastCallBack==null){
    		YdBrocastUtils.broadcastCallBack = broadcastCallBack;
    	}
		
	}
    
    //销毁回调，仅在界面未处于结束状态时才清除
    public static void destoryBroadcast(Activity activity) {
		if(activity!=null){
			// Clearing happens only for a non-null activity that is not finishing, so a finishing
			// activity leaves the callback in place.
			if(!activity.isFinishing()){
				if(broadcastCallBack!=null){
					broadcastCallBack = null;
				}
			}
		}
		
	}
    
    
}
