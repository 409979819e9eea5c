/*
 * Generic result callback: onSuccess receives a status code and typed data, and onFailure carries
 * no details.
 */
package com.cs.csgamesdk.sdk;

/**
 * 登录、支付等结果回调
 */
public interface CSCallback<T> {

    void onSuccess(int status, T data);

    void onFailure();
}
