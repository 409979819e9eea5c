/*
 * Loads an image URL into an ImageView with Glide, tying the request to the view's own Context.
 */
package com.cs.csgamesdk.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载
 */
public class BitmapUtil {

    /** 加载网络图片到控件 */
    public static void setNetworkBitmap(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
