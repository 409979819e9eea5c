/*
 * Shows a non-cancelable update prompt, downloads the new APK and hands it to the system
 * installer. setFileUrl stores the download URL and reads its Content-Length on an AsyncTask; that
 * size is posted to mhandler, which prints it on the update button. Tapping the button starts
 * DownUtils.MultiThreadDownload with an UpdateCallback, and the start/stop text toggles between
 * stopping the threads and starting a new download, using the shared isLoading flag. Download
 * callbacks are turned into handler messages, so the progress bar, size text, failure toast and
 * install launch all run on the handler's thread. The context must be an Activity, and setFileUrl
 * must be called before the user taps, because apkPath is read when the download starts.
 */
package com.yd.master.widget;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yd.master.callback.CSMasterDownCallback;
import com.yd.master.utils.AppPreference;
import com.yd.master.utils.DownUtils;
import com.cs.csgamesdk.util.ResourceUtil;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

public class CSMasterUPdateDialog extends Dialog{
	/**
	 * Assigned only by the one-argument constructor, after super has run; initView, the handler
	 * and the click listeners all cast it to Activity.
	 */
	private Context mContext;
	private View dialogView;
	private Button update;
	private TextView update_start;
	private TextView update_probar;
	private TextView update_hint;
	/**
	 * True while a download is running; the start/stop listener reads it to decide whether to stop
	 * or start the download.
	 */
	private boolean isLoading = false;
	private String apkPath;
	private FrameLayout frameProbar;
	/**
	 * Written on the AsyncTask thread from Content-Length, so it stays 0 until that request
	 * finishes and is -1 if the server sends no length.
	 */
	private long fileLength;
	
	/**
	 * Values for Message.what, matched by mhandler.handleMessage.
	 */
	private final int PROGRESS = 1000;
	private final int LOADFAIL = 1001;
	private final int FILE_SIZE = 1002;
	private final int COMPLETE = 1003;
	
	
	public CSMasterUPdateDialog(Context context, int themeResId) {
		super(context, themeResId);
	}
	
	/**
	 * mContext is set after this(...) returns, so initView must come after it; the theme is looked
	 * up by the resource name "updata_dialog".
	 */
	public CSMasterUPdateDialog(Context context){
		this(context,ResourceUtil.getStyleId(context, "updata_dialog"));
		mContext = context;
		initView();
	}
	
	/**
	 * The same URL is used for the size request and for every later download start.
	 */
	public void setFileUrl(String apkUrl){
		this.apkPath = apkUrl;
		readFileSize(apkUrl);
	}
	
	private void initView(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window dialogWindow = this.getWindow();
		WindowManager m = ((Activity) mContext).getWindowManager();
    	WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		dialogWindow.setGravity(Gravity.CENTER);
		m.getDefaultDisplay();
		dialogWindow.setAttributes(p);
		dialogView = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(mContext, "csgame_update_dialog"),null);
		setContentView(dialogView);
		
		update = (Button)findViewById(ResourceUtil.getId(mContext, "bt_update"));
		frameProbar = (FrameLayout)findViewById(ResourceUtil.getId(mContext, "fm_update_probar"));
		// Starts with only the update button visible; setCancelable(false) keeps back presses and
		// outside touches from closing the dialog.
		frameProbar.setVisibility(View.GONE);
		update.setVisibility(View.VISIBLE);
		setCancelable(false);
		
		update_start = (TextView)findViewById(ResourceUtil.getId(mContext, "tv_update_start"));
		update_probar = (TextView)findViewById(ResourceUtil.getId(mContext, "tv_update_probar"));//进度条进度
		update_hint = (TextView)findViewById(ResourceUtil.getId(mContext, "tv_update_hint"));//进度提示
		
		
		// Measuring the bar frame while it is GONE still gives it a measured width, which the
		// PROGRESS branch scales to draw the bar.
		measure();
		
		update.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				update.setVisibility(View.GONE);
				frameProbar.setVisibility(View.VISIBLE);
				isLoading = true;
				
				// The button is hidden and disabled, so this first start happens once; later
				// restarts go through the start/stop text.
				DownUtils.MultiThreadDownload((Activity)mContext,apkPath, new UpdateCallback());  
				update.setEnabled(false);
			}
		});
		
		update_start.setOnClickListener(new View.OnClickListener() {
			
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onClick(View v) {
				// A tap while loading shows the stop drawable and closes the download threads; a
				// tap while stopped shows the start drawable and starts MultiThreadDownload again
				// with a new callback.
				if(isLoading){
					update_start.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "csgame_update_stop")));
					
					update_hint.setText("点击继续更新");
					isLoading = false;
					
					DownUtils.closeThread();
				}else{
					update_start.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "csgame_update_start")));
					
					isLoading = true;
					DownUtils.MultiThreadDownload((Activity)mContext,apkPath, new UpdateCallback());
				}
			}
		});
	}
	
	private void measure(){
		int width = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		frameProbar.measure(width, height);
	}
	
	/**
	 * Receives download events, which can arrive off the UI thread, and passes each one to
	 * mhandler as a message so views are touched only on the handler's thread.
	 */
	class UpdateCallback implements CSMasterDownCallback{

		@Override
		public void onSuccess(String sum) {
			// A string containing "apk" is taken as the finished file path; any other string is
			// taken as the number of bytes downloaded so far.
			if(sum.contains("apk")){
				Message mes = mhandler.obtainMessage();
				mes.what = COMPLETE;
				mes.obj = sum;
				mhandler.sendMessage(mes);
			}else{
				Message mes = mhandler.obtainMessage();
				mes.what = PROGRESS;
				mes.obj = sum;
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
	 * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that builds the dialog.
	 */
	private Handler mhandler = new Handler(){
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		public void handleMessage(android.os.Message msg) {
			if(msg.what==PROGRESS){
				String sum = msg.obj.toString();
				// Bytes become MB rounded to two decimals. For example, sum=5242880 and
				// fileLength=10485760 give loaded 5.0, allSize 10.0 and percent 0.5 (the *100 and
				// /100.0 cancel), which shows "(50.0%  5.0M/10.0M)" and sets the bar to half of
				// the frame's measured width.
				float loaded  = (float)((float)Math.round(((Long.valueOf(sum)/1024.0)/1024.0*100))/100.0);
				float allSize = (float)((float)Math.round(((fileLength/1024.0)/1024.0*100))/100.0);
				float percent = (float)(((loaded/allSize)*100)/100.0);
				DecimalFormat decimalFormat=new DecimalFormat("0.0");
				String p=decimalFormat.format(percent*100);
				
				update_hint.setText("("+p+"%  "+loaded+"M/"+allSize+"M"+")");
				
				ViewGroup.LayoutParams lp = update_probar.getLayoutParams();
				lp.width = Math.round(frameProbar.getMeasuredWidth()*percent); //进度
				update_probar.setLayoutParams(lp);
				update_probar.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "csgame_update_probar_front")));
			}else if(msg.what==LOADFAIL){
				Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			}else if(msg.what==FILE_SIZE){
				// Example: 15728640 bytes is 15.0 MB, times 100 gives 1500, and round(1500)/100.0
				// gives 15.0, so the button reads "立即更新  (15.0M)".
				float length = (float)(fileLength/1024.0/1024.0)*100;
				float size = (float) (Math.round(length)/100.0);
				update.setText("立即更新"+"  ("+size+"M)");
			}else if(msg.what==COMPLETE){
				//重置已保存的apk大小
				AppPreference.getInstance(mContext).putLong("updateSize", Long.valueOf("0"));
				
				// Opens the downloaded file's URI with the package-archive MIME type to start the
				// system installer, then finishes the host Activity.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(msg.obj.toString())), "application/vnd.android.package-archive");
				mContext.startActivity(intent);
				((Activity) mContext).finish();
			}
		};
	};
	
	/**
	 * Sends a GET request only to read the response's Content-Length. An IOException is just
	 * printed, so fileLength stays 0 and the button keeps its layout text.
	 */
	private void readFileSize(final String urlPath){
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				try {
					HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(urlPath).openConnection();
					httpURLConnection.setRequestMethod("GET");
					httpURLConnection.setRequestProperty("Charset", "UTF-8");
					httpURLConnection.connect();
					
					// getContentLength returns an int, or -1 when the header is missing.
					CSMasterUPdateDialog.this.fileLength = httpURLConnection.getContentLength();
					System.out.println("file length---->"+fileLength);
					
					// Posted to mhandler because the button text cannot be changed from this
					// background thread.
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
