/*
 * Encrypts a request string by passing it to RSAUtil.encrypt from the shared com.cs.csgamesdk
 * utilities.
 */
package com.yd.master.utils.decrypt;

import com.cs.csgamesdk.util.RSAUtil;

/**
 * 请求参数 RSA 公钥加密（与平台SDK共用同一公钥与算法）
 */
public class CSRsaTool {

    public static String encrypt(String data) {
        return RSAUtil.encrypt(data);
    }
}
