/*
 * Sends a form-encoded POST on a background thread and gives the UTF-8 reply body to a
 * CSMasterHttpCallBack on the main thread. doPost may first swap the URL's host prefix for one
 * saved in preferences, then starts the task. doInBackground makes up to five attempts, and from
 * the third attempt on it moves to the next entry of CSMasterHttp.urlList() and saves that prefix
 * under "urlList" for later calls. The static isTimeOut flag and urlCount index are shared by
 * every instance, so one request's failures decide where the next one starts.
 */
package com.yd.master.http;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.yd.master.api.CSMasterBaseSDK;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.yd.master.utils.SharedPreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class CSMasterAsyTask extends AsyncTask<Object, Void, String> {

    private static final String TAG = "task";
    private static final String SERVLET_POST = "POST";
    /**
     * Total attempts, not extra retries: the loop runs while retryCount is below this, so at most
     * five requests are sent.
     */
    private static final int MAX_RETRY_TIME = 5;
    /**
     * Used for both connect and read, in milliseconds.
     */
    private static final int TIME_OUT = 15 * 1000;

    private static final int BUFFER_SIZE = 8192;
    private CSMasterHttpCallBack callBack;
    private int retryCount;
    private ProgressDialog progressDialog;
    private static String saveUrl;

    /**
     * Static: set true by any failed attempt in any instance and false by any HTTP 200.
     */
    private static boolean isTimeOut = false;//二网服务器重连状态标注
    /**
     * Static index into CSMasterHttp.urlList(); it is incremented before each use and set to -1
     * after index 2 is used, so successive switches go to entries 1, 2, 0, 1, 2 ...
     */
    private static int urlCount = 0;//url列表索引

    public static CSMasterAsyTask newInstance() {
        return new CSMasterAsyTask();
    }

    //post方式请求
    public void doPost(String url, Map<String, Object> parameter, CSMasterHttpCallBack callBack) {
        // The callback is kept for onPostExecute and onCancelled; a null map is sent as an empty
        // body.
        this.callBack = callBack;
        if (parameter == null)
            parameter = new HashMap<String, Object>();
        // Holds the first 21 characters of the last URL a retry switched to; while it is empty the
        // URL is used as given.
        String saveUrl = (String) SharedPreferenceUtil.getPreference(CSMasterBaseSDK.getApplicationContext(), "urlList", "");//读取保存的数据
        // Only combine_sdk or /h5/api/tj.php URLs are redirected, and only while the saved prefix
        // still equals one of the list entries.
        if ((url.contains("combine_sdk") || url.contains("/h5/api/tj.php")) && !saveUrl.isEmpty()) {
            for (int i = 0; i < CSMasterHttp.urlList().size(); i++) {
                if (saveUrl.equals(CSMasterHttp.urlList().get(i))) {
                    // URLs with this 19-character prefix lose those 19 characters and any other
                    // URL loses its first 21; the saved prefix takes their place.
                    if (url.contains("http://game.example")) {
                        url = url.replace(url.substring(0, 19), saveUrl);//将底层SDK请求地址替换为上一条保存的地址
                    } else {
                        url = url.replace(url.substring(0, 21), saveUrl);//将底层SDK请求地址替换为上一条保存的地址
                    }
                    Log.e("tag", "循环保存的url：" + url);
                }
            }
        }
        // A new cached pool per call lets requests run in parallel instead of on AsyncTask's
        // serial executor.
        executeOnExecutor(Executors.newCachedThreadPool(), url, parameter);
    }

    /**
     * params[0] is the URL string and params[1] the Map of form fields; a host switch overwrites
     * params[0].
     */
    @Override
    protected String doInBackground(Object... params) {
        String result = null;//返回数据
        InputStream is;//读数据对象
        // Non-200 codes and exceptions both leave result null, so the loop stops at the first 200
        // or after five attempts.
        while ((result == null) && (retryCount < MAX_RETRY_TIME)) {
            if (isCancelled()) {//请求取消
                result = null;
                break;
            }
            try {
                // Example: attempts 0 and 1 fail on the original host; attempt 2 sees retryCount 2
                // with isTimeOut set and uses entry urlCount+1.
                if (isTimeOut && (retryCount == 2 || retryCount > 2)) {//重试两次后，依次切换到url列表中的下一个域名
                    urlCount = (urlCount + 1);
                    Log.e("tag", "索引：" + urlCount);
                    String realUrl = null;
                    String url = (String) params[0];
                    if (url.contains("http://game.example")) {
                        realUrl = url.replace(url.substring(0, 19), CSMasterHttp.urlList().get(urlCount));//将url中的初始域名替换为list中的下一个域名
                        Log.e("tag", "截取的url:" + realUrl);
                    } else {
                        realUrl = url.replace(url.substring(0, 21), CSMasterHttp.urlList().get(urlCount));//将url中的初始域名替换为list中的下一个域名
                    }
                    // Wrapping after index 2 means entries 0, 1 and 2 of urlList() are read.
                    if (urlCount == 2) {
                        urlCount = -1;
                    }
                    // Later attempts start from the switched URL, and the next switch cuts that
                    // URL's prefix in turn.
                    params[0] = realUrl;
                    SharedPreferenceUtil.savePreference(CSMasterBaseSDK.getApplicationContext(), "urlList", realUrl.substring(0, 21));//储存切换后的域名
                    Log.e("tag", "保存url:" + realUrl.substring(0, 21));
                }

                URL url = new URL((String) params[0]);
                HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
                //设置参数
                urlConn.setConnectTimeout(TIME_OUT);
                urlConn.setReadTimeout(TIME_OUT);
                urlConn.setDoOutput(true);// 是否输入参数
                urlConn.setUseCaches(false);
                urlConn.setRequestMethod(SERVLET_POST);
                urlConn.setInstanceFollowRedirects(true);
                urlConn.setRequestProperty("referer", "http://www.baidu.com");
                urlConn.setRequestProperty("Charset", "UTF-8");
                urlConn.connect();

                //准备参数
                String paramText = prepareParam((Map) params[1]);
                Log.e("tag", "请求参数：" + ((Map) params[1]).keySet());
                //写参数（数据表单）
                DataOutputStream dos = new DataOutputStream(urlConn.getOutputStream());
                // The body is prepareParam's key=value string as UTF-8 bytes.
                dos.write(paramText.getBytes("UTF-8"));
                dos.flush();
                dos.close();
                //请求服务器数据，读取返回数据
                if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    is = urlConn.getInputStream();
                    byte[] data = readStream(is);
                    result = new String(data, "UTF-8");
                    Log.e("tag", "Post请求方式成功，返回数据如下：" + result);

                    // Clearing the shared flag keeps this and other tasks from switching hosts on
                    // their next retries.
                    isTimeOut = false;
                } else {
                    Log.e("tag", "Post方式请求失败");
                    isTimeOut = true;
                }
            } catch (ProtocolException e) {
                Log.e("tag", "CSMasterAsyTask-ProtocolException");
                result = null;
                isTimeOut = true;
            } catch (IOException e) {
                Log.e("tag", "CSMasterAsyTask-IOException");
                isTimeOut = true;
            } catch (Exception e) {
                result = null;
                isTimeOut = true;
                Log.e("tag", "CSMasterAsyTask-Exception" + e.toString());
            }
            // Counted after every attempt; a success ends the loop through the result check.
            retryCount++;
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Cancelled tasks report through onCancelled instead; clearing callBack keeps a caller
        // from being told twice.
        if (callBack != null && !isCancelled()) {
            if (result != null) {
                callBack.onResponse(result);
            } else {
                // A null result after five failed attempts is reported as onCancel, the same as a
                // cancel.
                callBack.onCancel();
            }
            callBack = null;
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Log.e("tag", "onCancelled的callBack不为空");
        if (callBack != null) {
            Log.e("tag", "网络请求:onCancelled()");
            callBack.onCancel();
            callBack = null;
        }
    }


    /**
     * 将参数Map处理成post提交参数形式
     */
    private static String prepareParam(final Map<String, Object> params) {
        StringBuffer sb = new StringBuffer();
        // An empty map gives an empty body.
        if (params.isEmpty()) {
            return "";
        } else {
            for (String key : params.keySet()) {
                String value = Uri.encode(String.valueOf(params.get(key)), "+%");//表单编码；构建时已编码过的值（只含 + 与 %XX）原样送出
                // Pairs are joined with & in keySet order and keys are not encoded; e.g. {a: "x
                // y", b: "1+2"} iterating a then b gives a=x%20y&b=1+2.
                if (sb.length() < 1) {
                    sb.append(key).append("=").append(value);
                } else {
                    sb.append("&").append(key).append("=").append(value);
                }
            }
            return sb.toString();
        }
    }

    /**
     * 读取返回服务器数据
     */
    private static byte[] readStream(InputStream is) throws IOException {
        // Reads 1 KB chunks into memory until end of stream, then closes the input stream.
        byte[] buf = new byte[1024];
        ByteArrayOutputStream bops = new ByteArrayOutputStream();
        int length;
        while ((length = is.read(buf)) != -1) {
            bops.write(buf, 0, length);
        }
        byte[] data = bops.toByteArray();
        is.close();
        bops.close();
        return data;
    }
}
