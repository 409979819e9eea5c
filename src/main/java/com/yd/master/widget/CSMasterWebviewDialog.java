/*
 * Full-screen BaseDialog that shows a URL in a WebView with JavaScript on and a CSMasterJSUtils
 * bridge injected. The ConfigUtil switch-tip flag chooses between two ways of routing links. Both
 * routes decide whether a link leaves the WebView by comparing MD5 digests of fixed-length URL
 * prefixes with built-in digest strings, and send matching links to another app through
 * ACTION_VIEW. The close text and the back key both dismiss the dialog.
 */
package com.yd.master.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.yd.master.http.CSMasterHttp;
import com.yd.master.utils.CSMasterJSUtils;
import com.yd.master.utils.ConfigUtil;
import com.cs.csgamesdk.util.ResourceUtil;
import com.yd.master.utils.decrypt.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class CSMasterWebviewDialog extends BaseDialog {

	private WebView contentWebView;
	private Context mContext;
	private String url;
	private TextView cancel;
	private String userInfo;
	


	public CSMasterWebviewDialog(Context context, String url) {
		super(context, 1.0f);
		mContext = context;
		this.url = url;
	}
	
	
    @Override
    protected void findViewById() {
	    // View ids are looked up by name through ResourceUtil, matching the "com_cs_webview"
	    // layout set in loadLayout.
	    contentWebView=(WebView) findViewById(ResourceUtil.getId(mContext, "webview"));
	    cancel = (TextView)findViewById(ResourceUtil.getId(mContext, "cs_close"));
	    cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CSMasterWebviewDialog.this.dismiss();
			}
		});
		
	
    }

    @Override
    protected void processLogic() {
    	
    	 // 使WebView支持JavaScript
        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.getSettings().setAllowFileAccess(false);
        contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        
        // Page scripts can reach this object as CSMasterJSUtils; it is given the host Activity and
        // this dialog.
        contentWebView.addJavascriptInterface(new CSMasterJSUtils((Activity) mContext, this), "CSMasterJSUtils");//注入js对象
        
        // Only the exact value "true" selects the referer branch below; a missing value or any
        // other value uses this branch.
        if(TextUtils.isEmpty(ConfigUtil.getSwitchTip(mContext)) || !ConfigUtil.getSwitchTip(mContext).equals("true")){
	     	contentWebView.loadUrl(url);
	     	contentWebView.setWebViewClient(new WebViewClient() {
	     		@Override
	        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
	     			// A URL containing "last_server.php" closes the dialog but still goes through
	     			// the checks below.
	     			if(url.contains("last_server.php")){
	        			dismiss();
	        		}
	     			
	     			// Returning true in every case means the WebView never navigates by itself.
	     			// Links that checkUrl does not hand off are reloaded here only if they start
	     			// with "http", and any other scheme is dropped.
	     			if(!checkUrl(url)){
		        		if (url.startsWith("http")||url.startsWith("https")) {
			                view.loadUrl(url);
			            } 
					}
	     			return true;
	        	}
	     		
	     		@Override
            	public void onReceivedSslError(WebView view, SslErrorHandler handler,
            	        SslError error) {
            	    // 证书校验失败时交由默认处理，取消加载
            	    super.onReceivedSslError(view, handler, error);

            	}
				@Override
				public void onLoadResource(WebView view, String url) {
					// JavaScript is switched on again for each loaded resource and each finished
					// page.
					view.getSettings().setJavaScriptEnabled(true);
					super.onLoadResource(view, url);
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}
				
				@Override
				public void onPageFinished(WebView view, String url) {
					view.getSettings().setJavaScriptEnabled(true);
					super.onPageFinished(view, url);

				}
	 			
	     	});
        } else {
	     	Map<String, String> extraMap = new HashMap<String, String>();
	        // The referer header is sent only with this first loadUrl; the client below lets other
	        // links load normally by returning false.
	        extraMap.put("referer", CSMasterHttp.TRANSFER_DOMAIN_NAME);
	        
	     	contentWebView.loadUrl(url, extraMap);
	     	contentWebView.setWebViewClient(new WebViewClient() {
		        public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Stays false when no prefix matches, so the WebView loads the link itself;
					// set to true when the link is handed to another app.
					boolean isOverride = false;
		        	try{
		        		// Compares the MD5 of the first 17 characters by prefix. A match opens the
		        		// URL outside the WebView and closes the dialog. For URLs shorter than 17
		        		// characters, substring throws, the outer catch handles it, and the method
		        		// returns false.
		        		if (MD5Util.MD5Encode(url.substring(0, 17)).startsWith("060544864aff531116bb8f741ff8d841")){
	                        try {
	                            Intent intent = new Intent();
	                            intent.setAction(Intent.ACTION_VIEW);
	                            intent.setData(Uri.parse(url));
	                          mContext.startActivity(intent);
	                          CSMasterWebviewDialog.this.dismiss();
	                        } catch (Exception e) {
	                            e.printStackTrace();
	                        }
	                        isOverride = true;
		        		} else if (MD5Util.MD5Encode(url.substring(0, 8)).startsWith("415ae289602f49fae80c12787c12930c") || url.startsWith("fa42b816950b79e3c969c637657845ad")) {
		        			try{
		        				Intent intent = new Intent(Intent.ACTION_VIEW);
		        				intent.setData(Uri.parse(url));
		        				mContext.startActivity(intent);
		        			}catch(Exception e){
		        				Log.e("tag", "错误："+e.toString());
		        			}
	    		        	isOverride = true;
	    		        }
		        	}catch(Exception e){
		        		e.printStackTrace();
		        	}
		        	return isOverride;
		        }
	     	});
        }
    }
    
    /**
     * Tests the digests of the 6-, 17- and 21-character prefixes in that order, and the first
     * match wins. A URL too short for a prefix throws inside substring, which is caught, so the
     * method returns false unless an earlier rule already matched.
     */
    private boolean checkUrl(String url){
    	boolean handled = false;
    	try{
    		if (MD5Util.MD5Encode(url.substring(0, 6)).equals("fa42b816950b79e3c969c637657845ad")) {
    			try{
    				// If no Activity can take the intent, handled stays false and the caller may
    				// load the URL in the WebView instead.
    				mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
    				CSMasterWebviewDialog.this.dismiss();
    				handled = true;
    			}catch(Exception e){
    				handled = false;
    			}
    		}else if (MD5Util.MD5Encode(url.substring(0, 17)).equals("060544864aff531116bb8f741ff8d841")) {
    			mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
    			// A 17-character match always opens the URL externally; the dialog is also closed
    			// only when the 26-character prefix matches its digest too.
    			if ((MD5Util.MD5Encode(url.substring(0, 26))).equals("b0860547a5a024619d1fc4ae8e13e678")) {
    				dismiss();
        		}
    			handled = true;
    		}else if (MD5Util.MD5Encode(url.substring(0, 21)).equals("549dec4fce04478737faba2df78d1571")) {
    			mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
    			handled = true;
    		}
    	}catch(Exception e){
    		Log.e("tag", "错误："+e.toString());
    	}
   		return handled;
    }
    
    @Override
    protected void setListener() {
    	// Returning true consumes every key event, so only the back key has any effect, and that
    	// is to close the dialog.
    	setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
                    CSMasterWebviewDialog.this.dismiss();
                }
                return true;
			}
		});
    }

    @Override
    public void onClick(View v) {}

    @Override
    protected void loadLayout() {
        setContentView(ResourceUtil.getLayoutId(mContext, "com_cs_webview"));
    }
}
