/*
 * Holds login authorization data (channel, game id, user id, an open flag and open text) and
 * builds a signature from it. getSign does not read the sign field; on every call it joins
 * channel, gameid and gameuid with a fixed key into a query string and returns the uppercase MD5
 * hex of that string. The three fields therefore need to be set before getSign is called.
 */
package com.renribex.sdkcommunication.entity;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AuthEntity {
	private String channel;
	private String gameid;
	private String gameuid;
	private boolean isOpen;
	private String openContent;
	private String sign;

	/**
	 * Returns the lowercase hex of the MD5 digest of the string's UTF-8 bytes, always 32
	 * characters since MD5 yields 16 bytes; both checked exceptions are rethrown as
	 * RuntimeException.
	 */
	private String md5(String string) {
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("MD5").digest(
					string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("NoSuchAlgorithmException", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("UnsupportedEncodingException", e);
		}

		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// Bytes below 0x10 get a leading zero so each byte gives two digits, e.g. 0x0A becomes
			// "0a" rather than "a".
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}

	public String getChannel() {
		return channel;
	}

	public String getGameUid() {
		return gameuid;
	}

	public String getGameid() {
		return gameid;
	}

	public String getOpenContent() {
		return openContent;
	}

	public String getSign() {
		// An unset field joins in as the text "null", e.g. channel=null&gameid=..., so the digest
		// is still produced.
		String sign = "channel=" + channel + "&gameid=" + gameid + "&uid="
				+ gameuid + "&key=YOUR_SIGN_KEY";
		sign = md5(sign).toUpperCase();
		return sign;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setGameUid(String gameuid) {
		this.gameuid = gameuid;
	}

	public void setGameid(String gameid) {
		this.gameid = gameid;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public void setOpenContent(String openContent) {
		this.openContent = openContent;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

}
