package com.cs.csgamesdk.http.response;

/**
 * 注册返回
 */
public class RegisterResponse extends Response {
}
