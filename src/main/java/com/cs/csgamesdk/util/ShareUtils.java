/*
 * Builds ACTION_SEND intents that share plain text or a bitmap image, optionally aimed at one
 * social client. shareImage first writes the bitmap to external storage through saveBitmap and
 * wraps that file in a FileProvider content Uri. Both share methods then pass the intent to
 * isInstallClient, which sets an explicit target activity when the chosen client is installed or
 * shows a toast when it is not, and finally start the activity. The string constants are the
 * sharePath values the switch recognises.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareUtils {
	public static final String QQ = "QQ";
	public static final String WX = "WX";
	public static final String WEIBO = "WEIBO";
	//微博朋友圈
	public static final String WEIBO_MOMENTS = "WEIBO_MOMENTS";
	//微信朋友圈
	public static final String WX_MOMENTS = "WX_MOMENTS";
	private static final int SHARE_TEXT = 1;
	private static final int SHARE_IMG = 2;

	public static void shareImage(Context mContext, String sharePath, Bitmap bitmap) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		// FLAG_ACTIVITY_NEW_TASK lets the share start from a non-Activity context, and the
		// read-grant flag lets the receiving app open the content Uri placed in EXTRA_STREAM.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setType("image/*");
		// 以FileProvider的content://地址分享图片（Android 7起不允许file://地址离开应用）
		Uri uri = saveBitmap(bitmap, "csimg_" + System.currentTimeMillis());
		// The authority is the application package name plus ".provider", and getUriForFile needs
		// a provider declared under exactly that authority. The file Uri's path is turned back
		// into a File for the lookup, and when saving failed EXTRA_STREAM is set to null.
		intent.putExtra(Intent.EXTRA_STREAM, uri == null ? null : FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", new File(uri.getPath())));
		isInstallClient(mContext, sharePath, intent);
		mContext.startActivity(intent);
	}

	public static void shareText(Context mContext, String sharePath, String text) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.setType("text/plain");
		isInstallClient(mContext, sharePath, intent);
		mContext.startActivity(intent);
	}

	/**
	 * Writes the bitmap to <external storage>/csgame/<picName>.jpg and returns a file Uri for it,
	 * or null when creating, opening or writing the file throws an IOException.
	 */
	public static Uri saveBitmap(Bitmap bm, String picName) {
		FileOutputStream fos;
		try {
			String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/csgame/" + picName + ".jpg";
			Log.e("tag", "图片路径：" + imgPath);
			File f = new File(imgPath);
			// Parent folders are created first so createNewFile does not fail on a missing csgame
			// directory; an existing file is simply overwritten by the stream below.
			if (!f.exists()) {
				f.getParentFile().mkdirs();
				f.createNewFile();
			}
			fos = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.PNG, 90, fos);
			fos.flush();
			fos.close();
			return Uri.fromFile(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Maps sharePath to an explicit package and activity of the matching client, checking
	 * installation through CheckClientUtil. When the client is missing it shows a toast and
	 * returns with the intent untouched. A sharePath outside the five constants matches no case,
	 * so the intent stays implicit and the system resolves the target. A null sharePath throws
	 * NullPointerException from the string switch.
	 */
	private static void isInstallClient(Context mContext, String sharePath, Intent intent) {
		switch (sharePath) {
			case QQ:
				if (CheckClientUtil.isQQInstall(mContext)) {
					intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
				} else {
					Toast.makeText(mContext, "请安装QQ客户端", Toast.LENGTH_LONG).show();
					return;
				}
				break;
			case WX:
				if (CheckClientUtil.isWxInstall(mContext)) {
					intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
				} else {
					Toast.makeText(mContext, "请安装微信客户端", Toast.LENGTH_LONG).show();
					return;
				}
				break;
			case WEIBO:
				if (CheckClientUtil.isWeiboInstall(mContext)) {
					intent.setClassName("com.sina.weibo", "com.sina.weibo.weiyou.share.WeiyouShareDispatcher");
				} else {
					Toast.makeText(mContext, "请安装微博客户端", Toast.LENGTH_LONG).show();
					return;
				}
				break;
			//微博朋友圈
			case WEIBO_MOMENTS:
				if (CheckClientUtil.isWeiboInstall(mContext)) {
					intent.setClassName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity");
				} else {
					Toast.makeText(mContext, "请安装微博客户端", Toast.LENGTH_LONG).show();
					return;
				}
				break;
			//微信朋友圈
			case WX_MOMENTS:
				if (CheckClientUtil.isWxInstall(mContext)) {
					intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
				} else {
					Toast.makeText(mContext, "请安装微信客户端", Toast.LENGTH_LONG).show();
					return;
				}
				break;
		}
	}
}
