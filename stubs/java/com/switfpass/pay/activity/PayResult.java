// Stand-in for com.switfpass.pay.activity.PayResult (SwiftPass pay SDK): reads a "resultStatus={..};memo={..};result={..}" answer.
package com.switfpass.pay.activity;

public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        for (String param : rawResult.split(";")) {
            if (param.startsWith("resultStatus")) {
                resultStatus = getValue(param, "resultStatus");
            } else if (param.startsWith("result")) {
                result = getValue(param, "result");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
