/*
 * Marquee text that keeps scrolling without input focus, because it always reports itself as
 * focused.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字，不获取焦点也一直滚动
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        // TextView runs its marquee only while focused, so returning true lets it scroll whatever
        // the real focus state is.
        return true;
    }
}
