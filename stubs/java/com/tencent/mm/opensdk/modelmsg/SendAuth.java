// Stand-in for com.tencent.mm.opensdk.modelmsg.SendAuth (WeChat open SDK): the sign-in request.
package com.tencent.mm.opensdk.modelmsg;

public class SendAuth {

    public static class Req {
        public String scope;
        public String state;
    }
}
