/*
 * Process-wide static holders for the channel parameters and the logged-in uid; each is empty
 * until assigned.
 */
package com.renribex.sdkcommunication;

/**
 * 渠道参数（sdkInit 时载入）与屏幕方向
 */
public class GameConfig {

	public static final String SCRREN_PORTRAIT = "portrait";

	public static String APPID = "";
	public static String APPKEY = "";
	public static String GAMEID = "";
	public static String CPID = "";
	public static String CHANNEL_ID = "";
	/**
	 * 登录后的用户id
	 */
	public static String UID = "";
}
