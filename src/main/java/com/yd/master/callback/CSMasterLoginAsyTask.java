/*
 * Runs one HTTP request off the main thread and returns the UTF-8 response body through a
 * CSMasterHttpCallBack. Callers get an instance, then call doPost or doGET once; each stores the
 * header type and callback and starts the task, and an AsyncTask can be executed only once.
 * doInBackground chooses POST or GET by the number of arguments and makes up to three attempts
 * until it gets a 200 response. onPostExecute or onCancelled then reports to the callback and
 * clears it, so the callback fires at most once.
 */
package com.yd.master.callback;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CSMasterLoginAsyTask extends AsyncTask<Object, Void, String>
{
    private static final String TAG = "task";
    private static final String SERVLET_POST = "POST";
    /**
     * Caps the total number of attempts, not the extra retries: the loop makes at most three
     * passes.
     */
    private static final int MAX_RETRY_TIME = 3;
    /**
     * Used in milliseconds for both the connect timeout and the read timeout.
     */
    private static final int TIME_OUT = 15000;
    private static final int BUFFER_SIZE = 8192;
    /**
     * Attempts made so far; the loop stops when this reaches MAX_RETRY_TIME.
     */
    private int retryCount;
    private CSMasterHttpCallBack callBack;
    /**
     * Sent as the Api-Name header on POST and compared with equals, so a null value makes every
     * POST attempt throw, and the caller gets onCancel.
     */
    private String requestHeaderType;
    
    public static CSMasterLoginAsyTask newInstance() {
        return new CSMasterLoginAsyTask();
    }
    
    /**
     * A null map becomes an empty map, which prepareParam turns into an empty body. Passing two
     * arguments to execute is what selects the POST branch.
     */
    public void doPost(final String url, Map<String, Object> paramMap, final String requestHeaderType,
                       final CSMasterHttpCallBack callBack) {
        this.requestHeaderType = requestHeaderType;
        this.callBack = callBack;
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }
        this.execute(url, paramMap);
    }
    
    /**
     * Each entry is appended with String.valueOf, so a null value becomes the text "null"; {a=1,
     * b=x} adds ?a=1&b=x. The third argument to execute only makes params.length exceed two, which
     * selects GET.
     */
    public void doGET(final String url, Map<String, Object> paramMap, final String requestHeaderType,
                      final CSMasterHttpCallBack callBack) {
        this.requestHeaderType = requestHeaderType;
        this.callBack = callBack;
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (final Map.Entry<String, Object> entry : paramMap.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        this.execute(builder.toString(), paramMap, "GET");
    }
    
    protected String doInBackground(final Object... params) {
        String result = null;
        int urlCode = 0;
        // The loop also stops on a 200 code, so a 200 response whose body read throws ends the
        // loop with a null result.
        while (result == null && urlCode != HttpURLConnection.HTTP_OK && this.retryCount < MAX_RETRY_TIME) {
            // Checked before each attempt, so cancel() stops further retries; an attempt already
            // under way still runs to its end.
            if (this.isCancelled()) {
                result = null;
                break;
            }
            try {
                final String newurl = (String)params[0];
                final URL url = new URL(newurl);
                final HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
                urlConn.setConnectTimeout(TIME_OUT);
                urlConn.setReadTimeout(TIME_OUT);
                // Two arguments (from doPost) mean POST; three (from doGET) mean GET.
                if (params.length <= 2) {
                    urlConn.setDoOutput(true);
                    urlConn.setUseCaches(false);
                    urlConn.setRequestMethod(SERVLET_POST);
                    urlConn.setInstanceFollowRedirects(true);
                    urlConn.setRequestProperty("Api-Name", this.requestHeaderType);
                    //qq
                    if (this.requestHeaderType.equals("/api/qq_group.php")) {
                        urlConn.setRequestProperty("Api-Method", "GET");
                    } else {
                        urlConn.setRequestProperty("Api-Method", "POST");
                    }
                    urlConn.setRequestProperty("Charset", "UTF-8");
                    urlConn.setRequestProperty("referer", "http://www.baidu.com");
                    urlConn.connect();
                    // The body is the map serialized as one JSON object, not form-encoded pairs.
                    final String paramStr = prepareParam((Map<String, Object>)params[1]);
                    Log.e("tag", "请求参数：" + ((Map<String, Object>)params[1]).keySet());
                    final DataOutputStream dos = new DataOutputStream(urlConn.getOutputStream());
                    dos.write(paramStr.getBytes("UTF-8"));
                    dos.flush();
                    dos.close();
                } else {
                    urlConn.setUseCaches(false);
                    urlConn.setRequestMethod("GET");
                    urlConn.setRequestProperty("Charset", "UTF-8");
                    urlConn.connect();
                }
                // Any code other than 200 leaves the result null, and the loop tries again while
                // attempts remain.
                urlCode = urlConn.getResponseCode();
                if (urlCode == HttpURLConnection.HTTP_OK) {
                    final byte[] data = readStream(urlConn.getInputStream());
                    result = new String(data, "UTF-8");
                } else {
                    Log.e("tag", "请求失败:" + urlCode);
                }
            }
            catch (ProtocolException e) {
                Log.e("tag", "CSMasterAsyTask-ProtocolException");
                result = null;
            }
            catch (IOException e) {
                Log.e("tag", "CSMasterAsyTask-IOException:" + e.toString());
            }
            catch (Exception e) {
                result = null;
                Log.e("tag", "CSMasterAsyTask-Exception" + e.toString());
            }
            // Counted after every attempt, whether it failed or not.
            ++this.retryCount;
        }

        return result;
    }
    
    /**
     * A null result after all attempts goes to onCancel, so callers see failure and cancellation
     * in the same way.
     */
    protected void onPostExecute(final String result) {
        super.onPostExecute(result);
        if (this.callBack != null && !this.isCancelled()) {
            Log.i("tag", "Execute：" + result);
            if (result != null) {
                this.callBack.onResponse(result);
            }
            else {
                this.callBack.onCancel();
            }
            this.callBack = null;
        }
    }
    
    protected void onCancelled() {
        super.onCancelled();
        if (this.callBack != null) {
            Log.e("tag", "网络请求:onCancelled()");
            this.callBack.onCancel();
            this.callBack = null;
        }
    }
    
    /**
     * An empty map gives an empty string rather than "{}"; an entry that JSONObject.put rejects is
     * skipped after its stack trace is printed.
     */
    private static String prepareParam(final Map<String, Object> paramMap) {
        final JSONObject json = new JSONObject();

        if (paramMap.isEmpty()) {
            return "";
        }

        for (final String key : paramMap.keySet()) {
            final Object value = paramMap.get(key);
            try {
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }
    
    /**
     * Reads in 1 KB chunks until the end of the stream, then closes the input stream itself.
     */
    private static byte[] readStream(final InputStream inputStream) throws IOException {
        final byte[] buffer = new byte[1024];
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while (true) {
            final int len = inputStream.read(buffer);
            if (len == -1) {
                break;
            }
            baos.write(buffer, 0, len);
        }
        final byte[] data = baos.toByteArray();
        inputStream.close();
        baos.close();
        return data;
    }
}
