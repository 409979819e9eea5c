/*
 * Lets the game share text or an image to WeChat, QQ or Weibo. `ydShareText` and `ydShareImage`
 * first show a bottom popup holding four icons through `initUI`. They then attach click listeners
 * that call `shareText` or `shareImage` with a target key. Each share builds an `ACTION_SEND`
 * intent, and `isInstallClient` points it at a specific app's activity when that client is
 * installed. Images are first written to external storage by `saveBitmap` and exposed through a
 * `FileProvider` content URI. `shareMsg` instead goes through the system chooser.
 */
package com.yd.master.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.cs.csgamesdk.util.CheckClientUtil;
import com.cs.csgamesdk.util.ResourceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareUtils {
    /**
     * These target keys are matched in `isInstallClient`'s switch; any other string leaves the
     * intent implicit.
     */
    public static final String WX="WX";//微信
    public static final String QQ="QQ";//QQ
    public static final String WEIBO="WEIBO";//微博
    public static final String WX_MOMENTS="WX_MOMENTS";//微信朋友圈
    /**
     * The popup's Weibo icon uses this key, so `WEIBO` is reached only when a caller passes it
     * directly to `shareText` or `shareImage`.
     */
    public static final String WEIBO_MOMENTS="WEIBO_MOMENTS";//微博
    /**
     * These static views are overwritten by each `initUI`, so listeners always attach to the most
     * recently shown popup. `initUI` must run before `setOnShareClickListener`.
     */
    private static ImageView wx,qq,pyq,weibo;
    /**
     * Selects which branch each click listener takes; the argument unused by that type is passed
     * as null.
     */
    private static final int SHARE_TEXT=1;
    private static final int SHARE_IMG=2;
    
    public static void ydShareText(Context context,final String text){
        initUI(context);
        setOnShareClickListener(context,SHARE_TEXT,text,null);
    }

    public static void ydShareImage(Context context,final Bitmap bitmap){
        initUI(context);
        setOnShareClickListener(context,SHARE_IMG,null,bitmap);
    }

    /**
     * The read-URI grant lets the target app open the content URI. If saving fails, `EXTRA_STREAM`
     * is set to null and the share still starts.
     */
    public static void shareImage(Context context,String packageName, Bitmap bitmap){
        Intent intent = new Intent();                
        intent.setAction(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/*");
        // 以FileProvider的content://地址分享图片（Android 7起不允许file://地址离开应用）
        Uri uri = saveBitmap(bitmap,"csimg_"+System.currentTimeMillis());
        intent.putExtra(Intent.EXTRA_STREAM, uri == null ? null : contentUri(context, new File(uri.getPath())));
        // When the client is missing, a toast is shown, but the intent stays implicit and
        // `startActivity` below still runs.
        isInstallClient(context,packageName, intent);
        context.startActivity(intent);
    }

    public static void shareText(Context context,String packageName, String text){
        Intent intent = new Intent();               
        intent.setAction(Intent.ACTION_SEND);
        // `FLAG_ACTIVITY_NEW_TASK` lets the share start from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        isInstallClient(context,packageName, intent);
        context.startActivity(intent);
    }
    /**
     * The layout and views are looked up by resource name through `ResourceUtil`. The popup is
     * full-width, 500 pixels tall and focusable. The popup object is not kept, so clicking an icon
     * does not dismiss it.
     */
    public static void initUI(Context context) {
        View cstool = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "com_cs_share"), null, false);
        wx = (ImageView) cstool.findViewById(ResourceUtil.getId(context, "img_wx"));
        qq = (ImageView) cstool.findViewById(ResourceUtil.getId(context, "img_qq"));
        pyq = (ImageView) cstool.findViewById(ResourceUtil.getId(context, "img_pyq"));
        weibo = (ImageView) cstool.findViewById(ResourceUtil.getId(context, "img_weibo"));
        PopupWindow mPopWindow = new PopupWindow(cstool,
                LinearLayout.LayoutParams.MATCH_PARENT,500,true);
        // A transparent background is set so touches outside the popup can dismiss it.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setTouchable(true);
        mPopWindow.showAtLocation(cstool,
                Gravity.BOTTOM, 0, 0);

    }


    /**
     * The listeners capture `text` and `bitmap` in final locals, so each popup shares the content
     * given when it was shown.
     */
    private static void setOnShareClickListener(final Context context, final int type, final String text, final Bitmap bitmap) {
        wx.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){

                if(type==SHARE_TEXT){
                    shareText(context,WX,text);
                }else if(type==SHARE_IMG){
                    shareImage(context,WX,bitmap);
                }

            }
        });

        qq.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if(type==SHARE_TEXT){
                    shareText(context,QQ,text);
                }else if(type==SHARE_IMG){
                    shareImage(context,QQ,bitmap);
                }
            }
        });

        pyq.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if(type==SHARE_TEXT){
                    shareText(context,WX_MOMENTS,text);
                }else if(type==SHARE_IMG){
                    shareImage(context,WX_MOMENTS,bitmap);
                }
            }
        });

        weibo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if(type==SHARE_TEXT){
                    shareText(context,WEIBO_MOMENTS,text);
                }else if(type==SHARE_IMG){
                    shareImage(context,WEIBO_MOMENTS,bitmap);
                }
            }
        });
    }


    /**
     * When the file is missing, the exception is only printed and decoding runs on a null stream.
     */
    public static Bitmap getImage(String path) {
        FileInputStream is = null;
        try {
            is = new FileInputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        return bitmap;
    }

    /**
     * The file is written to `<external storage>/csgame/<picName>.jpg`, creating the directory
     * first if needed. The content is PNG-encoded, a lossless format for which the quality value
     * 90 has no effect. Any I/O error returns null.
     */
    public static Uri saveBitmap(Bitmap bm, String picName) {
        try {
            String bmPath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/csgame/"+picName+".jpg";
            Log.e("tag","图片路径："+bmPath);
            File f = new File(bmPath);
            if (!f.exists()) {
                f.getParentFile().mkdirs();
                f.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            return Uri.fromFile(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Sets an explicit component on the intent only for a known key whose client is installed;
     * otherwise it leaves the intent untouched.
     */
    private static void isInstallClient(Context context, String packageName, Intent intent) {
        switch (packageName){
            case QQ:
                if(CheckClientUtil.isQQInstall(context)){
                    intent.setClassName("com.tencent.mobileqq",
                    "com.tencent.mobileqq.activity.JumpActivity");
                }else{
                    Toast.makeText(context,"请安装QQ客户端",Toast.LENGTH_LONG).show();
                }
                break;
            case WX:
                if(CheckClientUtil.isWxInstall(context)){
                    intent.setClassName("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");
                }else{
                    Toast.makeText(context,"请安装微信客户端",Toast.LENGTH_LONG).show();
                }
                break;
            case WEIBO:
                if(CheckClientUtil.isWeiboInstall(context)){
                    intent.setClassName("com.sina.weibo","com.sina.weibo.weiyou.share.WeiyouShareDispatcher");
                }else{
                    Toast.makeText(context,"请安装微博客户端",Toast.LENGTH_LONG).show();
                }
                break;
            case WEIBO_MOMENTS:

                if(CheckClientUtil.isWeiboInstall(context)){
                    intent.setClassName("com.sina.weibo","com.sina.weibo.composerinde.ComposerDispatchActivity");
                }else{
                    Toast.makeText(context,"请安装微博客户端",Toast.LENGTH_LONG).show();
                }
                break;
            case WX_MOMENTS:
                if(CheckClientUtil.isWxInstall(context)){
                    intent.setClassName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
                }else{
                    Toast.makeText(context,"请安装微信客户端",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /*
     *调用 Android 的系统分享
     */
    public  static void shareMsg(Context context, String  activityTitle, String msgTitle, String msgText,
                                  String imgPath) {
        // With a null or empty path, the message is plain text. With a path to an existing file,
        // the file is attached with a wildcard type. With a path that does not resolve to a file,
        // no type or stream is set.
        Intent intent=new Intent(Intent.ACTION_SEND);
        if (imgPath == null || imgPath.equals("")) {
            intent.setType("text/plain");
        } else {
        	File f = new File(imgPath);
        	if (f != null && f.exists() && f.isFile()) {
        		intent.setType("*/*");
        		Uri u = contentUri(context, f);
        		intent.putExtra(Intent.EXTRA_STREAM, u);
        		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        	}
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        intent.putExtra(Intent.EXTRA_TEXT, msgText);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser titled `activityTitle` lets the user pick any app that accepts the intent.
        context.startActivity(Intent.createChooser(intent, activityTitle));
    }

    private static Uri contentUri(Context context, File file) {
        // The authority "<package>.provider" must match a `FileProvider` declared in the manifest.
        // `getUriForFile` throws `IllegalArgumentException` for a file outside its configured
        // paths.
        return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
    }
}
