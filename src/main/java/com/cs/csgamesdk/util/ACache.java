/*
 * Caches strings as files in an "ACache" folder under the app cache directory, one file per key.
 * get returns one shared instance per resolved directory path, created on first use. put
 * overwrites the key's file, and getAsString reads it back whole, returning null when no file
 * exists or reading fails.
 */
package com.cs.csgamesdk.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存：每个key一个文件，存放在应用缓存目录ACache下
 */
public class ACache {
    /**
     * Keyed by the directory's absolute path; only touched inside the synchronized get.
     */
    private static Map<String, ACache> mInstanceMap = new HashMap<>();
    private File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        mCacheDir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = mInstanceMap.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            mInstanceMap.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /** 保存String数据到缓存 */
    public void put(String key, String value) {
        try (FileOutputStream out = new FileOutputStream(newFile(key))) {
            // A null value is written as an empty file.
            out.write((value == null ? "" : value).getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 读取String数据，没有缓存时返回null */
    public String getAsString(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            // The buffer is sized from the file length; a read result of -1 is clamped to 0, which
            // yields an empty string.
            byte[] data = new byte[(int) file.length()];
            int len = in.read(data);
            in.close();
            return new String(data, 0, Math.max(len, 0), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private File newFile(String key) {
        // Files are named by String.hashCode, so key "a" maps to file "97"; keys with equal hash
        // codes map to the same file.
        return new File(mCacheDir, key.hashCode() + "");
    }
}
