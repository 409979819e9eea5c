/*
 * Process-wide singleton that owns at most one floating ball view. showFloatMenu always requests
 * the red-dot message state but creates the view only if none exists. hideFloatMenu hides and
 * drops the view, so the next show builds a fresh one.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.util.Log;

import com.cs.csgamesdk.util.ShowRedMessageUtils;
import com.cs.csgamesdk.widget.floatview.CSFloatView;

/**
 * 悬浮球的工具类
 */
public class FloatMenuManager {
	
	private static FloatMenuManager mFloatMenuManager = null;
	
	private CSFloatView mfloatview;
	
	private FloatMenuManager(){}
	
	public static FloatMenuManager getInstance(){
		if(mFloatMenuManager==null){
			// Double-checked locking: the second null test stops two threads that both passed the
			// first check from each creating an instance.
			synchronized (FloatMenuManager.class) {	
				if(mFloatMenuManager==null){
					mFloatMenuManager = new FloatMenuManager();
				}
			}
		}
		return mFloatMenuManager;
	}
	
	public void showFloatMenu(Context activity) {
		ShowRedMessageUtils.showRedMessageRequest(activity);
		
		if (mfloatview == null) {
			mfloatview = new CSFloatView(activity);
		}
		
	}
	public void hideFloatMenu() {
		if (mfloatview != null) {
			Log.e("tag", "hideFloatMenu mfloatview:不为空："+mfloatview.toString());
			mfloatview.hideFloatView();
			mfloatview = null;
		}else{
			Log.e("tag", "hideFloatMenu mfloatview:为空");
		}
		
	}
	

}
