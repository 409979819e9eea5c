/*
 * Sends one HTTP GET or POST to a fixed, complete URL on a background thread and passes the
 * response text to a callback. Callers use newInstance and then doPost or doGet once.
 * doInBackground repeats the same request up to three times until one returns status 200.
 * Parameters always go through HttpUtil.prepareParam, redirects are followed, and no cookies are
 * kept. The result, or a cancellation, reaches the callback once, from onPostExecute or
 * onCancelled.
 */
package com.cs.csgamesdk.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.cs.csgamesdk.sdk.Constant;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.util.L;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class CSGameSDKMasterAsyTaskNoChangeDomain extends AsyncTask<Object, Void, String> {

    /**
     * Private, so instances come only from newInstance; each one can execute only once.
     */
    private CSGameSDKMasterAsyTaskNoChangeDomain() {
    }

    /***
     * 请求超时时间
     */
    private static final int TIME_OUT = 50000;
    /**
     * Every attempt targets the same URL, so this only repeats the request after a failure.
     */
    private static final int MAX_RETRY_TIME = 3;
    private static final String TAG = "Network_Request";

    private CSMasterHttpCallBack callBack;
    private ProgressDialog progressDialog;
    private Context mContext;

    /***
     * 当前请求重试次数
     */
    private int retryCount;

    public static CSGameSDKMasterAsyTaskNoChangeDomain newInstance() {
        return new CSGameSDKMasterAsyTaskNoChangeDomain();
    }

    /**
     * Reads the stream to its end in 1 KB chunks and closes it; the caller decodes the bytes.
     */
    private static byte[] readStream(InputStream inputStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        byte[] data = baos.toByteArray();
        inputStream.close();
        baos.close();
        return data;
    }

    /**
     * Here url is the complete address, unlike the path taken by the domain-switching task. A
     * non-null message shows a progress dialog, and a null paramMap becomes an empty map.
     */
    public void doPost(Context context, String url,
                       Map<String, Object> paramMap, String message,
                       CSMasterHttpCallBack callBack) {
        mContext = context;
        this.callBack = callBack;
        if (message != null) {
            progressDialog = ProgressDialog.show(mContext, null, message);
        }
        execute(url, paramMap == null ? new HashMap<String, Object>() : paramMap, "POST");
    }

    public void doGet(Context context, String url, Map<String, Object> paramMap,
                      CSMasterHttpCallBack callBack) {
        mContext = context;
        this.callBack = callBack;
        execute(url, paramMap == null ? new HashMap<String, Object>() : paramMap, "GET");
    }

    @Override
    protected String doInBackground(Object... params) {
        String result = null;
        //如果结果为空、重试次数小于设定次数、未取消，则继续执行
        while (result == null && retryCount < MAX_RETRY_TIME) {
            if (isCancelled()) {
                //如果任务被取消，则退出循环
                result = null;
                break;
            }
            try {
                // The same encoding serves both methods: POST writes it as the body, and GET
                // appends it after "?".
                String param = HttpUtil.prepareParam((HashMap) params[1]);
                L.e(TAG, "请求URL：" + params[0]);
                L.e(TAG, "请求参数：" + param);
                HttpURLConnection urlConn = null;
                String httpMethod = (String) params[2];
                if ("POST".equals(httpMethod)) {
                    urlConn = (HttpURLConnection) new URL(((String) params[0]))
                            .openConnection();
                    urlConn.setRequestMethod("POST");
                    //传递参数
                    urlConn.setDoOutput(true);
                } else if ("GET".equals(httpMethod)) {
                    urlConn = (HttpURLConnection) new URL(params[0] + "?" + param)
                            .openConnection();
                    urlConn.setRequestMethod("GET");
                }
                //设置请求超时
                urlConn.setConnectTimeout(TIME_OUT);
                //请求不使用缓存
                urlConn.setUseCaches(false);
                //启用跟随重定向
                urlConn.setInstanceFollowRedirects(true);
                // Adds the referer header only when Constant.REGISTER_TAG is 2.
                if (Constant.REGISTER_TAG == 2) {
                    urlConn.setRequestProperty("referer", "http://www.baidu.com");
                }
                urlConn.setRequestProperty("Charset", "UTF-8");
                // Request properties must all be set before this call, because setting them
                // afterward throws.
                urlConn.connect();
                if ("POST".equals(httpMethod)) {
                    DataOutputStream dos = new DataOutputStream(urlConn.getOutputStream());
                    dos.write(param.getBytes(StandardCharsets.UTF_8));
                    dos.flush();
                    dos.close();
                }
                //如果请求结果正常
                if (urlConn.getResponseCode() == 200) {
                    // Only status 200 reads the body; any other status, or an exception below,
                    // leaves result null and the loop retries.
                    byte[] data = readStream(urlConn.getInputStream());
                    result = new String(data, StandardCharsets.UTF_8);
                    L.e(TAG, "请求成功，返回数据如下：" + result);
                } else {
                    L.e(TAG, "请求失败");
                    result = null;
                }
            } catch (ProtocolException e) {
                Log.e("tag", "CSMasterAsyTask-ProtocolException");
                result = null;
            } catch (IOException e) {
                Log.e("tag", "CSMasterAsyTask-IOException");
                e.printStackTrace();
                result = null;
            } catch (Exception e) {
                result = null;
                Log.e("tag", "CSMasterAsyTask-Exception" + e.toString());
                e.printStackTrace();
            }
            retryCount++;
        }
        return result;
    }

    @Override
    protected void onPostExecute(final String result) {
        super.onPostExecute(result);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Log.e("tag", "onPostExecute:" + callBack + "," + isCancelled());
        if (callBack != null && !isCancelled()) {
            Log.e("tag", "网络请求:onPostExecute：" + result);
            if (result != null) {
                callBack.onResponse(result);
            } else {
                callBack.onCancel();
            }
            //清空
            callBack = null;
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Log.e("tag", "onCancelled的callBack不为空");
        if (callBack != null) {
            Log.e("tag", "网络请求:onCancelled()");
            callBack.onCancel();
            //清空
            callBack = null;
        }
    }
}
