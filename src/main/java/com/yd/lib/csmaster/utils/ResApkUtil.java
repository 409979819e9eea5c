/*
 * Loads a file from the app's assets folder and decodes it into a Bitmap, returning null when it
 * cannot.
 */
package com.yd.lib.csmaster.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ResApkUtil {

    public static Bitmap getBitmapFromAssets(Context activity, String fileName) {
        AssetManager am = activity.getAssets();
        Bitmap image = null;
        // An IOException is swallowed and leaves image null. An undecodable file also yields null
        // from decodeStream.
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
        }
        return image;
    }
}
