// Stand-in for com.switfpass.pay.MainApplication (SwiftPass pay SDK): its trade type names.
package com.switfpass.pay;

public class MainApplication {

    public static final String PAY_WX_WAP = "pay.weixin.wappay";
}
