// Stand-in for com.tencent.mm.opensdk.openapi.IWXAPI (WeChat open SDK): the link to the WeChat app.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(SendAuth.Req req);
}
