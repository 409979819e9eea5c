/*
 * Mutable holder for a login's uid and sign plus a game login address; every field is null until
 * its setter runs.
 */
package com.renribex.sdkcommunication.entity;

public class SdkUser {

	private String uid;
	private String sign;
	/**
	 * 游戏登录地址
	 */
	private String loginurl;

	public String getSign() {
		return sign;
	}

	public String getUid() {
		return uid;
	}

	public void setLoginurl(String loginurl) {
		this.loginurl = loginurl;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
