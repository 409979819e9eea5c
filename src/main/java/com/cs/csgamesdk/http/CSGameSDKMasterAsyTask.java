/*
 * Runs one HTTP GET or POST on a background thread and hands the response text to a callback,
 * trying several base addresses in turn. Callers get an instance from newInstance and call doPost
 * or doGet once; these store the context and callback and execute the task with the path,
 * parameter map and method. doInBackground prefers the base address last saved as working, then
 * walks Constant.BASE_ULRS, for at most three attempts. It saves whichever address answers 200.
 * Cookies from Set-Cookie headers go into one static CookieManager shared by every instance and
 * are sent on later requests.
 */
package com.cs.csgamesdk.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cs.csgamesdk.sdk.Constant;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.util.L;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CSGameSDKMasterAsyTask extends AsyncTask<Object, Void, String> {

    /***
     * 请求超时时间
     */
    private static final int TIME_OUT = 50000;
    /**
     * Attempt cap across all base addresses; fewer attempts happen when the address list runs out
     * first.
     */
    private static final int MAX_RETRY_TIME = 3;
    private static final String TAG = "Network_Request";

    /**
     * Private, so instances come only from newInstance; each instance can execute once, as
     * AsyncTask throws on a second execute.
     */
    private CSGameSDKMasterAsyTask() {
    }

    private CSMasterHttpCallBack callBack;
    private ProgressDialog progressDialog;

    private Context mContext;
    /**
     * cookie
     */
    static CookieManager msCookieManager = new CookieManager();
    static final String COOKIES_HEADER = "Set-Cookie";

    /***
     * 当前请求重试次数
     */
    private int retryCount;

    public static CSGameSDKMasterAsyTask newInstance() {
        return new CSGameSDKMasterAsyTask();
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

    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * The url argument is a path that doInBackground prefixes with a base address. A non-null
     * message shows a progress dialog, so the context must be able to show one. A null paramMap
     * becomes an empty map.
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

    /**
     * Same as doPost but with no progress dialog; parameters go into the query string.
     */
    public void doGet(Context context, String url, Map<String, Object> paramMap,
                      CSMasterHttpCallBack callBack) {
        mContext = context;
        this.callBack = callBack;
        execute(url, paramMap == null ? new HashMap<String, Object>() : paramMap, "GET");
    }

    @Override
    protected String doInBackground(Object... params) {
        String result = null;
        //如果结果为空、重试次数小于设定次数、还有可用域名、未取消，则继续执行
        //获取全部域名
        List<String> avaiableURL = new LinkedList<>(Arrays.asList(Constant.BASE_ULRS));
        while (result == null && retryCount < MAX_RETRY_TIME && avaiableURL.size() > 0) {
            if (isCancelled()) {
                //如果任务被取消，则退出循环
                result = null;
                break;
            }
            try {
                //初始化域名
                String baseUrl;
                String path = (String) params[0];
                //判断当前是第几次请求
                if (retryCount == 0) {
                    //判断本地是否有存储有效域名
                    if (SharedPreferenceUtil.contains(mContext, "cs_gamesdk_base_url")) {
                        // A stored empty string falls back to the first listed address, as when
                        // nothing is stored.
                        baseUrl = (String) SharedPreferenceUtil.getPreference(mContext, "cs_gamesdk_base_url", "");
                        if (TextUtils.isEmpty(baseUrl)) {
                            baseUrl = Constant.BASE_ULRS[0];
                        }
                    } else {
                        baseUrl = Constant.BASE_ULRS[0];
                    }
                } else {
                    //重试，则从列表中取新的域名
                    baseUrl = avaiableURL.get(0);
                }
                // The saved address may be absent from BASE_ULRS; removing it below then changes
                // nothing, and the next attempt starts at the list head.
                String url = baseUrl + path;
                //删除当前重试的域名
                avaiableURL.remove(baseUrl);
                //声明参数
                String param = "";
                //判断是否需要重新拼接参数
                if (url.contains("encrypt_api")) {
                    // encrypt_api URLs send a JSON body built by HttpUtil.JSONParams, with the
                    // matching Content-Type set further down; all other URLs use
                    // HttpUtil.prepareParam.
                    param = HttpUtil.JSONParams((HashMap) params[1]);
                } else {
                    param = HttpUtil.prepareParam((HashMap) params[1]);
                }

                L.e(TAG, "第" + retryCount + "次请求");
                L.e(TAG, "请求URL：" + url);
                L.e(TAG, "请求参数：" + param);
                HttpURLConnection urlConn = null;
                //获取请求类型
                String httpMethod = (String) params[2];
                // doPost and doGet only pass "POST" or "GET", so one of these branches always
                // opens urlConn.
                if ("POST".equals(httpMethod)) {
                    urlConn = (HttpURLConnection) new URL(url).openConnection();
                    urlConn.setRequestMethod("POST");
                    urlConn.setDoOutput(true);
                } else if ("GET".equals(httpMethod)) {
                    urlConn = (HttpURLConnection) new URL(url + "?" + param)
                            .openConnection();
                    urlConn.setRequestMethod("GET");
                }
                //如果已经存在cookie，则需要添加
                if (msCookieManager.getCookieStore().getCookies().size() > 0) {
                    // 多个cookie以';'拼接
                    urlConn
                            .setRequestProperty("Cookie", TextUtils.join(";", msCookieManager.getCookieStore().getCookies()));
                }
                //如果用到了encrypt_api，则需要设置Content-Type
                if (url.contains("encrypt_api")) {
                    urlConn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                }
                //设置请求超时
                urlConn.setConnectTimeout(TIME_OUT);
                //请求不使用缓存
                urlConn.setUseCaches(false);
                // Adds the referer header only when Constant.REGISTER_TAG is 2.
                if (Constant.REGISTER_TAG == 2) {
                    urlConn.setRequestProperty("referer", "http://www.baidu.com");
                }
                urlConn.setRequestProperty("Charset", "UTF-8");
                // Every request property must be set above this call, because setting one after
                // connect throws.
                urlConn.connect();
                if ("POST".equals(httpMethod)) {
                    DataOutputStream dos = new DataOutputStream(urlConn.getOutputStream());
                    dos.write(param.getBytes(StandardCharsets.UTF_8));
                    dos.flush();
                    dos.close();
                }
                //保存cookie
                Map<String, List<String>> headerFields = urlConn.getHeaderFields();
                // Keeps only the first cookie parsed from each Set-Cookie header, stored with no
                // URI, so it is sent on later requests to any base address.
                List<String> cookiesHeader = headerFields.get(COOKIES_HEADER);
                //如果存在，则更新cookie
                if (cookiesHeader != null) {
                    for (String cookie : cookiesHeader) {
                        //添加新的cookie
                        msCookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                    }
                }
                //如果请求结果正常，则更新域名到本地
                if (urlConn.getResponseCode() == 200) {
                    // A 200 makes this base address the first choice for later tasks; any other
                    // status counts as failure, and the loop tries the next address.
                    SharedPreferenceUtil.savePreference(mContext, "cs_gamesdk_base_url", baseUrl);
                    byte[] data = readStream(urlConn.getInputStream());
                    result = new String(data, StandardCharsets.UTF_8);
                    L.e(TAG, "请求成功，返回数据如下：" + result);
                } else {
                    L.e(TAG, "请求失败");
                    result = null;
                }
            } catch (ProtocolException e) {
                // Every failure leaves result null, so the loop moves on to the next attempt while
                // attempts and addresses remain.
                L.e(TAG, "CSGameSDKMasterAsyTask-ProtocolException");
                e.printStackTrace();
                result = null;
            } catch (IOException e) {
                L.e(TAG, "CSGameSDKMasterAsyTask-IOException");
                e.printStackTrace();
                result = null;
            } catch (Exception e) {
                result = null;
                L.e(TAG, "CSGameSDKMasterAsyTask-Exception" + e.toString());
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
        if (callBack != null && !isCancelled()) {
            L.i(TAG, "网络请求:onPostExecute：" + result);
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
        if (callBack != null) {
            L.e(TAG, "网络请求:onCancelled()");
            callBack.onCancel();
            //清空
            callBack = null;
        }
    }
}
