/*
 * Receives the token from one-key login authorization through its single method, getToken.
 */
package com.cs.csgamesdk.sdk;

/**
 * 本机号码一键登录授权回调
 */
public interface CSOneKeyLoginCallback {

    void getToken(String token);
}
