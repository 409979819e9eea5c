/*
 * Downloads an update file on a new thread into the app's external files directory, named after
 * the last path segment of the URL, and can resume after a pause. One static flag controls every
 * running download: MultiThreadDownload sets it before starting, and closeThread clears it so the
 * copy loop stops after its current chunk. The number of bytes kept on disk is saved under
 * updateSize, so the next call can ask the server for only the rest.
 */
package com.yd.master.utils;

import android.app.Activity;

import com.yd.master.callback.CSMasterDownCallback;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 更新包下载：后台线程下载，支持暂停后断点续传（已下载大小记在 AppPreference 的 updateSize）
 * 回调 onSuccess 先多次给出已下载字节数，完成时给出 apk 保存路径
 */
public class DownUtils {
    private static volatile boolean isRunning;

    public static void MultiThreadDownload(final Activity activity, final String fileUrl, final CSMasterDownCallback callback) {
        isRunning = true;
        new Thread() {
            @Override
            public void run() {
                AppPreference preference = AppPreference.getInstance(activity);
                File file = new File(activity.getExternalFilesDir(null), fileUrl.substring(fileUrl.lastIndexOf('/') + 1));
                // The saved offset is used only if the file still exists; if the file was deleted,
                // the download starts again from 0.
                long done = file.exists() ? preference.getLong("updateSize") : 0;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(fileUrl).openConnection();
                    // Asks for bytes from the saved offset onward; for example, bytes=5000- after
                    // a pause at 5000 bytes.
                    conn.setRequestProperty("Range", "bytes=" + done + "-");
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                        // Any response other than 206 Partial Content means the server is sending
                        // the whole file, so writing starts again at 0.
                        done = 0;
                    }
                    try (InputStream in = conn.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                        // Cuts the file to the offset, dropping any bytes past it before new data
                        // is appended. When done is 0, the old file is emptied.
                        out.setLength(done);
                        out.seek(done);
                        byte[] buffer = new byte[8192];
                        int len;
                        while (isRunning && (len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            done += len;
                            // After each chunk, the running byte total is reported as text through
                            // onSuccess.
                            callback.onSuccess(String.valueOf(done));
                        }
                    }
                    // A pause stores the byte count reached so far. A finished read stores 0, so
                    // the next call downloads from scratch.
                    preference.putLong("updateSize", isRunning ? 0 : done);//下载完成后不再续传
                    if (isRunning) {
                        callback.onSuccess(file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    LogUtil.e("下载失败:" + e);
                    // On any error, updateSize keeps its previous value and only onFaile is
                    // called.
                    callback.onFaile();
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        }.start();
    }

    /**
     * 暂停下载
     */
    public static void closeThread() {
        // Takes effect at the next loop check of every running download thread.
        isRunning = false;
    }
}
