/*
 * Static helpers for an Android SDK cover screen size and dp conversion, flags read from an assets
 * properties file, a login-account list kept as a JSON array in a local file, and input checks
 * that show a toast when a value fails. The account methods all go through getAllAccount, which
 * reads the file via getFileContent, createFile and getSDCardDir; every save, update and delete
 * then rewrites the whole array through writeFileContent. The last array element is treated as the
 * most recent login. The identity-number check runs checkIdentity, then checkArea, checkDate and,
 * for 18-character numbers, checkEnd.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.entity.UpdateCodeInfo;
import com.cs.csgamesdk.sdk.CSGameSDK;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CommonUtil {
	/**
	 * 获取屏幕宽度像素值
	 * 
	 * @param
	 * @return int
	 */
	public static int getWidthMetrics(Context context) {
		return getScreenMetrics(context).widthPixels;
	}

	/**
	 * 获取屏幕高度像素值
	 * 
	 * @param
	 * @return int
	 */
	public static int getHeightMetrics(Context context) {
		return getScreenMetrics(context).heightPixels;
	}

	/**
	 * 手机屏幕方向
	 * 
	 * */
	public static int getScreenDirection(Context context) {
		Configuration mConfiguration = context.getResources()
				.getConfiguration();
		// The value matches Configuration's ORIENTATION_ constants, such as portrait or landscape.
		return mConfiguration.orientation; // 获取屏幕方向
	}

	/**
	 * 获取屏幕宽度dp值
	 * 
	 * @param
	 * @return int
	 */
	public static int getScreenWidth(Context context) {

		// For example, a 1080 px wide screen at density 3.0 gives 360 dp.
		return px2dip(context, getWidthMetrics(context));
	}

	/**
	 * 像素转dp
	 * */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest whole number: 100
		// px at density 1.5 gives 66.67 + 0.5 = 67.17, which becomes 67.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * dp转像素
	 * */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28 px.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 获取屏幕高度dp值
	 * 
	 * @param
	 * @return int
	 */
	public static int getScreenHeight(Context context) {
		return px2dip(context, getHeightMetrics(context));
	}

	// 获取手机配置信息
	private static DisplayMetrics getScreenMetrics(Context context) {
		// A new DisplayMetrics is filled from the default display on each call, so nothing is
		// cached between calls.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/**
	 * 土司提示
	 * */
	public static void showMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The result is text, not a boolean: "" when the is_trial_package key is absent and "false"
	 * when the properties file cannot be opened.
	 */
	public static String getTrialPackage(Context context) {
		Properties pro = new Properties();
		String isTrial = "";
		try {
			InputStream is = context.getAssets().open("sdk.properties");
			pro.load(is);
			isTrial = pro.getProperty("is_trial_package", "");
		} catch (IOException e) {
			Log.e("tag", "找不到sdk.properties配置文件");
			isTrial = "false";
		}
		return isTrial;
	}

	/**
	 * 是否SDK上报计费开关
	 * */

	public static String reportPayBySdK(Context context) {
		Properties pro = new Properties();
		String isTrial = "";
		try {
			InputStream is = context.getAssets().open("sdk.properties");
			pro.load(is);
			// The isReportPayBySdk key follows the same rule: it gives "" when absent and "false"
			// when the file is missing.
			isTrial = pro.getProperty("isReportPayBySdk", "");
		} catch (IOException e) {
			Log.e("tag", "找不到sdk.properties配置文件");
			isTrial = "false";
		}
		return isTrial;
	}

	/**
	 * SDK活动红包中心是否开启
	 * 
	 * @param context
	 * */
	public static String isRedBagSwitch(Context context) {
		Properties pro = new Properties();
		String redBagSwitch = "";
		try {
			InputStream is = context.getAssets().open("sdk.properties");
			pro.load(is);
			// The stream is closed right after load; the loaded Properties still hold every value.
			is.close();
			redBagSwitch = pro.getProperty("isRedBagSwitch", "");
		} catch (IOException e) {
			Log.e("tag", "找不到sdk.properties配置文件");
			redBagSwitch = "false";
		}
		return redBagSwitch;
	}

	// 获取updatecode
	public static UpdateCodeInfo getUpdateCode(Context context) {

		Properties pro = new Properties();
		UpdateCodeInfo info = new UpdateCodeInfo();
		try {
			InputStream is = context.getAssets().open("sdk.properties");
			pro.load(is);
			is.close();
			// Both versions default to "1", both when a key is absent and in the catch branch, so
			// the returned info always has non-null versions.
			String apkVersion = pro.getProperty("APK_VERSION", "1");
			String gameVersion = pro.getProperty("GAME_VERSION",
					"1");

			info.setGameVersion(gameVersion);
			info.setApkVersion(apkVersion);

		} catch (IOException e) {
			Log.e("tag", "找不到sdk.properties配置文件");
			info.setApkVersion("1");
			info.setGameVersion("1");

		}
		return info;
	}

	/**
	 * 保存用户帐号
	 * 
	 * @param username
	 *            用户名 ，password 密码 ，type 登录类型
	 */
	public static void saveLoginAccount(String username, String password,
			String savePath, String type, String jwt_token) {
		// 小写的mm表示的是分钟,大写的MM表示月份
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		// The time is stored with a 24-hour HH pattern; getAllAccount later requires this value
		// under the loginTime field when reading the file back.
		String loginTime = sDateFormat.format(new Date());

		Account account = new Account(username, password, loginTime, type,
				jwt_token);
		// Delegating to the Account overload means an earlier entry with the same username is
		// replaced, not duplicated.
		saveLoginAccount(account, savePath);
	}

	/**
	 * 保存csgamebox url
	 * */
	public static void saveGameBoxUrlScheme(String content, String savePath) {
		// The content is written verbatim and replaces whatever the file held; createFile picks
		// the directory from the file name.
		writeFileContent(content, savePath);
	}

	/**
	 * 保存用户帐号
	 */
	public static void saveLoginAccount(Account account, String savePath) {

		// 所有帐号
		List<Account> accounts = getAllAccount(savePath);

		if (accounts != null) {

			Account cache = null;
			// Only the first entry whose username equals the new one exactly is taken.
			for (Account ac : accounts) {
				if (account.getUserName().equals(ac.getUserName())) {
					cache = ac;
					break;
				}
			}

			// 之前已经保存过这个帐号
			if (cache != null)
				accounts.remove(cache);
			// Removing the old entry and appending the new one moves a re-saved account to the
			// end, which makes it the one getLastLoginAccount returns. For example, [a, b, c] with
			// b saved again becomes [a, c, b].
			accounts.add(account);
			JSONArray json = new JSONArray();
			// fastjson serializes each Account bean into the array, and the whole list is written
			// back as one JSON text.
			json.addAll(accounts);
			writeFileContent(json.toString(), savePath);
		} else
			saveAccount(account, savePath);
	}

	/***
	 * 保存Account集合信息
	 * 
	 * @param savePath路径
	 */
	public static void saveAccount(Object data, String savePath) {

		// 从文本中读取到的文本内容
		String content = getFileContent(savePath);

		JSONArray jsonArray;
		// TextUtils.isEmpty treats both a null result from getFileContent and an empty file as
		// "start a new array".
		if (TextUtils.isEmpty(content))
			jsonArray = new JSONArray();
		else
			jsonArray = JSON.parseArray(content);
		// The data is appended with no duplicate check, unlike saveLoginAccount.
		jsonArray.add(data);
		writeFileContent(jsonArray.toString(), savePath);

	}

	/**
	 * 获取所有的用户帐号
	 */
	public static List<Account> getAllAccount(String path) {

		// The list is returned empty, never null, when the file is missing, empty, "[]" or
		// unparseable.
		List<Account> data = new ArrayList<Account>();
		// 从文本中读取到的文本内容
		String content = getFileContent(path);

		if (!TextUtils.isEmpty(content) && !content.equals("[]")) {
			try {
				org.json.JSONArray ja = new org.json.JSONArray(content);
				for (int i = 0; i < ja.length(); i++) {
					JSONObject item = ja.getJSONObject(i);
					// jwt_token falls back to null when absent, while the optString calls below
					// fall back to "".
					Account account = new Account(null, null, null, null, item.optString("jwt_token", null));
					// getString makes loginTime mandatory: an entry without it throws, and the
					// catch below ends the loop.
					account.setLoginTime(item.getString("loginTime"));
					account.setPassword(item.optString("password"));
					account.setType(item.optString("type"));
					account.setUserName(item.optString("userName"));
					data.add(account);
				}
			} catch (Exception e) {

				// After a parse failure, data keeps the accounts parsed before the bad entry, so
				// callers may receive a partial list.
				Log.e("tag", "解析报错：" + e.toString());
			}
		}
		return data;
	}

	/**
	 * 获取最后一次登录的帐号
	 */
	public static Account getLastLoginAccount(String path) {

		// Because saves append to the end, the last element is the latest login; an empty list
		// gives null.
		List<Account> data = getAllAccount(path);
		if (data.size() > 0)
			return data.get(data.size() - 1);
		return null;
	}

	/**
	 * 通过帐号更新密码
	 * 
	 * @param account
	 * @param password
	 * @param savePath
	 */
	public static void updateLoginAccount(String account, String password,
			String savePath) {
		// 所有帐号
		List<Account> accounts = getAllAccount(savePath);
		if (accounts != null) {
			Account cache = null;
			for (Account ac : accounts) {
				// The matched account keeps its position, unlike saveLoginAccount, and the file is
				// rewritten even when no username matches.
				if (account.equals(ac.getUserName())) {
					cache = ac;
					break;
				}
			}
			if (cache != null)
				cache.setPassword(password);
			JSONArray json = new JSONArray();
			json.addAll(accounts);
			writeFileContent(json.toString(), savePath);
		}

	}

	/**
	 * 通过账号删除用户帐号
	 */
	public static void deleteLoginAccount(String userName, String savePath) {

		// 以前保存的帐号
		List<Account> accounts = getAllAccount(savePath);
		if (accounts != null) {
			Account cache = null;
			for (Account account : accounts) {
				// A null userName matches nothing, so the list is written back unchanged.
				if (userName != null && userName.equals(account.getUserName())) {
					cache = account;
					break;
				}
			}

			// 之前已经保存过这个帐号
			if (cache != null) {
				accounts.remove(cache);
			}
			JSONArray json = new JSONArray();
			json.addAll(accounts);
			writeFileContent(json.toString(), savePath);
		}
	}

	/**
	 * 读取本地的文本文件,获取其内容
	 */
	private static String getFileContent(String fileName) {
		// createFile also creates a missing file, so a first read gives "" rather than null; null
		// comes only from an unavailable directory or a read failure.
		File file = createFile(fileName);
		if (file != null) {
			BufferedInputStream bis = null;
			ByteArrayOutputStream bao = null;
			try {
				bis = new BufferedInputStream(new FileInputStream(file));
				bao = new ByteArrayOutputStream(1024);
				byte[] bytes = new byte[1024];
				int len;
				// The file is copied in 1024-byte chunks into memory before being turned into one
				// string.
				while ((len = bis.read(bytes)) != -1) {
					bao.write(bytes, 0, len);
				}

				// Bytes are decoded with the platform default charset, the same charset
				// writeFileContent encodes with, so text written here reads back the same.
				return bao.toString();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (bis != null)
						bis.close();
					if (bao != null)
						bao.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The method reaches this point when no directory is available or the read threw.
		return null;
	}

	/**
	 * 将用户、密码等信息写入指定路径文本文件
	 * 
	 * @param jsonAccount
	 *            用户信息
	 * @param fileName
	 *            文件名
	 */
	private static void writeFileContent(String jsonAccount, String fileName) {

		File file = createFile(fileName);
		if (file != null) {
			ByteArrayInputStream bis = null;
			BufferedOutputStream bos = null;
			try {
				// getBytes uses the platform default charset, matching the decoding in
				// getFileContent.
				bis = new ByteArrayInputStream(jsonAccount.getBytes());
				// FileOutputStream without append truncates the file, so each call replaces the
				// whole content.
				bos = new BufferedOutputStream(new FileOutputStream(file), 1024);
				byte[] bytes = new byte[1024];
				int len;
				while ((len = bis.read(bytes)) != -1) {
					bos.write(bytes, 0, len);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (bis != null)
						bis.close();
					// Closing the buffered stream flushes its last buffered bytes to the file;
					// without the close, short content could stay unwritten.
					if (bos != null)
						bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 用于创建文件
	 */
	public static File createFile(String fileName) {

		// The base directory depends on the file name, as decided in getSDCardDir.
		File dir = getSDCardDir(fileName);
		if (dir != null) {
			// All files live in the fixed CSh5SDK1.0 subdirectory, which mkdirs creates on first
			// use.
			dir = new File(dir, "CSh5SDK1.0");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir, fileName);
			if (!file.exists()) {
				try {
					// A failed createNewFile is only logged; the File object is still returned,
					// and later stream opens on it may fail.
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return file;
		}
		// This is reached only when getSDCardDir returns null, that is, for the one name routed to
		// external storage while it is not mounted.
		return null;
	}

	/**
	 * csgamebox 存放在SD卡（未挂载时返回null），其余存放在应用内部目录
	 * 
	 * @param fileName
	 * @return
	 */
	public static File getSDCardDir(String fileName) {
		// Only this exact name goes to external storage. Every other name uses the app's internal
		// files directory through the static context on CSGameSDK, which must be set before any
		// account method runs; otherwise getFilesDir throws a NullPointerException.
		if ("csgamebox".equals(fileName)) {
			return isMountSdCard() ? Environment.getExternalStorageDirectory()
					: null;
		} else {
			return CSGameSDK.mContext.getFilesDir();
		}
	}

	/**
	 * 检测SD卡是否可用
	 */
	public static boolean isMountSdCard() {
		// MEDIA_MOUNTED means the external storage is present with read and write access.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return true;
		return false;
	}

	/**
	 * 对比当前日期 是否超过了30天
	 * 
	 * @param lastLoginTime
	 *            上次保存的登录时间
	 * @return
	 */
	public static boolean isLoginExpired(String lastLoginTime) {

		// 当前时间 yyyy-MM-dd HH:mm:ss
		String strNowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA).format(new Date());

		// Both the stored time and the current time are parsed with this same formatter before the
		// two are compared.
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd hh:mm:ss");
		// 上次保存的
		Date oldDate = null;
		try {
			oldDate = sDateFormat.parse(lastLoginTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 当前
		Date nowDate = null;
		try {

			nowDate = sDateFormat.parse(strNowTime);
		} catch (Exception e) {
			e.printStackTrace();
		}

		GregorianCalendar cal1 = new GregorianCalendar();
		GregorianCalendar cal2 = new GregorianCalendar();
		cal1.setTime(oldDate);
		cal2.setTime(nowDate);

		// 距上次登陆的整天数
		long diff = (cal2.getTimeInMillis() - cal1.getTimeInMillis())
				/ (1000 * 60 * 60 * 24);
		// 保存已经超过了30天
		if (diff > 30)
			return true;
		return false;
	}

	/**
	 * 判断字符串是否包含中文
	 * **/
	public static boolean isContainChinese(String str) {

		// This range covers the basic CJK Unified Ideographs block, and find() returns true as
		// soon as any one character falls in it.
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher m = p.matcher(str);
		return m.find();
	}

	/**
	 * 判断登陆时候，账号密码格式的问题
	 * */
	public static boolean checkFormat(Context context, String userName,
			String pwd) {
		// The username is checked first, and the password only if the username passes, so at most
		// one toast appears per call.
		boolean isSucess = false;
		boolean isUserName = isUserNameCorrect(userName);
		if (!isUserName) {
			CommonUtil.showMessage(context, "用户名6-20位字母 数字 下划线");
		} else {
			boolean isPwd = isPasswordCorrect(pwd);
			if (!isPwd) {
				CommonUtil.showMessage(context, "密码6-20位字母 数字 特殊字符");
			} else {
				if (isUserName && isPwd) {
					isSucess = true;
				}
			}
		}
		return isSucess;
	}

	// 用户名 字母、数字、下划线、@ 6-20位
	public static boolean isUserNameCorrect(String userName) {
		boolean isUserNameCorrect = false;

		if (!TextUtils.isEmpty(userName)) {

			// The pattern is anchored and allows 6 to 20 letters, digits, underscores or @. For
			// example, "user_01" (7 characters) passes and "abc" fails.
			Pattern p = Pattern.compile("^[0-9a-zA-Z_@]{6,20}$");
			Matcher m = p.matcher(userName);
			isUserNameCorrect = m.matches();

		}
		return isUserNameCorrect;
	}

	// 密码 字母、数字、特殊字符 6-20位
	public static boolean isPasswordCorrect(String password) {

		boolean isPassordCorrect = false;

		if (!TextUtils.isEmpty(password)) {

			// Passwords allow 6 to 20 characters from digits, letters and the listed punctuation;
			// a space or any other symbol fails the whole match.
			Pattern p = Pattern.compile("^[\\da-zA-Z._+\\-@!#$%^&*()]{6,20}$");
			Matcher m = p.matcher(password);
			isPassordCorrect = m.matches();

		}
		return isPassordCorrect;

	}

	/**
	 * 验证手机格式 1开头的
	 * */
	public static boolean checkPhone(Context context, String phoneStr) {
		boolean checkPhoneStr = false;
		// trim() makes a whitespace-only number count as empty, which produces the empty-number
		// toast instead of the format toast.
		if (phoneStr == null || phoneStr.trim().equals("")) {
			showMessage(context, "手机号码不能为空");
			return checkPhoneStr;
		}
		Pattern p = Pattern
				.compile("^1[0|1|2|3|4|5|6|7|8|9][0-9]{9}$");

		Matcher m = p.matcher(phoneStr);
		if (m.matches()) {
			checkPhoneStr = true;
		} else {
			showMessage(context, "手机号码格式不正确");
		}
		return checkPhoneStr;
	}

	/**
	 * 验证手机格式 1开头的
	 * */
	public static boolean checkPhoneInAccount(Context context, String phoneStr) {
		boolean checkPhoneStr = false;
		if (phoneStr == null || phoneStr.trim().equals("")) {
			showMessage(context, "手机号码不能为空");
			// This behaves like checkPhone, except that a bad format returns false with no toast;
			// only an empty value shows a message.
			return checkPhoneStr;
		}
		Pattern p = Pattern
				.compile("^1[0|1|2|3|4|5|6|7|8|9][0-9]{9}$");

		Matcher m = p.matcher(phoneStr);
		if (m.matches()) {
			checkPhoneStr = true;
		}
		return checkPhoneStr;
	}

	/**
	 * 验证手机格式 1开头的
	 * */
	public static boolean isPhone(Context context, String phoneStr) {
		boolean checkPhoneStr = false;
		if (phoneStr == null || phoneStr.trim().equals("")) {
			showMessage(context, "手机号码不能为空");
			// isPhone behaves the same as checkPhoneInAccount: a toast appears only for empty
			// input.
			return checkPhoneStr;
		}
		Pattern p = Pattern
				.compile("^1[0|1|2|3|4|5|6|7|8|9][0-9]{9}$");

		Matcher m = p.matcher(phoneStr);
		if (m.matches()) {
			checkPhoneStr = true;
		}
		return checkPhoneStr;
	}

	/**
	 * 验证码
	 * */
	public static boolean checkAuthCode(Context context, String authCode) {
		boolean isValid = false;
		if (authCode == null || authCode.trim().equals("")) {
			showMessage(context, "验证码不能为空");
			return isValid;
		}
		// The code must be exactly six digits; for example, "12345" or "12a456" shows the format
		// toast.
		Pattern p = Pattern.compile("^\\d{6}$");

		Matcher m = p.matcher(authCode);
		if (m.matches()) {
			isValid = true;
		} else {
			showMessage(context, "验证码格式不正确");
		}
		return isValid;
	}

	/**
	 * 姓名
	 * */
	public static boolean checkName(Context context, String name) {
		boolean isValid = false;
		if (name == null || name.trim().equals("")) {
			showMessage(context, "姓名不能为空");
			return isValid;
		}
		// matches() requires the whole string to fit, so the name must be 2 to 5 characters, all
		// in this range.
		Pattern p = Pattern.compile("[\\u4E00-\\u9FA5]{2,5}");

		Matcher m = p.matcher(name);
		if (m.matches()) {
			isValid = true;
		} else {
			showMessage(context, "姓名格式不正确");
		}
		return isValid;
	}

	/**
	 * 身份证号
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public static boolean checkIdentification(Context context, String id) {
		// 结果
		boolean result = false;
		if (id == null || id.trim().equals("")) {
			showMessage(context, "身份证号码不能为空");
			return result;
		} else {
			// Only the empty case is checked here; checkIdentity assumes a non-null, non-blank
			// number.
			result = checkIdentity(id);
			if (result)
				result = true;
			else
				showMessage(context, "身份证号码格式不正确");
		}
		return result;
	}

	/**
	 * 身份证验证，依次调用 checkArea(String)、checkDate(String)、
	 * checkEnd(String,String)
	 * 
	 * @param num
	 *            要验证的身份证号
	 * @return 身份证有效否 (true false)
	 */
	private static boolean checkIdentity(String num) {

		// The length gate comes first, so every substring call below works on exactly 15 or 18
		// characters.
		if (!(num.length() == 15 || num.length() == 18)) {
			return false;
		} else {
			// 地区验证码
			String areaNum = "";
			// 出生日期
			String dateNum = "";
			// 校验码
			String endNum = "";
			// 15位身份证号码：1-6位地区代码；7-12位出生年月日
			if (isInteger(num)) {
				// In an all-numeric number, the 15-digit form has no check character, and the
				// 18-digit form takes its last digit as the check character.
				if (num.length() == 15) {
					areaNum = num.substring(0, 6);
					dateNum = num.substring(6, 12);
				} else {// 18位身份证号码：1-6位地区代码；7-14位出生年月日；18位为校验码
					areaNum = num.substring(0, 6);
					dateNum = num.substring(6, 14);
					endNum = num.substring(17, 18);
				}

			} else {
				if (num.length() == 15) {
					return false;

				} else {
					// 18位除最后1位（校验码）外其余必须是数字
					String verificationCodeF = num.substring(0, 17);
					// A non-numeric 18-character number must have 17 leading digits, and its last
					// character must be x or X.
					if (isInteger(verificationCodeF)) {
						areaNum = num.substring(0, 6);
						dateNum = num.substring(6, 14);
					} else {
						return false;
					}

					endNum = num.substring(17, 18);
					if (!("x".equalsIgnoreCase(endNum)))
						return false;
				}
			}

			// The checks run in order: area, then birth date, then check character, and the first
			// failure returns false.
			if (!checkArea(areaNum))
				return false;
			if (!checkDate(dateNum))
				return false;
			// 15位身份证号没有校验码
			if (num.length() == 18 && !checkEnd(endNum, num))
				return false;
			return true;
		}
	}

	/**
	 * 判断字符串是否为整数(可带正负号)
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isInteger(String str) {
		// The sign is optional and the digits use *, so "", "+" and "-" also match.
		Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
		return pattern.matcher(str).matches();
	}

	/**
	 * 验证省份代码(11-65)
	 * 
	 * @param areaNum
	 *            地区验证码
	 * @return 验证是否通过
	 */
	private static boolean checkArea(String areaNum) {
		// The first two digits must be between 11 and 65 inclusive. For example, "44" passes,
		// while "10" and "70" fail.
		Integer a = Integer.parseInt(areaNum.substring(0, 2));
		if (a <= 10 || a >= 66)
			return false;
		else
			return true;
	}

	/**
	 * 验证日期
	 * 
	 * @param dateNum
	 *            日期
	 * @return 验证是否通过
	 */
	private static boolean checkDate(String dateNum) {
		int dateY;
		int dateM;
		int dateD;
		boolean isleapy = false;
		if (dateNum.length() == 6) {
			// Six-digit dates get 1900 added to the year with no range check, and isleapy stays
			// false, so a 15-digit date with February 29 is rejected.
			dateY = 1900 + Integer.parseInt(dateNum.substring(0, 2));
			dateM = Integer.parseInt(dateNum.substring(2, 4));
			dateD = Integer.parseInt(dateNum.substring(4, 6));

		} else {
			dateY = Integer.parseInt(dateNum.substring(0, 4));
			// Eight-digit years must be from 1901 up to the current calendar year.
			if (dateY <= 1900 || dateY > Calendar.getInstance().get(Calendar.YEAR))
				return false;
			dateM = Integer.parseInt(dateNum.substring(4, 6));
			dateD = Integer.parseInt(dateNum.substring(6, 8));
			isleapy = checkY(dateY);
		}
		if (dateM <= 0 || dateM >= 13) {
			return false;
		} else if (dateM == 2) {
			if (isleapy) {
				if (dateD <= 0 || dateD > 29) {
					return false;
				} else {
					return true;
				}
			} else {
				if (dateD <= 0 || dateD > 28) {
					return false;
				} else {
					return true;
				}
			}
		} else {
			// February is handled above, so getDateNum only sees months 1 and 3 to 12.
			int dateNumIn = getDateNum(dateM);
			if (dateD <= 0 || dateD > dateNumIn) {
				return false;
			} else {
				return true;
			}
		}

	}

	/**
	 * 验证18位身份证校验码是否通过。
	 **/

	private static boolean checkEnd(String endNum, String num) {
		// 18位身份证号码之前1-17位加权求和得出的校验码验证规则
		String[] checkHou = { "1", "0", "x", "9", "8", "7", "6", "5", "4", "3",
				"2" };

		int[] checkGu = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// Each of the first 17 characters is turned into its numeric value and multiplied by
			// the weight at the same position.
			sum += checkGu[i] * Character.getNumericValue(num.charAt(i));
		}
		int checkHouParameter = sum % 11;
		// sum % 11 gives an index from 0 to 10 into checkHou, and the comparison ignores case, so
		// an upper-case X matches "x".
		return checkHou[checkHouParameter].equalsIgnoreCase(String.valueOf(num
				.charAt(17)));
	}

	// 判断是否闰年
	private static boolean checkY(int dateY) {
		boolean isleapy = true;
		// This is the Gregorian rule: 2000 is a leap year, 1900 is not, 2024 is, and 2023 is not.
		if (dateY % 100 == 0) {
			if (!(dateY % 400 == 0)) {
				isleapy = false;
			}
		} else {
			if (!(dateY % 4 == 0)) {
				isleapy = false;
			}
		}
		return isleapy;
	}

	/***
	 * 获取月份的天数(2月除外)
	 * 
	 * @param DateM
	 * @return
	 */
	private static int getDateNum(int DateM) {
		int dateNum;
		switch (DateM) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			dateNum = 31;
			break;
		default:
			// The default covers months 4, 6, 9 and 11; callers have already handled February
			// separately.
			dateNum = 30;
			break;
		}
		return dateNum;
	}

	/**
	 * 
	 * 是否为身份证号长度(15或18位)
	 * */
	public static boolean isValiteId(String specialStr) {
		boolean checkIdStr = false;

		// Only the length is tested, not the content; a null argument throws.
		if (specialStr.length() == 15 || specialStr.length() == 18) {
			checkIdStr = true;
		} else {
			checkIdStr = false;
		}
		return checkIdStr;
	}

	/**
	 * 获取SDK类型(sdk.properties中的sdkType，默认0)
	 * */
	private static String getSdkType(Context context) {
		Properties pro = new Properties();
		String sdkType = "";
		try {
			InputStream is = context.getAssets().open("sdk.properties");
			pro.load(is);
			is.close();
			// The value defaults to "0" both when the key is absent and when the file is missing.
			sdkType = pro.getProperty("sdkType", "0");
		} catch (IOException e) {
			Log.e("tag", "找不到sdk.properties配置文件");
			sdkType = "0";
		}
		return sdkType;
	}

	/**
	 * 判断是否一键登陆：sdkType不为0和1时返回true
	 * */
	public static boolean isOnekeyLogin(Context context) {
		// The properties file is read twice. For example, "2" gives true, while "0", "1", an
		// absent key or a missing file gives false.
		return !getSdkType(context).equals("0")
				&& !getSdkType(context).equals("1");
	}

	/**
	 * 从Application的XML标签<meta-data>中获取某个key对应的值
	 *
	 * @param context
	 *            上下文
	 * @param Key
	 *            要找到值的key,见AndroidManifest.xml中的<meta-data>.
	 * @param defaultValue
	 *            获取不到时的默认值
	 * @return key对应的boolean类型的值
	 */
	public static boolean getMetaValue(Context context, String Key,
			boolean defaultValue) {
		ApplicationInfo info = null;
		try {
			// GET_META_DATA is needed for the returned ApplicationInfo to carry the manifest's
			// meta-data Bundle.
			info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (null != info && null != info.metaData) {
			Log.e("tag",
					"获取Manifest中的" + Key + "=="
							+ info.metaData.getBoolean(Key, defaultValue));
			// Bundle.getBoolean gives the default when the key is absent or holds a non-boolean
			// value; without any meta-data, the caller's default is returned unchanged.
			defaultValue = info.metaData.getBoolean(Key, defaultValue);
		}
		return defaultValue;
	}
}
