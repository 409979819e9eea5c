/*
 * Holds the endpoint URLs and the debug switch used by the SDK's request classes. Some fields are
 * full URLs built from URL_BASE when the class initializes. Others are bare paths that callers
 * post together with hosts, such as the list from urlList or the relay gateway. The two getters
 * choose between a full URL and its URL_TEST_ counterpart according to isDebug.
 */
package com.yd.master.http;

import java.util.ArrayList;

/**
 * HTTP常量
 */
public class CSMasterHttp {

	public static final String SWITCH_SETTING = "https://api.primary.example/h5/api.php?m=Sdk&c=Customapi&a=getDataByGid";   //默认设置接口
	/**
	 * Holds only a path; the new login task posts it together with the hosts from urlList.
	 */
	public static String URL_NEW_LOGIN_VERIFY = "/h5/api.php?m=channelBlend&c=index&a=login"; //新版登录接口
    public static final String URL_NEW_PAY = "/h5/api.php?m=channelBlend&c=index&a=preOrder"; //生成订单号接口
	/**
	 * Public and mutable through setIsDebug. Both URL getters unbox it each time they choose a
	 * URL.
	 */
	public static Boolean isDebug = true;
	public static String URL_BASE = "https://api.primary.example";
	/**
	 * The value is concatenated once when the class initializes, so a later change to URL_BASE
	 * does not alter this field or the other URL_BASE-derived fields.
	 */
	public static String URL_ACTIVE_GAME = URL_BASE + "/h5/api/tj.php?";      //启动游戏埋点接口
	public static String URL_COMMIT_LOG = URL_BASE + "/form/submit.php";	//提交日志
	public static String URL_AD_PAY_NEW = "/h5/api.php?m=RewardAd&c=Index&a=order";      //广告支付
	public static String URL_AD_NOTIFY_NEW = "/h5/api.php?m=RewardAd&c=Index&a=sdkNotify"; //广告服务端回调
	

	public static String URL_LOGIN_VERIFY = URL_BASE + "/h5/api/combine_sdk/login.php";
	public static final String URL_TEST_LOGIN = URL_BASE + "/h5/login.php";

	public static final String URL_PAY = URL_BASE + "/h5/api/combine_sdk/pay.php";

	public static Boolean getIsDebug() {
		return isDebug;
	}

	public static void setIsDebug(Boolean isdebug) {
		isDebug = isdebug;
	}

	/**
	 * 登陆地址
	 * 
	 * @return
	 */
	public static String getUrlLoginVerify() {
		// When isDebug is true the result is URL_LOGIN_VERIFY; when false it is whatever
		// URL_TEST_LOGIN_VERIFY holds at call time.
		return isDebug ? URL_LOGIN_VERIFY : URL_TEST_LOGIN_VERIFY;
	}

	/**
	 * 支付地址
	 * 
	 * @return
	 */
	public static String getUrlPay() {
		// Uses the same rule as getUrlLoginVerify: true gives URL_PAY and false gives
		// URL_TEST_PAY.
		return isDebug ? URL_PAY : URL_TEST_PAY;
	}

	/**
	 * Builds a new list on every call, in a fixed order: the primary host first, then the two
	 * backups.
	 */
	public static ArrayList<String> urlList() {
		ArrayList<String> urls = new ArrayList<String>();
		urls.add("https://api.primary.example");
		urls.add("https://api.backup-one.example");
		urls.add("https://api.backup-two.example");
		return urls;
	}

	public static String URL_ENTER_DATA = URL_BASE + "/h5/api/tj.php?"; // 角色数据上报地址
	public static String URL_UPDATE_GAME = "http://portal.example/api/sdk.php?";	// 更新接口

	public static String URL_TEST_LOGIN_VERIFY = "";
	public static String URL_TEST_PAY = "";

	public static String TRANSFER_DOMAIN_NAME="https://m.relay.example";
	/**
	 * Built from TRANSFER_DOMAIN_NAME when the class initializes. Relay-mode login and order
	 * requests post here and pass their target path as an extra argument.
	 */
	public static String URL_SWITCH = TRANSFER_DOMAIN_NAME + "/api/gateway/android/cgi"; // 中转路由服域名+登陆接口名
	public static String URL_REPORT_ROLE="https://portal.example/h5/api.php?m=game&c=reportRole&a=push";
	public static String URL_BIND_SERVER="https://portal.example/h5/api.php?m=redBag&c=user&a=bindServer";
	public static String URL_GET_SERVER_TYPE="https://portal.example/h5/api.php?m=Sdk&c=Customapi&a=getDataByGid";

}
