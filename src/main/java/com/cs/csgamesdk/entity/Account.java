/*
 * Holds one saved login: user name, password, login time, login type and jwt token. getType and
 * getLoginType both return the same type field. There is no jwt setter, so the token can only be
 * supplied through the five-argument constructor.
 */
package com.cs.csgamesdk.entity;

/**
 * 本地保存的登录账号
 */
public class Account {
    private String userName;
    private String password;
    private String loginTime;
    /** 登录方式：normal账号登录，mobile手机登录 */
    private String type;
    private String jwt_token;

    public Account() {
    }

    /**
     * Leaves loginTime, type and jwt_token null, so getLoginType and getJwt_token return null for
     * accounts built this way.
     */
    public Account(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public Account(String userName, String password, String loginTime, String type, String jwt_token) {
        this.userName = userName;
        this.password = password;
        this.loginTime = loginTime;
        this.type = type;
        this.jwt_token = jwt_token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLoginType() {
        return type;
    }

    public String getJwt_token() {
        return jwt_token;
    }
}
