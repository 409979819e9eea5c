/*
 * Computes an MD5 digest string by passing the input to MD5.getMD5 from com.cs.csgamesdk.
 */
package com.yd.master.utils.decrypt;

import com.cs.csgamesdk.util.MD5;

public class MD5Util {

    /**
     * 32位小写 md5
     */
    public static String MD5Encode(String origin) {
        return MD5.getMD5(origin);
    }
}
