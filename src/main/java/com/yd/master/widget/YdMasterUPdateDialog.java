/*
 * Shows an app-update dialog that downloads an APK, shows progress and opens the installer.
 * setFileUrl must run before the update button is pressed: it sets the download URL and starts a
 * background GET whose Content-Length fills fileLength. Download reports come through
 * UpdateCallback and the size result from the background task; both only post Handler messages,
 * and the handler updates the views. The pause/resume button switches isLoading between running
 * and stopped. The context is cast to Activity in several places, so it must be one.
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
import java.net.URLConnection;
import java.text.DecimalFormat;

public class YdMasterUPdateDialog extends Dialog {

	private View dialogView;
	private Button update;
	private Context mContext;
	private TextView update_probar;
	private TextView update_start;
	/**
	 * True while a download is running; the start/stop button reads it to choose between pausing
	 * and resuming.
	 */
	private boolean isLoading = false;
	private String apkPath;
	/**
	 * Total size in bytes; 0 until the size request returns, and -1 if the server sends no
	 * Content-Length.
	 */
	private long fileLength;
	private FrameLayout frameProbar;
	private TextView update_hint;
	/**
	 * Message codes for mhandler: progress, failure toast, size label and completed download.
	 */
	private final int PROGRESS = 1000;
	private final int LOADFAIL = 1001;
	private final int FILE_SIZE = 1002;
	private final int COMPLETE = 1003;
	/**
	 * Builds no views and sets no context; initView runs only from the one-argument constructor.
	 */
	public YdMasterUPdateDialog(Context context, int theme) {
		super(context, theme);
	}

	public YdMasterUPdateDialog(Context context) {
		this(context, ResourceUtil.getStyleId(context, "updata_dialog"));
		// Assigned before initView because initView casts and resolves resources through mContext.
		this.mContext = context;
		initView();
	}
	
	public void setFileUrl(String apkPath){
		this.apkPath=apkPath;
		readFileSize(apkPath);//获取apk大小
	}

	private void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window dialogWindow = this.getWindow();
		WindowManager m = ((Activity) mContext).getWindowManager();
		android.view.WindowManager.LayoutParams p = dialogWindow
				.getAttributes(); // 获取对话框当前的参数值
		dialogWindow.setGravity(Gravity.CENTER);
		m.getDefaultDisplay();
		dialogWindow.setAttributes(p);
		dialogView = LayoutInflater.from(getContext()).inflate(
				ResourceUtil.getLayoutId(mContext, "csgame_update_dialog_new"), null);
		setContentView(dialogView);

		update = (Button) findViewById(ResourceUtil.getId(mContext, "bt_update"));
		frameProbar =(FrameLayout) findViewById(ResourceUtil.getId(mContext, "fm_update_probar"));
		// The progress frame stays hidden until a download starts.
		frameProbar.setVisibility(View.GONE);
		update.setVisibility(View.VISIBLE);
		this.setCancelable(false); //不允许点击屏幕其他地方消失
		
		update_start = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_update_start"));
		update_probar = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_update_probar"));
		update_hint = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_update_hint"));
		// Measuring here gives frameProbar a measured width, which the progress handler scales to
		// size the bar.
		measure();
		
		update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				update.setVisibility(View.GONE);
				frameProbar.setVisibility(View.VISIBLE);
				isLoading = true;
				// Starts from apkPath set by setFileUrl; the button is then disabled so a second
				// click cannot start a parallel download.
				DownUtils.MultiThreadDownload((Activity)mContext,apkPath,new UpdateCallback());
				update.setEnabled(false);
			}
		});
		
		update_start.setOnClickListener(new View.OnClickListener() {
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onClick(View v) {
				if (isLoading) {
					update_start.setBackground(mContext.getResources().getDrawable(
							ResourceUtil.getDrawableId(mContext,
									"csgame_update_stop")));
					update_hint.setText("点击继续更新");
					isLoading = false;
					// Pausing stops the download threads; resuming creates a fresh UpdateCallback
					// for the new download.
					DownUtils.closeThread();
				} else {
					update_start.setBackground(mContext.getResources().getDrawable(
							ResourceUtil.getDrawableId(mContext,
									"csgame_update_start")));
					isLoading = true;
					DownUtils.MultiThreadDownload((Activity)mContext,apkPath,new UpdateCallback());
					
				}
			}
		});
	}
	/**
	 * The handler is tied to the thread that builds the dialog, so view changes run there.
	 */
	private Handler mhandler=new Handler(){
		//更新
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==PROGRESS) {
				String sum=msg.obj.toString();
				// sum is a byte count: 5,242,880 bytes gives 5.0 MB, times 100 rounds to 500, and
				// dividing by 100 gives 5.0, a value rounded to hundredths.
				long loadedHundredths=Math.round(Long.valueOf(sum)/1024.0/1024.0*100.0);
				float loaded=(float)((float)loadedHundredths/100.0);
				
				long allSizeHundredths=Math.round(fileLength/1024.0/1024.0*100.0);
				float allSize=(float)((float)allSizeHundredths/100.0);
				
				float rate=loaded/allSize;
				// Multiplying by 100 and dividing by 100 leaves rate unchanged; with 10,485,760
				// total bytes, rate is 0.5, the text reads "(50.0%  5.0M/10.0M)", and the bar
				// takes half the frame's measured width.
				rate=(float) (rate*100F/100.0);
				DecimalFormat decimalFormat = new DecimalFormat("0.0");
				String p = decimalFormat.format(100F*rate);

				update_hint.setText("("+p+"%  "+loaded+"M/"+allSize+"M"+")");

				ViewGroup.LayoutParams lp=update_probar.getLayoutParams();
				
				lp.width =Math.round(frameProbar.getMeasuredWidth()*rate)  ;
				update_probar.setLayoutParams(lp);
				update_probar.setBackground(mContext.getResources().getDrawable(
						ResourceUtil.getDrawableId(mContext,
								"csgame_update_probar_front")));
				
			}else if(msg.what==LOADFAIL){
				Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			}else if(msg.what==FILE_SIZE){
				// Rounds to hundredths of a MB: 1,572,864 bytes gives 1.5 × 100 = 150, which
				// becomes 1.5, shown as "(1.5M)".
				float len=(float) (fileLength/1024.0/1024.0)*100F;
				int sizeHundredths=Math.round(len);
				float size=(float)(sizeHundredths/100.0);
				
				update.setText("立即更新  "+"("+size+"M)");  
			}else if(msg.what==COMPLETE){
				// Resets the stored updateSize to 0 before handing the file to the installer.
				AppPreference.getInstance(mContext).putLong("updateSize", Long.valueOf("0"));
				Intent intent = new Intent(Intent.ACTION_VIEW);
		        intent.setDataAndType(Uri.fromFile(new File(msg.obj.toString())),
		                "application/vnd.android.package-archive");
		        // The installer opens on the downloaded file's path, then the host Activity is
		        // finished.
		        mContext.startActivity(intent);
		        ((Activity)mContext).finish();
			}
		}
	};

	private void measure(){
		// UNSPECIFIED specs let the frame report its natural size, since it has not been laid out
		// yet.
		int width=View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int height=View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		//调用measure方法 才能保证frameProbar有高宽数值
		frameProbar.measure(width, height);
	}
	
	//获取下载文件大小
		private void readFileSize(final String urlPath) {
			AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... params) {
					try {
						URL url = new URL(urlPath);
						URLConnection conn = url.openConnection();
						HttpURLConnection con = (HttpURLConnection) conn;
						// 对于GET请求,参数是跟在url之后的
						con.setRequestMethod("GET");
						con.setRequestProperty("Charset", "UTF-8");
						con.connect();
						// getContentLength returns an int, and -1 when the length is unknown.
						fileLength = con.getContentLength();
						System.out.println("file length---->" + fileLength);
						//发送消息显示文件大小
						Message msg = mhandler.obtainMessage();
						msg.what = FILE_SIZE;
						// The handler reads the fileLength field rather than msg.obj.
						msg.obj = fileLength;
						mhandler.sendMessage(msg);
					} catch (IOException e) {
						e.printStackTrace();
					}
					return null;
				}

			};
			asyncTask.execute();
		}
		
		class UpdateCallback implements CSMasterDownCallback{

			@Override
			public void onSuccess(String sum) {
				// onSuccess carries either a progress byte count or the finished file path; a byte
				// count is made only of digits, so only a path can contain "apk".
				if(sum.contains("apk")){
					Message mes=mhandler.obtainMessage();
					mes.what=COMPLETE;
					mes.obj=sum;
					mhandler.sendMessage(mes);
				}else{
					//发送消息更新进度条
					Message mes=mhandler.obtainMessage();
					mes.what=PROGRESS;
					mes.obj=sum;
					mhandler.sendMessage(mes);
				}
				
			}

			@Override
			public void onFaile() {
				// Failures only show a toast, and the download state and buttons stay as they
				// were.
				Message mes=mhandler.obtainMessage();
				mes.what=LOADFAIL;
				mes.obj="网络出错";
				mhandler.sendMessage(mes);
			}
			
		}
}
