/*
 * Decrypts configuration values with AES, using the UTF-8 bytes of a fixed key constant, and
 * returns plain text or an empty string.
 */
package com.yd.master.utils.decrypt;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * sdk.properties 配置值解密：AES/ECB/PKCS5Padding，密文为 base64
 */
public class DecryptUtil {
    private static final String KEY = "yd_master_config";

    /**
     * 空值或无法解密时返回空串
     */
    public static String decrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // ECB mode uses no IV, so setting up the cipher needs only the key.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
            // The base64 text is decoded first, then the cipher output is read back as UTF-8 text.
            return new String(cipher.doFinal(Base64.decode(value, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
