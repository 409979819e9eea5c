/*
 * Update prompt driven by a server string split on the full-width comma '，'. Its first part is a
 * download page URL and its second part a mode: "directUpgrade" makes the dialog non-cancelable
 * and downloads the APK in-app, while "popWindow" opens the browser. The rest of the string is
 * shown as text. setFileUrl supplies the APK URL and starts a background size lookup. Download and
 * size results arrive as Messages at mhandler, which updates the size label, the progress bar and
 * the percent. On completion mhandler launches the package installer and finishes the host
 * Activity.
 */
package com.cs.csgamesdk.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yd.master.callback.CSMasterDownCallback;
import com.yd.master.utils.AppPreference;
import com.yd.master.utils.DownUtils;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.util.YdUpdateUtil;
import com.cs.csgamesdk.widget.CSAppealWebView;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * 自定义Dialog
 */
public class CSUPdateDialog extends Dialog {
    private View dialogView;
    private Context mContext;
    private Button update;
    private TextView update_hint;
    private FrameLayout frameProbar;
    private FrameLayout frame_load_in;
    private FrameLayout frame_show_update;
    private TextView update_probar;
    private TextView update_start;
    /**
     * Total APK size in bytes. It is written by the background size lookup, read when messages are
     * handled, and stays 0 until the lookup succeeds.
     */
    private long fileLength;
    /**
     * APK download URL; it stays null until setFileUrl is called, so that call must come before
     * the update or resume buttons are used.
     */
    private String apkPath;
    private boolean isLoading = false;
    private final int PROGRESS = 1000;// 进度条
    private final int LOADFAIL = 1001;// 加载失败
    private final int FILE_SIZE = 1002;// 获取文件总长度
    private final int COMPLETE = 1003;// 完成
    private TextView tvContactService;
    private EditText et_update_content;
    /**
     * Raw server string that must have at least three parts separated by '，'. initView indexes
     * parts 0 to 2 directly, so fewer parts throw ArrayIndexOutOfBoundsException.
     */
    private String updateResponse;

    public CSUPdateDialog(Context context, int theme) {

        super(context, theme);

    }

    /**
     * Resolves the yd_update_dialog style, stores the context and response, then builds the UI at
     * once. The context must be an Activity because initView and the handler cast it.
     */
    public CSUPdateDialog(Context context, String updateResponse) {
        this(context, ResourceUtil.getStyleId(context, "yd_update_dialog"));
        mContext = context;
        this.updateResponse = updateResponse;
        initView();
    }

    /**
     * Stores the URL and starts an asynchronous Content-Length lookup, whose result relabels the
     * update button.
     */
    public void setFileUrl(String url) {
        apkPath = url;
        readFileSize(url);
    }

    /**
     * dialog初始化操作
     */
    private void initView() {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getWindow();
        WindowManager manager = ((Activity) mContext).getWindowManager();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        int gravity = Gravity.CENTER;
        dialogWindow.setGravity(gravity);
        manager.getDefaultDisplay();
        dialogWindow.setAttributes(p);
        dialogView = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(mContext, "cs_update_dialog"), null);
        setContentView(dialogView);
        update = (Button) findViewById(ResourceUtil.getId(mContext, "bt_update"));
        frameProbar = (FrameLayout) findViewById(ResourceUtil.getId(mContext, "fm_update_probar"));
        frame_load_in = (FrameLayout) findViewById(ResourceUtil.getId(mContext, "frame_load_in"));
        frame_show_update = (FrameLayout) findViewById(ResourceUtil.getId(mContext, "frame_show_update"));
        tvContactService = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_contact_customer_service"));
        et_update_content = (EditText) findViewById(ResourceUtil.getId(mContext, "et_update_content"));
        // Limit 3 keeps any further full-width commas inside the shown text: "u，popWindow，a，b"
        // yields "a，b".
        et_update_content.setText(updateResponse.split("，", 3)[2]);
        tvContactService.setText(Html.fromHtml("<u>联系客服</u>"));
        tvContactService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, CSAppealWebView.class);
                mContext.startActivity(intent);
            }
        });

        frame_load_in.setVisibility(View.GONE);
        TextView tv_download_tip = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_download_tip"));
        tv_download_tip.setText(Html.fromHtml("<u>更新遇到问题？试试下载完整安装包</u>"));
        tv_download_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the page from the first part and marks update_tip as complete, the same
                // marker written after a popWindow click or an install.
                YdUpdateUtil.openBrowser(mContext, updateResponse.split("，")[0]);
                SharedPreferenceUtil.savePreference(mContext, "update_tip", "complete");
            }
        });

        //分割后是强更，则不能取消弹框
        if (updateResponse.split("，")[1].equals("directUpgrade")) {
            setCancelable(false);
        } else {
            setCancelable(true);
        }

        update_start = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_update_start"));
        update_probar = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_update_probar"));
        update_hint = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_update_hint"));

        measure();
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击后隐藏更新提示界面
                frame_show_update.setVisibility(View.GONE);
                // directUpgrade switches to the progress panel and starts the multithreaded
                // download, and popWindow only opens the browser. With any other mode the prompt
                // is simply hidden. The button is disabled in every case, so a second tap does
                // nothing.
                if (updateResponse.split("，")[1].equals("directUpgrade")) {
                    frame_load_in.setVisibility(View.VISIBLE);
                    isLoading = true;
                    DownUtils.MultiThreadDownload((Activity) mContext, apkPath, new UpdateCallback());
                } else if (updateResponse.split("，")[1].equals("popWindow")) {
                    YdUpdateUtil.openBrowser(mContext, updateResponse.split("，")[0]);
                    SharedPreferenceUtil.savePreference(mContext, "update_tip", "complete");
                }
                update.setEnabled(false);
            }
        });
        update_start.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                // Pause stops the download threads through DownUtils.closeThread and swaps the
                // icon. Resume calls MultiThreadDownload again with a new UpdateCallback.
                if (isLoading) {
                    update_start.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "cs_update_stop")));
                    update_hint.setText("点击继续更新");
                    isLoading = false;
                    DownUtils.closeThread();
                } else {
                    update_start.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "cs_update_start")));
                    isLoading = true;
                    DownUtils.MultiThreadDownload((Activity) mContext, apkPath, new UpdateCallback());
                }

            }
        });

    }

    /**
     * Converts download callbacks into handler messages. A string containing "apk" is taken as the
     * finished file path (COMPLETE). Anything else is taken as the downloaded byte count
     * (PROGRESS), which must parse as a long.
     */
    class UpdateCallback implements CSMasterDownCallback {

        @Override
        public void onSuccess(String data) {
            if (data.contains("apk")) {
                Message mes = mhandler.obtainMessage();
                mes.what = COMPLETE;
                mes.obj = data;
                mhandler.sendMessage(mes);
            } else {
                Message mes = mhandler.obtainMessage();
                mes.what = PROGRESS;
                mes.obj = data;
                mhandler.sendMessage(mes);
            }
        }

        @Override
        public void onFaile() {
            Message mes = mhandler.obtainMessage();
            mes.what = LOADFAIL;
            mes.obj = "网络出错";
            mhandler.sendMessage(mes);
        }
    }

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the dialog, and
     * all view updates from download and size results run there.
     */
    private Handler mhandler = new Handler() {
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void handleMessage(Message msg) {
            if (msg.what == PROGRESS) {
                String sum = msg.obj.toString();
                // Both sizes go from bytes to megabytes rounded to two decimals. For example,
                // 5242880 downloaded of 10485760 gives 5.0 and 10.0, a fraction of 0.5, the text
                // "50.0%", and a bar half of frameProbar's measured width.
                float nowSize = (float) (Math.round((Long.valueOf(sum) / 1024.0 / 1024.0) * 100) / 100.0);
                float allSize = (float) (Math.round((fileLength / 1024.0 / 1024.0) * 100) / 100.0);
                //完成进度
                float baifenbi = (float) ((nowSize / allSize * 100.0f) / 100.0);
                DecimalFormat df = new DecimalFormat("0.0");
                String percentText = df.format(baifenbi * 100.0f);
                update_hint.setText(nowSize + "M" + "/" + allSize + "M");
                ViewGroup.LayoutParams para;
                para = update_probar.getLayoutParams();
                para.width = Math.round(frameProbar.getMeasuredWidth() * baifenbi);
                update_probar.setLayoutParams(para);
                update_probar.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "cs_update_probar_front")));
                update_probar.setText(percentText + "%");
            } else if (msg.what == LOADFAIL) {
                Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            } else if (msg.what == FILE_SIZE) {
                // Rounds the size to two decimals: 10485760 bytes is 10.0 MB, which is scaled to
                // 1000, rounded and divided back to 10.0, giving the label suffix "(10.0M)".
                float length = (float) (fileLength / 1024.0 / 1024.0) * 100.0f;
                float result = (float) (Math.round(length) / 100.0);
                update.setText("立即更新  (" + result + "M" + ")");
            } else if (msg.what == COMPLETE) {
                //恢复值
                AppPreference.getInstance(mContext).putLong("updateSize", Long.valueOf("0"));
                // After updateSize is reset to 0, the file is opened through the FileProvider
                // authority "<package>.provider" with read permission granted, so the system
                // installer can read it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Log.e("tag", "值买买买的：" + msg.obj.toString());

                Uri uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", new File(msg.obj.toString()));

                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // Once the installer is launched, the host Activity is finished and update_tip is
                // marked complete.
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
                SharedPreferenceUtil.savePreference(mContext, "update_tip", "complete");
            }

        }
    };

    /**
     * 计算进度条长度
     */
    private void measure() {
        // Measuring with UNSPECIFIED specs at construction gives frameProbar a measured width
        // before any PROGRESS message scales it.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        frameProbar.measure(w, h);
    }

    /**
     * 读取流大小
     */
    private void readFileSize(final String urlPath) {
        // Connects on a background thread, stores the Content-Length in fileLength and posts
        // FILE_SIZE. An IOException is only printed, so the button keeps its label and fileLength
        // keeps its value.
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... arg0) {
                try {
                    URL url = new URL(urlPath);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.connect();
                    //  文件总长度
                    fileLength = connection.getContentLength();
                    System.out.println("file length---->" + fileLength);
                    Message msg = mhandler.obtainMessage();
                    msg.what = FILE_SIZE;
                    msg.obj = fileLength;
                    mhandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();

    }
}
