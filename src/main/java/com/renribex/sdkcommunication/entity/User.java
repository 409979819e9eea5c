/*
 * Extends SdkUser with account data: apps, openname, channel, a new-user marker stored as an int,
 * registration time, vip, token and a bind flag. Three string constants give the login-type codes.
 */
package com.renribex.sdkcommunication.entity;

public class User extends SdkUser {

	private String apps;
	private String openname;
	private String channel;

	/**
	 * 判断是否是新用户
	 */
	private int isnewuser;
	/**
	 * 当前注册时间
	 */
	private String new_time;
	private String vip;
	private String token;

	/**
	 * 是否已绑定
	 */
	private boolean isbind;

	public String getApps() {
		return apps;
	}

	public String getChannel() {
		return channel;
	}

	public int getIsnewuser() {
		return isnewuser;
	}

	public String getNew_time() {
		return new_time;
	}

	public String getOpenname() {
		return openname;
	}

	public String getToken() {
		return token;
	}

	public String getVip() {
		return vip;
	}

	/**
	 * The getter is isIsbind but the setter is setBind, so JavaBean introspection sees a read-only
	 * isbind property and a separate write-only bind property.
	 */
	public boolean isIsbind() {
		return isbind;
	}

	public void setApps(String apps) {
		this.apps = apps;
	}

	public void setBind(boolean isbind) {
		this.isbind = isbind;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setIsnewuser(int isnewuser) {
		this.isnewuser = isnewuser;
	}

	public void setNew_time(String new_time) {
		this.new_time = new_time;
	}

	public void setOpenname(String openname) {
		this.openname = openname;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	/**
	 * 用户登录类型
	 */
	public static final String PHONE_USER = "1";

	/**
	 * Login types are string codes "1", "2" and "3", so compare them with equals rather than ==.
	 */
	public static final String ACCONT_USER = "2";

	public static final String TOR_USER = "3";
}
