/*
 * Callback for the recharge-limit prompt, with one method, onCertify.
 */
package com.cs.csgamesdk.sdk;

/**
 * 充值限制提示框回调
 */
public interface CSTipCallback {

    void onCertify();
}
