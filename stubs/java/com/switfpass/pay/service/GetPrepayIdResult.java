// Stand-in for com.switfpass.pay.service.GetPrepayIdResult (SwiftPass pay SDK): the gateway's status and message.
package com.switfpass.pay.service;

import com.switfpass.pay.utils.XmlUtils;

import java.util.Map;

public class GetPrepayIdResult {

    public String errCode;
    public String errMsg;

    public void parseFrom(String content) {
        Map<String, String> xml = XmlUtils.parse(content);
        errCode = xml.get("status");
        errMsg = xml.get("message");
    }
}
