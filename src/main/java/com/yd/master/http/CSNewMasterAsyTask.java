/*
 * Sends a request to a relative path, trying each candidate base URL in turn until one returns
 * 200. doPost records the context, callback, base URL list and a preferences key, may show a
 * progress dialog, and executes with method "POST". The first attempt uses the base URL last saved
 * under that key, and later attempts take untried list entries in order. A base URL that succeeds
 * is saved under the key, so the next task starts with it. onPostExecute dismisses the dialog and
 * reports either the response or onCancel, at most once.
 */
package com.yd.master.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.yd.master.callback.CSMasterHttpCallBack;
import com.yd.master.utils.SharedPreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CSNewMasterAsyTask extends AsyncTask<Object, Void, String> {

    private static final String TAG = "Network_Request";
    static final String COOKIES_HEADER = "Set-Cookie";
    private static final int TIME_OUT = 10000;
    private static final int MAX_RETRY_TIME = 6;
    private int retryCount;
    private CSMasterHttpCallBack callBack;
    private Context mContext;
    private ProgressDialog progressDialog;
    /**
     * Preferences key under which the last working base URL is stored and read.
     */
    private String urlTip;
    /**
     * Candidate base URLs; its size caps the number of attempts.
     */
    private ArrayList<String> arrayList;
    private static String exception;

    /**
     * Private, so instances come only from newInstance().
     */
    private CSNewMasterAsyTask() {

    }

    public static CSNewMasterAsyTask newInstance() {
        return new CSNewMasterAsyTask();
    }

    /**
     * A null loadingMsg shows no dialog; otherwise the dialog is shown here on the calling thread
     * and dismissed in onPostExecute.
     */
    public void doPost(Context context, String httpUrl, String tip, Map<String, Object> paramMap,
                       ArrayList<String> array, String loadingMsg, CSMasterHttpCallBack callBack) {
        mContext = context;
        this.callBack = callBack;
        arrayList = array;
        urlTip = tip;
        if (loadingMsg != null) {
            progressDialog = ProgressDialog.show(mContext, null, loadingMsg);
        }
        if (paramMap == null) {
            paramMap = new HashMap<String, Object>();
        }
        execute(httpUrl, paramMap, "POST");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Object... params) {

        String result = null;
        // A copy, so removing tried entries leaves the caller's list unchanged.
        List<String> avaiableURL = new LinkedList<String>(arrayList);
        String baseURL;
        // With list [A, B, C] and B saved, attempt 0 uses B and removes it, attempt 1 uses A and
        // attempt 2 uses C, after which the loop ends.
        while (result == null && retryCount < arrayList.size() && avaiableURL.size() > 0) {
            if (isCancelled()) {
                result = null;
                break;
            }

            try {
                String httpUrl = (String) params[0];
                // The first attempt prefers the saved base URL and falls back to the first entry
                // if the key is missing or its value empty.
                if (retryCount == 0) {
                    if (SharedPreferenceUtil.contains(mContext, urlTip)) {
                        baseURL = (String) SharedPreferenceUtil.getPreference(mContext, urlTip, "");
                        if (TextUtils.isEmpty(baseURL)) {
                            baseURL = arrayList.get(0);
                            Log.e("tag", "baseUrl:" + baseURL);
                        }
                    } else {
                        baseURL = arrayList.get(0);
                    }
                } else {
                    baseURL = avaiableURL.get(0);
                }
                // The base URL is concatenated directly with the relative path in params[0].
                String url = baseURL + httpUrl;
                avaiableURL.remove(baseURL);
                Map<String, Object> pParams = (Map<String, Object>) params[1];
                String param = prepareParam(pParams);
                Log.e(TAG, "第" + retryCount + "次请求");
                Log.e(TAG, "请求URL：" + url);
                Log.e(TAG, "请求参数：" + pParams.keySet());

                // doPost always passes "POST"; for "GET" the encoded parameters go in the query
                // string instead, and any other value leaves urlConn null, which the generic catch
                // turns into a failed attempt.
                String method = (String) params[2];
                HttpURLConnection urlConn = null;
                if ("POST".equals(method)) {
                    URL urlConnection = new URL(url);
                    urlConn = (HttpURLConnection) urlConnection.openConnection();
                    urlConn.setRequestMethod("POST");
                    urlConn.setDoOutput(true);
                } else if ("GET".equals(method)) {
                    URL urlConnection = new URL(url + "?" + param);
                    urlConn = (HttpURLConnection) urlConnection.openConnection();
                    urlConn.setRequestMethod("GET");
                }
                urlConn.setConnectTimeout(TIME_OUT);
                urlConn.setReadTimeout(TIME_OUT);
                urlConn.setUseCaches(false);
                urlConn.setInstanceFollowRedirects(true);
                //add reuqest header
                urlConn.setRequestProperty("Charset", "UTF-8");
                urlConn.connect();
                // Only POST sends a body.
                if ("POST".equals(method)) {
                    DataOutputStream dos = new DataOutputStream(urlConn.getOutputStream());
                    dos.write(param.getBytes("UTF-8"));
                    dos.flush();
                    dos.close();
                }
                int responseCode = urlConn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // Saved only on success, so a failing base URL never replaces the stored one.
                    SharedPreferenceUtil.savePreference(mContext, urlTip, baseURL);
                    InputStream inputStream = urlConn.getInputStream();
                    byte[] data = readStream(inputStream);
                    result = new String(data, "UTF-8");
                    Log.e(TAG, "请求成功，返回数据如下：" + result);
                } else {
                    Log.e(TAG, "请求失败：" + responseCode);
                    result = null;
                    exception = "请求失败";
                }
            } catch (ProtocolException e) {
                Log.e(TAG, "YdGameSDKMasterAsyTask-ProtocolException");
                e.printStackTrace();
                result = null;
                exception = e.toString();
            } catch (IOException e) {
                Log.e(TAG, "YdGameSDKMasterAsyTask-IOException");
                e.printStackTrace();
                result = null;
                exception = e.toString();
            } catch (Exception e) {
                result = null;
                Log.e(TAG, "YdGameSDKMasterAsyTask-Exception" + e.toString());
                e.printStackTrace();
                exception = e.toString();
            }
            // Incremented after every attempt, including the successful one.
            retryCount++;
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Exhausting the candidates without a 200 is reported as onCancel; clearing callBack
        // prevents a second delivery.
        if (callBack != null && !isCancelled()) {
            Log.i(TAG, "网络请求:onPostExecute：" + result);
            if (result != null) {
                callBack.onResponse(result);
            } else {
                callBack.onCancel();
            }
            callBack = null;
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (callBack != null) {
            Log.e(TAG, "网络请求:onCancelled()");
            callBack.onCancel();
            callBack = null;
        }
    }

    /**
     * Reads until end of stream in 1 KB chunks, then closes the input.
     */
    private static byte[] readStream(InputStream in) throws Exception {
        byte[] buffer = new byte[1024];
        int len;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while ((len = in.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        byte[] data = baos.toByteArray();
        in.close();
        baos.close();
        return data;
    }

    /**
     * Joins pairs with '&' in map iteration order, leaving keys unencoded; for example {a: "x y",
     * b: "1+2"} gives "a=x%20y&b=1+2", because '+' and '%' are left unencoded.
     */
    private static String prepareParam(Map<String, Object> paramMap) {
        StringBuffer sb = new StringBuffer();
        if (paramMap.isEmpty()) {
            return "";
        } else {
            for (String key : paramMap.keySet()) {
                String value = Uri.encode(String.valueOf(paramMap.get(key)), "+%");//表单编码；构建时已编码过的值（只含 + 与 %XX）原样送出
                if (sb.length() < 1) {
                    sb.append(key).append("=").append(value);
                } else {
                    sb.append("&").append(key).append("=").append(value);
                }
            }
            return sb.toString();
        }
    }

}
