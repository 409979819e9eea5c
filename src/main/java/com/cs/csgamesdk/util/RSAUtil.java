package com.cs.csgamesdk.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加密（服务端用私钥解密）：RSA/ECB/PKCS1Padding，1024位密钥按117字节分段，结果Base64
 */
public class RSAUtil {
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC9TU1ZyY8frhcXQYMmdMgvWAPJCcdNHIhydR0wH1/REsAJ+kXl09Hw3Z+IS+N10j7qJtm1KkPRKKlXXKw9wMsX2hs8jMT1gncmz62feF3PSS1Xr/+GeAYayPwfoT67Q1CsNNGq2sp+ddpWSTHgnxwdydZ9U4CzO4E9u88bLD39CwIDAQAB";
    private static final int MAX_ENCRYPT_BLOCK = 117;

    public static String encrypt(String content) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] data = content.getBytes("UTF-8");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += MAX_ENCRYPT_BLOCK) {
                out.write(cipher.doFinal(data, offset, Math.min(MAX_ENCRYPT_BLOCK, data.length - offset)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            L.e("tag", "RSA加密失败：" + e.toString());
            return "";
        }
    }
}
