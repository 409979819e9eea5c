/*
 * ImageView that plays a GIF from raw resources as a looping Movie, drawn frame by frame while
 * Constant.SET_REDBAG_ICON is 0.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cs.csgamesdk.sdk.Constant;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

public class RedBagFloatView extends ImageView {
	
	private boolean isTag;

	/**
	 * 定义一个movie的对象
	 */
	private Movie movie;
	private long movieStart;
	

	public RedBagFloatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		int resId;
		if((Integer)SharedPreferenceUtil.getPreference(context, "red_message_tip",-1)==1) {
			resId = ResourceUtil.getRawId(context, "cs_redbag_icon");
		}else{
			resId = ResourceUtil.getRawId(context, "cs_redbag_icon");
		}
		
		// The GIF is decoded once, here in the constructor. A stream that cannot be decoded leaves
		// movie null, and onDraw then skips the animation.
		this.movie = Movie
				.decodeStream(getResources().openRawResource(resId));// 这里是gif的一个实际资源id
		
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		long curTime = SystemClock.uptimeMillis();
		// movieStart stays 0 until the first draw, so playback time counts from when the view is
		// first drawn.
		if (movieStart == 0) { // First time
			movieStart = curTime;
		}
		if (Constant.SET_REDBAG_ICON == 0&&movie != null) {
			int duraction = movie.duration();
			// Elapsed time modulo the duration loops the animation: with a 1200 ms GIF and 2500 ms
			// elapsed, the frame time is 100 ms. invalidate then requests the next draw.
			int relTime = (int) ((curTime - movieStart) % duraction);
			movie.setTime(relTime);
			movie.draw(canvas, 0, 0);
			invalidate();
		}
		super.onDraw(canvas);
	}
	
	
}
