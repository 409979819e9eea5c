/*
 * SDK-wide constants, plus a static, mutable debug flag that starts as false.
 */
package com.yd.master.contacts;

public class Constant
{
    public static final String SDK_VERSION = "3.0.0";
    public static Boolean isDebug = false;
    public static final String REFERER = "referer";
    public static final String KEY_ORDER_ID = "key_order_id";
}
