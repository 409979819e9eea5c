/*
 * Holds the user from login verification. JsonParseUtil.parseLoginResponse fills it and requires
 * userName, token and timestamp in the reply. extra becomes an empty string when the reply has
 * none.
 */
package com.yd.master.entity.user;

/**
 * 融合登录校验后的用户信息
 */
public class CSMasterGotUserInfo {
    private String userName;
    private String token;
    private String timestamp;
    private String extra;

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
}
