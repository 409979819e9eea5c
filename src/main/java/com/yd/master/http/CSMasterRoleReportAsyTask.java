/*
 * Sends a role-report POST in the background and retries up to five times. After repeated failures
 * it swaps the URL's leading host part for entries from CSMasterHttp.urlList(). doPost stores the
 * context and callback, may first apply a prefix saved in preferences, then executes;
 * doInBackground loops until a 200 response, and onPostExecute or onCancelled hands the outcome to
 * the callback at most once. The cookie manager, isTimeOut, urlCount and context are static, so
 * they are shared by all instances. This means one task's failures and cookies affect the next
 * task.
 */
package com.yd.master.http;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.yd.master.api.CSMasterBaseSDK;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.util.MD5;
import com.yd.master.utils.SharedPreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Description : 角色上报的特殊AsyncTask
 */
public class CSMasterRoleReportAsyTask extends AsyncTask<Object, Void, String> {

    static final String COOKIES_HEADER = "Set-Cookie";
    /**
     * Process-wide cookie store: cookies parsed from Set-Cookie headers are added here and sent
     * back as a Cookie header on every later request from any instance.
     */
    static CookieManager msCookieManager = new CookieManager();
    private static final String TAG = "task";
    private static final String SERVLET_POST = "POST";
    private static final int TIME_OUT = 15000;
    /**
     * Set true by any failed attempt and false by a 200 response; because it is static, a failure
     * left over from an earlier task still enables host rotation in a new task once its retryCount
     * reaches 2.
     */
    private static boolean isTimeOut = false;
    /**
     * Incremented before each use, and reset to -1 after index 2 is used, so successive rotations
     * pick indexes 1, 2, 0, 1, 2…; urlList() needs at least three entries.
     */
    private static int urlCount = 0;
    private static String saveUrl;
    /**
     * Overwritten by every doPost call and read in doInBackground to fetch the session id.
     */
    private static Context context;
    private static final int MAX_RETRY_TIME = 5;
    private CSMasterHttpCallBack callBack;
    private static final int BUFFER_SIZE = 8192;
    /**
     * Attempts made by this instance; it bounds the loop and gates host rotation.
     */
    private int retryCount;

    public static CSMasterRoleReportAsyTask newInstance() {

        return new CSMasterRoleReportAsyTask();
    }

    /**
     * An AsyncTask may execute only once, so each request needs a fresh instance from
     * newInstance(); a null paramMap is replaced by an empty map, which yields an empty body.
     */
    public void doPost(Context context, String url, Map<String, Object> paramMap, CSMasterHttpCallBack callBack) {
        CSMasterRoleReportAsyTask.context = context;
        this.callBack = callBack;
        if (paramMap == null) {
            paramMap = new HashMap<String, Object>();
        }
        String saveUrl = (String) SharedPreferenceUtil.getPreference(CSMasterBaseSDK.getApplicationContext(), "urlList", "");
        // The saved prefix is applied only for these two path kinds and only if it still equals
        // one of the urlList() entries.
        if (url.contains("combine_sdk") || url.contains("/h5/api/tj.php")) {
            if (!saveUrl.isEmpty()) {
                for (int i = 0; i < CSMasterHttp.urlList().size(); i++) {
                    if (saveUrl.equals(CSMasterHttp.urlList().get(i))) {
                        // URLs containing this host have their first 19 characters replaced; all
                        // others have their first 21 replaced.
                        if (url.contains("http://game.example")) {
                            url = url.replace(url.substring(0, 19), saveUrl);
                        } else {
                            url = url.replace(url.substring(0, 21), saveUrl);
                        }
                        Log.e("tag", "循环保存的url：" + url);
                    }
                }
            }
        }
        // The URL becomes params[0] and the map params[1] in doInBackground.
        execute(url, paramMap);
    }

    @Override
    protected String doInBackground(Object... params) {
        String result = null;
        // Stops at the first non-null result or after five attempts (retryCount 0 to 4).
        while (result == null && retryCount < MAX_RETRY_TIME) {
            if (isCancelled()) {
                result = null;
                break;
            }
            try {
                // Rotation happens only on the third and later attempts, and only while the last
                // outcome was a failure.
                if (isTimeOut && (retryCount == 2 || retryCount > 2)) {
                    urlCount++;
                    Log.e("tag", "索引：" + urlCount);
                    String url = (String) params[0];
                    if (url.contains("http://game.example")) {
                        url = url.replace(url.substring(0, 19), CSMasterHttp.urlList().get(urlCount));
                        Log.e("tag", "截取的url:" + url);
                    } else {
                        url = url.replace(url.substring(0, 21), CSMasterHttp.urlList().get(urlCount));
                    }
                    if (urlCount == 2) { // 下次自增后从第0个地址重新开始
                        urlCount = -1;
                    }
                    // Writing the rewritten URL back into params[0] makes later attempts start
                    // from it.
                    params[0] = url;
                    // The first 21 characters are saved as the prefix that doPost applies to the
                    // next task.
                    SharedPreferenceUtil.savePreference(CSMasterBaseSDK.getApplicationContext(), "urlList", url.substring(0, 21));
                    Log.e("tag", "保存url:" + url.substring(0, 21));
                }
                URL urlConnection = new URL((String) params[0]);
                HttpURLConnection urlConn = null;
                urlConn = (HttpURLConnection) urlConnection.openConnection();
                urlConn.setConnectTimeout(TIME_OUT);
                urlConn.setReadTimeout(TIME_OUT);
                urlConn.setDoOutput(true);
                urlConn.setUseCaches(false);
                urlConn.setRequestMethod(SERVLET_POST);
                urlConn.setInstanceFollowRedirects(true);
                urlConn.setRequestProperty("referer", "http://www.baidu.com");
                urlConn.setRequestProperty("Charset", "UTF-8");
                if (msCookieManager.getCookieStore().getCookies().size() > 0) {
                    // Join the stored cookies with ';'
                    urlConn.setRequestProperty("Cookie", TextUtils.join(";", msCookieManager.getCookieStore().getCookies()));
                }

                // CSRFAUTH is the MD5 of the saved session id, the current time in whole seconds
                // (first 10 digits of the millisecond clock) and a random number 0–9999, so it
                // changes on every attempt.
                String md5 = MD5.getMD5((String) SharedPreferenceUtil.getPreference(context, "csmaster_sessionid", "") +
                        (System.currentTimeMillis() + "").substring(0, 10) + new Random().nextInt(10000));
                urlConn.setRequestProperty("CSRFAUTH", md5);

                // The body is written after connect; reading the headers afterwards sends the
                // request and waits for the response.
                urlConn.connect();
                String param = prepareParam((Map<String, Object>) params[1]);
                Log.e("tag", "请求参数：" + ((Map<String, Object>) params[1]).keySet());
                DataOutputStream dos = new DataOutputStream(urlConn.getOutputStream());
                dos.write(param.getBytes("UTF-8"));
                dos.flush();
                dos.close();
                Map<String, List<String>> headerFields = urlConn.getHeaderFields();
                List<String> cookiesHeader = headerFields.get(COOKIES_HEADER); // 获取cookie
                if (cookiesHeader != null) {
                    for (String cookie : cookiesHeader) {
                        // Only the first cookie parsed from each header value is stored.
                        msCookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                        Log.e("tag", "cookie值：" + HttpCookie.parse(cookie).get(0));
                    }
                }

                int responseCode = urlConn.getResponseCode();
                // Only 200 counts as success; any other status leaves result null and sets
                // isTimeOut, so the loop tries again.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = urlConn.getInputStream();
                    byte[] data = readStream(inputStream);
                    result = new String(data, "UTF-8");
                    Log.e("tag", "Post请求方式成功，返回数据如下：" + result);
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
            // Counted after every attempt, whether it succeeded or failed.
            retryCount++;
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A null result after all attempts is reported as onCancel; clearing callBack prevents a
        // second delivery.
        if (callBack != null && !isCancelled()) {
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
        Log.e("tag", "onCancelled的callBack不为空");
        if (callBack != null) {
            Log.e("tag", "网络请求:onCancelled()");
            callBack.onCancel();
            callBack = null;
        }
    }

    /**
     * Builds key=value pairs joined by '&' in map iteration order, percent-encoding values but not
     * keys; for example {a: "x y"} gives "a=x%20y", and an empty map gives "".
     */
    private static String prepareParam(Map<String, Object> paramMap) {
        StringBuffer sb = new StringBuffer();
        if (paramMap.isEmpty()) {
            return "";
        } else {
            for (String key : paramMap.keySet()) {
                String value = Uri.encode(String.valueOf(paramMap.get(key)));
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
     * Reads until end of stream in 1 KB chunks, then closes the input.
     */
    private static byte[] readStream(InputStream in) throws IOException {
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
}
