// Stand-in for com.switfpass.pay.utils.Util (SwiftPass pay SDK): the gateway answers "failed" (unpaid) unless a test sets the answer.
package com.switfpass.pay.utils;

public class Util {

    private static String sResponse = "<xml><status>500</status><message>unpaid</message></xml>";

    /** Tests only: the xml the gateway answers next. */
    public static void setResponse(String xml) {
        sResponse = xml;
    }

    public static byte[] httpPost(String url, String entity) {
        return sResponse.getBytes();
    }
}
