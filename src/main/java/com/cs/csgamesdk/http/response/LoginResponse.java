/*
 * Login result layered on Response's status and message: username, session id, token, timestamp,
 * register time, photo, jwt token, referer, phone and id card, all Strings with getters and
 * setters. The timestamp and register time stay as text and are not parsed. Account has no jwt
 * setter, so carrying this jwt token into an Account requires its five-argument constructor.
 */
package com.cs.csgamesdk.http.response;

/**
 * 登录返回
 */
public class LoginResponse extends Response {
    private String username;
    private String sessionId;
    private String token;
    private String timestamp;
    private String register_time;
    private String photo;
    private String jwt_token;
    private String referer;
    private String phone;
    private String id_card;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getRegister_time() {
        return register_time;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getJwt_token() {
        return jwt_token;
    }

    public void setJwt_token(String jwt_token) {
        this.jwt_token = jwt_token;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }
}
